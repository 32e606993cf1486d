/*
 * Draws a perspective guidance view onto an Android Canvas: a grid floor, coverage strips,
 * guidance lines, field and headland boundaries, an implement cursor with section states, and a
 * guide arrow. SetupFrame runs once and uses WidthInPixels, so CalcSizeOf3dScreenInPixels must run
 * before it. DrawFrame runs per frame: it places the shared camera from GuidanceFloor3d state,
 * then draws the layers in a fixed order, and later layers paint over earlier ones. Each map-space
 * point goes through ConvertMapToFloor, becomes a Vector3D on the y = 0 floor, is projected with
 * Project(0).DoConversion, is shifted by the fixed offsets 500 and 260, and is multiplied by
 * GraphicScale. All state here is static and shared with GuidanceFloor3d, Job, Settings, Boundary
 * and the control helpers.
 */
package com.melnetor.blackboxstealth.guidancescreen;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import com.melnetor.blackboxstealth.Activities.GuidanceActivity;
import com.melnetor.blackboxstealth.Control.HeadlandControlHelper;
import com.melnetor.blackboxstealth.Control.ProductControlHelper;
import com.melnetor.blackboxstealth.Control.SectionControlHelper;
import com.melnetor.blackboxstealth.Control.SwitchInputHelper;
import com.melnetor.blackboxstealth.R;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTDisplayStatus;
import com.melnetor.blackboxstealth.graphics.CanvasUtil;
import com.melnetor.blackboxstealth.graphics.Clipping;
import com.melnetor.blackboxstealth.graphics3d.FOV;
import com.melnetor.blackboxstealth.graphics3d.Vector2D;
import com.melnetor.blackboxstealth.graphics3d.Vector3D;
import com.melnetor.blackboxstealth.guidance.GuidanceCurved;
import com.melnetor.blackboxstealth.guidance.GuidanceGeneral;
import com.melnetor.blackboxstealth.guidance.GuidanceStraight;
import com.melnetor.blackboxstealth.math.Convert;
import com.melnetor.blackboxstealth.math.DoubleLine;
import com.melnetor.blackboxstealth.math.DoublePoint;
import com.melnetor.blackboxstealth.math.Point;
import com.melnetor.blackboxstealth.math.geoPolygon;
import com.melnetor.blackboxstealth.utils.GPSUtils;
import com.melnetor.blackboxstealth.utils.HeadlandManagement;
import com.melnetor.blackboxstealth.utils.Settings;

public class GuidanceWindow3d
{
    /**
     * Multiplier applied to every drawn coordinate, stroke width and bitmap size in this class.
     * With 4, a logical x of 300 lands at canvas pixel 1200.
     */
    public static int GraphicScale = 4;

    /**
     * Set only by CalcSizeOf3dScreenInPixels. SetupFrame reads WidthInPixels to size the text
     * paints.
     */
    public static int HeightInPixels;
    public static int WidthInPixels;

    /**
     * Logical 600 x 160 view scaled by GraphicScale, giving 2400 x 640. DrawFloor also clips its
     * lines against this rectangle before scaling.
     */
    public static int Guidance3dWidth = 600 * GraphicScale;
    public static int Guidance3dHeight = 160 * GraphicScale;

    /**
     * When true, DrawFloor pushes grid-line endpoints that fall inside the view far outward, so
     * the clipped lines reach the view edges.
     */
    private static Boolean ShowAll = true;

    public static Drawable GuideArrowBMP = null;

    /**
     * Milliseconds the last DrawFloor call took, measured with SystemClock.uptimeMillis in
     * DrawFrame.
     */
    private static long timeElapsed = 0;

    public static GuidanceActivity.ButtonPressed lastButtonPressed = GuidanceActivity.ButtonPressed.NONE;

    /**
     * Off-screen bitmap created in SetupFrame at Guidance3dWidth x Guidance3dHeight. At 4 bytes
     * per ARGB_8888 pixel that is 2400 * 640 * 4 = 6,144,000 bytes.
     */
    public static Bitmap Guidance3dBMP = null;

    /**
     * Canvas-to-800x480 ratios that DrawFloor sets on each call. CalcScaleX and CalcScaleY divide
     * by them, so those helpers depend on DrawFloor having run at least once.
     */
    private static double scaleX =  0.0;
    private static double scaleY =  0.0;

    /**
     * Text paints whose sizes SetupFrame scales to the measured view width.
     */
    public static Paint SmallBlackText = new Paint();
    public static Paint BigBlackText = new Paint();

    /**
     * Derives the on-screen size of the view from the canvas width, minus a button bar on each
     * side, keeping the 600:160 aspect. For example, if 1200 pixels remain, the ratio is 600 /
     * 1200 = 0.5 and the height is 160 / 0.5 = 320.
     */
    public static void CalcSizeOf3dScreenInPixels(Canvas thisCanvas) {
        int PixelWidth = 0;
        int PixelHeight = 0;

        // Two button bars are removed, so the view fills only the space between them.
        PixelWidth = thisCanvas.getWidth() - GuidanceScreenButtons.ButtonBarWidth * 2;
        // Logical-to-pixel ratio. A smaller ratio means a wider screen and a taller result.
        double toUseRatio = new Double((double) 600.0 / PixelWidth);
        Double temp = new Double((double) 160.0 / toUseRatio);
        PixelHeight = temp.intValue();

        HeightInPixels = PixelHeight;
        WidthInPixels = PixelWidth;
    }

    /**
     * Prepares the renderer once: it sets the projection centre, installs the shared camera in the
     * world, loads the arrow, button and speedometer images, creates the off-screen bitmap and
     * sizes the text paints.
     */
    public static void SetupFrame(Activity thisActivity) {
        try {
            // Sets the static projection centre and coordinate mode used by every later
            // Project().DoConversion call. Any exception here is swallowed and setup goes on.
            Vector2D.CenterX = 800.0;
            Vector2D.CenterY = 240.0;
            Vector2D.UseCartCoordSystem = true;
        } catch (Exception ex) { }

        // Removes the camera at index 0 if the world has any, then adds the shared camera. Calling
        // SetupFrame again therefore swaps that slot instead of keeping an old camera there.
        int cameras = GuidanceFloor3d.world.CameraCount();
        if ((int) cameras > 0) {
            GuidanceFloor3d.world.DeleteCamera(0);
        }

        // Vector3D.ActiveWorld is static, so every Vector3D projection in the program goes through
        // this world after this call.
        GuidanceFloor3d.world.AddCamera(GuidanceFloor3d.camera);
        Vector3D.ActiveWorld = GuidanceFloor3d.world;
        // Projection vector of (0, 0, 400) for the shared camera. Changing the 400 changes the
        // perspective of every projected point.
        GuidanceFloor3d.camera.Projection = new Vector3D(0, 0, 400);

        LoadGuidanceArrow(thisActivity);

        GuidanceScreenButtons.LoadButtons(thisActivity);
        Gauges.LoadSpeedoImage(thisActivity);

        // Allocated on every SetupFrame call. The bitmap is not reused across calls.
        Guidance3dBMP = Bitmap.createBitmap(Guidance3dWidth, Guidance3dHeight, Bitmap.Config.ARGB_8888);

        // Same ratio as in CalcSizeOf3dScreenInPixels. If WidthInPixels is still 0, the ratio
        // becomes infinite and both text sizes come out as 0.
        Double toUseRatio = new Double((double) 600.0 / WidthInPixels);

        // Small black text
        SmallBlackText.setARGB(255,0,0,0);
        // Logical size 16 scaled to the screen. At a ratio of 0.5 this gives 32, and the big text
        // below gives 36 / 0.5 = 72.
        Double newSize = new Double(((double) 16.0) / toUseRatio);
        SmallBlackText.setTextSize(newSize.intValue());
        SmallBlackText.setAntiAlias(true);

        // Large black text
        BigBlackText.setARGB(255,0,0,0);
        newSize = new Double(((double) 36.0) / toUseRatio);
        BigBlackText.setTextSize(newSize.intValue());
        BigBlackText.setTextAlign(Paint.Align.LEFT);
        BigBlackText.setAntiAlias(true);
    }

    /**
     * Renders one frame. It places the camera behind the guidance position, refreshes the coverage
     * to draw, then draws the layers from back to front: coverage, floor grid, guidance line,
     * boundaries, recording cursor, guide arrow and product text.
     */
    public static void DrawFrame(Activity thisActivity, Canvas thisCanvas) {
        // Puts the camera 2650 / camerazoomcorrection units from (camerax, cameraz), along the
        // heading opposite to cameraangley. With a zoom correction of 2 the distance is 1325, so a
        // larger correction moves the camera closer.
        DoublePoint NewCamera = GPSUtils.CalcOffsetPosition((double) GuidanceFloor3d.camerax, (double) GuidanceFloor3d.cameraz, GPSUtils.CorrectAngle(GuidanceFloor3d.cameraangley - 180.0), 2650.0 / GuidanceFloor3d.camerazoomcorrection);
        // Camera height is also divided by the zoom correction, so the distance and the height
        // shrink together.
        GuidanceFloor3d.camera.CameraPosition = new Vector3D((double) NewCamera.x,  (double) GuidanceFloor3d.cameray / GuidanceFloor3d.camerazoomcorrection, (double) NewCamera.y);
        // The y angle goes into the first component and the x angle into the second, matching the
        // order that Vector3D angles are read in this code.
        GuidanceFloor3d.camera.CameraAngle = new Vector3D((double) GuidanceFloor3d.cameraangley, (double) GuidanceFloor3d.cameraanglex, 0);

        // Must run before DrawCoveragePolygons, which reads the Job.SetsOfLinesToDraw this call
        // fills for the 3D view.
        Job.CalcNearestCoveragePointsFor3dWindow();

        // Coverage is drawn first, so the grid and the lines drawn after it paint over the
        // coverage strips.
        DrawCoveragePolygons(thisCanvas);

        // Only DrawFloor is timed, and the result is kept in timeElapsed.
        long startTime = SystemClock.uptimeMillis();
        DrawFloor(thisActivity, thisCanvas);
        long endTime = SystemClock.uptimeMillis();
        timeElapsed = endTime - startTime;

        // The cursor and the arrow are drawn last among these layers, so they stay on top of the
        // guidance and boundary lines.
        DrawGuidanceLine(thisCanvas);

        if (Boundary.FoundBoundary) {
            DrawBoundary(thisCanvas);
        }
        DrawCurrentRecordingCursor(thisCanvas);

        DrawGuideArrow(thisActivity, thisCanvas, GuidanceScreenButtons.ButtonBarWidth);

        // Product text is added when product control is on, or when the profile type is 5 even
        // with product control off.
        if ((ProductControlHelper.ProductControlEnabled) || (Settings.CurrentProfileType == 5)) {
            ProductWindow3D.DrawProductTextOn3dFloor(thisActivity, thisCanvas, Settings.Units, thisCanvas.getWidth());
        }
    }

    /**
     * Converts a canvas coordinate to 800x480 space by dividing by the ratio DrawFloor last set.
     * For example, with scaleX = 0.5, 100 becomes 200.
     */
    private static int CalcScaleX(int oldX) {
        return (Convert.ToInt(oldX / scaleX));
    }

    private static int CalcScaleY(int oldY) {
        return (Convert.ToInt(oldY / scaleY));
    }

    /**
     * Draws the ground grid as lines along x and along z, each projected, optionally extended,
     * clipped to the logical view and scaled. It then draws a thick black line along the top edge.
     */
    private static void DrawFloor(Activity thisActivity, Canvas thisCanvas) {
        // Updates the shared ratios that CalcScaleX and CalcScaleY use.
        scaleX = new Double( (double) 800.0 / thisCanvas.getWidth());
        scaleY = new Double( (double) 480.0 / thisCanvas.getHeight());

        Paint thisPaint = new Paint();
        thisPaint.setARGB(255,128,128,128);
        thisPaint.setStrokeWidth(GraphicScale);
        thisPaint.setAntiAlias(true);

        // Recomputes the floor extents and grid spacing that both loops below read, so it must
        // come before them.
        GuidanceFloor3d.CalcFloor();

        // One line per grid step across x, running from FloorMinXZ to FloorMaxXZ in z.
        // GridSizeInCM must be positive or the loop never advances.
        for (int x = GuidanceFloor3d.FloorMinXX; x <= GuidanceFloor3d.FloorMaxXX; x = x + GuidanceFloor3d.GridSizeInCM) {
            Vector3D startline = new Vector3D(x, 0, GuidanceFloor3d.FloorMinXZ);
            Vector3D endline = new Vector3D(x, 0, GuidanceFloor3d.FloorMaxXZ);

            // Both ends are projected through camera 0 and then shifted by the fixed offsets into
            // view space before clipping.
            Point startPoint = startline.Project(0).DoConversion();
            Point endPoint = endline.Project(0).DoConversion();

            int newx1 = startPoint.X - 500;
            int newy1 = startPoint.Y - 260;

            int newx2 = endPoint.X - 500;
            int newy2 = endPoint.Y - 260;

            // A projected end that lands inside the view would leave the line short of the edge.
            // Moving that end 1000 units outward along the line's own direction makes it run past
            // the edge, and the clip then trims it back.
            if (ShowAll) {
                //if false then not extend to full
                final double angle = GPSUtils.CalcHeading((double) newx1, (double) newy1, (double) newx2, (double) newy2);

                // The start end moves against the line's heading, by subtracting 180 degrees, and
                // the end below moves along it. The two ends therefore grow in opposite
                // directions.
                if (GPSUtils.InRect(newx1, newy1, 0.0,0.0,(double) Guidance3dWidth, (double) Guidance3dHeight)) {
                    DoublePoint startOffset = GPSUtils.CalcOffsetPosition((double) newx1, (double) newy1, GPSUtils.CorrectAngle(angle - 180.0), 1000.0);
                    newx1 = (int) Convert.ToInt(startOffset.x);
                    newy1 = (int) Convert.ToInt(startOffset.y);
                }
                if (GPSUtils.InRect(newx2, newy2,0.0,0.0,(double) Guidance3dWidth, (double) Guidance3dHeight)) {
                    DoublePoint endOffset = GPSUtils.CalcOffsetPosition((double) newx2, (double) newy2, angle, 1000.0);
                    newx2 = (int) Convert.ToInt(endOffset.x);
                    newy2 = (int) Convert.ToInt(endOffset.y);
                }
            }

            // Clipping happens in unscaled view space, and ClipLineToRectangle returns null when
            // no part of the line falls inside, so such lines are skipped.
            DoubleLine newLine = Clipping.ClipLineToRectangle(0, 0, Guidance3dWidth, Guidance3dHeight, new DoubleLine(newx1, newy1, newx2, newy2));

            if (newLine != null) {
                // Clipped ends are rounded and only then multiplied by GraphicScale, so drawn
                // positions fall on multiples of 4 pixels.
                thisCanvas.drawLine((float) Convert.ToInt(newLine.P1.x) * GraphicScale, (float) Convert.ToInt(newLine.P1.y) * GraphicScale, (float) Convert.ToInt(newLine.P2.x) * GraphicScale, (float) Convert.ToInt(newLine.P2.y) * GraphicScale, thisPaint);
            }
        }

        // Same steps as the x loop, for the lines along z, running from FloorMinZX to FloorMaxZX
        // in x.
        for (int z = GuidanceFloor3d.FloorMinXZ; z <= GuidanceFloor3d.FloorMaxXZ; z = z + GuidanceFloor3d.GridSizeInCM) {
            Vector3D startline = new Vector3D(GuidanceFloor3d.FloorMinZX, 0, z);
            Vector3D endline = new Vector3D(GuidanceFloor3d.FloorMaxZX, 0, z);

            Point startPoint = startline.Project(0).DoConversion();
            Point endPoint = endline.Project(0).DoConversion();

            int newx1 = startPoint.X - 500;
            int newy1 = startPoint.Y - 260;

            int newx2 = endPoint.X - 500;
            int newy2 = endPoint.Y - 260;

            if (ShowAll) {
                //if false then not extend to full
                final double angle = GPSUtils.CalcHeading((double) newx1, (double) newy1, (double) newx2, (double) newy2);

                if (GPSUtils.InRect(newx1, newy1,0.0,0.0, (double) Guidance3dWidth, (double) Guidance3dHeight)) {
                    DoublePoint startOffset = GPSUtils.CalcOffsetPosition((double) newx1, (double) newy1, GPSUtils.CorrectAngle(angle - 180), 1000.0);
                    newx1 = (int) Convert.ToInt(startOffset.x);
                    newy1 = (int) Convert.ToInt(startOffset.y);
                }
                if (GPSUtils.InRect(newx2, newy2,0.0,0.0, (double) Guidance3dWidth, (double) Guidance3dHeight)) {
                    DoublePoint endOffset = GPSUtils.CalcOffsetPosition((double) newx2, (double) newy2, angle, 1000.0);
                    newx2 = (int) Convert.ToInt(endOffset.x);
                    newy2 = (int) Convert.ToInt(endOffset.y);
                }
            }

            DoubleLine newLine = Clipping.ClipLineToRectangle(0, 0, Guidance3dWidth, Guidance3dHeight, new DoubleLine(newx1, newy1, newx2, newy2));

            if (newLine != null) {
                thisCanvas.drawLine((float) Convert.ToInt(newLine.P1.x) * GraphicScale, (float) Convert.ToInt(newLine.P1.y) * GraphicScale, (float) Convert.ToInt(newLine.P2.x) * GraphicScale, (float) Convert.ToInt(newLine.P2.y) * GraphicScale, thisPaint);
            }
        }

        // Draw top ledge
        Paint BlackPen = new Paint();
        BlackPen.setARGB(255,0,0,0);
        BlackPen.setStrokeWidth(GraphicScale * 2);
        // The top line spans logical 0 to 600 at y = 0, with a stroke width of 2 * GraphicScale =
        // 8.
        thisCanvas.drawLine((float) 0, (float) 0, GraphicScale * 600, (float) 0, BlackPen);
    }

    /**
     * Loads the arrow drawable that DrawGuideArrow needs. It must run first, or DrawGuideArrow has
     * no drawable to size.
     */
    public static void LoadGuidanceArrow(Activity thisActivity) {
        GuideArrowBMP = thisActivity.getResources().getDrawable(R.drawable.guidearrow);
    }

    /**
     * Draws the arrow at a fixed logical size, 148 wide and 100 tall, scaled by GraphicScale and
     * centred horizontally on the canvas.
     */
    public static void DrawGuideArrow(Activity thisActivity, Canvas thisCanvas, int rightButtonWidth) {
        int GaugeWidth = thisCanvas.getWidth() - rightButtonWidth * 2;
        double toUseRatio = new Double((double) 149.0 / GaugeWidth);
        Double scaledHeight = new Double((double) 100.0 / toUseRatio);
        int ArrowHeight = scaledHeight.intValue();

        double screenScaleX = new Double( (double) 800.0 / thisCanvas.getWidth());
        double screenScaleY = new Double( (double) 480.0 / thisCanvas.getHeight());

        // On a 1280-wide canvas the bounds are left 640 - 296 = 344, right 936, top 240 and bottom
        // 640.
        GuideArrowBMP.setBounds(new Rect(thisCanvas.getWidth() / 2 - GraphicScale * 74, GraphicScale * 60,thisCanvas.getWidth() / 2 + GraphicScale * 74, GraphicScale * 160));
        GuideArrowBMP.draw(thisCanvas);
    }

    /**
     * When recording is on, draws a trapezoid for the implement centred at logical x 300. It then
     * overlays a right-half highlight for spreader headland mode, and blank or highlighted boxes
     * for sections that are off or switch-forced.
     */
    public static void DrawCurrentRecordingCursor(Canvas thisCanvas)
    {
        Point[] points = new Point[4];
        int x1;
        int x2;
        int x3;
        int x4;

        // Nothing is drawn while the recording switch is off.
        if (Recording.GetSwitchStatus()) {
            // The half-width scales with the implement width and the zoom. The bottom edge uses
            // factor 16.74 and the top uses 14.88, which gives the trapezoid its perspective
            // taper. For example, Width 6 at zoom 1 gives a bottom half-width of 3 * 16.74 ≈ 50,
            // so x1 ≈ 250 and x4 ≈ 350.
            x1 = 300 - Convert.ToInt((double) (Settings.Width * GuidanceFloor3d.camerazoomcorrection / 2.0 * 16.74));
            x2 = 300 - Convert.ToInt((double) (Settings.Width * GuidanceFloor3d.camerazoomcorrection / 2.0 * 14.88));
            x3 = Convert.ToInt((double) (Settings.Width * GuidanceFloor3d.camerazoomcorrection / 2.0 * 14.88)) + 300;
            x4 = Convert.ToInt((double) (Settings.Width * GuidanceFloor3d.camerazoomcorrection / 2.0 * 16.74)) + 300;

            // Corner order is bottom-left, top-left, top-right, bottom-right, with the bottom at
            // logical y 167 and the top at 145.
            points[0] = new Point((int) (x1 * GraphicScale), (int) (167 * GraphicScale));
            points[1] = new Point((int) (x2 * GraphicScale), (int) (145 * GraphicScale));
            points[2] = new Point((int) (x3 * GraphicScale), (int) (145 * GraphicScale));
            points[3] = new Point((int) (x4 * GraphicScale), (int) (167 * GraphicScale));
            // The array is reused for the overlays below, so each polygon is drawn before its
            // points are replaced.
            CanvasUtil.DrawPoly(thisCanvas, 255, 0, 128, 0, points);

            // Profile type 3 with the temporary right-headland flag redraws only the right half,
            // from the centre at 300 out to the full right edge, with its own DrawPoly colour
            // values.
            if ((Settings.CurrentProfileType == 3) && (ProductControlHelper.SpreaderRightHeadlandModeTemp)) {
                x1 = 300;
                x2 = 300;
                x3 = Convert.ToInt( (double) (Settings.Width * GuidanceFloor3d.camerazoomcorrection / 2.0 * 14.88)) + 300;
                x4 = Convert.ToInt( (double) (Settings.Width * GuidanceFloor3d.camerazoomcorrection / 2.0 * 16.74)) + 300;

                points[0] = new Point((int) (x1 * GraphicScale), (int) (167 * GraphicScale));
                points[1] = new Point((int) (x2 * GraphicScale), (int) (145 * GraphicScale));
                points[2] = new Point((int) (x3 * GraphicScale), (int) (145 * GraphicScale));
                points[3] = new Point((int) (x4 * GraphicScale), (int) (167 * GraphicScale));
                CanvasUtil.DrawPoly(thisCanvas, 255, 255, 0, 0, points);
            }

            // The headland boxes sit inside the cursor, between y 148 and 164. The bottom uses
            // factor 16.3 instead of 16.74, so the boxes stay inside the outer trapezoid.
            if (HeadlandControlHelper.HeadlandControlEnabled) {
                // The half-width is rounded before doubling, so the totals here are always even.
                double topwidth = Convert.ToDouble(Convert.ToInt((double) (Settings.Width * GuidanceFloor3d.camerazoomcorrection / 2.0 * 14.88)) * 2);
                double bottomwidth = Convert.ToDouble(Convert.ToInt((double) (Settings.Width * GuidanceFloor3d.camerazoomcorrection / 2.0 * 16.3)) * 2);

                // Each section gets an equal share of the width minus 4. For example, a top width
                // of 100 across 4 sections gives 100 / 4 - 4 = 21 per section.
                double sectiontopwidth = (double) ((double) topwidth / (double) HeadlandControlHelper.NumberOfSections - (double) 4.0);
                double sectionbottomwidth = (double) ((double) bottomwidth / (double) HeadlandControlHelper.NumberOfSections - (double) 4.0);

                // The loop runs to NumberOfSections, while the shrink check below compares against
                // Sections.size(). These two counts must agree for the last box to narrow.
                for (int x = 0; x < HeadlandControlHelper.NumberOfSections; x++) {

                    if (!BTDisplayStatus.GetBoomStatus(x)) {
                        // The last section is narrowed by 4 more, and only this and any later
                        // index use the smaller width.
                        if (x == (HeadlandControlHelper.Sections.size() - 1)) {
                            sectionbottomwidth = sectionbottomwidth - 4.0;
                            sectiontopwidth = sectiontopwidth - 4.0;
                        }

                        // Left edge = 301 - total / 2 + 3 * (x + 1) + x * sectionwidth. With top
                        // width 100 and 21 per section, section 0 spans 254 to 275 and section 1
                        // spans 278 to 299, leaving a gap of 3.
                        x1 = Convert.ToInt((double) (301.0 - topwidth / 2.0 + (double) ((double) (x + 1.0) * 3.0) + (double) ((double) x * (double) sectiontopwidth)));
                        x2 = Convert.ToInt((double) (301.0 - bottomwidth / 2.0 + (double) ((double) (x + 1.0) * 3.0) + (double) ((double) x * (double) sectionbottomwidth)));
                        x3 = Convert.ToInt((double) (301.0 - bottomwidth / 2.0 + (double) ((double) (x + 1.0) * 3.0) + (double) ((double) (x + 1.0) * (double) sectionbottomwidth)));
                        x4 = Convert.ToInt((double) (301.0 - topwidth / 2.0 + (double) ((double) (x + 1.0) * 3.0) + (double) ((double) (x + 1.0) * (double) sectiontopwidth)));

                        // x2 and x3 are the bottom corners and x1 and x4 are the top ones, in the
                        // same corner order as the cursor trapezoid.
                        points[0] = new Point((int) (x2 * GraphicScale), (int) (164 * GraphicScale));
                        points[1] = new Point((int) (x1 * GraphicScale), (int) (148 * GraphicScale));
                        points[2] = new Point((int) (x4 * GraphicScale), (int) (148 * GraphicScale));
                        points[3] = new Point((int) (x3 * GraphicScale), (int) (164 * GraphicScale));
                        CanvasUtil.DrawPoly(thisCanvas, 255, 255, 255, 255, points);
                    }
                }
            }

            // Same layout as the headland boxes, but the widths divide by
            // Settings.BoomSectionNumSections while the loop walks SectionControlHelper.Sections.
            if (SectionControlHelper.SectionControlEnabled) {
                double topwidth = Convert.ToDouble(Convert.ToInt((double) (Settings.Width * GuidanceFloor3d.camerazoomcorrection / 2.0 * 14.88)) * 2);
                double bottomwidth = Convert.ToDouble(Convert.ToInt((double) (Settings.Width * GuidanceFloor3d.camerazoomcorrection / 2.0 * 16.3)) * 2);

                double sectiontopwidth = (double) ((double) topwidth / (double) Settings.BoomSectionNumSections - (double) 4.0);
                double sectionbottomwidth = (double) ((double) bottomwidth / (double) Settings.BoomSectionNumSections - (double) 4.0);

                // Each section with its relay off gets a blank box. A section whose relay is on
                // gets a highlighted box only when switch inputs are enabled and its switch reads
                // 1.
                for (int x = 0; x < SectionControlHelper.Sections.size(); x++) {
                    if (!SectionControlHelper.Sections.get(x).SectionRelay.CurrentState) {
                        x1 = Convert.ToInt((double) (301.0 - topwidth / 2.0 + (double) ((double) (x + 1.0) * 3.0) + (double) ((double) x * (double) sectiontopwidth)));
                        x2 = Convert.ToInt((double) (301.0 - bottomwidth / 2.0 + (double) ((double) (x + 1.0) * 3.0) + (double) ((double) x * (double) sectionbottomwidth)));
                        x3 = Convert.ToInt((double) (301.0 - bottomwidth / 2.0 + (double) ((double) (x + 1.0) * 3.0) + (double) ((double) (x + 1.0) * (double) sectionbottomwidth)));
                        x4 = Convert.ToInt((double) (301.0 - topwidth / 2.0 + (double) ((double) (x + 1.0) * 3.0) + (double) ((double) (x + 1.0) * (double) sectiontopwidth)));

                        points[0] = new Point((int) (x2 * GraphicScale), (int) (164 * GraphicScale));
                        points[1] = new Point((int) (x1 * GraphicScale), (int) (148 * GraphicScale));
                        points[2] = new Point((int) (x4 * GraphicScale), (int) (148 * GraphicScale));
                        points[3] = new Point((int) (x3 * GraphicScale), (int) (164 * GraphicScale));
                        CanvasUtil.DrawPoly(thisCanvas, 255, 255, 255, 255, points);
                    } else {
                        if (SwitchInputHelper.SectionSwitchInputEnabled) {
                            // SectionSwitches is indexed with the same x as Sections, so it needs
                            // at least as many entries.
                            if (SwitchInputHelper.SectionSwitches.get(x).GetState() == 1) {
                                x1 = Convert.ToInt((double) (301.0 - topwidth / 2.0 + (double) ((double) (x + 1.0) * 3.0) + (double) ((double) x * (double) sectiontopwidth)));
                                x2 = Convert.ToInt((double) (301.0 - bottomwidth / 2.0 + (double) ((double) (x + 1.0) * 3.0) + (double) ((double) x * (double) sectionbottomwidth)));
                                x3 = Convert.ToInt((double) (301.0 - bottomwidth / 2.0 + (double) ((double) (x + 1.0) * 3.0) + (double) ((double) (x + 1.0) * (double) sectionbottomwidth)));
                                x4 = Convert.ToInt((double) (301.0 - topwidth / 2.0 + (double) ((double) (x + 1.0) * 3.0) + (double) ((double) (x + 1.0) * (double) sectiontopwidth)));

                                points[0] = new Point((int) (x2 * GraphicScale), (int) (164 * GraphicScale));
                                points[1] = new Point((int) (x1 * GraphicScale), (int) (148 * GraphicScale));
                                points[2] = new Point((int) (x4 * GraphicScale), (int) (148 * GraphicScale));
                                points[3] = new Point((int) (x3 * GraphicScale), (int) (164 * GraphicScale));
                                CanvasUtil.DrawPoly(thisCanvas, 255, 255, 128, 0, points);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Entry point for coverage drawing, which always delegates to the per-set variant.
     */
    public static void DrawCoveragePolygons(Canvas thisCanvas) {
        DrawCoveragePolygons10Percent(thisCanvas);
    }

    /**
     * Turns each coverage centre line into a filled strip one implement wide, in every set Job
     * prepared for this view. Each line is lengthened by 3 units at both ends and offset by Width
     * / 2 to each side.
     */
    public static void DrawCoveragePolygons10Percent(Canvas thisCanvas) {
        Point[] poly = new Point[5];

        Point p1;
        Point p2;
        Point p3;
        Point p4;

        double lineheading;
        DoublePoint start;
        DoublePoint end;
        DoublePoint mp1;
        DoublePoint mp2;
        DoublePoint mp3;
        DoublePoint mp4;

        DoublePoint Floor1;
        DoublePoint Floor2;
        DoublePoint Floor3;
        DoublePoint Floor4;

        Vector3D line1;
        Vector3D line2;
        Vector3D line3;
        Vector3D line4;

        // Five points are allocated once and rewritten for every strip. The fifth repeats the
        // first to close the outline.
        for (int x = 0; x <= 4; x++) {
            poly[x] = new Point(0, 0);
        }

        // Outer loop over sets and inner loop over lines. An empty set or an empty outer list
        // simply draws nothing.
        for (int i = 0; i < Job.SetsOfLinesToDraw.size(); i++)
        {
            for (int x = 0; x < Job.SetsOfLinesToDraw.get(i).size(); x++) {
                lineheading = GPSUtils.CalcHeading(Job.SetsOfLinesToDraw.get(i).get(x).ThisGeoLine.GetP1().GetX(), Job.SetsOfLinesToDraw.get(i).get(x).ThisGeoLine.GetP1().GetY(), Job.SetsOfLinesToDraw.get(i).get(x).ThisGeoLine.GetP2().GetX(), Job.SetsOfLinesToDraw.get(i).get(x).ThisGeoLine.GetP2().GetY());

                // The start is moved 3 units backwards and the end 3 units forwards along the line
                // heading. A 10-unit line therefore covers 16 units.
                start = GPSUtils.CalcOffsetPosition(Job.SetsOfLinesToDraw.get(i).get(x).ThisGeoLine.GetP1().GetX(), Job.SetsOfLinesToDraw.get(i).get(x).ThisGeoLine.GetP1().GetY(), GPSUtils.CorrectAngle(lineheading - 180.0), (double) 3.0);
                end = GPSUtils.CalcOffsetPosition(Job.SetsOfLinesToDraw.get(i).get(x).ThisGeoLine.GetP2().GetX(), Job.SetsOfLinesToDraw.get(i).get(x).ThisGeoLine.GetP2().GetY(), lineheading, (double) 3.0);

                // The corners are taken at heading - 90 and heading + 90 from each end, Width / 2
                // away. With Width 4, a line from (0,0) to (10,0) yields a 16 x 4 rectangle.
                mp1 = GPSUtils.CalcOffsetPosition(start.x, start.y, GPSUtils.CorrectAngle(lineheading - 90.0), Settings.Width / 2.0);
                mp2 = GPSUtils.CalcOffsetPosition(end.x, end.y, GPSUtils.CorrectAngle(lineheading - 90.0), (double) Settings.Width / 2.0);
                mp3 = GPSUtils.CalcOffsetPosition(end.x, end.y, GPSUtils.CorrectAngle(90.0 + lineheading), (double) Settings.Width / 2.0);
                mp4 = GPSUtils.CalcOffsetPosition(start.x, start.y, GPSUtils.CorrectAngle(90.0 + lineheading), (double) Settings.Width / 2.0);

                // Corners are converted from map space to floor space before the 3D projection,
                // the same order every map-based drawer here uses.
                Floor1 = GuidanceFloor3d.ConvertMapToFloor(mp1.x, mp1.y);
                Floor2 = GuidanceFloor3d.ConvertMapToFloor(mp2.x, mp2.y);
                Floor3 = GuidanceFloor3d.ConvertMapToFloor(mp3.x, mp3.y);
                Floor4 = GuidanceFloor3d.ConvertMapToFloor(mp4.x, mp4.y);

                line1 = new Vector3D((double) (Floor1.x), 0, (double) (Floor1.y));
                line2 = new Vector3D((double) (Floor2.x), 0, (double) (Floor2.y));
                line3 = new Vector3D((double) (Floor3.x), 0, (double) (Floor3.y));
                line4 = new Vector3D((double) (Floor4.x), 0, (double) (Floor4.y));

                p1 = line1.Project(0).DoConversion();
                p2 = line2.Project(0).DoConversion();
                p3 = line3.Project(0).DoConversion();
                p4 = line4.Project(0).DoConversion();

                // Each projected corner is shifted by the fixed view offsets and scaled. Unlike
                // the floor grid, these points are not clipped.
                poly[0].X = (p1.X - 500) * GraphicScale;
                poly[0].Y = (p1.Y - 260) * GraphicScale;

                poly[1].X = (p2.X - 500) * GraphicScale;
                poly[1].Y = (p2.Y - 260) * GraphicScale;

                poly[2].X = (p3.X - 500) * GraphicScale;
                poly[2].Y = (p3.Y - 260) * GraphicScale;

                poly[3].X = (p4.X - 500) * GraphicScale;
                poly[3].Y = (p4.Y - 260) * GraphicScale;

                poly[4].X = (p1.X - 500) * GraphicScale;
                poly[4].Y = (p1.Y - 260) * GraphicScale;

                // The first DrawPoly argument is 255 here and 192 in the flat-list variant below,
                // while the other three values match.
                CanvasUtil.DrawPoly(thisCanvas, 255, 0, 255, 0, poly);
            }
        }
    }

    /**
     * Same strip construction as DrawCoveragePolygons10Percent, but over the single flat list
     * Job.LinesToDraw.
     */
    private static void DrawCoveragePolygonsOld(Canvas thisCanvas) {
        Point[] poly = new Point[5];

        Point p1;
        Point p2;
        Point p3;
        Point p4;

        double lineheading;
        DoublePoint start;
        DoublePoint end;
        DoublePoint mp1;
        DoublePoint mp2;
        DoublePoint mp3;
        DoublePoint mp4;

        DoublePoint Floor1;
        DoublePoint Floor2;
        DoublePoint Floor3;
        DoublePoint Floor4;

        Vector3D line1;
        Vector3D line2;
        Vector3D line3;
        Vector3D line4;

        for (int x = 0; x <= 4; x++) {
            poly[x] = new Point(0, 0);
        }

        for (int x = 0; x < Job.LinesToDraw.size(); x++) {
            lineheading = GPSUtils.CalcHeading(Job.LinesToDraw.get(x).GetP1().GetX(), Job.LinesToDraw.get(x).GetP1().GetY(), Job.LinesToDraw.get(x).GetP2().GetX(), Job.LinesToDraw.get(x).GetP2().GetY());
            start = GPSUtils.CalcOffsetPosition(Job.LinesToDraw.get(x).GetP1().GetX(), Job.LinesToDraw.get(x).GetP1().GetY(), GPSUtils.CorrectAngle(lineheading - 180.0), (double) 3.0);
            end = GPSUtils.CalcOffsetPosition(Job.LinesToDraw.get(x).GetP2().GetX(), Job.LinesToDraw.get(x).GetP2().GetY(), lineheading, (double) 3.0);

            mp1 = GPSUtils.CalcOffsetPosition(start.x, start.y, GPSUtils.CorrectAngle(lineheading - 90.0), Settings.Width / 2.0);
            mp2 = GPSUtils.CalcOffsetPosition(end.x, end.y, GPSUtils.CorrectAngle(lineheading - 90.0), (double) Settings.Width / 2.0);
            mp3 = GPSUtils.CalcOffsetPosition(end.x, end.y, GPSUtils.CorrectAngle(90.0 + lineheading), (double) Settings.Width / 2.0);
            mp4 = GPSUtils.CalcOffsetPosition(start.x, start.y, GPSUtils.CorrectAngle(90.0 + lineheading), (double) Settings.Width / 2.0);

            Floor1 = GuidanceFloor3d.ConvertMapToFloor(mp1.x, mp1.y);
            Floor2 = GuidanceFloor3d.ConvertMapToFloor(mp2.x, mp2.y);
            Floor3 = GuidanceFloor3d.ConvertMapToFloor(mp3.x, mp3.y);
            Floor4 = GuidanceFloor3d.ConvertMapToFloor(mp4.x, mp4.y);

            line1 = new Vector3D((double) (Floor1.x), 0, (double) (Floor1.y));
            line2 = new Vector3D((double) (Floor2.x), 0, (double) (Floor2.y));
            line3 = new Vector3D((double) (Floor3.x), 0, (double) (Floor3.y));
            line4 = new Vector3D((double) (Floor4.x), 0, (double) (Floor4.y));

            p1 = line1.Project(0).DoConversion();
            p2 = line2.Project(0).DoConversion();
            p3 = line3.Project(0).DoConversion();
            p4 = line4.Project(0).DoConversion();

            poly[0].X = (p1.X - 500) * GraphicScale;
            poly[0].Y = (p1.Y - 260) * GraphicScale;

            poly[1].X = (p2.X - 500) * GraphicScale;
            poly[1].Y = (p2.Y - 260) * GraphicScale;

            poly[2].X = (p3.X - 500) * GraphicScale;
            poly[2].Y = (p3.Y - 260) * GraphicScale;

            poly[3].X = (p4.X - 500) * GraphicScale;
            poly[3].Y = (p4.Y - 260) * GraphicScale;

            poly[4].X = (p1.X - 500) * GraphicScale;
            poly[4].Y = (p1.Y - 260) * GraphicScale;

            CanvasUtil.DrawPoly(thisCanvas, 192, 0, 255, 0, poly);
        }
    }

    // Draw the guidance line for the current guide mode
    private static void DrawGuidanceLine(Canvas thisCanvas) {
        // The straight AB line is drawn only in mode BSET, type straight AB and the middle-field
        // part.
        if ((GuidanceGeneral.CurrentGuideMode == GuidanceGeneral.GUIDE_MODE_BSET) && (GuidanceGeneral.CurrentGuideType == GuidanceGeneral.GUIDETYPE_STRAIGHTAB) && (GuidanceGeneral.CurrentGuidePart == GuidanceGeneral.GUIDEPART_MIDDLEFIELD)) {
            DrawABLine(thisCanvas);
        }

        if ((GuidanceGeneral.CurrentGuideMode == GuidanceGeneral.GUIDE_MODE_BSET) && (GuidanceGeneral.CurrentGuideType == GuidanceGeneral.GUIDETYPE_CURVEDB) && (GuidanceGeneral.CurrentGuidePart == GuidanceGeneral.GUIDEPART_MIDDLEFIELD)){
            DrawABLines(thisCanvas);
        }

        // In the headland part DrawABLines runs whatever the mode or type, and it uses the
        // headland AB object.
        if (GuidanceGeneral.CurrentGuidePart == GuidanceGeneral.GUIDEPART_HEADLAND) {
            DrawABLines(thisCanvas);
        }
    }

    /**
     * Draws the current straight AB line in black and its left and right neighbours in grey. Each
     * line is first clipped to the camera's field of view and then projected.
     */
    private static void DrawABLine(Canvas thisCanvas) {
        geoPolygon FOVPoly = new geoPolygon();

        // Each line has its own try block. If FOVLineIntersect yields no line or any step throws,
        // only that line is skipped and the other two are still drawn.
        try {
            Vector3D startline;
            Vector3D endline;
            DoublePoint ABLine1;
            DoublePoint ABLine2;

            // The field-of-view polygon is built from the camera heading, a range of 200.0 and the
            // current guidance map position. The same polygon is rebuilt identically in each of
            // the three blocks.
            FOVPoly = FOV.BuildFOV(GuidanceFloor3d.cameraangley, 200.0, Settings.GuidanceMapX, Settings.GuidanceMapY);

            // Only the part of the line inside the field of view is kept. Both of its ends are
            // then mapped to the floor and projected.
            DoubleLine NewLine = FOV.FOVLineIntersect(GuidanceStraight.CurrentLine.GetP1().GetX(), GuidanceStraight.CurrentLine.GetP1().GetY(), GuidanceStraight.CurrentLine.GetP2().GetX(), GuidanceStraight.CurrentLine.GetP2().GetY(), FOVPoly);
            ABLine1 = GuidanceFloor3d.ConvertMapToFloor(NewLine.P1.x, NewLine.P1.y);
            ABLine2 = GuidanceFloor3d.ConvertMapToFloor(NewLine.P2.x, NewLine.P2.y);

            startline = new Vector3D((double) (ABLine1.x), 0, (double) (ABLine1.y));
            endline = new Vector3D((double) (ABLine2.x), 0, (double) (ABLine2.y));

            Point p1 = startline.Project(0).DoConversion();
            Point p2 = endline.Project(0).DoConversion();

            int newx1 = p1.X - 500;
            int newy1 = p1.Y - 260;

            int newx2 = p2.X - 500;
            int newy2 = p2.Y - 260;

            // The view offsets and GraphicScale are applied, but the result is not clipped to the
            // view rectangle.
            thisCanvas.drawLine((float) newx1 * GraphicScale, (float) newy1 * GraphicScale, (float) newx2 * GraphicScale, (float) newy2 * GraphicScale, CanvasUtil.BlackLine(GraphicScale));
        } catch (Exception ex) {
        }

        try {
            Vector3D startline;
            Vector3D endline;
            DoublePoint ABLine1;
            DoublePoint ABLine2;

            FOVPoly = FOV.BuildFOV(GuidanceFloor3d.cameraangley, 200.0, Settings.GuidanceMapX, Settings.GuidanceMapY);

            DoubleLine NewLine = FOV.FOVLineIntersect(GuidanceStraight.LeftLine.GetP1().GetX(), GuidanceStraight.LeftLine.GetP1().GetY(), GuidanceStraight.LeftLine.GetP2().GetX(), GuidanceStraight.LeftLine.GetP2().GetY(), FOVPoly);
            ABLine1 = GuidanceFloor3d.ConvertMapToFloor(NewLine.P1.x, NewLine.P1.y);
            ABLine2 = GuidanceFloor3d.ConvertMapToFloor(NewLine.P2.x, NewLine.P2.y);

            startline = new Vector3D((double) (ABLine1.x), 0, (double) (ABLine1.y));
            endline = new Vector3D((double) (ABLine2.x), 0, (double) (ABLine2.y));

            Point p1 = startline.Project(0).DoConversion();
            Point p2 = endline.Project(0).DoConversion();

            int newx1 = p1.X - 500;
            int newy1 = p1.Y - 260;

            int newx2 = p2.X - 500;
            int newy2 = p2.Y - 260;

            thisCanvas.drawLine((float) newx1 * GraphicScale, (float) newy1 * GraphicScale, (float) newx2 * GraphicScale, (float) newy2 * GraphicScale, CanvasUtil.GreyLine(GraphicScale));
        } catch (Exception ex) {
        }

        try {
            Vector3D startline;
            Vector3D endline;
            DoublePoint ABLine1;
            DoublePoint ABLine2;

            FOVPoly = FOV.BuildFOV(GuidanceFloor3d.cameraangley, 200.0, Settings.GuidanceMapX, Settings.GuidanceMapY);

            DoubleLine NewLine = FOV.FOVLineIntersect(GuidanceStraight.RightLine.GetP1().GetX(), GuidanceStraight.RightLine.GetP1().GetY(), GuidanceStraight.RightLine.GetP2().GetX(), GuidanceStraight.RightLine.GetP2().GetY(), FOVPoly);
            ABLine1 = GuidanceFloor3d.ConvertMapToFloor(NewLine.P1.x, NewLine.P1.y);
            ABLine2 = GuidanceFloor3d.ConvertMapToFloor(NewLine.P2.x, NewLine.P2.y);

            startline = new Vector3D((double) (ABLine1.x), 0, (double) (ABLine1.y));
            endline = new Vector3D((double) (ABLine2.x), 0, (double) (ABLine2.y));

            Point p1 = startline.Project(0).DoConversion();
            Point p2 = endline.Project(0).DoConversion();

            int newx1 = p1.X - 500;
            int newy1 = p1.Y - 260;

            int newx2 = p2.X - 500;
            int newy2 = p2.Y - 260;

            thisCanvas.drawLine((float) newx1 * GraphicScale, (float) newy1 * GraphicScale, (float) newx2 * GraphicScale, (float) newy2 * GraphicScale, CanvasUtil.GreyLine(GraphicScale));
        } catch (Exception ex) {
        }
    }

    /**
     * Draws a curved or headland guidance path as black segments between consecutive points,
     * clipped to the field of view. If no segment is drawn, the chosen object's NearestIndex is
     * set to -1.
     */
    private static void DrawABLines(Canvas thisCanvas) {
        geoPolygon FOVPoly = new geoPolygon();
        Vector3D startline = new Vector3D();
        Vector3D endline = new Vector3D();
        DoublePoint ABLine1;
        DoublePoint ABLine2;

        GuidanceCurved ABObject;
        // The headland part takes precedence. Outside it, curved type uses the current curved AB,
        // and any other type falls to the adaptive-curve AB.
        if (GuidanceGeneral.CurrentGuidePart == GuidanceGeneral.GUIDEPART_HEADLAND) {
            ABObject = GuidanceGeneral.HeadlandAB;
        }
        else {
            if (GuidanceGeneral.CurrentGuideType == GuidanceGeneral.GUIDETYPE_CURVEDB) {
                ABObject = GuidanceGeneral.GetCurrentCurvedAB();
            } else {
                ABObject = GuidanceGeneral.GetCurrentAdpativeCurveAB();
            }
        }

        int count = 0;
        int StartIndex = ABObject.NearestIndex - 5;

        int EndIndex = ABObject.NearestIndex + 5;
        if (EndIndex > (int) ABObject.ABLinesCurrent.size() - 1) {
            EndIndex = EndIndex - (int) ABObject.ABLinesCurrent.size() - 1;
        }

        // The field of view is built once and shared by every segment in the loop below.
        FOVPoly = FOV.BuildFOV(GuidanceFloor3d.cameraangley, 200.0, Settings.GuidanceMapX, Settings.GuidanceMapY);

        // Pairs point x with x + 1. With fewer than 2 points the bound is below 0, so nothing is
        // drawn and count stays 0.
        for (int x = 0; x <= ABObject.ABLinesCurrent.size() - 2; x++) {
            DoubleLine NewLine = FOV.FOVLineIntersect(ABObject.ABLinesCurrent.get(x).GridX, ABObject.ABLinesCurrent.get(x).GridY, ABObject.ABLinesCurrent.get((int) x + 1).GridX, ABObject.ABLinesCurrent.get((int) x + 1).GridY, FOVPoly);

            // Don't draw segments with a 0 coordinate
            if ((NewLine != null) && (NewLine.P1.x != 0.0) && (NewLine.P1.y != 0.0) && (NewLine.P2.x != 0.0) && (NewLine.P2.y != 0.0)) {
                ABLine1 = GuidanceFloor3d.ConvertMapToFloor(NewLine.P1.x, NewLine.P1.y);
                ABLine2 = GuidanceFloor3d.ConvertMapToFloor(NewLine.P2.x, NewLine.P2.y);

                startline = new Vector3D((double) (ABLine1.x), 0, (double) (ABLine1.y));
                endline = new Vector3D((double) (ABLine2.x), 0, (double) (ABLine2.y));

                Point p1 = startline.Project(0).DoConversion();
                Point p2 = endline.Project(0).DoConversion();

                int newx1 = p1.X - 500;
                int newy1 = p1.Y - 260;

                int newx2 = p2.X - 500;
                int newy2 = p2.Y - 260;

                thisCanvas.drawLine((float) newx1 * GraphicScale, (float) newy1 * GraphicScale, (float) newx2 * GraphicScale, (float) newy2 * GraphicScale, CanvasUtil.BlackLine(GraphicScale));

                count++;
            }
        }

        // The NearestIndex reset is written to the same object that was chosen above, so with a
        // headland part it is HeadlandAB that is reset.
        if (count == 0) {
            ABObject.NearestIndex = -1;
        }
    }

    /**
     * Draws the recorded field boundary in blue and, when a headland boundary exists, that
     * boundary in red. Both are clipped to one shared field of view and projected like the
     * guidance lines.
     */
    public static void DrawBoundary(Canvas thisCanvas) {
        geoPolygon FOVPoly = new geoPolygon();
        Vector3D startline = new Vector3D();
        Vector3D endline = new Vector3D();
        DoublePoint ABLine1;
        DoublePoint ABLine2;

        int count = 0;
        // Only open polylines are drawn: no segment joins the last point back to the first.
        FOVPoly = FOV.BuildFOV(GuidanceFloor3d.cameraangley, 200.0, Settings.GuidanceMapX, Settings.GuidanceMapY);

        // Boundary.BoundaryToSave must be set here. DrawFrame calls this only when
        // Boundary.FoundBoundary is true.
        for (int x = 0; x <= Boundary.BoundaryToSave.thisBoundary.Points.size() - 2; x++) {
            DoubleLine NewLine = FOV.FOVLineIntersect(Boundary.BoundaryToSave.thisBoundary.Points.get(x).GridX, Boundary.BoundaryToSave.thisBoundary.Points.get(x).GridY, Boundary.BoundaryToSave.thisBoundary.Points.get((int) x + 1).GridX, Boundary.BoundaryToSave.thisBoundary.Points.get((int) x + 1).GridY, FOVPoly);

            // Don't draw segments with a 0 coordinate
            if ((NewLine != null) && (NewLine.P1.x != 0.0) && (NewLine.P1.y != 0.0) && (NewLine.P2.x != 0.0) && (NewLine.P2.y != 0.0)) {
                ABLine1 = GuidanceFloor3d.ConvertMapToFloor(NewLine.P1.x, NewLine.P1.y);
                ABLine2 = GuidanceFloor3d.ConvertMapToFloor(NewLine.P2.x, NewLine.P2.y);

                startline = new Vector3D((double) (ABLine1.x), 0, (double) (ABLine1.y));
                endline = new Vector3D((double) (ABLine2.x), 0, (double) (ABLine2.y));

                Point p1 = startline.Project(0).DoConversion();
                Point p2 = endline.Project(0).DoConversion();

                int newx1 = p1.X - 500;
                int newy1 = p1.Y - 260;

                int newx2 = p2.X - 500;
                int newy2 = p2.Y - 260;

                thisCanvas.drawLine((float) newx1 * GraphicScale, (float) newy1 * GraphicScale, (float) newx2 * GraphicScale, (float) newy2 * GraphicScale, CanvasUtil.BlueLine(GraphicScale));

                count++;
            }
        }

        // A null headland boundary skips the red layer, while the field boundary above is still
        // drawn.
        if (HeadlandManagement.HeadlandBoundary != null) {
            for (int x = 0; x <= HeadlandManagement.HeadlandBoundary.thisBoundary.Points.size() - 2; x++) {
                DoubleLine NewLine = FOV.FOVLineIntersect(HeadlandManagement.HeadlandBoundary.thisBoundary.Points.get(x).GridX, HeadlandManagement.HeadlandBoundary.thisBoundary.Points.get(x).GridY, HeadlandManagement.HeadlandBoundary.thisBoundary.Points.get((int) x + 1).GridX, HeadlandManagement.HeadlandBoundary.thisBoundary.Points.get((int) x + 1).GridY, FOVPoly);

                // Don't draw segments with a 0 coordinate
                if ((NewLine != null) && (NewLine.P1.x != 0.0) && (NewLine.P1.y != 0.0) && (NewLine.P2.x != 0.0) && (NewLine.P2.y != 0.0)) {
                    ABLine1 = GuidanceFloor3d.ConvertMapToFloor(NewLine.P1.x, NewLine.P1.y);
                    ABLine2 = GuidanceFloor3d.ConvertMapToFloor(NewLine.P2.x, NewLine.P2.y);

                    startline = new Vector3D((double) (ABLine1.x), 0, (double) (ABLine1.y));
                    endline = new Vector3D((double) (ABLine2.x), 0, (double) (ABLine2.y));

                    Point p1 = startline.Project(0).DoConversion();
                    Point p2 = endline.Project(0).DoConversion();

                    int newx1 = p1.X - 500;
                    int newy1 = p1.Y - 260;

                    int newx2 = p2.X - 500;
                    int newy2 = p2.Y - 260;

                    // The headland boundary is drawn after the field boundary, so where the two
                    // overlap the red line covers the blue.
                    thisCanvas.drawLine((float) newx1 * GraphicScale, (float) newy1 * GraphicScale, (float) newx2 * GraphicScale, (float) newy2 * GraphicScale, CanvasUtil.RedHeadlandLine(GraphicScale));

                    count++;
                }
            }
        }
    }
}

/*
 * Shows a paged grid of numbered toggle buttons, one per nozzle when nozzle control is enabled and
 * otherwise one per section, and lets the user switch each button, or all of them at once, on or
 * off. onCreate sets the heading and sizes the shared status array, then delays the first drawing
 * until the layout has been measured. DrawSectionTestDisplay paints the buttons, Enable All and
 * Disable All, and the page arrows into a bitmap used as the layout's background. It also installs
 * a touch listener that hit-tests those same rectangles. Each touch that changes a state or the
 * page calls DrawSectionTestDisplay again, which rebuilds the bitmap and replaces the listener.
 */
package com.melnetor.blackboxstealth.Activities.SetupScreens.SprayerConfig;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnetor.blackboxstealth.Activities.FullScreenActivity;
import com.melnetor.blackboxstealth.Control.NozzleControlHelper;
import com.melnetor.blackboxstealth.Control.SectionControlHelper;
import com.melnetor.blackboxstealth.R;
import com.melnetor.blackboxstealth.graphics.CanvasUtil;
import com.melnetor.blackboxstealth.graphics.Drawing;
import com.melnetor.blackboxstealth.math.SimpleLine;

import java.util.ArrayList;
import java.util.List;

public class SprayerSectionTestActivity extends FullScreenActivity {
    /**
     * Static, so every instance of this activity shares it, but onCreate replaces it with a fresh
     * all-false array each time; the touch handler reads and writes it by absolute button index.
     */
    private static boolean[] CurrentSectionStatus = {};
    private TextView txtInfo = null;
    TextView txtHeading = null;
    LinearLayout DrawingLL = null;
    LinearLayout ThisLL = null;
    /**
     * 1-based number of the page of buttons on show; the touch handler keeps it between 1 and the
     * page count.
     */
    int CurrentSectionTestPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sprayer_section_test);

        txtInfo = findViewById(R.id.txtInfo);
        txtHeading = findViewById(R.id.lblHeading);
        DrawingLL = findViewById(R.id.llSprayerSectionTestGraphics);
        ThisLL = findViewById(R.id.llSprayerSectionTest);

        // The button count comes from the nozzle count when nozzle control is enabled, otherwise
        // from the section count.
        if (NozzleControlHelper.NozzleControlEnabled) {
            txtHeading.setText("Nozzle Test");
            CurrentSectionStatus = new boolean[NozzleControlHelper.NumberOfNozzles];
        } else {
            txtHeading.setText("Section Test");
            CurrentSectionStatus = new boolean[SectionControlHelper.NumberOfSections];
        }

        // Posted so drawing runs after layout: until then the layout's width and height are 0, and
        // Bitmap.createBitmap throws for a zero size.
        DrawingLL.post(new Runnable() {
            @Override
            public void run() {
                DrawSectionTestDisplay(DrawingLL,CurrentSectionStatus.length);
            }
        });

        Drawing.DrawHomeAndPreviousButtons(ThisLL,this);

    }

    private void DrawSectionTestDisplay(LinearLayout DrawingLL, final int NumberOfSections)
    {
        // A different count reallocates the array, which discards every current state.
        if (CurrentSectionStatus.length != NumberOfSections)
            CurrentSectionStatus = new boolean[NumberOfSections];

        // Up to 8 columns; 2 rows per page for up to 16 buttons, 4 beyond that. For example, 40
        // buttons give 8 columns, 32 per page and 2 pages, while 12 buttons give 8 columns, 2 rows
        // and 1 page.
        final int Columns = (NumberOfSections<=8 ? NumberOfSections : 8);
        final int RowsPerPage = (NumberOfSections<=16 ? 2 : 4);
        int RowCount = (int) Math.ceil((double) NumberOfSections/Columns);

        int Margin = 70;

        int MaxSectionsPerPage = Columns * RowsPerPage;
        int NumberOfPages = (int) Math.ceil((double) NumberOfSections / ((double) Columns * RowsPerPage));

        Bitmap SectionTestBitmap = Bitmap.createBitmap(DrawingLL.getWidth(), DrawingLL.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas thisCanvas = new Canvas(SectionTestBitmap);
        SectionTestBitmap.eraseColor(Color.argb(255,120,144,178));

        final List<SimpleLine> ButtonLocations = new ArrayList<SimpleLine>();
        // Draw Sections
        int SectionHeight = DrawingLL.getHeight() / (RowsPerPage + 1);
        // Height is split into RowsPerPage+1 bands so the bottom band holds Enable All and Disable
        // All; the 70-pixel margins on either side hold the page arrows and are left out of the
        // column width.
        int SectionWidth = (DrawingLL.getWidth()-2*Margin)/Columns;

        // Steps one row at a time through the current page's index range; on page 2 of 40 buttons,
        // SectionIndex runs 32, 40, 48, 56 and RowNo runs 0, 8, 16, 24, so RowNo/Columns gives
        // rows 0 to 3.
        for (int SectionIndex=(CurrentSectionTestPage-1)*MaxSectionsPerPage; SectionIndex<CurrentSectionTestPage*MaxSectionsPerPage; SectionIndex+=Columns) {
            int RowNo = SectionIndex-(CurrentSectionTestPage-1)*MaxSectionsPerPage;
            if (RowNo/Columns >= RowsPerPage)  break;

            int Remainder = Columns;
            // In the last, partly filled row only NumberOfSections % Columns buttons are drawn,
            // e.g. 12 buttons put 4 in the second row; rows that start past the end stop at the
            // length check below.
            if (SectionIndex+Columns> NumberOfSections)
                Remainder = NumberOfSections % Columns;

            for (int j=0; j<Columns; j++) {
                if (SectionIndex+j>= CurrentSectionStatus.length)
                    break;

                // Each button sits 5 pixels inside its cell on every side.
                int ButtonLeft = Margin+j*SectionWidth+5;
                int ButtonTop = RowNo/Columns * SectionHeight + 5;
                int ButtonRight = j*SectionWidth+SectionWidth+Margin-5;
                int ButtonBottom = ((RowNo/Columns)+1) * SectionHeight - 5;

                if (j >= Remainder)  break;

                // On and off buttons differ only in colours; the label is the 1-based button
                // number, centred in the cell.
                if (CurrentSectionStatus[SectionIndex+j]) {
                    CanvasUtil.DrawRectWithEdge(thisCanvas,"#ffffff","#00ff00",ButtonLeft,ButtonTop,ButtonRight,ButtonBottom,0);
                    CanvasUtil.DrawSansSerifCenterVCenterText(thisCanvas,String.valueOf(SectionIndex+j+1),Margin+j*SectionWidth+SectionWidth/2,RowNo/Columns*SectionHeight+(SectionHeight/2),35,0,0,0);
                } else {
                    CanvasUtil.DrawRectWithEdge(thisCanvas,"#ffffff","#373f4b",ButtonLeft,ButtonTop,ButtonRight,ButtonBottom,0);
                    CanvasUtil.DrawSansSerifCenterVCenterText(thisCanvas,String.valueOf(SectionIndex+j+1),Margin+j*SectionWidth+SectionWidth/2,(RowNo/Columns)*SectionHeight+(SectionHeight/2),35,255,255,255);
                }
                // Rectangles are stored in drawing order, so entry i belongs to button i plus the
                // first index of the current page, which the touch handler relies on.
                ButtonLocations.add(new SimpleLine(ButtonLeft,ButtonTop,ButtonRight,ButtonBottom));
            }
        }

        // Draw Enable/Disable/Pager
        int EnableButtonLeft = Margin+5;
        // Enable All takes the left half of the column span in the bottom band and Disable All the
        // right half; with an odd column count the split point is truncated, e.g. 5 columns split
        // at 2.5 widths.
        final int EnableButtonTop = DrawingLL.getHeight()-SectionHeight+5;
        final int EnableButtonRight = (int) (((double) Columns/2)*SectionWidth)+Margin-5;
        final int EnableButtonBottom = DrawingLL.getHeight()-5;
        CanvasUtil.DrawRectWithEdge(thisCanvas,"#ffffff","#373f4b",EnableButtonLeft,EnableButtonTop,EnableButtonRight,EnableButtonBottom,0);
        // 75 is Margin+5, the button's left edge, so the text x is the midpoint between that edge
        // and EnableButtonRight.
        CanvasUtil.DrawSansSerifCenterVCenterText(thisCanvas,"Enable All",(EnableButtonRight-75)/2+75,EnableButtonTop+(EnableButtonBottom-EnableButtonTop)/2,35,255,255,255);

        int DisableButtonLeft = (int) (((double) Columns/2)*SectionWidth)+Margin+5;
        final int DisableButtonTop = DrawingLL.getHeight()-SectionHeight+5;
        final int DisableButtonRight = Margin+Columns*SectionWidth-5;
        final int DisableButtonBottom = DrawingLL.getHeight()-5;
        CanvasUtil.DrawRectWithEdge(thisCanvas,"#ffffff","#373f4b",DisableButtonLeft,DisableButtonTop,DisableButtonRight,DisableButtonBottom,0);
        CanvasUtil.DrawSansSerifCenterVCenterText(thisCanvas,"Disable All",DisableButtonLeft+(DisableButtonRight-DisableButtonLeft)/2,DisableButtonTop+(DisableButtonBottom-DisableButtonTop)/2,35,255,255,255);

        // The tap area for each page arrow is the whole height of its side margin, larger than the
        // triangle drawn below.
        final int BackTriangleRight = Margin - 5;
        final int BackTriangleBottom = DrawingLL.getHeight();

        final int ForwardTriangleLeft = DrawingLL.getWidth() - Margin + 5;
        final int ForwardTriangleRight = DrawingLL.getWidth();
        final int ForwardTriangleBottom = DrawingLL.getHeight();

        // An arrow is drawn only when there is a page in its direction, but on a multi-page grid
        // both tap areas stay active and the page number is clamped instead.
        if (NumberOfPages>1) {
            if (CurrentSectionTestPage>1) {
                CanvasUtil.DrawTriangleEdgeAndFill(thisCanvas,"#ffffff","#373f4b",Margin-5,5,5,DrawingLL.getHeight()/2,Margin-5,DrawingLL.getHeight()-5);
            }
            if (CurrentSectionTestPage<NumberOfPages) {
                CanvasUtil.DrawTriangleEdgeAndFill(thisCanvas,"#ffffff","#373f4b",DrawingLL.getWidth()-Margin+5,5,DrawingLL.getWidth()-5,DrawingLL.getHeight()/2,DrawingLL.getWidth()-Margin+5,DrawingLL.getHeight()-5);
            }
        }
        // Show Drawing
        DrawingLL.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Tests run in this order: Enable All, Disable All, the page arrows, then the
                // buttons; the inequalities are strict, so a touch exactly on an edge hits
                // nothing.
                if (event.getX() > EnableButtonLeft && event.getX() < EnableButtonRight && event.getY() > EnableButtonTop && event.getY() < EnableButtonBottom) {
                    for (int i=0; i<CurrentSectionStatus.length; i++)
                        CurrentSectionStatus[i] = true;
                    // Redrawing also installs a new listener whose captured rectangles match the
                    // new drawing.
                    DrawSectionTestDisplay(DrawingLL,NumberOfSections);
                } else if (event.getX() > DisableButtonLeft && event.getX() < DisableButtonRight && event.getY() > DisableButtonTop && event.getY() < DisableButtonBottom) {
                    for (int i=0; i<CurrentSectionStatus.length; i++)
                        CurrentSectionStatus[i] = false;
                    DrawSectionTestDisplay(DrawingLL,NumberOfSections);
                } else {
                    if (NumberOfPages>1) {
                        if (event.getX() > 0 && event.getX() < BackTriangleRight && event.getY() > 0 && event.getY() < BackTriangleBottom) {
                            if (CurrentSectionTestPage > 1) CurrentSectionTestPage--;
                            DrawSectionTestDisplay(DrawingLL,NumberOfSections);
                            return false;
                        }
                        if (event.getX() > ForwardTriangleLeft && event.getX() < ForwardTriangleRight && event.getY() > 0 && event.getY() < ForwardTriangleBottom) {
                            if (CurrentSectionTestPage < NumberOfPages) CurrentSectionTestPage++;
                            DrawSectionTestDisplay(DrawingLL,NumberOfSections);
                            return false;
                        }
                    }
                    for (int i=0; i<ButtonLocations.size(); i++) {
                        if (event.getX() > ButtonLocations.get(i).StartX && event.getX() < ButtonLocations.get(i).EndX && event.getY() > ButtonLocations.get(i).StartY && event.getY() < ButtonLocations.get(i).EndY) {
                            // Flips only the touched button's state, adding the page offset to map
                            // the list position back to its index in CurrentSectionStatus.
                            CurrentSectionStatus[i+(CurrentSectionTestPage-1)*MaxSectionsPerPage] = !CurrentSectionStatus[i+(CurrentSectionTestPage-1)*MaxSectionsPerPage];

                            DrawSectionTestDisplay(DrawingLL,NumberOfSections);

                            break;
                        }
                    }
                }
                // The event is never reported as consumed.
                return false;
            }
        });
        // The finished bitmap becomes the layout's background; nothing appears on screen before
        // this point.
        DrawingLL.setBackgroundDrawable(new BitmapDrawable(SectionTestBitmap));
    }

}

/*
 * Static helpers that draw filled or stroked shapes, dashed lines and positioned text onto an
 * Android Canvas, and that build preset Paint objects for callers. Every call creates its own
 * Paint and the class has no fields, so no state is shared between calls and no call order is
 * needed. String colors go through Color.parseColor, while the int variants take alpha and RGB
 * components from 0 to 255 directly. The text helpers add the measured height of the digits to y,
 * so y names the top of the text rather than its baseline.
 */
package com.melnetor.blackboxstealth.graphics;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.melnetor.blackboxstealth.math.Point;

import java.util.List;

/**
 * Some Graphics helper calls
 */
public class CanvasUtil
{
	/**
	 * Fills a closed polygon. fillcolor is hex digits without the leading '#', which is added here
	 * before Color.parseColor, so "FF0000" becomes "#FF0000".
	 */
	public static void DrawPoly(Canvas canvas, String fillcolor, Point[] points)
	{
		// Fewer than two points draws nothing. A null array throws here, since length is read
		// first.
		if (points.length >= 2)
		{
			Paint polyPaint = new Paint();
			polyPaint.setColor(Color.parseColor("#" + fillcolor));
			polyPaint.setStyle(Paint.Style.FILL);
			polyPaint.setAntiAlias(true);
			Path polyPath = new Path();
			// Coordinates are cut to int by intValue, which drops any fraction, so 12.7 becomes
			// 12.
			polyPath.moveTo(points[0].X.intValue(), points[0].Y.intValue());
			// The loop starts again at points[0], which adds a zero-length segment first. The
			// lineTo back to the first point after the loop closes the outline.
			for (Point point : points)
			{
				polyPath.lineTo(point.X.intValue(), point.Y.intValue());
			}
			polyPath.lineTo(points[0].X.intValue(), points[0].Y.intValue());
			canvas.drawPath(polyPath, polyPaint);
		}
	}

	/**
	 * Unlike the string DrawPoly, the color goes to Color.parseColor unchanged, so it must carry
	 * its own '#' or be a color name.
	 */
	public static void DrawLine(Canvas canvas, String linecolor, int startx, int starty, int endx, int endy)
	{
		Paint EdgePaint = new Paint();
		EdgePaint.setColor(Color.parseColor(linecolor));
		EdgePaint.setAntiAlias(true);
		EdgePaint.setStyle(Paint.Style.STROKE);
		EdgePaint.setStrokeWidth(2);
		canvas.drawLine(startx, starty, endx, endy, EdgePaint);
	}

	public static void DrawCircle(Canvas canvas, String fillcolor, int centerx, int centery, int radius)
	{
		Paint EdgePaint = new Paint();
		EdgePaint.setColor(Color.parseColor(fillcolor));
		EdgePaint.setAntiAlias(true);
		EdgePaint.setStyle(Paint.Style.FILL);
		canvas.drawCircle(centerx, centery, radius, EdgePaint);
	}

	/**
	 * The fill is drawn before the 2 px stroke so the edge stays on top. The stroke is centered on
	 * the outline and so reaches about 1 px past the radius.
	 */
	public static void DrawCircleWithEdge(Canvas canvas, String fillcolor, String edgecolor, int centerx, int centery, int radius)
	{
		Paint FillPaint = new Paint();
		FillPaint.setColor(Color.parseColor(fillcolor));
		FillPaint.setAntiAlias(true);
		FillPaint.setStyle(Paint.Style.FILL);

		Paint EdgePaint = new Paint();
		EdgePaint.setColor(Color.parseColor(edgecolor));
		EdgePaint.setAntiAlias(true);
		EdgePaint.setStyle(Paint.Style.STROKE);
		EdgePaint.setStrokeWidth(2);
		canvas.drawCircle(centerx, centery, radius, FillPaint);
		canvas.drawCircle(centerx, centery, radius, EdgePaint);
	}

	/**
	 * Fill and edge both use a rectangle inset 3 px on every side, so (0,0,100,50) becomes
	 * (3,3,97,47). radius rounds the corners on both axes.
	 */
	public static void DrawRoundRect(Canvas canvas, String edgecolor, String fillcolor, int startx, int starty, int endx, int endy, int radius)
	{
		Paint BackPaint = new Paint();
		BackPaint.setColor(Color.parseColor(fillcolor));
		BackPaint.setStyle(Paint.Style.FILL);
		BackPaint.setAntiAlias(true);

		Paint EdgePaint = new Paint();
		EdgePaint.setColor(Color.parseColor(edgecolor));
		EdgePaint.setAntiAlias(true);
		EdgePaint.setStyle(Paint.Style.STROKE);
		EdgePaint.setStrokeWidth(2);
		RectF innerRec = new RectF();
		innerRec.set(startx + 3, starty + 3, endx - 3, endy - 3);

		// The fill goes first and the stroke over it, so the fill does not cover the edge.
		canvas.drawRoundRect(innerRec, radius, radius, BackPaint);
		canvas.drawRoundRect(innerRec, radius, radius, EdgePaint);
	}

	/**
	 * Traces the three corners and returns to the first, then fills and strokes that same path,
	 * fill first.
	 */
	public static void DrawTriangleEdgeAndFill(Canvas canvas, String edgecolor, String fillcolor, int x1, int y1, int x2, int y2, int x3, int y3)
	{
		Paint BackPaint = new Paint();
		BackPaint.setColor(Color.parseColor(fillcolor));
		BackPaint.setStyle(Paint.Style.FILL);
		BackPaint.setAntiAlias(true);

		Paint EdgePaint = new Paint();
		EdgePaint.setColor(Color.parseColor(edgecolor));
		EdgePaint.setAntiAlias(true);
		EdgePaint.setStyle(Paint.Style.STROKE);
		EdgePaint.setStrokeWidth(2);

		Path edgepath = new Path();
		edgepath.reset();
		edgepath.moveTo(x1, y1);
		edgepath.lineTo(x2, y2);
		edgepath.lineTo(x3, y3);
		edgepath.lineTo(x1, y1);

		canvas.drawPath(edgepath, BackPaint);
		canvas.drawPath(edgepath, EdgePaint);
	}

	/**
	 * Strokes only the 2 px outline of the same closed triangle path.
	 */
	public static void DrawTriangleEdgeOnly(Canvas canvas, String edgecolor, String fillcolor, int x1, int y1, int x2, int y2, int x3, int y3)
	{
		Paint EdgePaint = new Paint();
		EdgePaint.setColor(Color.parseColor(edgecolor));
		EdgePaint.setAntiAlias(true);
		EdgePaint.setStyle(Paint.Style.STROKE);
		EdgePaint.setStrokeWidth(2);

		Path edgepath = new Path();
		edgepath.reset();
		edgepath.moveTo(x1, y1);
		edgepath.lineTo(x2, y2);
		edgepath.lineTo(x3, y3);
		edgepath.lineTo(x1, y1);

		canvas.drawPath(edgepath, EdgePaint);
	}

	/**
	 * Strokes the rectangle outline at exactly the given bounds, without the 3 px inset used by
	 * DrawRoundRect.
	 */
	public static void DrawRectEdgeOnly(Canvas canvas, String edgecolor, String fillcolor, int startx, int starty, int endx, int endy, int radius)
	{
		Paint EdgePaint = new Paint();
		EdgePaint.setColor(Color.parseColor(edgecolor));
		EdgePaint.setAntiAlias(true);
		EdgePaint.setStyle(Paint.Style.STROKE);
		EdgePaint.setStrokeWidth(2);

		RectF outerRec = new RectF();
		outerRec.set(startx, starty, endx, endy);

		canvas.drawRect(outerRec, EdgePaint);
	}



	/**
	 * Fills, then strokes, the rectangle at exactly the given bounds, so the edge is drawn last
	 * and stays visible.
	 */
	public static void DrawRectWithEdge(Canvas canvas, String edgecolor, String fillcolor, int startx, int starty, int endx, int endy, int radius)
	{
		Paint BackPaint = new Paint();
		BackPaint.setColor(Color.parseColor(fillcolor));
		BackPaint.setStyle(Paint.Style.FILL);
		BackPaint.setAntiAlias(true);

		Paint EdgePaint = new Paint();
		EdgePaint.setColor(Color.parseColor(edgecolor));
		EdgePaint.setAntiAlias(true);
		EdgePaint.setStyle(Paint.Style.STROKE);
		EdgePaint.setStrokeWidth(2);

		RectF outerRec = new RectF();
		outerRec.set(startx, starty, endx, endy);

		canvas.drawRect(outerRec, BackPaint);
		canvas.drawRect(outerRec, EdgePaint);
	}

	/**
	 * Outline-only form of the int-color DrawPoly, with the given alpha, RGB and stroke width. It
	 * keeps the same two-point minimum, int truncation and closing segment.
	 */
	public static void DrawHollowPoly(Canvas canvas, int Alpha, int Rcolor, int Gcolor, int Bcolor, Point[] points, int strokewidth)
	{
		if (points.length >= 2)
		{
			Paint polyPaint = new Paint();
			polyPaint.setARGB(Alpha, Rcolor, Gcolor, Bcolor);
			polyPaint.setStyle(Paint.Style.STROKE);
			polyPaint.setAntiAlias(true);
			polyPaint.setStrokeWidth(strokewidth);
			Path polyPath = new Path();
			polyPath.moveTo(points[0].X.intValue(), points[0].Y.intValue());
			for (Point point : points)
			{
				polyPath.lineTo(point.X.intValue(), point.Y.intValue());
			}
			polyPath.lineTo(points[0].X.intValue(), points[0].Y.intValue());
			canvas.drawPath(polyPath, polyPaint);
		}
	}

	/**
	 * Builds the path the same way as the string-color DrawPoly, but takes its color from alpha
	 * and RGB components from 0 to 255.
	 */
	public static void DrawPoly(Canvas canvas, int Alpha, int Rcolor, int Gcolor, int Bcolor, Point[] points)
	{
		if (points.length >= 2)
		{
			Paint polyPaint = new Paint();
			polyPaint.setARGB(Alpha, Rcolor, Gcolor, Bcolor);
			polyPaint.setStyle(Paint.Style.FILL);
			polyPaint.setAntiAlias(true);
			Path polyPath = new Path();
			polyPath.moveTo(points[0].X.intValue(), points[0].Y.intValue());
			for (Point point : points)
			{
				polyPath.lineTo(point.X.intValue(), point.Y.intValue());
			}
			polyPath.lineTo(points[0].X.intValue(), points[0].Y.intValue());
			canvas.drawPath(polyPath, polyPaint);
		}
	}

	public static void DrawDashedLine(Canvas canvas, float StartX, float StartY, float EndX, float EndY, float Spacing, float StrokeWidth, int Alpha, int Rcolor, int Gcolor, int Bcolor)
	{
		Paint DashedPaint = new Paint();

		DashedPaint.setARGB(Alpha, Rcolor, Gcolor, Bcolor);
		DashedPaint.setStyle(Paint.Style.STROKE);
		DashedPaint.setStrokeWidth(StrokeWidth);
		DashedPaint.setAntiAlias(true);
		// The dash pattern is Spacing on, then Spacing off, starting at phase 0. For example,
		// Spacing 10 gives 10 px dashes with 10 px gaps.
		float[] DashSpacingArray = {Spacing, Spacing};
		DashedPaint.setPathEffect(new DashPathEffect(DashSpacingArray, 0));
		canvas.drawLine(StartX, StartY, EndX, EndY, DashedPaint);
	}

	/**
	 * Turns a point list into separate segments for Canvas.drawLines, which reads the floats in
	 * groups of four: x0, y0, x1, y1.
	 */
	public static void DrawDashedPolyline(Canvas canvas, List<Point> Points, float Spacing, float StrokeWidth, int Alpha, int Rcolor, int Gcolor, int Bcolor)
	{
		int FinalPointNdx;
		// Fewer than two points forms no segment, so nothing is drawn.
		if (Points.size() >= 2)
		{
			// n points give n-1 segments of four floats each. For example, 3 points need 8 floats:
			// p0 to p1, then p1 to p2.
			float[] FinalPoints = new float[(Points.size() - 1) * 4];
			FinalPointNdx = 0;
			for (int i = 0; i < Points.size() - 1; i++)
			{
				// Each inner point is written twice, as the end of one segment and the start of
				// the next. Coordinates are cut to int before being stored as floats.
				FinalPoints[FinalPointNdx++] = Points.get(i).X.intValue();
				FinalPoints[FinalPointNdx++] = Points.get(i).Y.intValue();
				FinalPoints[FinalPointNdx++] = Points.get(i + 1).X.intValue();
				FinalPoints[FinalPointNdx++] = Points.get(i + 1).Y.intValue();
			}
			DrawDashedLines(canvas, FinalPoints, Spacing, StrokeWidth, Alpha, Rcolor, Gcolor, Bcolor);
		}
	}

	/**
	 * Only DrawDashedPolyline calls this. Points must hold segment endpoints in groups of four,
	 * and it uses the same on/off dash pattern as DrawDashedLine.
	 */
	private static void DrawDashedLines(Canvas canvas, float[] Points, float Spacing, float StrokeWidth, int Alpha, int Rcolor, int Gcolor, int Bcolor)
	{
		Paint DashedPaint = new Paint();

		DashedPaint.setARGB(Alpha, Rcolor, Gcolor, Bcolor);
		DashedPaint.setStyle(Paint.Style.STROKE);
		DashedPaint.setStrokeWidth(StrokeWidth);
		DashedPaint.setAntiAlias(true);
		float[] DashSpacingArray = {Spacing, Spacing};
		DashedPaint.setPathEffect(new DashPathEffect(DashSpacingArray, 0));
		canvas.drawLines(Points, DashedPaint);
	}

	/**
	 * Each pen factory returns a new Paint, so a caller can change the one it gets without
	 * affecting other callers.
	 */
	public static Paint RedFillPen()
	{
		Paint p;
		p = new Paint();
		p.setARGB(255, 255, 0, 0);
		p.setStyle(Style.FILL);
		p.setAntiAlias(true);
		return (p);
	}

	public static Paint GreenFillPen()
	{
		Paint p;
		p = new Paint();
		p.setARGB(255, 0, 255, 0);
		p.setStyle(Style.FILL);
		p.setAntiAlias(true);
		return (p);
	}

	public static Paint BlackFillPen()
	{
		Paint p;
		p = new Paint();
		p.setARGB(255, 0, 0, 0);
		p.setStyle(Style.FILL);
		p.setAntiAlias(true);
		return (p);
	}

	public static Paint WhiteFillPen()
	{
		Paint p;
		p = new Paint();
		p.setARGB(255, 255, 255, 255);
		p.setStyle(Style.FILL);
		p.setAntiAlias(true);
		return (p);
	}



	public static Paint BlackPen(int Thickness)
	{
		Paint p;
		p = new Paint();
		p.setARGB(255, 0, 0, 0);
		p.setStyle(Style.STROKE);
		p.setStrokeWidth(Thickness);
		p.setAntiAlias(true);

		return (p);
	}

	public static Paint WhitePen(int Thickness)
	{
		Paint p;
		p = new Paint();
		p.setARGB(255, 255, 255, 255);
		p.setStyle(Style.STROKE);
		p.setStrokeWidth(Thickness);
		p.setAntiAlias(true);
		return (p);
	}

	/**
	 * Stroke width is five times Thickness, so 2 gives 10. Alpha 100 of 255 makes it see-through,
	 * and the style stays at the Paint default.
	 */
	public static Paint GreyLine(int Thickness)
	{
		Paint p;
		p = new Paint();
		p.setARGB(100, 0, 0, 0);
		p.setStrokeWidth(Thickness * 5);
		p.setAntiAlias(true);

		return (p);
	}

	public static Paint GreyPen(int Thickness)
	{
		Paint p;
		p = new Paint();
		p.setARGB(100, 0, 0, 0);
		p.setStyle(Style.STROKE);
		p.setStrokeWidth(Thickness);
		p.setAntiAlias(true);

		return (p);
	}

	/**
	 * Stroke width is set to 1 with alpha 125, a half-transparent black.
	 */
	public static Paint GridLinePaint(int Thickness)
	{
		Paint p;
		p = new Paint();
		p.setARGB(125, 0, 0, 0);
		p.setStrokeWidth(1);
		p.setAntiAlias(true);

		return (p);
	}

	public static Paint RedPen(int Thickness)
	{
		Paint p;
		p = new Paint();
		p.setARGB(255, 255, 0, 0);
		p.setStyle(Style.STROKE);
		p.setStrokeWidth(Thickness);
		p.setAntiAlias(true);

		return (p);
	}

	public static Paint FarmFieldBar()
	{
		Paint p;
		p = new Paint();
		p.setARGB(255, 120, 144, 178);
		p.setStyle(Style.FILL);
		p.setAntiAlias(true);
		return (p);
	}


	/**
	 * Width is five times Thickness, as in GreyLine, but fully opaque, and the style is left at
	 * the default.
	 */
	public static Paint BlackLine(int Thickness)
	{
		Paint p;
		p = new Paint();
		p.setARGB(255, 0, 0, 0);
		p.setStrokeWidth(Thickness * 5);
		p.setAntiAlias(true);

		return (p);
	}

	/**
	 * Width is twice Thickness, so 3 gives 6. The style is left at the Paint default.
	 */
	public static Paint BlueLine(int Thickness)
	{
		Paint p;
		p = new Paint();
		p.setARGB(255, 0, 0, 255);
		p.setStrokeWidth(Thickness * 2);
		p.setAntiAlias(true);
		return (p);
	}

	/**
	 * Opaque red line paint with the same doubled width as BlueLine.
	 */
	public static Paint RedHeadlandLine(int Thickness)
	{
		Paint p;
		p = new Paint();
		p.setARGB(255, 255, 0, 0);
		p.setStrokeWidth(Thickness * 2);
		p.setAntiAlias(true);
		return (p);
	}

	/**
	 * Draws left-aligned text whose top, not its baseline, sits at y. The height of the digits 0
	 * to 9 is added to y to get the baseline.
	 */
	public static void DrawText(Canvas thisCanvas, String text, int x, int y, int FontSize, int FontRed, int FontGreen, int FontBlue, Boolean bold)
	{
		final Paint p = new Paint();
		//this draws on the canvas that was passed in...
		p.setARGB(255, FontRed, FontGreen, FontBlue);
		p.setTextSize(FontSize);
		p.setTextAlign(Align.LEFT);
		p.setAntiAlias(true);
		final Rect r = new Rect();

		// The bounds come from a fixed digit string, not from text, so at a given font size the
		// offset is the same whatever text holds.
		p.getTextBounds("0123456789", 0, 10, r);
		// Fake bold is set after measuring, so the height is taken without it. A null bold throws
		// when it is unboxed.
		p.setFakeBoldText(bold);
		thisCanvas.drawText(text, x, (r.height() + y), p);
	}

	/**
	 * Like DrawText, but it asks for a bold sans serif typeface by family name and turns fake bold
	 * off.
	 */
	public static void DrawSansSerifText(Canvas thisCanvas, String text, int x, int y, int FontSize, int FontRed, int FontGreen, int FontBlue)
	{
		final Paint p = new Paint();
		//this draws on the canvas that was passed in...
		p.setARGB(255, FontRed, FontGreen, FontBlue);
		p.setTextSize(FontSize);
		p.setTextAlign(Align.LEFT);
		p.setAntiAlias(true);
		Typeface tf  = Typeface.create("SANS_SERIF", Typeface.BOLD);
		p.setTypeface(tf);
		final Rect r = new Rect();
		p.getTextBounds("0123456789", 0, 10, r);
		p.setFakeBoldText(false);
		thisCanvas.drawText(text, x, (r.height() + y), p);
	}

	/**
	 * Same as DrawSansSerifText, with fake bold added on top of the bold typeface.
	 */
	public static void DrawSansSerifBoldText(Canvas thisCanvas, String text, int x, int y, int FontSize, int FontRed, int FontGreen, int FontBlue)
	{
		final Paint p = new Paint();
		//this draws on the canvas that was passed in...
		p.setARGB(255, FontRed, FontGreen, FontBlue);
		p.setTextSize(FontSize);
		p.setTextAlign(Align.LEFT);
		p.setAntiAlias(true);
		Typeface tf = Typeface.create("SANS_SERIF", Typeface.BOLD);
		p.setTypeface(tf);
		final Rect r = new Rect();
		p.getTextBounds("0123456789", 0, 10, r);
		p.setFakeBoldText(true);
		thisCanvas.drawText(text, x, (r.height() + y), p);
	}

	/**
	 * Center alignment makes x the horizontal middle of the text, while y still marks its top
	 * through the digit height.
	 */
	public static void DrawSansSerifCenterText(Canvas thisCanvas, String text, int x, int y, int FontSize, int FontRed, int FontGreen, int FontBlue)
	{
		final Paint p = new Paint();
		//this draws on the canvas that was passed in...
		p.setARGB(255, FontRed, FontGreen, FontBlue);
		p.setTextSize(FontSize);
		p.setAntiAlias(true);
		Typeface tf = Typeface.create("SANS_SERIF", Typeface.BOLD);
		p.setTypeface(tf);
		p.setTextAlign(Align.CENTER);
		p.setFakeBoldText(false);

		final Rect r = new Rect();
		p.getTextBounds("0123456789", 0, 10, r);
		thisCanvas.drawText(text, x, (r.height() + y), p);

	}

	/**
	 * Adds only half the digit height to y, so y marks roughly the vertical middle of the digits.
	 * The division is integer, so a height of 15 adds 7.
	 */
	public static void DrawSansSerifCenterVCenterText(Canvas thisCanvas, String text, int x, int y, int FontSize, int FontRed, int FontGreen, int FontBlue)
	{
			final Paint p = new Paint();
			//this draws on the canvas that was passed in...
			p.setARGB(255, FontRed, FontGreen, FontBlue);
			p.setTextSize(FontSize);
			p.setAntiAlias(true);
			Typeface tf = Typeface.create("SANS_SERIF", Typeface.BOLD);
			p.setTypeface(tf);
			p.setTextAlign(Align.CENTER);
			p.setFakeBoldText(false);
			final Rect r = new Rect();
			p.getTextBounds("0123456789", 0, 10, r);
			thisCanvas.drawText(text, x, (r.height()/2 + y), p);

	}

	/**
	 * Centered and top-anchored like DrawSansSerifCenterText, with fake bold added.
	 */
	public static void DrawSansSerifCenterBoldText(Canvas thisCanvas, String text, int x, int y, int FontSize, int FontRed, int FontGreen, int FontBlue)
	{
		final Paint p = new Paint();
		//this draws on the canvas that was passed in...
		p.setARGB(255, FontRed, FontGreen, FontBlue);
		p.setTextSize(FontSize);
		p.setAntiAlias(true);
		Typeface tf = Typeface.create("SANS_SERIF", Typeface.BOLD);
		p.setTypeface(tf);
		p.setTextAlign(Align.CENTER);
		p.setFakeBoldText(true);
		final Rect r = new Rect();
		p.getTextBounds("0123456789", 0, 10, r);

		thisCanvas.drawText(text, x, (r.height() + y), p);
	}

}

package fwgeneral.swing;

import fwgeneral.ConvertString;
import fwgeneral.FormattedOutput;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.PointerInfo;
import java.awt.RenderingHints;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

//Class JGraph draws a graph in data units onto a JLabel.
//  It paints into an image installed as the label's icon, so the drawing survives Swing repaints;
//  a new JGraph on the same label replaces the picture.
//  Data range "xMin yMin xMax yMax"; the axes span the data range; the window (the label's edges) adds
//  margins for tick labels, axis names and curve labels.
//  Pixel transform: px = (x - dXWindowMinimum)*dXScale, py = iImageHeight - (y - dYWindowMinimum)*dYScale.
//  Widths and diameters given as int are pixels; all other numbers are data units.
//
public class JGraph {
	// data range, verbatim from the data range string
	public double dXDataMinimum, dYDataMinimum, dXDataMaximum, dYDataMaximum;
	// span of the axes (the y axis at dXAxisMinimum, the x axis at dYAxisMinimum)
	public double dXAxisMinimum, dYAxisMinimum, dXAxisMaximum, dYAxisMaximum;
	// data coordinates of the label's edges
	public double dXWindowMinimum, dYWindowMinimum, dXWindowMaximum, dYWindowMaximum;

	JLabel labelGraph;
	BufferedImage imageGraph;
	Font fontGraph;
	FontMetrics fontMetrics;
	int iImageWidth, iImageHeight;	// image size in pixels
	int iImageX, iImageY;			// image position in the label (the label's insets)
	double dXScale, dYScale;		// pixels per data unit

	// drawing state
	Color colorLine = Color.black;
	Color colorFill = Color.black;
	Color colorPoint = Color.black;
	int iLineWidth = 1;
	int iPointDiameter = 10;

	// axes
	boolean bAxisNames = false;
	String strXName = "", strYName = "";
	boolean bXTickLabels = true, bYTickLabels = true;
	double[] dXTicks = new double[0], dYTicks = new double[0];
	String[] strXTickLabels = new String[0], strYTickLabels = new String[0];

	static final int TICK_LENGTH = 4;
	static final int CANVAS_MARGIN = 6;			// pixels, at least
	/**
	 * Example: a 300-pixel-wide label gets 12-pixel side margins. Below 150 pixels the 6-pixel
	 * minimum applies.
	 */
	static final double CANVAS_MARGIN_SHARE = 0.04;	// of the label's width and height
	/**
	 * Its width in the graph's font is the right margin, which leaves room for a short curve label
	 * at the right end.
	 */
	static final String RIGHT_MARGIN_TEXT = " MC=ATC ";

	/**
	 * Blank canvas without axes: the window is the data range plus a small margin (4%, at least 6 pixels).
	 */
	public JGraph(JLabel labelGraph, String strDataRange) {
		this(labelGraph, strDataRange, null, null);
	}

	/**
	 * Graph with axes; strAxisNames = "XName YName", '_' stands for a space.
	 */
	public JGraph(JLabel labelGraph, String strDataRange, String strAxisNames) {
		this(labelGraph, strDataRange, strAxisNames, "T T");
	}

	/**
	 * strOptions: one T/F flag per axis, show the tick labels of X and of Y.
	 */
	public JGraph(JLabel labelGraph, String strDataRange, String strAxisNames, String strOptions) {
		this.labelGraph = labelGraph;
		// Numbers after the fourth are ignored. A non-numeric token throws NumberFormatException.
		double[] dRange = ConvertString.toDouble(strDataRange, " +");
		if (dRange.length < 4)
			throw new IllegalArgumentException("JGraph: the data range needs 4 numbers: " + strDataRange);
		dXDataMinimum = dRange[0];
		dYDataMinimum = dRange[1];
		dXDataMaximum = dRange[2];
		dYDataMaximum = dRange[3];
		dXAxisMinimum = dXDataMinimum;
		dYAxisMinimum = dYDataMinimum;
		dXAxisMaximum = dXDataMaximum;
		dYAxisMaximum = dYDataMaximum;
		// Any non-null string, even "", gives axes. A missing name stays "" and takes no margin.
		if (strAxisNames != null) {
			bAxisNames = true;
			String[] strNames = ConvertString.toString(strAxisNames, " +");
			if (strNames.length > 0) strXName = strNames[0].replaceAll("_", " ");
			if (strNames.length > 1) strYName = strNames[1].replaceAll("_", " ");
		}
		// With null options both tick labels stay on.
		if (strOptions != null) {
			String[] strFlags = ConvertString.toString(strOptions, " +");
			if (strFlags.length > 0) bXTickLabels = isTrue(strFlags[0]);
			if (strFlags.length > 1) bYTickLabels = isTrue(strFlags[1]);
		}
		// The image must come first, because the margins need its size and fontMetrics.
		createImage();
		if (bAxisNames) setWindowWithAxes();
		else {
			// blank canvas: callers write text a little outside the data range (LabEdgeConsView, LabEdgeProdPossView)
			int iMarginX = Math.max(CANVAS_MARGIN, (int) Math.round(CANVAS_MARGIN_SHARE * iImageWidth));
			int iMarginY = Math.max(CANVAS_MARGIN, (int) Math.round(CANVAS_MARGIN_SHARE * iImageHeight));
			setWindow(iMarginX, iMarginX, iMarginY, iMarginY);
		}
	}

	private static boolean isTrue(String strFlag) {
		// A flag is never empty, since ConvertString drops empty tokens.
		char c = Character.toUpperCase(strFlag.charAt(0));
		return c == 'T' || c == 'Y' || c == '1';
	}

	// white image of the label's size, installed as the label's icon; the placeholder text is cleared
	private void createImage() {
		Insets insets = labelGraph.getInsets();
		iImageX = insets.left;
		iImageY = insets.top;
		// The size is read once, here. A label not yet laid out gets a 1x1 image, and later
		// resizes leave the image as it is.
		iImageWidth = Math.max(1, labelGraph.getWidth() - insets.left - insets.right);
		iImageHeight = Math.max(1, labelGraph.getHeight() - insets.top - insets.bottom);
		fontGraph = labelGraph.getFont();
		if (fontGraph == null) fontGraph = new Font(Font.DIALOG, Font.PLAIN, 12);
		// TYPE_INT_RGB has no alpha, so the white fill covers the label's background completely.
		imageGraph = new BufferedImage(iImageWidth, iImageHeight, BufferedImage.TYPE_INT_RGB);
		Graphics2D g2 = startDrawing();
		fontMetrics = g2.getFontMetrics();
		g2.setColor(Color.white);
		g2.fillRect(0, 0, iImageWidth, iImageHeight);
		g2.dispose();
		labelGraph.setText("");
		labelGraph.setIcon(new ImageIcon(imageGraph));
		labelGraph.repaint();
	}

	// margins in pixels around the data range
	private void setWindow(int iLeft, int iRight, int iTop, int iBottom) {
		double dXRange = dXDataMaximum - dXDataMinimum;
		// A zero, negative, NaN or infinite range is treated as 1, so the scales stay finite and
		// positive.
		if (!(dXRange > 0) || Double.isInfinite(dXRange)) dXRange = 1;
		double dYRange = dYDataMaximum - dYDataMinimum;
		if (!(dYRange > 0) || Double.isInfinite(dYRange)) dYRange = 1;
		// At least 10 pixels are left for the data. Example: width 400, margins 40 and 30 and an x
		// range of 0 to 100 give 3.3 pixels per unit, and dXWindowMinimum = -40/3.3, about -12.1.
		dXScale = Math.max(10, iImageWidth - iLeft - iRight) / dXRange;
		dYScale = Math.max(10, iImageHeight - iTop - iBottom) / dYRange;
		dXWindowMinimum = dXDataMinimum - iLeft / dXScale;
		// The window spans the whole image, so the right margin lies beyond dXDataMaximum.
		dXWindowMaximum = dXWindowMinimum + iImageWidth / dXScale;
		dYWindowMinimum = dYDataMinimum - iBottom / dYScale;
		dYWindowMaximum = dYWindowMinimum + iImageHeight / dYScale;
	}

	// margins from the tick labels and the axis names, right margin for curve labels such as " MC=ATC"
	private void setWindowWithAxes() {
		int iLineHeight = fontMetrics.getAscent() + fontMetrics.getDescent();
		int iTop = iLineHeight / 2 + 2;
		if (!strYName.isEmpty()) iTop += iLineHeight + 2;
		int iBottom = TICK_LENGTH + 3;
		if (bXTickLabels) iBottom += iLineHeight;
		if (!strXName.isEmpty()) iBottom += iLineHeight + 1;
		int iRight = fontMetrics.stringWidth(RIGHT_MARGIN_TEXT);
		// y ticks depend only on the height
		setWindow(0, iRight, iTop, iBottom);
		int iYSpan = (int) Math.round((dYAxisMaximum - dYAxisMinimum) * dYScale);
		dYTicks = calTicks(dYAxisMinimum, dYAxisMaximum, iYSpan, false);
		strYTickLabels = formatTicks(dYTicks);
		int iLeft = TICK_LENGTH + 4;
		if (bYTickLabels) {
			int iLabelWidth = 0;
			for (String str : strYTickLabels) iLabelWidth = Math.max(iLabelWidth, fontMetrics.stringWidth(str));
			iLeft += iLabelWidth + 2;
		}
		setWindow(iLeft, iRight, iTop, iBottom);
		// The x ticks wait for the second pass because the left margin has changed the x scale.
		int iXSpan = (int) Math.round((dXAxisMaximum - dXAxisMinimum) * dXScale);
		dXTicks = calTicks(dXAxisMinimum, dXAxisMaximum, iXSpan, true);
		strXTickLabels = formatTicks(dXTicks);
	}

	// "nice" tick values (1, 2, 5 x 10^k), at most 6, spaced so that their labels do not overlap
	private double[] calTicks(double dMin, double dMax, int iPixels, boolean bHorizontal) {
		double dRange = dMax - dMin;
		// There are no ticks for an empty or infinite range or for an axis without pixels.
		if (!(dRange > 0) || Double.isInfinite(dRange) || iPixels <= 0) return new double[0];
		double[] dTicks = new double[0];
		// Tries 5 intervals first, then fewer, until the labels fit; if none fits, the
		// one-interval result is kept. A nice step is never below range/iTicks, so there are at
		// most iTicks + 1 ticks.
		for (int iTicks = 5; iTicks >= 1; iTicks--) {
			double dStep = calTickStep(dRange / iTicks);
			dTicks = calTickValues(dMin, dMax, dStep);
			String[] strLabels = formatTicks(dTicks);
			int iSize = 0;
			for (String str : strLabels) {
				// x labels need their widest width plus 8 pixels; y labels need one line height
				// plus 4, whatever their text.
				if (bHorizontal) iSize = Math.max(iSize, fontMetrics.stringWidth(str) + 8);
				else iSize = fontMetrics.getAscent() + fontMetrics.getDescent() + 4;
			}
			// The left side is the pixel distance between neighbouring ticks.
			if (dStep * iPixels / dRange >= iSize) return dTicks;
		}
		return dTicks;
	}

	private static double calTickStep(double dRough) {
		// Example: a rough step of 23 gives power 10, fraction 2.3, nice 5 and step 50. The 0.0001
		// allowances keep a fraction that is 2 up to round-off at 2.
		double dPower = Math.pow(10, Math.floor(Math.log10(dRough)));
		double dFraction = dRough / dPower;
		double dNice = 10;
		if (dFraction <= 1.0001) dNice = 1;
		else if (dFraction <= 2.0001) dNice = 2;
		else if (dFraction <= 5.0001) dNice = 5;
		return dNice * dPower;
	}

	private static double[] calTickValues(double dMin, double dMax, double dStep) {
		// The 1e-9 allowances keep bounds that are multiples of the step up to round-off. For
		// example 0.3/0.1 is 2.9999999999999996 and still gives tick 3.
		long lFirst = (long) Math.ceil(dMin / dStep - 1e-9);
		long lLast = (long) Math.floor(dMax / dStep + 1e-9);
		// There are at most 100 ticks, and none when the bounds cross.
		int iCount = (int) Math.max(0, Math.min(100, lLast - lFirst + 1));
		double[] dTicks = new double[iCount];
		// Each tick is an integer times the step, so errors do not add up along the axis.
		for (int i = 0; i < iCount; i++) dTicks[i] = (lFirst + i) * dStep;
		return dTicks;
	}

	private static String[] formatTicks(double[] dTicks) {
		int iDecimals = 0;
		if (dTicks.length > 1) {
			double dStep = dTicks[1] - dTicks[0];
			// Decimals follow the step: 50 gives 0, 0.5 gives 1 and 0.02 gives 2. A single tick
			// gets 0.
			iDecimals = Math.max(0, (int) -Math.floor(Math.log10(dStep) + 1e-9));
		}
		String[] strLabels = new String[dTicks.length];
		for (int i = 0; i < dTicks.length; i++) strLabels[i] = FormattedOutput.encodeWithCommas(dTicks[i], iDecimals);
		return strLabels;
	}

	// ******************** pixel transform

	private double calPixelX(double dX) {
		return (dX - dXWindowMinimum) * dXScale;
	}
	private double calPixelY(double dY) {
		// Pixel y grows downwards, so data y is flipped against the image height.
		return iImageHeight - (dY - dYWindowMinimum) * dYScale;
	}
	private static boolean isFinite(double dX, double dY) {
		return Double.isFinite(dX) && Double.isFinite(dY);
	}
	// keeps far-away points from overflowing the renderer
	private static double limitPixel(double dPixel) {
		// 1e6 pixels is far outside any image, so a clamped point still lies off screen on the
		// same side.
		return Math.max(-1e6, Math.min(1e6, dPixel));
	}

	private Graphics2D startDrawing() {
		Graphics2D g2 = imageGraph.createGraphics();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g2.setFont(fontGraph);
		return g2;
	}
	private void endDrawing(Graphics2D g2) {
		g2.dispose();
		// The icon's image was changed in place. Without repaint the label would keep showing the
		// old picture.
		labelGraph.repaint();
	}
	private static BasicStroke createStroke(int iWidth) {
		// Widths below 1 become 1. Round caps and joins close the corners of polylines.
		return new BasicStroke(Math.max(1, iWidth), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
	}

	// ******************** state

	public void setVisible(boolean bVisible) {
		labelGraph.setVisible(bVisible);
	}
	public boolean isVisible() {
		return labelGraph.isVisible();
	}
	public void setLineColor(Color color) {
		colorLine = color;
	}
	public void setLineWidth(int iPixels) {
		iLineWidth = iPixels;
	}
	public void setFillColor(Color color) {
		colorFill = color;
	}
	public void setPointColor(Color color) {
		colorPoint = color;
	}
	public void setPointDiameter(int iPixels) {
		iPointDiameter = iPixels;
	}

	/**
	 * Width of the string in the graph's font, in x data units.
	 */
	public double getStringWidth(String str) {
		// This depends on the current x scale, so it is valid only after the window is set.
		return fontMetrics.stringWidth(str) / dXScale;
	}
	/**
	 * Height of the string (ascent + descent) in the graph's font, in y data units.
	 */
	public double getStringHeight(String str) {
		return (fontMetrics.getAscent() + fontMetrics.getDescent()) / dYScale;
	}

	/**
	 * Data coordinates {x, y} of the mouse pointer relative to the label, or null when unavailable.
	 */
	public double[] getMouseXYCoordinates() {
		try {
			PointerInfo pointerInfo = MouseInfo.getPointerInfo();
			if (pointerInfo == null) return null;
			Point point = pointerInfo.getLocation();
			SwingUtilities.convertPointFromScreen(point, labelGraph);
			double dX = dXWindowMinimum + (point.x - iImageX) / dXScale;
			// This inverts the pixel transform; iImageX and iImageY shift from label pixels to
			// image pixels.
			double dY = dYWindowMinimum + (iImageHeight - (point.y - iImageY)) / dYScale;
			double[] dXY = {dX, dY};
			return dXY;
		}
		catch (RuntimeException e) {		// headless or label not on screen
			return null;
		}
	}

	// ******************** axes

	public void drawAxes() {
		Graphics2D g2 = startDrawing();
		g2.setColor(Color.black);
		g2.setStroke(new BasicStroke(1));
		// The axes meet at the axis minima, which need not be zero.
		double dPX0 = calPixelX(dXAxisMinimum), dPX1 = calPixelX(dXAxisMaximum);
		double dPY0 = calPixelY(dYAxisMinimum), dPY1 = calPixelY(dYAxisMaximum);
		g2.draw(new Line2D.Double(dPX0, dPY0, dPX1, dPY0));
		g2.draw(new Line2D.Double(dPX0, dPY0, dPX0, dPY1));
		int iAscent = fontMetrics.getAscent(), iDescent = fontMetrics.getDescent();
		// x ticks, labels under them
		for (int i = 0; i < dXTicks.length; i++) {
			double dPX = calPixelX(dXTicks[i]);
			g2.draw(new Line2D.Double(dPX, dPY0, dPX, dPY0 + TICK_LENGTH));
			if (bXTickLabels) {
				int iLabelWidth = fontMetrics.stringWidth(strXTickLabels[i]);
				g2.drawString(strXTickLabels[i], (float) (dPX - 0.5 * iLabelWidth), (float) (dPY0 + TICK_LENGTH + 1 + iAscent));
			}
		}
		// y ticks, labels to their left
		for (int i = 0; i < dYTicks.length; i++) {
			double dPY = calPixelY(dYTicks[i]);
			g2.draw(new Line2D.Double(dPX0 - TICK_LENGTH, dPY, dPX0, dPY));
			if (bYTickLabels) {
				int iLabelWidth = fontMetrics.stringWidth(strYTickLabels[i]);
				// Adding half of ascent minus descent puts the middle of the text on the tick.
				g2.drawString(strYTickLabels[i], (float) (dPX0 - TICK_LENGTH - 2 - iLabelWidth), (float) (dPY + 0.5 * (iAscent - iDescent)));
			}
		}
		// X name centred under the tick labels, Y name above the top of the y axis
		if (!strXName.isEmpty()) {
			int iNameWidth = fontMetrics.stringWidth(strXName);
			double dPX = 0.5 * (dPX0 + dPX1) - 0.5 * iNameWidth;
			// Keeps the name inside the image, one pixel from the edges. If the name is wider than
			// the image, the left edge wins.
			dPX = Math.max(1, Math.min(dPX, iImageWidth - iNameWidth - 1));
			double dPY = dPY0 + TICK_LENGTH + 2 + (bXTickLabels ? iAscent + iDescent : 0) + iAscent;
			g2.drawString(strXName, (float) dPX, (float) dPY);
		}
		if (!strYName.isEmpty()) {
			int iNameWidth = fontMetrics.stringWidth(strYName);
			double dPX = Math.max(1, dPX0 - 0.5 * iNameWidth);
			// Puts the bottom of the name half a line plus 2 pixels above the top of the y axis.
			double dPY = dPY1 - 0.5 * (iAscent + iDescent) - 2 - iDescent;
			g2.drawString(strYName, (float) dPX, (float) dPY);
		}
		endDrawing(g2);
	}

	// ******************** lines

	// draws the segment in pixels, clipped to a band around the image
	private void drawSegment(Graphics2D g2, double dX0, double dY0, double dX1, double dY1) {
		if (!isFinite(dX0, dY0) || !isFinite(dX1, dY1)) return;
		double[] dSegment = {calPixelX(dX0), calPixelY(dY0), calPixelX(dX1), calPixelY(dY1)};
		// The 100-pixel band keeps wide round ends whole at the edges, while far-off coordinates
		// are cut before they reach the renderer.
		if (clipSegment(dSegment, -100, -100, iImageWidth + 100, iImageHeight + 100))
			g2.draw(new Line2D.Double(dSegment[0], dSegment[1], dSegment[2], dSegment[3]));
	}

	private void drawSegment(double dX0, double dY0, double dX1, double dY1, int iWidth, Color color) {
		Graphics2D g2 = startDrawing();
		g2.setColor(color);
		g2.setStroke(createStroke(iWidth));
		drawSegment(g2, dX0, dY0, dX1, dY1);
		endDrawing(g2);
	}

	// Liang-Barsky: clips {x0,y0,x1,y1} to the rectangle in place; false if nothing is left
	private static boolean clipSegment(double[] dSegment, double dXMin, double dYMin, double dXMax, double dYMax) {
		double dX0 = dSegment[0], dY0 = dSegment[1];
		double dDX = dSegment[2] - dX0, dDY = dSegment[3] - dY0;
		// For each edge (x minimum, x maximum, y minimum, y maximum), q is the start's distance
		// inside that edge; t runs from 0 to 1 along the segment.
		double[] dP = {-dDX, dDX, -dDY, dDY};
		double[] dQ = {dX0 - dXMin, dXMax - dX0, dY0 - dYMin, dYMax - dY0};
		double dT0 = 0, dT1 = 1;
		for (int i = 0; i < 4; i++) {
			// A segment parallel to an edge and outside it is dropped.
			if (dP[i] == 0) {
				if (dQ[i] < 0) return false;
			}
			else {
				double dT = dQ[i] / dP[i];
				// Edges crossed inwards (p < 0) raise the start t0; edges crossed outwards lower
				// the end t1.
				if (dP[i] < 0) dT0 = Math.max(dT0, dT);
				else dT1 = Math.min(dT1, dT);
			}
		}
		if (dT0 > dT1) return false;
		dSegment[0] = dX0 + dT0 * dDX;
		dSegment[1] = dY0 + dT0 * dDY;
		dSegment[2] = dX0 + dT1 * dDX;
		dSegment[3] = dY0 + dT1 * dDY;
		return true;
	}

	// the line through (x,y) with the slope, clipped to the data rectangle: {{x0,y0},{x1,y1}} or null
	private double[][] calLineInDataRange(double dX, double dY, double dSlope) {
		if (!isFinite(dX, dY) || Double.isNaN(dSlope)) return null;
		double[] dSegment;
		if (Double.isInfinite(dSlope)) {
			// An infinite slope gives a vertical line at x over the full y data range.
			double[] dVertical = {dX, dYDataMinimum, dX, dYDataMaximum};
			dSegment = dVertical;
		}
		else {
			double[] dAcross = {dXDataMinimum, dY + dSlope * (dXDataMinimum - dX), dXDataMaximum, dY + dSlope * (dXDataMaximum - dX)};
			dSegment = dAcross;
		}
		// For huge slopes the end values can overflow to infinity or NaN; such lines are not
		// drawn.
		if (!isFinite(dSegment[1], dSegment[3])) return null;
		if (!clipSegment(dSegment, dXDataMinimum, dYDataMinimum, dXDataMaximum, dYDataMaximum)) return null;
		double[][] dXYs = {{dSegment[0], dSegment[1]}, {dSegment[2], dSegment[3]}};
		return dXYs;
	}

	/**
	 * Segment from (x0,y0) to (x1,y1) in the current color and width.
	 */
	public void drawLine(double dX0, double dY0, double dX1, double dY1) {
		drawSegment(dX0, dY0, dX1, dY1, iLineWidth, colorLine);
	}
	public void drawLine(double dX0, double dY0, double dX1, double dY1, int iWidth) {
		drawSegment(dX0, dY0, dX1, dY1, iWidth, colorLine);
	}
	public void drawLine(double dX0, double dY0, double dX1, double dY1, Color color) {
		drawSegment(dX0, dY0, dX1, dY1, iLineWidth, color);
	}
	public void drawLine(double dX0, double dY0, double dX1, double dY1, int iWidth, Color color) {
		drawSegment(dX0, dY0, dX1, dY1, iWidth, color);
	}

	/**
	 * Point-slope line: through (x,y) with slope dY/dX, across the data rectangle (vertical if the slope is infinite).
	 */
	public void drawLine(double dX, double dY, double dSlope, Color color) {
		drawLine(dX, dY, dSlope, iLineWidth, color);
	}
	public void drawLine(double dX, double dY, double dSlope, int iWidth, Color color) {
		double[][] dXYs = calLineInDataRange(dX, dY, dSlope);
		if (dXYs != null) drawLine(dXYs, iWidth, color);
	}

	/**
	 * Polyline through the rows {x,y}.
	 */
	public void drawLine(double[][] dXYs) {
		drawLine(dXYs, iLineWidth, colorLine);
	}
	public void drawLine(double[][] dXYs, int iWidth, Color color) {
		Graphics2D g2 = startDrawing();
		g2.setColor(color);
		g2.setStroke(createStroke(iWidth));
		for (int i = 1; i < dXYs.length; i++) drawSegment(g2, dXYs[i - 1][0], dXYs[i - 1][1], dXYs[i][0], dXYs[i][1]);
		endDrawing(g2);
	}

	/**
	 * Point-slope line with its label at the right-hand end of the visible segment.
	 */
	public void drawLineAndLabel(double dX, double dY, double dSlope, String strLabel, int iWidth, Color color) {
		double[][] dXYs = calLineInDataRange(dX, dY, dSlope);
		if (dXYs == null) return;
		drawLine(dXYs, iWidth, color);
		double[] dEnd = dXYs[1];
		// The right-hand end is the one with the larger x, or for a vertical line the higher y.
		if (dXYs[0][0] > dEnd[0] || (dXYs[0][0] == dEnd[0] && dXYs[0][1] > dEnd[1])) dEnd = dXYs[0];
		drawLineLabel(strLabel, dEnd, color);
	}

	/**
	 * Label to the right of the end point of a line or curve, vertically centred.
	 */
	public void drawLineLabel(String strLabel, double dX, double dY, Color color) {
		drawString(strLabel, dX, dY, '>', color);
	}
	public void drawLineLabel(String strLabel, double[] dXY, Color color) {
		drawString(strLabel, dXY[0], dXY[1], '>', color);
	}

	/**
	 * The line dCoefX*x + dCoefY*y = dConstant, clipped to the data rectangle.
	 */
	public void drawLineEquation(double dCoefX, double dCoefY, double dConstant, Color color) {
		drawLineEquation(dCoefX, dCoefY, dConstant, iLineWidth, color);
	}
	public void drawLineEquation(double dCoefX, double dCoefY, double dConstant, int iWidth, Color color) {
		// Solved for y, the line has slope -a/b through (0, c/b); for example, 2x + 4y = 8 gives
		// slope -0.5 through (0, 2). With b = 0 it is the vertical line x = c/a, and a = b = 0
		// draws nothing.
		if (dCoefY != 0) drawLine(0.0, dConstant / dCoefY, -dCoefX / dCoefY, iWidth, color);
		else if (dCoefX != 0) drawLine(dConstant / dCoefX, 0.0, Double.POSITIVE_INFINITY, iWidth, color);
	}

	/**
	 * The part of the line through (x,y) with the slope between x-dDeltaX and x+dDeltaX,
	 * clipped to the data minima and maxima (the algorithm of LabEdgeConsView.truncateLineToBox).
	 */
	protected double[][] truncateLineToDataMinMax(double dX, double dY, double dSlope, double dDeltaX) {
		double dXDelta = Math.abs(dDeltaX);
		// x is clamped to the data range first, and ends beyond the y range then slide along the
		// line back onto it. Example: through (5,5) with slope 1, dDeltaX 10 and a range of 0 to
		// 10 on both axes gives (0,0) to (10,10).
		double dX0 = Math.min(dXDataMaximum, Math.max(dXDataMinimum, dX - dXDelta));
		double dX1 = Math.max(dXDataMinimum, Math.min(dXDataMaximum, dX + dXDelta));
		double dY0 = dY - dSlope * (dX - dX0);
		double dY1 = dY - dSlope * (dX - dX1);
		if (dSlope != 0) {
			if (dY0 < dYDataMinimum) {
				dY0 = dYDataMinimum;
				dX0 = dX - (dY - dY0) / dSlope;
			}
			if (dY0 > dYDataMaximum) {
				dY0 = dYDataMaximum;
				dX0 = dX - (dY - dY0) / dSlope;
			}
			if (dY1 < dYDataMinimum) {
				dY1 = dYDataMinimum;
				dX1 = dX - (dY - dY1) / dSlope;
			}
			if (dY1 > dYDataMaximum) {
				dY1 = dYDataMaximum;
				dX1 = dX - (dY - dY1) / dSlope;
			}
		}
		else if (dY < dYDataMinimum || dY > dYDataMaximum) {
			dY0 = Double.NaN;	// a horizontal line outside the range is not drawn
			dY1 = Double.NaN;
		}
		double[][] dXYs = {{dX0, dY0}, {dX1, dY1}};
		return dXYs;
	}

	// ******************** curves

	public void drawCurve(JGraphCurveInterface curve, double dXMin, double dXMax) {
		plotCurve(curve, dXMin, dXMax, iLineWidth, colorLine);
	}
	public void drawCurve(JGraphCurveInterface curve, double dXMin, double dXMax, int iWidth) {
		plotCurve(curve, dXMin, dXMax, iWidth, colorLine);
	}
	public void drawCurve(JGraphCurveInterface curve, double dXMin, double dXMax, int iWidth, Color color) {
		plotCurve(curve, dXMin, dXMax, iWidth, color);
	}

	/**
	 * Curve plus its label at the last plotted point.
	 */
	public void drawCurveAndLabel(JGraphCurveInterface curve, double dXMin, double dXMax, String strLabel, int iWidth, Color color) {
		double[] dLast = plotCurve(curve, dXMin, dXMax, iWidth, color);
		if (dLast != null) drawLineLabel(strLabel, dLast, color);
	}

	// Samples y = f(x) at least once a pixel, refines where the samples jump vertically,
	//  clips y to the axis range; returns the last plotted point or null
	private double[] plotCurve(JGraphCurveInterface curve, double dXMin, double dXMax, int iWidth, Color color) {
		// an undefined end (NaN, e.g. a CES contour that meets an axis inside the graph) is the end of the data range
		if (Double.isNaN(dXMin)) dXMin = dXDataMinimum;
		if (Double.isNaN(dXMax)) dXMax = dXDataMaximum;
		// Reversed, empty or infinite intervals draw nothing.
		if (!(dXMin < dXMax) || Double.isInfinite(dXMin) || Double.isInfinite(dXMax)) return null;
		// One sample per pixel, from 2 to 5000: an interval of 0 to 10 at 30 pixels per unit gives
		// 300 samples.
		int iSamples = (int) Math.min(5000, Math.max(2, Math.ceil((dXMax - dXMin) * dXScale)));
		ArrayList<double[]> listXYs = new ArrayList<double[]>();
		double dXHold = dXMin;
		double dYHold = curve.calCurveYFromX(dXMin);
		listXYs.add(new double[] {dXHold, dYHold});
		for (int i = 1; i <= iSamples; i++) {
			// The last sample is exactly dXMax, free of round-off.
			double dX = (i == iSamples) ? dXMax : dXMin + (dXMax - dXMin) * i / iSamples;
			double dY = curve.calCurveYFromX(dX);
			int iSize = listXYs.size();
			// refineCurve appends its midpoints in x order before the later sample is added, so
			// listXYs stays sorted by x.
			refineCurve(curve, listXYs, dXHold, dYHold, dX, dY, 0);
			// Refinement evaluated points after dXMax, so dXMax is evaluated once more to be the
			// last call.
			if (i == iSamples && listXYs.size() > iSize) curve.calCurveYFromX(dXMax);	// curves with side effects end at dXMax
			listXYs.add(new double[] {dX, dY});
			dXHold = dX;
			dYHold = dY;
		}
		// the pieces inside the y axis range
		Path2D.Double path = new Path2D.Double();
		double[] dLast = null;
		boolean bConnected = false;
		for (int i = 1; i < listXYs.size(); i++) {
			double[] dA = listXYs.get(i - 1), dB = listXYs.get(i);
			if (!isFinite(dA[0], dA[1]) || !isFinite(dB[0], dB[1])) {
				bConnected = false;
				continue;
			}
			double[] dSegment = {dA[0], dA[1], dB[0], dB[1]};
			// Clipped in y only, since x already lies within the interval.
			if (!clipSegment(dSegment, Double.NEGATIVE_INFINITY, dYAxisMinimum, Double.POSITIVE_INFINITY, dYAxisMaximum)) {
				bConnected = false;
				continue;
			}
			// A new subpath starts after a gap or a clipped end, so visible pieces are not joined
			// across the part outside.
			if (!bConnected) path.moveTo(limitPixel(calPixelX(dSegment[0])), limitPixel(calPixelY(dSegment[1])));
			path.lineTo(limitPixel(calPixelX(dSegment[2])), limitPixel(calPixelY(dSegment[3])));
			// The path continues only when the segment ended at its own sample, not at a clipped
			// point.
			bConnected = dSegment[2] == dB[0] && dSegment[3] == dB[1];
			dLast = new double[] {dSegment[2], dSegment[3]};
		}
		if (dLast == null) return null;
		Graphics2D g2 = startDrawing();
		g2.setColor(color);
		g2.setStroke(createStroke(iWidth));
		g2.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_PURE);	// no steps along the curve
		g2.draw(path);
		endDrawing(g2);
		return dLast;
	}

	// bisects between two samples while the curve jumps more than a pixel inside the y range,
	//  or while one sample is undefined (to find the edge of the defined part)
	private void refineCurve(JGraphCurveInterface curve, ArrayList<double[]> listXYs, double dX0, double dY0, double dX1, double dY1, int iDepth) {
		// Depth 20 and a thousandth of a pixel in x bound the recursion.
		if (iDepth >= 20 || (dX1 - dX0) * dXScale < 1e-3) return;
		boolean bFinite0 = Double.isFinite(dY0), bFinite1 = Double.isFinite(dY1);
		if (bFinite0 && bFinite1) {
			// Both samples above, or both below, the axis range leave nothing visible to refine.
			if (dY0 > dYAxisMaximum && dY1 > dYAxisMaximum) return;
			if (dY0 < dYAxisMinimum && dY1 < dYAxisMinimum) return;
			if (Math.abs(dY1 - dY0) * dYScale <= 1.0) return;
		}
		else if (bFinite0 == bFinite1 || iDepth >= 12) return;
		double dXMid = 0.5 * (dX0 + dX1);
		double dYMid = curve.calCurveYFromX(dXMid);
		refineCurve(curve, listXYs, dX0, dY0, dXMid, dYMid, iDepth + 1);
		// The midpoint goes between the points of the two halves, which keeps the list in x order.
		listXYs.add(new double[] {dXMid, dYMid});
		refineCurve(curve, listXYs, dXMid, dYMid, dX1, dY1, iDepth + 1);
	}

	// ******************** points

	/**
	 * Filled circle, diameter in pixels; strGuides "X", "Y" or "XY" adds dashed lines to the x and y axes.
	 */
	public void drawPoint(double dX, double dY) {
		drawPoint(dX, dY, iPointDiameter, colorPoint, "");
	}
	public void drawPoint(double dX, double dY, Color color) {
		drawPoint(dX, dY, iPointDiameter, color, "");
	}
	public void drawPoint(double dX, double dY, int iDiameter, Color color) {
		drawPoint(dX, dY, iDiameter, color, "");
	}
	public void drawPoint(double dX, double dY, int iDiameter, Color color, String strGuides) {
		if (!isFinite(dX, dY)) return;
		Graphics2D g2 = startDrawing();
		g2.setColor(color);
		// Guide letters are case-insensitive, and "" draws the dot only.
		String strGuidesUpper = strGuides.toUpperCase();
		if (strGuidesUpper.contains("X") || strGuidesUpper.contains("Y")) {
			float[] fDashes = {4f, 3f};
			// The dashes are 4 pixels on and 3 off, 1 pixel wide, whatever the point diameter.
			g2.setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, fDashes, 0f));
			if (strGuidesUpper.contains("X")) drawSegment(g2, dX, dY, dX, dYAxisMinimum);
			if (strGuidesUpper.contains("Y")) drawSegment(g2, dX, dY, dXAxisMinimum, dY);
		}
		// The guides are drawn first, so the dot covers their ends.
		double dPX = limitPixel(calPixelX(dX)), dPY = limitPixel(calPixelY(dY));
		g2.fill(new Ellipse2D.Double(dPX - 0.5 * iDiameter, dPY - 0.5 * iDiameter, iDiameter, iDiameter));
		endDrawing(g2);
	}
	public void drawPoint(double[] dXY) {
		drawPoint(dXY[0], dXY[1]);
	}
	public void drawPoint(double[] dXY, int iDiameter, Color color) {
		drawPoint(dXY[0], dXY[1], iDiameter, color, "");
	}
	public void drawPoint(double[] dXY, int iDiameter, Color color, String strGuides) {
		drawPoint(dXY[0], dXY[1], iDiameter, color, strGuides);
	}

	// ******************** text

	/**
	 * Text anchored at (x,y). cPosition: '>' starts at x, '<' ends at x (both vertically centred),
	 * '^' centred above y, '_' centred below y, ' ' like '>' (LabGameTheorySeqView lays out "a b" from its left end).
	 */
	public void drawString(String str, double dX, double dY, char cPosition) {
		drawString(str, dX, dY, cPosition, colorLine);
	}
	public void drawString(String str, double dX, double dY, char cPosition, Color color) {
		// Null text or an undefined anchor draws nothing.
		if (str == null || !isFinite(dX, dY)) return;
		int iTextWidth = fontMetrics.stringWidth(str);
		int iAscent = fontMetrics.getAscent(), iDescent = fontMetrics.getDescent();
		double dPX = limitPixel(calPixelX(dX)), dPY = limitPixel(calPixelY(dY));
		// Half of ascent minus descent centres the text vertically on y.
		double dBaseline = dPY + 0.5 * (iAscent - iDescent);
		switch (cPosition) {
		case ' ':
		case '>':
			break;
		case '<':
			dPX -= iTextWidth;
			break;
		case '^':
			dPX -= 0.5 * iTextWidth;
			dBaseline = dPY - iDescent;
			break;
		case '_':
			dPX -= 0.5 * iTextWidth;
			dBaseline = dPY + iAscent;
			break;
		// Any other character centres the text horizontally and places it vertically as '>' does.
		default:
			dPX -= 0.5 * iTextWidth;
		}
		Graphics2D g2 = startDrawing();
		g2.setColor(color);
		g2.drawString(str, (float) dPX, (float) dBaseline);
		endDrawing(g2);
	}

	// ******************** polygons

	private Path2D.Double createPolygon(double[] dXs, double[] dYs) {
		Path2D.Double path = new Path2D.Double();
		boolean bStarted = false;
		// Extra entries in the longer array are ignored.
		for (int i = 0; i < Math.min(dXs.length, dYs.length); i++) {
			if (!isFinite(dXs[i], dYs[i])) continue;		// undefined corners are skipped
			double dPX = limitPixel(calPixelX(dXs[i])), dPY = limitPixel(calPixelY(dYs[i]));
			if (bStarted) path.lineTo(dPX, dPY);
			else path.moveTo(dPX, dPY);
			bStarted = true;
		}
		path.closePath();
		return path;
	}

	public void fillPolygon(double[] dXs, double[] dYs) {
		fillPolygon(dXs, dYs, colorFill);
	}
	public void fillPolygon(double[] dXs, double[] dYs, Color color) {
		Graphics2D g2 = startDrawing();
		g2.setColor(color);
		g2.fill(createPolygon(dXs, dYs));
		endDrawing(g2);
	}
	/**
	 * Filled polygon whose rows are the corners {x,y}.
	 */
	public void fillPolygon(double[][] dXYs, Color color) {
		double[] dXs = new double[dXYs.length], dYs = new double[dXYs.length];
		for (int i = 0; i < dXYs.length; i++) {
			dXs[i] = dXYs[i][0];
			dYs[i] = dXYs[i][1];
		}
		fillPolygon(dXs, dYs, color);
	}
	public void drawPolygon(double[] dXs, double[] dYs, Color color) {
		Graphics2D g2 = startDrawing();
		g2.setColor(color);
		g2.setStroke(createStroke(iLineWidth));
		g2.draw(createPolygon(dXs, dYs));
		endDrawing(g2);
	}
}

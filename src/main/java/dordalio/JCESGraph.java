/*
 * Draws contour lines and tangent lines of a CES function on a JGraph. Every contour overload sets
 * the line style, then reaches drawCESContourLineFromValue, which asks the attached function for
 * the curve's end points. It then hands itself to drawCurve as the curve source, and
 * calCurveYFromX supplies Y values for the contour value stored just before. setCES must be called
 * before any contour drawing, since ces is dereferenced without a check.
 */
package dordalio;

import fwgeneral.swing.JGraph;
import fwgeneral.swing.JGraphCurveInterface;

import java.awt.Color;

import javax.swing.JLabel;

public class JCESGraph extends JGraph implements JGraphCurveInterface {
	JCESFunction ces;
	double dContourValue;
	JCESGraph(JLabel labelGraph, String strDataRange, String strAxisNames) {
		super(labelGraph,strDataRange,strAxisNames,"T T");
	}
	public void setCES(JCESFunction ces){
		this.ces = ces;
	}
	public void drawCESContourLineFromXY(double dX, double dY, int iLineWidth, Color uiColor) {
		super.setLineWidth(iLineWidth);
		super.setLineColor(uiColor);
		drawCESContourLineFromXY(dX,dY);
		}
	public void drawCESContourLineFromXY(double dX, double dY, int iLineWidth) {
		super.setLineWidth(iLineWidth);
		drawCESContourLineFromXY(dX,dY);
		}
	public void drawCESContourLineFromXY(double dX, double dY, Color uiColor) {
		super.setLineColor(uiColor);
		drawCESContourLineFromXY(dX,dY);
		}
	public void drawCESContourLineFromXY(double dX, double dY) {
		// The point (dX, dY) is mapped to its contour level, so the drawn line passes through that
		// point.
		double dContourValue = ces.calFunctionValue(dX, dY);
		drawCESContourLineFromValue(dContourValue);
	}
	
	public void drawCESContourLineFromValue(double dContourValue, int iLineWidth, Color uiColor) {
		super.setLineWidth(iLineWidth);
		super.setLineColor(uiColor);
		drawCESContourLineFromValue(dContourValue);
		}
	
	public void drawCESContourLineFromValue(double dContourValue, int iLineWidth) {
		super.setLineWidth(iLineWidth);
		drawCESContourLineFromValue(dContourValue);
		}
	
	public void drawCESContourLineFromValue(double dContourValue, Color uiColor) {
		super.setLineColor(uiColor);
		drawCESContourLineFromValue(dContourValue);
		}

	public void drawCESContourLineFromValue(double dContourValue) {
		// With no bounds given, the curve is limited to the graph's data maxima.
		drawCESContourLineFromValue(dContourValue, dXDataMaximum, dYDataMaximum);
	}
	
	public void drawCESContourLineFromValue(double dContourValue, double dXMax, double dYMax) {
		if (dContourValue == 0) {
			// a zero contour runs along both axes
			super.drawLine(dXAxisMaximum,0,0,0);
			super.drawLine(0,dYAxisMaximum,0,0);		
		}
		else {
			// A Leontief contour is an L: the corner point (dX, dY) is found from the contour
			// level, then one line runs right to dXMax and one runs up to dYMax.
			if (ces.isFixedProportions()) {
				double dX = Math.pow((dContourValue / ces.dThetaCoef),1/ces.dExponent) * ces.dBetas[0] / (ces.dCoef * ces.dThetas[0]);
				double dY = Math.pow((dContourValue / ces.dThetaCoef),1/ces.dExponent) * ces.dBetas[1] / (ces.dCoef * ces.dThetas[1]);
				super.drawLine(dXMax,dY,dX,dY);
				super.drawLine(dX,dYMax,dX,dY);
				return;
			}
			// The curve's left end is where it meets the top bound dYMax. Its right end is found
			// from the Y at dXMax, which is then mapped back to X on the same contour.
			double dXCurveUpperLeft = ces.calContourLineXFromY(dContourValue, dYMax);
			double dYCurveLowerRight = ces.calContourLineYFromX(dContourValue, dXMax);
			double dXCurveLowerRight = ces.calContourLineXFromY(dContourValue, dYCurveLowerRight);
			this.dContourValue = dContourValue;  // used by calCurveYFromX while the curve is drawn
			super.drawCurve(this,dXCurveUpperLeft,dXCurveLowerRight);
		}
	}
		
	@Override
	public double calCurveYFromX(double dX){
		double dY = ces.calContourLineYFromX(dContourValue, dX);
		return dY;
	}
	
	/**
	 * drawTangentLine
	 * @param dX - X coordinate of the point of tangency
	 * @param dY - Y coordinate of the point of tangency
	 * @param dSlope - slope as units of Y per units of X (dY/dX) (usually negative)
	 * @param dProportion - proportion of weighted average (weighted by relative area on graph) to draw the line
	 */
	public void drawTangentLine(double dX, double dY, double dSlope, double dProportion, Color color) {
		setLineColor(color);
		drawTangentLine(dX,dY,dSlope,dProportion);
	}
	public void drawTangentLine(double dX, double dY, double dSlope, double dProportion) {
		// dLength0 is the length of the slope vector spanning the full X data range.
		double dDeltaX = dXDataMaximum;
		double dDeltaY = dSlope * dDeltaX; 
		double dLength0 = Math.sqrt(dDeltaX * dDeltaX + dDeltaY * dDeltaY);
		// The point's coordinates become weights x/(x+y) and y/(x+y). For example, (2, 6) gives
		// 0.25 and 0.75, and with maxima 10 and 20 and proportion 0.5, dLength1 = 0.5*(2.5+15) =
		// 8.75.
		double dWeightX = dX;
		double dWeightY = dY;
		double dWeightTotal = dWeightX  + dWeightY;
		dWeightX = dWeightX / dWeightTotal;
		dWeightY = dWeightY / dWeightTotal;
		double dLength1 = dProportion * (dWeightX * dXDataMaximum + dWeightY * dYDataMaximum);
		// An infinite slope would make dDeltaY and the ratio unusable, so a vertical segment of
		// half-length dLength1 is drawn instead, clamped to the Y data range.
		if (dSlope == Double.POSITIVE_INFINITY || dSlope == Double.NEGATIVE_INFINITY) {
			double dY0 = Math.max(dY - dLength1, dYDataMinimum);
			double dY1 = Math.min(dY + dLength1, dYDataMaximum);
			drawLine(dX,dY0,dX,dY1);
		}
		else {
			// Scaling dDeltaX by dLength1/dLength0 gives a segment of length dLength1 along the
			// slope; the sign is flipped before the span is passed on.
			double dRatio = dLength1 / dLength0; 
			dDeltaX = - dDeltaX * dRatio;
													
			double[][] dXYs = super.truncateLineToDataMinMax(dX,dY,dSlope,dDeltaX);
			drawLine(dXYs);	
		}
	}
	
	/**
	 * Each Color(int) packs red<<16 | green<<8 | blue.
	 */
	static Color colorSRSupply = new Color(255); // blue "0x0000FF"
	static Color colorLRSupply = new Color(255<<16|255); // magenta
	static Color colorMC = new Color(255); // blue "0x0000FF"
	static Color colorATC = new Color(255<<16|255); // magenta
	static Color colorAVC = new Color(191<<8|255); // "0x00BFFF"
	static Color colorDemand = new Color(255<<16); // red 
	static Color colorMR = new Color(153<<16); // dark red "0x990000"
	static Color colorPrice = new Color(102 << 16| 204 << 8 |00); // green "0x66CC00"
	static Color colorEquilibrium = new Color(102 << 16 | 204 << 8); // green "0x66CC00"
}

package fwgeneral.swing;

//Interface JGraphCurveInterface gives JGraph.drawCurve the curve to plot: y as a function of x.
//
public interface JGraphCurveInterface {
	/**
	 * Returns the curve's y at dX; JGraph.drawCurve supplies the x values.
	 */
	double calCurveYFromX(double dX);
}

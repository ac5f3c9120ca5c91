package dordalio;

// lab calculations and analytical routines
class LabDemFunctAndCurveModel {

	LabDemFunctAndCurveController c;

	LabDemFunctAndCurveModel(LabDemFunctAndCurveController c) {
		this.c = c;
	}

	// nothing needs to be calculated in advance
	protected void calculateAll() {

	}// end of calulateAll

	/**
	 * Q = const + coef*P. Example: const=100, coef=-2, P=10 gives 80.
	 */
	protected double calQuantityDemanded(double dPrice) {

		// QuantityDemanded = demFunctConst + demFunctCoeff * dPrice;
		double dQuantityDemanded = c.getdDemFunctConst() + (c.getdDemFunctCoef() * dPrice);
		return dQuantityDemanded;

	}// end of calQuantityDemanded

	/**
	 * Inverting Q=c+dP gives the price intercept -c/d. Example: Q=100-2P gives 50. When d=0 the
	 * double division yields infinity or NaN rather than throwing.
	 */
	protected double calDemandCurveIntercept() {

		// The following code is derived from simple algebra on the Demand Curve
		// Intercept
		double dDemandCurveIntercept = -c.getdDemFunctConst() / c.getdDemFunctCoef();
		return dDemandCurveIntercept;

	}// end of calDemandCurveIntercept

	/**
	 * Example: d=-2 gives -0.5.
	 */
	protected double calDemandCurveSlope() {

		// The following code is derived from simple algebra on the Demand Curve Slope
		double dDemandCurveSlope = 1.0 / c.getdDemFunctCoef();
		return dDemandCurveSlope;

	}// end of calDemandCurveSlope

}// end of class LabDemFunctAndCurveModel

package fweconlab;

/**
 * Demand function and demand curve helpers.
 */
public class EconLabDemandFunctionAndCurveUtility {

	/**
	 * Inverts the demand function Q = a + b*P into the demand curve P = -a/b + (1/b)*Q:
	 * returns {price intercept -a/b, slope 1/b}.
	 */
	public static double[] calDemandCurveInterceptAndSlope(double dDemandFunctionConstant, double dDemandFunctionPriceCoef) {
		// A zero price coefficient yields infinite or NaN values, not an exception. Example: Q =
		// 100 - 2P gives {50, -0.5}.
		final double dIntercept = -dDemandFunctionConstant / dDemandFunctionPriceCoef;
		final double dSlope = 1.0 / dDemandFunctionPriceCoef;
		return new double[] { dIntercept, dSlope };
	}
}

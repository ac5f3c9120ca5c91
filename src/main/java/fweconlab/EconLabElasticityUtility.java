package fweconlab;

/**
 * Elasticity helpers.
 */
public class EconLabElasticityUtility {

	/**
	 * {a, b} of the linear function Q = a + b*P whose point elasticity at (dPrice, dQuantity) is dElasticity:
	 * b = e*Q/P, a = Q - b*P.
	 */
	public static double[] convertElasticityToFunctionConstantAndCoef(double dElasticity, double dQuantity, double dPrice) {
		// Example: e = -0.5, Q = 100, P = 10 gives b = -5, a = 150. P = 0 yields infinite or NaN
		// values.
		final double dCoef = dElasticity * dQuantity / dPrice;
		final double dConstant = dQuantity - dCoef * dPrice;
		return new double[] { dConstant, dCoef };
	}
}

package dordalio;

/**
 * Solves linear best responses for two firms. In both spec matrices row 0 is firm A and row 1 is
 * firm B.
 */
class LabBestResponseModel {

	LabBestResponseController c;
	
	LabBestResponseModel(LabBestResponseController c) {
		this.c = c;
	}
	
	/**
	 * The specs are rebuilt from the controller on every call, so no earlier input is cached.
	 */
	protected void calculateAll() {
		double[][] dDemandSpecs = constructDemandSpecs();
		double[][] dCostSpecs = constructCostSpecs();
		if (c.isbCournot())
			calValuesCournot(dDemandSpecs, dCostSpecs);
		else
			calValuesBertrand(dDemandSpecs, dCostSpecs);
	}
	
	/**
	 * Create demand curve specifications matrix.
	 */
	private double[][] constructDemandSpecs() {
		// A = row 0   Columns: 0 Constant, 1 Coeff Own Price, 2 Coeff Cross Price
		// B = row 1   (Column 2 applies to Bertrand only)
		double[][] dDemandSpecs = new double[2][3];
		dDemandSpecs[0][0] = c.getdFirmADemandConst();
		dDemandSpecs[0][1] = c.getdFirmADemandOwnPrice();
		dDemandSpecs[0][2] = c.getdFirmADemandCrossPrice();
		dDemandSpecs[1][0] = c.getdFirmBDemandConst();
		dDemandSpecs[1][1] = c.getdFirmBDemandOwnPrice();
		dDemandSpecs[1][2] = c.getdFirmBDemandCrossPrice();
		return dDemandSpecs; 
	}
	
	/**
	 * Create cost curve specifications matrix.
	 */
	private double[][] constructCostSpecs() {
		// A = row 0   Columns: 0 Constant, 1 Linear Coeff, 2 Quadratic Coeff
		// B = row 1
		double[][] dCostSpecs = new double[2][3];
		dCostSpecs[0][0] = c.getdFirmACostConst();
		dCostSpecs[0][1] = c.getdFirmACostLinear();
		dCostSpecs[0][2] = c.getdFirmACostQuad();
		dCostSpecs[1][0] = c.getdFirmBCostConst();
		dCostSpecs[1][1] = c.getdFirmBCostLinear();
		dCostSpecs[1][2] = c.getdFirmBCostQuad();
		return dCostSpecs; 
	}
	
	/**
	 * Calculates best response curves in terms of firm A and B quantities.
	 */
	private void calValuesCournot(double[][] dDemandSpecs, double[][] dCostSpecs) {
		
		// Cournot treats row 0 as the market demand both firms share. Firm B's demand row and the
		// cross-price column are not read.
		double[] dDemandSpecsCournotMarket = dDemandSpecs[0];
		double dA = c.getdA();
		double dB = c.getdB();
		
		// Find firm A's best response to firm B's quantity B
		double dABestResponse = calBestResponseQuantity(dDemandSpecsCournotMarket, 
								dCostSpecs[0], dB);
		c.setdABestResponse(dABestResponse);
		
		// Slope of firm A's best response curve, from its responses to B = 1 and B = 0
		double dABestResponseSlope = 1. / (calBestResponseQuantity(dDemandSpecsCournotMarket, 
								dCostSpecs[0], 1.) - 
								calBestResponseQuantity(dDemandSpecsCournotMarket, 
								dCostSpecs[0], 0.));
		// The best response is linear in the other quantity, so BR(1) - BR(0) is its slope. A's is
		// inverted so that it is dB per dA. With the example below the difference is -0.5, which
		// gives -2 for A.
		c.setdABestResponseSlope(dABestResponseSlope);

		// Repeat for firm B
		double dBBestResponse = calBestResponseQuantity(dDemandSpecsCournotMarket, 
		dCostSpecs[1], dA);
		c.setdBBestResponse(dBBestResponse);
		
		// This one is left uninverted, since B's response is already dB per dA.
		double dBBestResponseSlope = calBestResponseQuantity(dDemandSpecsCournotMarket, 
								dCostSpecs[1], 1.) - 
								calBestResponseQuantity(dDemandSpecsCournotMarket, 
								dCostSpecs[1], 0.);
		c.setdBBestResponseSlope(dBBestResponseSlope);
	
		
		// Calculate market price at quantities A and B.
		double dCournotPrice = (dA + dB - dDemandSpecsCournotMarket[0]) /
							dDemandSpecsCournotMarket[1];
		// This inverts Q = const + ownPrice * P, so ownPrice must be nonzero. Example: const 100,
		// ownPrice -2, quantities 30 and 20 give (50 - 100) / -2 = 25.
		c.setdCournotPrice(dCournotPrice);

		// Calculate each firm's profit at these quantities.
		double dAProfit = calProfit(dCournotPrice, dA, dCostSpecs[0]);
		c.setdAProfit(dAProfit);
		double dBProfit = calProfit(dCournotPrice, dB, dCostSpecs[1]);
		c.setdBProfit(dBProfit);
	}
	
	/**
	 * Calculates best response quantity, given other firm's quantity.
	 * @param dDemandSpecs
	 * @param dCostSpecs
	 * @param dQuantityOther
	 * @return best response quantity
	 */
	private double calBestResponseQuantity(double[] dDemandSpecs, double[] dCostSpecs, 
			double dQuantityOther) {
		// Equate marginal revenue and marginal cost, then solve for quantity 
		// of own firm.
		double dConstantMR = (dQuantityOther - dDemandSpecs[0]) / dDemandSpecs[1];
		// Revenue q * (q + qOther - const) / ownPrice has these MR terms. MC from the quadratic
		// cost is linear + 2 * quad * q.
		double dSlopeMR = 2. / dDemandSpecs[1];
		double dConstantMC = dCostSpecs[1];
		double dSlopeMC = 2 * dCostSpecs[2]; 
		// Example: const 100, ownPrice -2, linear 10, quad 0, other 20 give MR constant 40, slope
		// -1, best response 30. The result is infinite or NaN if ownPrice is 0 or ownPrice * quad
		// is 1.
		double dBestResponse = (dConstantMC - dConstantMR) / 
						(dSlopeMR - dSlopeMC);
		return dBestResponse;
	}
	
	/**
	 * Calculates best response curves in terms of firm A and B prices.
	 */
	private void calValuesBertrand(double[][] dDemandSpecs, double[][] dCostSpecs) {
		
		// In Bertrand mode dA and dB are prices.
		double dA = c.getdA();
		double dB = c.getdB();
		
		// Find firm A's best response to firm B's price B
		double dABestResponse = calBestResponsePrice(dDemandSpecs[0], 
								dCostSpecs[0], dB);
		c.setdABestResponse(dABestResponse);
		
		// Slope of firm A's best response curve, from its responses to B = 1 and B = 0
		double dABestResponseSlope = 1. / (calBestResponsePrice(dDemandSpecs[0], 
								dCostSpecs[0], 1.) - 
								calBestResponsePrice(dDemandSpecs[0], 
								dCostSpecs[0], 0.));
		// This uses the same slope rule as the Cournot case.
		c.setdABestResponseSlope(dABestResponseSlope);

		// Repeat for firm B
		double dBBestResponse = calBestResponsePrice(dDemandSpecs[1], 
		dCostSpecs[1], dA);
		c.setdBBestResponse(dBBestResponse);
		
		double dBBestResponseSlope = calBestResponsePrice(dDemandSpecs[1], 
								dCostSpecs[1], 1.) - 
								calBestResponsePrice(dDemandSpecs[1], 
								dCostSpecs[1], 0.);
		c.setdBBestResponseSlope(dBBestResponseSlope);
	
		

		// Calculate quantity demanded from each firm at prices A and B.
		double dBertrandQA = dDemandSpecs[0][0] + dDemandSpecs[0][1] * dA + 
						dDemandSpecs[0][2] * dB;
		// Each firm's own demand row is evaluated at both chosen prices. A negative quantity is
		// kept as it is.
		c.setdBertrandQA(dBertrandQA);
		double dBertrandQB = dDemandSpecs[1][0] + dDemandSpecs[1][1] * dB + 
						dDemandSpecs[1][2] * dA;
		c.setdBertrandQB(dBertrandQB);
		
		// Calculate each firm's profit at these prices.
		double dAProfit = calProfit(dA, dBertrandQA, dCostSpecs[0]);
		c.setdAProfit(dAProfit);
		double dBProfit = calProfit(dB, dBertrandQB, dCostSpecs[1]);
		c.setdBProfit(dBProfit);
	}
	

	/**
	 * Calculates best response price, given other firm's price.
	 * @param dDemandSpecs - constant, own price and cross price coefficients of demand function
	 * @param dCostSpecs
	 * @param dPriceOther
	 * @return best response price
	 */
	private double calBestResponsePrice(double[] dDemandSpecs, double[] dCostSpecs,
				double dPriceOther) {
		// Equate marginal revenue and marginal cost, then solve for price 
		// of own firm.
		double dConstantMR = dDemandSpecs[0] + dDemandSpecs[2] * dPriceOther;
		// The terms are derivatives with respect to own price. Revenue p * (const + cross * pOther
		// + own * p) gives these MR terms. Cost, differentiated through q, gives (linear + 2 *
		// quad * q) * own.
		double dSlopeMR = 2. * dDemandSpecs[1];
		double dConstantMC = (dCostSpecs[1] + 2 * dCostSpecs[2] *
						(dDemandSpecs[0] + dDemandSpecs[2] * dPriceOther)) *
						dDemandSpecs[1];
		double dSlopeMC = 2. * dCostSpecs[2] * dDemandSpecs[1] * dDemandSpecs[1]; 
		// Example: const 100, own -2, cross 1, linear 10, quad 0, other price 20 give MR 120 - 4p
		// and MC -20, so the best price is 35. The denominator is zero when own is 0 or own * quad
		// is 1.
		double dBestResponse = (dConstantMC - dConstantMR) / 
						(dSlopeMR - dSlopeMC);
		return dBestResponse;
	}
	
	/**
	 * Calculate profit earned
	 * @param dPrice
	 * @param dQ
	 * @param dCostSpecs
	 * @return profit
	 */
	private double calProfit(double dPrice, double dQ, double[] dCostSpecs) {
		// Example: price 25, q 30, costs 0, 10, 0 give 750 - 300 = 450. The fixed cost is always
		// subtracted, so profit is negative at zero output when it is positive.
		double dTotalRevenue = dPrice * dQ;
		double dTotalCost = dCostSpecs[0] + dCostSpecs[1] * dQ + 
							dCostSpecs[2] * dQ * dQ;
		return dTotalRevenue - dTotalCost;
	}
}

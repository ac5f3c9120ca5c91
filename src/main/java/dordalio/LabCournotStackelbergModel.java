package dordalio;

/**
 * Computes the Cournot and Stackelberg lab results from inputs held in the controller and writes
 * every result back to it. Its only state is the demand-curve rows below.
 */
class LabCournotStackelbergModel {

	LabCournotStackelbergController c;
	/**
	 * One row per firm type (0 joint, 1 firm 1, 2 firm 2), each holding {intercept, slope} of
	 * P=a+bQ. calculateAll must assign it before calResults runs, because calOutputs writes into
	 * rows 0 to 2.
	 */
	double[][] dDemandCurveSpecs;

	// most input data are stored in the controller
	LabCournotStackelbergModel(LabCournotStackelbergController c) {
		this.c = c;
	}

	// calculate all the model's data based on the input data
	protected void calculateAll() {

		// get the linear demand curve P=a+bQ from the controller
		dDemandCurveSpecs = c.getdDemandCurveSpecs();

		// get the current quantity decisions from the controller
		double dQuantityFirm1 = c.getdQuantityFirm1();
		double dQuantityFirm2 = c.getdQuantityFirm2();

		// In Stackelberg, the quantity decision of firm 2 depends on that from
		// firm1 firm2 moves its quantity to a level lower than that maximizing
		// its own profit (no longer its best response function in Cournot)
		if (c.isbStackelberg()) {
			// Firm 2's quantity must be replaced before calResults and calSolutions. The joint
			// quantity, the price and the two-firm solutions all read it, the last two through the
			// controller.
			dQuantityFirm2 = calQuantityFirm2Stackelberg(dQuantityFirm1);
			c.setdQuantityFirm2(dQuantityFirm2);
		}

		// calculate all the results for the Firm1, Firm2 and Joint information
		calResults(dQuantityFirm1, dQuantityFirm2);

		// calculate the optimal numerical solutions (optimized quantities)
		calSolutions();

		// calculate the competitive price when the price is equal to marginal
		// cost
		// which is very important to show where the main inefficiency/deadweight
		// loss comes from
		c.setdCompetitivePrice(c.getdCostLinear());

	}// end of calculateAll

	// calculate all the results for the Firm1, Firm2 and Joint information which
	// then
	// can be displayed by the View
	public void calResults(double dQuantityFirm1, double dQuantityFirm2) {

		// get the joint quantity by adding up quantity from each firm and store
		// it in the controller
		// so that the View can fetch this value latter
		double dQuantityJoint = Double.NaN;
		// In the N-firm case every firm is treated as identical to firm 1. Otherwise firm 2's
		// quantity stands for each of the N-1 other firms. Example: N=3, q1=10, q2=5 gives 10 +
		// 5*2 = 20.
		if (c.isbCournotNFirm()) {
			// in the N-firm case, simply multiply firm1's quantity with N
			dQuantityJoint = dQuantityFirm1 * c.getdNbrOfFirms();

		} else {
			// otherwise, add firm1's quantity and the quantity of the other firms
			dQuantityJoint = dQuantityFirm1 + (dQuantityFirm2 * (c.getdNbrOfFirms() - 1.0));

		}
		c.setdQuantityJoint(dQuantityJoint);

		// calculate the corresponding price associated the joint quantity
		// using the joint demand curve P=a+bQ. This price is also needed to
		// calculate the Total Revenue
		double[] dDemandCurveSpecs = calDemandCurveSpecs(0);
		// The price is stored before calOutputs runs, because calOutputs reads it back from the
		// controller to compute every row's total revenue.
		double dPrice = dDemandCurveSpecs[0] + (dDemandCurveSpecs[1] * dQuantityJoint);
		c.setdPrice(dPrice);

		// calculate outputs based on the joint quantity and individual quantities
		// these results are stored in an array dOutputs[][] in the following order:
		// Joint row-0, Firm1 row-1, Firm2 row-2
		// Quantity Q col-0, Marginal Revenue MR col-1, Marginal Cost MC col-2, Total
		// Revenue TR col-3,
		// Total Cost TC col-4, Profit TR-TC col-5
		double[][] dOutputs = new double[3][];
		// The joint row is computed as if by a single firm, so its cost carries only one fixed
		// cost. Its cost and profit are corrected below.
		dOutputs[0] = calOutputs(dQuantityJoint, 0);
		dOutputs[1] = calOutputs(dQuantityFirm1, 1);
		dOutputs[2] = calOutputs(dQuantityFirm2, 2);

		// set the right joint total cost
		// and joint profit (TR - TC)
		if (c.isbCournotNFirm()) {
			double dNbrOfFirms = c.getdNbrOfFirms();
			// The joint revenue from calOutputs (price times joint quantity) is kept. Only the
			// cost is rebuilt, and the profit is then recomputed from the corrected cost.
			dOutputs[0][4] = dNbrOfFirms * dOutputs[1][4];
			// all firms are identical, so the joint total cost is
			// dNbrOfFirms times the total cost of firm1

		} else {
			// in the two-firm problem: total cost is the costs from both firms
			// and total revenue is calculated from the price
			dOutputs[0][4] = dOutputs[1][4] + (c.getdNbrOfFirms() - 1.0) * dOutputs[2][4];

		}
		// profit is the total revenue minus total cost
		dOutputs[0][5] = dOutputs[0][3] - dOutputs[0][4];

		// store the array in the controller so that the View can later fetch the info
		// to
		// display them
		c.setdOutputs(dOutputs);

	}// end of calResults

	// calculate Stackelberg's quantity of firm2 based on the quantity of firm1
	public double calQuantityFirm2Stackelberg(double dQuantityFirm1) {

		// since the model can be any linear equation P=a+bQ
		double dReturn = (c.getdDemandFunctionConst() - c.getdQuantityFirm1()
				+ (c.getdCostLinear() * c.getdDemandFunctionPriceCoef())) / c.getdNbrOfFirms();

		// Example with Q=100-2P, MC=10, q1=30, N=2: (100 - 30 + 10*(-2)) / 2 = 25.
		return dReturn;
	}

	// calculate outputs based on the firm's quantity and other info including the
	// demand curve
	// they are stored in an array dReturn[] in the following order
	// Quantity Q col-0, Marginal Revenue MR col-1, Marginal Cost MC col-2, Total
	// Revenue TR col-3,
	// Total Cost TC col-4, Profit TR-TC col-5
	private double[] calOutputs(double dQ, int iFirmType) {

		// Layout: {Q, MR, MC, TR, TC, profit}. The same layout is used for every row of dOutputs.
		double[] dReturn = new double[6];

		// store the demand curve of this firm type
		// (iFirmType==0 is the joint demand curve)
		dDemandCurveSpecs[iFirmType] = calDemandCurveSpecs(iFirmType);

		// calculate Marginal Revenue MR
		// if P=a+bQ, then TR=P*Q = a*Q + b*Q^2
		// and MR = dTR/dQ = a+2bQ
		double dMR = dDemandCurveSpecs[iFirmType][0] + (2 * dDemandCurveSpecs[iFirmType][1] * dQ);

		// calculate marginal cost
		double dMC = c.getdCostLinear();

		// calculate TR
		// TR = P*Q; price here is stored in the controller,
		// calculate based on the joint quantity
		double dTR = c.getdPrice() * dQ;

		// calculate TC based on the Costs Fixed and Variable
		double dTC = c.getdCostFixed() + (c.getdCostLinear() * dQ);

		// calculate the profit
		double dProfit = dTR - dTC;

		// save the results in the array that will be returned to calResults
		dReturn[0] = dQ; // firm's quantity
		dReturn[1] = dMR; // firm's marginal revenue
		dReturn[2] = dMC; // firm's marginal cost
		dReturn[3] = dTR; // firm's total revenue
		dReturn[4] = dTC; // firm's total cost
		dReturn[5] = dProfit; // firm's profit

		return dReturn;

	}// end of calOutputs

	// calculate demand curve coefficients (intercept and slope of P=a+bQ)
	// from the linear demand function stored in the controller
	// which can be both Cournot or Stackelberg
	protected double[] calDemandCurveSpecs(int iFirmType) {

		// calculate the price intercept: -c / d where the demand function is Q=c+d*P
		double dDemandInterceptP = -c.getdDemandFunctionConst() / c.getdDemandFunctionPriceCoef();

		// calculate the demand slope P/Q = 1/d
		double dDemandSlopePOverQ = 1.0 / c.getdDemandFunctionPriceCoef();

		// set up a returned double array to store all the info
		double[] dReturn = new double[2];

		// if the iFirmType=0, simply return the above results
		// i.e., the joint demand curve
		if (iFirmType == 0) {
			// Inverting Q=c+dP gives P = -c/d + Q/d. Example: Q=100-2P gives intercept 50 and
			// slope -0.5.
			dReturn[0] = dDemandInterceptP;
			dReturn[1] = dDemandSlopePOverQ;
		} else if (iFirmType == 1) { // firm-1's demand curve
			// if Cournot simply shift the intercept by the other firms' quantity
			// and keep the joint slope
			if (c.isbCournot()) {
				if (c.isbCournotTwoFirm()) { // two firm
					// Firm 1's residual demand is P = a + b(q1 + q2), so firm 2's output only
					// moves the intercept.
					dReturn[0] = dDemandInterceptP + (dDemandSlopePOverQ * c.getdQuantityFirm2());
					// N identical firms
				} else {
					// The other N-1 firms are assumed to produce firm 1's quantity.
					dReturn[0] = dDemandInterceptP
							+ (dDemandSlopePOverQ * c.getdQuantityFirm1() * (c.getdNbrOfFirms() - 1));

				}
				dReturn[1] = dDemandSlopePOverQ;

			} // end of Cournot

			// if Stackelberg, both intercept and slope are different from the joint
			// demand curve
			else if (c.isbStackelberg()) {
				// Example with Q=100-2P, MC=10, N=2: slope 1/(2*(-2)) = -0.25, intercept 25 + 5 =
				// 30.
				dReturn[0] = (-c.getdDemandFunctionConst() / (c.getdNbrOfFirms() * c.getdDemandFunctionPriceCoef()))
						+ ((c.getdNbrOfFirms() - 1.0) * c.getdCostLinear() / c.getdNbrOfFirms());
				// and the slope is different as well
				dReturn[1] = (1.0 / (c.getdNbrOfFirms() * c.getdDemandFunctionPriceCoef()));
			}

		} // end of firm1
		// calculate based on firm 2's quantity and best response function
		// assuming that firm2 knows firm1's quantity
		else if (iFirmType == 2) {

			// Cournot shift the intercept by firm 1's quantity and
			// keep the slope at the joint level
			if (c.isbCournot()) {
				// Only firm 1's quantity shifts firm 2's curve here, whatever the number of firms.
				dReturn[0] = dDemandInterceptP + (dDemandSlopePOverQ * c.getdQuantityFirm1());
				dReturn[1] = dDemandSlopePOverQ;
			}
			// otherwise, shift the intercept by firm1's quantity and the quantity
			// of the remaining followers
			else {
				// Firm 1 plus the N-2 remaining followers at the follower quantity shift the
				// intercept. All terms are divided by the price coefficient d.
				dReturn[0] = (-c.getdDemandFunctionConst() / c.getdDemandFunctionPriceCoef())
						+ (c.getdQuantityFirm1() / c.getdDemandFunctionPriceCoef())
						+ (((c.getdNbrOfFirms() - 2.0) * calQuantityFirm2Stackelberg(c.getdQuantityFirm1())) / c.getdDemandFunctionPriceCoef());
				// slope is 1/d
				dReturn[1] = (1.0 / c.getdDemandFunctionPriceCoef());
			}

		} // end of firm2

		// A type other than 0, 1 or 2, or firm 1 in neither Cournot nor Stackelberg mode, returns
		// {0, 0}.
		return dReturn;

	}// end of calDemandCurveSpecs

	// calculate the competitive price that is equal to marginal cost under perfect
	// competition
	// so that the View can fetch and graph this equilibrium
	public double calCompetitivePrice() {
		// simply return the constant marginal cost dCostLinear
		return c.getdCostLinear();

	}// end of calCompetitivePrice

	// calculate the numerical optimal solutions
	// for the competition, cartel, Cournot and Stackelberg equilibrium quantities
	// of each firm
	public void calSolutions() {

		// a double array that will store the results
		double[] dSolutions = new double[4];

		// the joint demand curve coefficients
		// (dDemandInterceptP money value, dDemandSlopePOverQ in money unit per quantity)
		// Now calculating the solutions including:
		// Competition, cartel, Cournot and Stackelberg
		double[] dDemandCurveSpecs = calDemandCurveSpecs(0);
		// Result order: {competition, cartel, Cournot, Stackelberg}, all quantities for firm 1.
		double dDemandInterceptP = dDemandCurveSpecs[0];
		double dDemandSlopePOverQ = dDemandCurveSpecs[1];

		// calculate the joint competitive quantity, i.e., the quantity demanded
		// when the price equals the marginal cost
		double dQCompetitionJoint = c.getdDemandFunctionConst() + (c.getdDemandFunctionPriceCoef() * c.getdCostLinear());

		// set the numerical solution of firm1's competition quantity
		if (c.isbCournotTwoFirm() || c.isbStackelbergTwoFirm()) {
			// substract each Firm 2's quantity
			dSolutions[0] = dQCompetitionJoint - c.getdQuantityFirm2();
		} else {
			// simply divide it by dNbrOfFirms
			dSolutions[0] = dQCompetitionJoint / c.getdNbrOfFirms();
		}

		// calculate the equilibrium cartel (the same as the monopoly case)
		// return zero quantities if NOT a Cournot problem
		if (c.isbCournot()) {
			// With linear demand, the cartel quantity is half the competitive one. Example:
			// Q=100-2P and MC=10 give 80, so 40.
			double dQCartelJoint = (dQCompetitionJoint / 2.0);
			// In two-firm modes firm 1 gets the joint amount minus firm 2's current quantity, not
			// an equal share.
			if (c.isbCournotTwoFirm() || c.isbStackelbergTwoFirm()) {
				dSolutions[1] = dQCartelJoint - c.getdQuantityFirm2();
			} else {
				dSolutions[1] = dQCartelJoint / c.getdNbrOfFirms();
			}
		} else {
			// The cartel solution is zero outside Cournot mode.
			dSolutions[1] = 0;
		}

		// calculate the equilibrium Cournot Nash
		// the joint quantity n(MC-a)/[(n+1)b] for the inverse demand P=a+bQ
		// is divided equally between all firms
		double dQCournotJoint = c.getdNbrOfFirms() * (c.getdCostLinear() - dDemandInterceptP)
				/ ((c.getdNbrOfFirms() + 1) * dDemandSlopePOverQ);

		// Example with a=50, b=-0.5, MC=10, N=2: joint = 2*(-40)/(3*(-0.5)) = 53.33, so 26.67 per
		// firm.
		dSolutions[2] = dQCournotJoint / c.getdNbrOfFirms();

		// calculate the equilibrium Stackelberg
		// firm-1's quantity (MC-a)/(2b) is the monopoly quantity
		dSolutions[3] = (c.getdCostLinear() - dDemandInterceptP) / (2.0 * dDemandSlopePOverQ);

		// set the solutions back to the controller
		c.setdSolutions(dSolutions);

	}// end of calSolutions

}// end of class

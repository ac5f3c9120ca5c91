package dordalio;

import fweconlab.EconLabElasticityUtility;

/**
 * 
 * LabDemSupEquShiftsModel implements the "model" in a Model-View-Controller
 * framework. The data for the model are in the controller. The model has
 * methods for calculating all the equilibrium results, the effect of changing
 * the various prices and other shift factors.
 * 
 */
class LabDemSupEquShiftsModel {

	LabDemSupEquShiftsController c;

	// constructor
	// create model with reference c to the controller

	LabDemSupEquShiftsModel(LabDemSupEquShiftsController c) {

		this.c = c;

	}

	/**
	 * 
	 * calculateAll() calculates everything in the model. Everything is
	 * calculated from scratch; nothing is done incrementally. So the controller
	 * can call this procedure each time anything changes whether the view is in
	 * this window or in some other window.
	 * 
	 */
	
	protected void calculateAll() {

		// calculate change in demand and change in supply first
		// they are used to calculate intercepts for new demand and supply
		// functions
		double dDemShift = c.getdPriceSub() * c.getdDemandShiftFactor();
		// calEquilibrium reads both shifts back from the controller, so they must be stored here
		// before it runs at the end of calculateAll.
		c.setdDemShift(dDemShift);

		// The sign is flipped so that an input price and shift factor of the same sign move supply
		// in the opposite direction to a same-signed demand shift.
		double dSupShift = -c.getdPriceInput() * c.getdSupplyShiftFactor();
		c.setdSupShift(dSupShift);

		// calculate new quantities demanded and supplied
		double dPriceNew = c.getdPrice();

		// elasticity, initial quantity and initial price describe the
		// initial demand and supply functions
		//
		// slope(price-quantity) = 1.0/slope(quantity-price)

		// solve for initial demand function
		// Q = a_p + b_p_on_q * P
		// given quantityInitial, priceInitial, elasticity
		double dDemandElasticity = -Math.abs(c.getdDemElastPriceOwn());

		// The elasticity is forced negative before conversion, so demand always slopes down
		// whatever sign was entered.
		double[] dDemandFunctionConstantAndSlope = EconLabElasticityUtility
				.convertElasticityToFunctionConstantAndCoef(
						dDemandElasticity,
						c.getdQuantityInitial(), c.getdPriceInitial());

		double dDemandConstantQ = dDemandFunctionConstantAndSlope[0];
		double dDemandSlopeQOverP = dDemandFunctionConstantAndSlope[1];
		// A zero Q-on-P slope gives an infinite P-on-Q slope. Dividing by this value again below
		// just returns the Q-on-P slope.
		double dDemandSlopePOverQ = 1.0 / dDemandSlopeQOverP;
		c.setdDemandSlopePOverQ(dDemandSlopePOverQ);

		// initial supply function:
		// Q = a_s + b_s_on_q * P
		double[] dSupplyFunctionConstantAndSlope = EconLabElasticityUtility
				.convertElasticityToFunctionConstantAndCoef(
						c.getdSupElastPriceOwn(),
						c.getdQuantityInitial(), c.getdPriceInitial());

		double dSupplyConstantQ = dSupplyFunctionConstantAndSlope[0];
		double dSupplySlopeQOverP = dSupplyFunctionConstantAndSlope[1];
		double dSupplySlopePOverQ = 1.0 / dSupplySlopeQOverP;
		c.setdSupplySlopePOverQ(dSupplySlopePOverQ);

		// quantity demanded = dQ_{init} + dD + ( p_{new} - p_{init})/ d_{slope}

		double dQuantityDemandNew = c.getdQuantityInitial()
				+ dDemShift
				+ (dPriceNew - c.getdPriceInitial())
				* (1.0 / dDemandSlopePOverQ);
		// Quantities are clamped at zero. Excess demand below is built from these clamped values.
		dQuantityDemandNew = Math.max(dQuantityDemandNew, 0.0);

		c.setdQuantityDemandNew(dQuantityDemandNew);

		// quantity supplied
		double dQuantitySupplyNew = c.getdQuantityInitial()
				+ dSupShift + (dPriceNew - c.getdPriceInitial())
				* (1.0 / dSupplySlopePOverQ);
		dQuantitySupplyNew = Math.max(dQuantitySupplyNew, 0.0);
		c.setdQuantitySupplyNew(dQuantitySupplyNew);

		// Default Local Prices are the same as sliders::
		double dPriceInitialLocal = c.getdPriceInitial();
		double dQuantityInitialLocal = c.getdQuantityInitial();

		// Change only if there is only one curve and a sub or complement price.
		boolean bOneCurve = (!c.isbDemCurveVisible() || !c.isbSupCurveVisible());
		boolean bSubOrComp = (c.isbPriceSubVisible() || c.isbPriceInputVisible());
		// The local point moves only when one curve is hidden and a substitute or input price is
		// shown. Example: demand Q = 100 - 2P with new price 30 gives a local point of (30, 40).
		if (bOneCurve && bSubOrComp) {
			dPriceInitialLocal = dPriceNew;
			// Quantity on the unshifted visible curve at the new price.
			if (c.isbDemCurveVisible()) {
				dQuantityInitialLocal = dDemandConstantQ + dDemandSlopeQOverP
						* dPriceInitialLocal;
			} else {
				dQuantityInitialLocal = dSupplyConstantQ + dSupplySlopeQOverP
						* dPriceInitialLocal;
			}
			// The local quantity is floored at zero like the new quantities.
			dQuantityInitialLocal = Math.max(0.0,dQuantityInitialLocal);
		}
		// Update current values.
		c.setdPriceInitialLocal( dPriceInitialLocal);
		c.setdQuantityInitialLocal( dQuantityInitialLocal);

		// calculate excess demand or supply::
		double dExcDemExpendInitial = 0;
		double dExcDemExpendNew = dQuantityDemandNew - dQuantitySupplyNew;
		if( ! c.isbTotalExpenditures()){
			if( c.isbPercentChange()){
				// The percentage is taken of the local initial quantity. Example: demand 120,
				// supply 100 and local quantity 80 give 25. A zero local quantity gives an
				// infinite or NaN result.
				dExcDemExpendNew = (100.0 * dExcDemExpendNew)/dQuantityInitialLocal;
			}
		} else {
			// In expenditure mode these hold price times quantity demanded, not excess demand.
			dExcDemExpendInitial = dPriceInitialLocal*dQuantityInitialLocal;
			dExcDemExpendNew =  dPriceNew*dQuantityDemandNew;
		}
		
		c.setdExcDemExpendInitial(dExcDemExpendInitial);
		c.setdExcDemExpendNew(dExcDemExpendNew);

		calEquilibrium( dDemandConstantQ, dDemandSlopeQOverP, dSupplyConstantQ,
				dSupplySlopeQOverP);

	} // calculateAll

	/**
	 * 
	 * calEquilibrium() calculates the equilibrium price and quantity of the
	 * shifted linear demand and supply functions and stores them in the
	 * controller.
	 * 
	 */

	private void calEquilibrium(double dDemandConstantQ, double dDemandSlopeQOverP, double dSupplyConstantQ, 
			double dSupplySlopeQOverP) {

		// The result is stored as [0] price and [1] quantity. Equal supply and demand slopes make
		// the division infinite or NaN, and the quantity here is not clamped at zero. Example:
		// demand Q = 100 - 2P, supply Q = 10 + P, no shifts: P = 90 / 3 = 30, Q = 40.
		double[] dEquilibrium = new double[2];

		// Q_d - Q_s = ( D.constant + D.shift + D.slope * P )
		//           - ( S.constant + S.shift + S.slope * P )

		// given all the slopes and additive constants calculate the equilibrium 
		// value of the price by setting equal (Q_d - Q_s) and solving for the
		// price that makes Q_d - Q_s equal 0.

		// P_{equilibrium} = -(S.constant + S.shift - D.constant - D.shift)
		//                   / (S.slope - D.slope)
		
		double dEquilibriumPrice = - (dSupplyConstantQ + c.getdSupShift()
				- dDemandConstantQ - c.getdDemShift())/(dSupplySlopeQOverP-dDemandSlopeQOverP);

		// calculate Q_{equilibrium}: = S.constant + S.shift + S.slope * P_{equilibrium}
		double dEquilibriumQuantity = (dSupplyConstantQ + c.getdSupShift())
				+ dSupplySlopeQOverP * dEquilibriumPrice;

		dEquilibrium[0] = dEquilibriumPrice;
		dEquilibrium[1] = dEquilibriumQuantity;

		c.setdEquilibrium(dEquilibrium);

	} // calEquilibrium

}

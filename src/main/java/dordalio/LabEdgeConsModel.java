package dordalio;

/**
 * 
 * LabEdgeConsModel implements the "model" in a Model-View-Controller
 * framework. The controller contains the data for the model. The model has
 * methods for calculating all the equilibrium results, the effect of changing the
 * various prices and other shift factors.
 * 
 */
class LabEdgeConsModel {

	LabEdgeConsController c;
	JCDFunction cdFunction;

	// constructor
	// create model with reference c to the controller

	LabEdgeConsModel(LabEdgeConsController c) {
		this.c = c;
	}

	protected void setupCDFunction() {

		// Smith's exponents are (1 - a, a) and Jones's are (1 - b, b), with a and b the Y
		// exponents read from the controller.
		cdFunction = new JCDFunction(1.0 - c.getdUtilExpGoodYSmith(),
				c.getdUtilExpGoodYSmith(), 1.0, 1.0 - c.getdUtilExpGoodYJones(),
				c.getdUtilExpGoodYJones(), 1.0, 0.0,0.0);
		c.setCdFunction(cdFunction);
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
		calOptimalPriceRatio();
	}
	
	private void calOptimalPriceRatio(){
		// The bisection brackets lie between the rates at Smith's and Jones's endowment points.
		double dPriceRatio0 = cdFunction.calXRateOfTechSub(c.getdEndowXSmith(),
				c.getdEndowYSmith());
		double dPriceRatio1 = cdFunction.calYRateOfTechSub(c.getdEndowXJones(),
				c.getdEndowYJones());
		double dExcessDemandX0 = calExcessDemandX( dPriceRatio0);
		// An exact zero stores this ratio, but the loop still runs and the value stored after it
		// is the one kept.
		if( dExcessDemandX0 == 0.0){
			// set output price ratio to equilibrium demand price ratio.
			c.setdOptimalPriceRatio( dPriceRatio0);
		}
		double dExcessDemandX1 = calExcessDemandX( dPriceRatio1);
		if( dExcessDemandX1 == 0.0){
			// set output price ratio to equilibrium demand price ratio.
			c.setdOptimalPriceRatio( dPriceRatio1);
		}
		double dOptimalPriceRatio = 0.0;
	
		// One hundred halvings narrow the bracket by a factor of 2^100. This relies on the excess
		// demand having opposite signs at the two ends.
		for(int i = 0; i < 100; i++){
			// Bisect
			dOptimalPriceRatio = 0.5*(dPriceRatio0 + dPriceRatio1);
			double dExcessDemandXOptimal = calExcessDemandX( dOptimalPriceRatio);
			// Move whichever end has the same sign as the midpoint, so the sign change stays
			// inside the bracket.
			if( dExcessDemandXOptimal*dExcessDemandX0 > 0.0){
				dPriceRatio0 = dOptimalPriceRatio;
			} else if ( dExcessDemandXOptimal*dExcessDemandX1 > 0.0){
				dPriceRatio1 = dOptimalPriceRatio;
			} else {
				// Equilibrium found.
				c.setdOptimalPriceRatio( dOptimalPriceRatio);
			}
		}
		// Use the optimum found.
		c.setdOptimalPriceRatio( dOptimalPriceRatio);
		
	}
	
	private double calExcessDemandX( double dPriceRatio){
		double[] dExcessDemands = calExcessDemands( dPriceRatio);
		return dExcessDemands[0];
	}

	protected void calExcessDemands(){
		
		double dPriceRatio = c.getdPriceRatio();
		double[] dExcessDemands = calExcessDemands( dPriceRatio);
		c.setdExcessDemands( dExcessDemands);
	
	}
	private double[] calExcessDemands( double dPriceRatio){
		
		double[] dExcessDemands = new double[2];
		double[] dUtilMaxXYSmith = cdFunction.calMaxLKForX(dPriceRatio,
				c.getdEndowXSmith(), c.getdEndowYSmith());
		double[] dUtilMaxXYJones = cdFunction.calMaxLKForY(dPriceRatio,
				c.getdEndowXJones(), c.getdEndowYJones());

		double dEndowTotalX = c.getdEndowXSmith() + c.getdEndowXJones();
		double dEndowTotalY = c.getdEndowYSmith() + c.getdEndowYJones();

		// Excess demand is total demand minus total endowment for each good. Smith's demand uses
		// calMaxLKForX and Jones's uses calMaxLKForY.
		dExcessDemands[0] = dUtilMaxXYSmith[0] + dUtilMaxXYJones[0] - dEndowTotalX;
		dExcessDemands[1] = dUtilMaxXYSmith[1] + dUtilMaxXYJones[1] - dEndowTotalY;
		
		return dExcessDemands;
	}

}

package dordalio;

import fweconlab.EconLabElasticityUtility;

/**
 * Computes market and efficient outcomes for linear demand and supply with a tax or subsidy and
 * with consumption and production externalities, and writes them to the controller.
 */
class LabTaxExternModel {
	LabTaxExternController c;

	LabTaxExternModel(LabTaxExternController c) {
		this.c = c;
	}
	 protected void calculateAll() {
		 // The user enters a demand elasticity; it is converted into a linear demand
		 // function (constant and coefficient) through the default quantity and price.
		 // Demand elasticity is forced negative.
		 
		 double dDemandElasticity = c.getdDemandElasticity();
		 dDemandElasticity = -Math.abs(dDemandElasticity); // ensure negative demand elasticity
		 double[] dDemandFunctionConstantAndSlope = EconLabElasticityUtility.
	        	convertElasticityToFunctionConstantAndCoef(dDemandElasticity, c.getdQuantityDefault(),
	        			c.getdPriceDefault());
		 double dDemandFunctionConstant = dDemandFunctionConstantAndSlope[0];
		 double dDemandFunctionCoef = dDemandFunctionConstantAndSlope[1];
		 double dDemandCurvePriceIntercept = (-dDemandFunctionConstant/dDemandFunctionCoef);
		 double dDemandCurveSlope = 1/dDemandFunctionCoef;
		 // Send the demand curve slope back to view, so that view can use in graph
		 // identities
		 c.setdDemandCurveSlope(dDemandCurveSlope);
		 
		 // The user enters a supply elasticity; it is converted into a linear supply
		 // function (constant and coefficient) through the default quantity and price.
		 double dSupplyElasticity = c.getdSupplyElasticity();    
		 // Unlike demand, the supply elasticity keeps the sign it was entered with.
		 double[] dSupplyFunctionConstantAndSlope = EconLabElasticityUtility.
		        	convertElasticityToFunctionConstantAndCoef(dSupplyElasticity, c.getdQuantityDefault(),
		        			c.getdPriceDefault());
		 double dSupplyFunctionConstant = dSupplyFunctionConstantAndSlope[0];
		 double dSupplyFunctionCoef = dSupplyFunctionConstantAndSlope[1];
		 double dSupplyCurvePriceIntercept = (-dSupplyFunctionConstant/dSupplyFunctionCoef);
		 double dSupplyCurveSlope = 1/dSupplyFunctionCoef;
		 // Send the supply curve slope back to view, so that view can use in graph
		 // identities
		 c.setdSupplyCurveSlope(dSupplyCurveSlope);
   
		 double dTaxSubsidy = c.getdTaxSubsidy();
		 double dExternCons = c.getdExternalityCons();
		 double dExternProd = c.getdExternalityProd();

		 // Demand and Supply equations
		 // Demand     q = g + kp, where g=dDemandFunctionConstant
		 //                              k=dDemandFunctionCoef
		 //                              q=quantity
		 //                              p=price consumer pays
		 // Supply     q = a + bp, where a=dSupplyFunctionConstant
		 //                              b=dSupplyFunctionCoef
		 //                              q=quantity
		 //                              p=price firm receives (net of tax)
		 //
		 // Solved for price:
		 // Demand    p = (-g/k) + (1/k)q
		 // Supply    p = (-a/b) + (1/b)q
		 //
		 // Equilibrium price consumer pays        p* (cons)  =
		 //   -(a - g - b*tax)/(b - k)
		 // Equilibrium price firm receives        p* (firm)  =
		 //   p* (cons) - tax
		 // Equilibrium quantity                   q* =
		 //   a + b*p* (firm)
		 // =================================================================================
		 // Market equilibrium: prices, quantity and surpluses
		 double[] dMarket = calEquilibrium(dDemandFunctionConstant, dDemandFunctionCoef, 
    		    dSupplyFunctionConstant, dSupplyFunctionCoef, dTaxSubsidy,
    		    0.0, 0.0);
		 if (c.isbEquilibrium()) { // GUI or default value
	        c.setdQuantity(dMarket[0]);
		 } else { // Quantity value supplied
		    // At a chosen quantity, the consumer price comes off the demand curve and the firm
		    // price off the supply curve, so their gap need not equal the tax.
		    dMarket[0] = c.getdQuantity();
			dMarket[1] = dDemandCurvePriceIntercept + dMarket[0]*dDemandCurveSlope;	
			dMarket[2] = dSupplyCurvePriceIntercept + dMarket[0]*dSupplyCurveSlope;
		 }
		 c.setdMarket(dMarket);
		 double[] dSurplusesMark = calSurpluses(dDemandCurvePriceIntercept, dSupplyCurvePriceIntercept,
				    dMarket[0]/*q*/, dMarket[1]/*price cons*/, dMarket[2]/*price prod*/, 
				    dTaxSubsidy/*Tax Subsidy*/, dExternCons /*dExternalityCons*/, dExternProd /*dExternalityProd*/);
		 c.setdSurplusesMark(dSurplusesMark);

		 // External Consumption: add external cost to consumer demand price intercept
		 // External Production: subtract external cost from supplier supply price intercept
		 // Efficient
		 double[] dEfficient = calEquilibrium(dDemandFunctionConstant - dExternCons*dDemandFunctionCoef, dDemandFunctionCoef, 
    			dSupplyFunctionConstant + dExternProd*dSupplyFunctionCoef, dSupplyFunctionCoef, 0.0, dExternCons,dExternProd);
		 // Prices are re-read on the private curves at the efficient quantity, so surpluses are
		 // measured against those curves.
		 dEfficient[1] = dDemandCurvePriceIntercept + dDemandCurveSlope*dEfficient[0];
		 dEfficient[2] = dSupplyCurvePriceIntercept + dSupplyCurveSlope*dEfficient[0];
		 // The controller keeps this array, so the externality adjustments at the end of this
		 // method show through it.
		 c.setdEfficient(dEfficient);
		 double[] dSurplusesEff = calSurpluses(dDemandCurvePriceIntercept, dSupplyCurvePriceIntercept,
				    dEfficient[0]/*q*/, dEfficient[1]/*price cons*/, dEfficient[2]/*price prod*/,
				    0.0/*Tax Subsidy*/, dExternCons /*dExternalityCons*/, dExternProd /*dExternalityProd*/);
		 c.setdSurplusesEff(dSurplusesEff);
		 
		 // These two lines will get externalities back in. Externalities included in firm and consumer
		 // prices.
		 dEfficient[1] += dExternCons;
		 dEfficient[2] -= dExternProd;
		 
	 }// End all calculate
	 
	 
    /**
     * Solves g + k*pc = a + b*(pc - tax). Example: g=100, k=-1, a=0, b=1 and tax=10 give pc=55,
     * pf=45 and q=45. Equal coefficients divide by zero.
     */
    private double[] calEquilibrium(double dDemandFunctionConstant, double dDemandFunctionCoef, 
    		double dSupplyFunctionConstant, double dSupplyFunctionCoef,
    double dTaxSubsidy, double dExternCons, double dExternProd) {
		double[] dEquilibrium = new double[3];
		// dEquilibrium[0] = dQuantity
		// dEquilibrium[1] = dPriceConsumer
		// dEquilibrium[2] = dPriceFirm
		double dEquilibriumPriceConsumer, dEquilibriumPriceFirm, dEquilibriumQuantity;

		dEquilibriumPriceConsumer = -(dSupplyFunctionConstant - dDemandFunctionConstant - 
				dSupplyFunctionCoef*dTaxSubsidy)/(dSupplyFunctionCoef - dDemandFunctionCoef);
		// A negative dTaxSubsidy makes the firm price exceed the consumer price.
		dEquilibriumPriceFirm = dEquilibriumPriceConsumer - dTaxSubsidy;
		dEquilibriumQuantity = dSupplyFunctionConstant + dSupplyFunctionCoef*dEquilibriumPriceFirm;
        
		dEquilibrium[0] = dEquilibriumQuantity;
		dEquilibrium[1] = dEquilibriumPriceConsumer;
		dEquilibrium[2] = dEquilibriumPriceFirm;

		return dEquilibrium;
	} // end calEquilibrium()
	
	
	private double[] calSurpluses(double dDemandCurvePriceIntercept, double dSupplyCurvePriceIntercept, double dQuantity, 
			double dPriceConsumer, double dPriceFirm, double dTaxSubsidy, double dExternCons, double dExternProd) {
		// dSurpluses[0] = dConsSurplus
		// dSurpluses[1] = dProdSurplus
		// dSurpluses[2] = dGovtSurplus
		// dSurpluses[3] = dExternConsSurplus
		// dSurpluses[4] = dExternProdSurplus
		// dSurpluses[5] = dTotalSurplus
		double[] dSurpluses = new double[6];

		double dConsSurplus, dProdSurplus, dGovtSurplus, dExternConsSurplus, dExternProdSurplus, dTotalSurplus;
		dConsSurplus = 0.5*(dDemandCurvePriceIntercept - dPriceConsumer)*dQuantity;
		dProdSurplus = calProdSurplus(dSupplyCurvePriceIntercept, dQuantity, dPriceFirm);
		// Negative when the firm price is above the consumer price.
		dGovtSurplus = (dPriceConsumer - dPriceFirm)*dQuantity;
		dExternConsSurplus = dExternCons*dQuantity;
		dExternProdSurplus = dExternProd*dQuantity;
		// Sums the rounded parts, so the total can differ from the sum of the unrounded values
		// stored in slots 0 to 4.
		dTotalSurplus = Math.round(dConsSurplus) + Math.round(dProdSurplus) + Math.round(dGovtSurplus)
		                 + Math.round(dExternConsSurplus) + Math.round(dExternProdSurplus);
        
		dSurpluses[0] = dConsSurplus;
		dSurpluses[1] = dProdSurplus;
		dSurpluses[2] = dGovtSurplus;
		dSurpluses[3] = dExternConsSurplus;
		dSurpluses[4] = dExternProdSurplus;
		dSurpluses[5] = dTotalSurplus;


		return dSurpluses;
	} // end calSurpluses()
	
	/**
	 * Area between the firm price and the supply curve, counting only prices at or above zero.
	 */
	private double calProdSurplus(double dSupplyCurvePriceIntercept, double dQuantity, double dPriceFirm) {
		// Computes producer surplus
		double dProdSurplus = 0;
		
		// If the supply curve meets the price axis below zero, the area is split into a
		// rectangle up to the quantity supplied at price zero and a triangle above it.
		
		dProdSurplus = 0.5*(dPriceFirm - dSupplyCurvePriceIntercept)*dQuantity;
		if (dSupplyCurvePriceIntercept < 0.0) {
		  // Quantity supplied at price zero. Example: intercept -10, firm price 30 and quantity 40
		  // give 10 here and a surplus of 30*(10 + 15) = 750, not the plain triangle's 800. A firm
		  // price equal to the intercept divides by zero.
		  double dSupplyFunctionConstant = dQuantity*(-dSupplyCurvePriceIntercept/(dPriceFirm - dSupplyCurvePriceIntercept));
          dProdSurplus = dPriceFirm*(dSupplyFunctionConstant + 0.5*(dQuantity - dSupplyFunctionConstant));
		}
		
		return dProdSurplus;
	} // end calProdSurplus()

} //end class LabTaxExternModel

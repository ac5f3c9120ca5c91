/*
 * Holds the inputs and results of the tax and externality lab and hands the arithmetic to
 * LabTaxExternModel in m. The model reads elasticities, tax or subsidy, externality amounts,
 * default quantity and price, quantity and the equilibrium flag through the getters, and writes
 * slopes, outcome arrays and surplus arrays through the setters. Array fields are stored and
 * returned by reference, so changes made to an array after it is set show through the getter.
 */
package dordalio;

class LabTaxExternController {
	 LabTaxExternView v;
	 /**
	  * Built in the field initializer with this reference; the model reads no field until
	  * calculateAll.
	  */
	 LabTaxExternModel m = new LabTaxExternModel(this);
	    
	 double dDemandElasticity;
	 double dSupplyElasticity;
	 double dTaxSubsidy;
	 double dExternalityCons;
	 double dExternalityProd;
	    
	 double dQuantity;
	 /**
	  * When true the model writes the market equilibrium quantity into dQuantity; when false
	  * dQuantity is an input and both prices are read off the curves at it.
	  */
	 boolean bEquilibrium;
	    
	 double dDemandCurveSlope;
	 double dSupplyCurveSlope;
	    
	 /**
	  * Point through which both elasticities are turned into linear demand and supply functions.
	  */
	 double dQuantityDefault;
	 double dPriceDefault;
	    
	 /**
	  * Six entries: consumer, producer, government, consumption and production externality
	  * surplus, then a total of those five rounded.
	  */
	 double[] dSurplusesEff;
	 double[] dSurplusesMark;

	 /**
	  * Three entries: quantity, price the consumer pays, price the firm receives; the efficient
	  * prices have the externality amounts added and subtracted after the array is stored.
	  */
	 double[] dEfficient;
	 double[] dMarket;
	 
	 LabTaxExternController(String strLabTitle, String strSpecFilePath, 
				String strSpecsString) {
			v = new LabTaxExternView(this, strLabTitle, strSpecFilePath, strSpecsString);
			v.repaint();
		}

	    protected double getdDemandElasticity() {
	        return dDemandElasticity;
	    }
	    
	    protected void setdDemandElasticity(double dNewValue) {
	        dDemandElasticity = dNewValue;
	    }

	    protected double getdSupplyElasticity() {
	        return dSupplyElasticity;
	    }

	    protected void setdSupplyElasticity(double dNewValue) {
	        dSupplyElasticity = dNewValue;
	    }

	    protected double getdTaxSubsidy() {
	        return dTaxSubsidy;
	    }


	    protected void setdTaxSubsidy(double dNewValue) {
	        dTaxSubsidy = dNewValue;
	    }
	    
	    protected double getdExternalityCons() {
	        return dExternalityCons;
	    }
	    
	    protected void setdExternalityCons(double dNewValue) {
	        dExternalityCons = dNewValue;
	    }
	    
	    protected double getdExternalityProd() {
	        return dExternalityProd;
	    }
	    
	    protected void setdExternalityProd(double dNewValue) {
	        dExternalityProd = dNewValue;
	    }
	    
	    protected double getdQuantity() {
	        return dQuantity;
	    }

	    protected void setdQuantity(double dNewValue) {
	        dQuantity = dNewValue;
	    }

	    protected boolean isbEquilibrium() {
	        return bEquilibrium;
	    }

	    protected void setbEquilibrium(boolean dNewValue) {
	        bEquilibrium = dNewValue;
	    }

	    protected double getdDemandCurveSlope() {
	        return dDemandCurveSlope;
	    }
	    
	    protected void setdDemandCurveSlope(double dNewValue) {
	        dDemandCurveSlope = dNewValue;
	    }
	    
	    protected double getdSupplyCurveSlope() {
	        return dSupplyCurveSlope;
	    }
	    
	    protected void setdSupplyCurveSlope(double dNewValue) {
	        dSupplyCurveSlope = dNewValue;
	    }
	    
	    protected double getdQuantityDefault() {
	        return dQuantityDefault;
	    }
	    
	    protected void setdQuantityDefault(double dNewValue) {
	        dQuantityDefault = dNewValue;
	    }
	    
	    protected double getdPriceDefault() {
	        return dPriceDefault;
	    }
	    
	    protected void setdPriceDefault(double dNewValue) {
	        dPriceDefault = dNewValue;
	    }
	    
	    protected double[] getdSurplusesEff() {
	        return dSurplusesEff;
	    }
	    
	    protected void setdSurplusesEff(double[] dNewValue) {
	        this.dSurplusesEff = dNewValue;
	    }
	    
	    protected double[] getdSurplusesMark() {
	        return dSurplusesMark;
	    }
	    
	    protected void setdSurplusesMark(double[] dNewValue) {
	        this.dSurplusesMark = dNewValue;
	    }
	    
	    protected double[] getdEfficient() {
	        return dEfficient;
	    }
	    
	    protected void setdEfficient(double[] dNewValue) {
	        this.dEfficient = dNewValue;
	    }
	    
	    protected double[] getdMarket() {
	        return dMarket;
	    }
	    
	    protected void setdMarket(double[] dNewValue) {
	        this.dMarket = dNewValue;
	    }

	    /**
	     * Refreshes both slopes, both outcome arrays and both surplus arrays, and dQuantity when
	     * bEquilibrium is true.
	     */
	    protected void calculateAll() {
	        m.calculateAll();
	    } // end calculateAll()
}

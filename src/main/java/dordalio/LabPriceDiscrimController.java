/*
 * Holds the shared state of a price-discrimination lab: demand and cost inputs, policy flags, and
 * computed prices, quantities, revenues, costs, profits and surpluses for two buyer types and
 * their totals. The view and the model both receive this controller as a reference and exchange
 * data through its protected getters and setters instead of holding each other. Calculation runs
 * only through calculateAll and the two no-discrimination helpers, which hand the work straight to
 * the model. The model is created before the view, so the controller already has a model when the
 * view is built.
 */
package dordalio;

/**
 * Fields are package-private and hold only what was last stored through the setters; nothing here
 * derives one field from another.
 */
class LabPriceDiscrimController {
	/**
	 * Stays null until the view's constructor returns, because it is assigned only after that
	 * constructor finishes.
	 */
	LabPriceDiscrimView view;
	/**
	 * Built as a field initializer, so it runs before the constructor body and already exists when
	 * the view receives this controller.
	 */
	LabPriceDiscrimModel model = new LabPriceDiscrimModel(this);
	
	/**
	 * Demand parameters for each buyer type, kept as a constant and a price coefficient per type
	 * and passed unchanged to the model's demand calculations.
	 */
	double dTypeADemConst;
	double dTypeADemPriceCoef;
	double dTypeBDemConst;
	double dTypeBDemPriceCoef;
	
	/**
	 * Cost parameters stored as fixed, linear and quadratic terms; the controller only stores them
	 * and never combines them into a cost.
	 */
	double dFixedCosts;
	double dLinearCosts;
	double dQuadCosts;
	
	/**
	 * Quantity inputs per buyer type plus a marginal price, held as separate fields from the
	 * optimal and no-discrimination quantities further down.
	 */
	double dTypeAQuantity;
	double dTypeBQuantity;
	double dMarginalPrice;
				
	/**
	 * Policy selection flags; each has its own setter, so the controller does not stop more than
	 * one from being true at once.
	 */
	boolean bNone;
	boolean bFirstDegree;
	boolean bSecondDegreeOi;
	boolean bSecondDegreeOpt;
	boolean bThirdDegree;
	
	// Policy is Price Discrimination
	double dTypeAPrice;
	double dTypeBPrice;
	
	// Policy is Two-Part Tariff
	double dFixedFee;
	double dFixedFeeQuantity;
	double dFixedFeePriceIntercept;	
				
	/**
	 * Optimal quantities and price are kept apart from the input quantities above, so storing a
	 * result does not overwrite what was entered.
	 */
	double dTypeAQuantityOptimal;
	double dTypeBQuantityOptimal;
	double dPriceOptimal;
				

	/**
	 * Grouping flags stored on their own; they are not derived from the individual degree flags
	 * above and must be set separately.
	 */
	boolean bFirstOrThirdDegree;
	boolean bSecondDegree;
	double dNoDisrimMarginalRevenue;
	/**
	 * Stays null until its setter is called; the getter and setter pass the same array reference,
	 * so changes to its elements are seen by every holder.
	 */
	double[] dNoDiscrimDemCurveKinkPoint;
	double dTypeAMarginalRevenue;
	double dTypeBMarginalRevenue;
	double dMarginalCost;
	/**
	 * Per-type results, each set on its own; the controller keeps no rule tying profit to revenue
	 * and cost.
	 */
	double dTypeAConsumerSurplus;
	double dTypeBConsumerSurplus;
	double dTypeAMaxSurplus;
	double dTypeBMaxSurplus;				
	double dTypeATotalRevenue;
	double dTypeATotalCost;
	double dTypeAProfit;				
	double dTypeBTotalRevenue;
	double dTypeBTotalCost;
	double dTypeBProfit;
	
	/**
	 * Totals are stored, not summed here, so they match the per-type fields only if whoever sets
	 * them keeps them consistent.
	 */
	double dSumQuantity;
	double dSumConsumerSurplus;
	double dSumTotalRevenue;
	double dSumTotalCost;
	double dSumProfit;
	
	/**
	 * Quantities under the no-discrimination case, stored apart from the discriminating and
	 * optimal quantities.
	 */
	double dTypeANoDiscrimQuantity;
	double dTypeBNoDiscrimQuantity;
						
	/**
	 * Takes the lab title, a spec file path and a specs string and forwards all three to the view
	 * unchanged.
	 */
	LabPriceDiscrimController(String strLabTitle, String strSpecFilePath, String strSpecsString) {
		// Passing this lets the view reach the setters and calculateAll while it is still being
		// built, though the view field itself is not yet assigned at that point.
		view = new LabPriceDiscrimView(this, strLabTitle, strSpecFilePath, strSpecsString);
		// Requests a repaint once the view exists, so the first display is drawn after
		// construction finishes.
		view.repaint();
	}		
   
	// Get and Set methods for data
   protected double getdTypeADemConst() {
   	return dTypeADemConst;
   }
   /**
    * Setters only assign; storing a new input does not recompute any result field until
    * calculateAll runs again.
    */
   protected void setdTypeADemConst(double dTypeADemConst) {
		this.dTypeADemConst = dTypeADemConst;
   }		
	
   protected double getdTypeADemPriceCoef() {
   	return dTypeADemPriceCoef;
   }
   protected void setdTypeADemPriceCoef(double dTypeADemPriceCoef) {
		this.dTypeADemPriceCoef = dTypeADemPriceCoef;
   }
	
   protected double getdTypeBDemConst() {
   	return dTypeBDemConst;
   }
   protected void setdTypeBDemConst(double dTypeBDemConst) {
		this.dTypeBDemConst = dTypeBDemConst;
   }			
	
   protected double getdTypeBDemPriceCoef() {
   	return dTypeBDemPriceCoef;
   }
   protected void setdTypeBDemPriceCoef(double dTypeBDemPriceCoef) {
		this.dTypeBDemPriceCoef = dTypeBDemPriceCoef;
   }
	
   protected double getdFixedCosts() {
   	return dFixedCosts;
   }
   protected void setdFixedCosts(double dFixedCosts) {
		this.dFixedCosts = dFixedCosts;
   }		
	
   protected double getdLinearCosts() {
   	return dLinearCosts;
   }
   protected void setdLinearCosts(double dLinearCosts) {
		this.dLinearCosts = dLinearCosts;
   }			
	
   protected double getdQuadCosts() {
   	return dQuadCosts;
   }
   protected void setdQuadCosts(double dQuadCosts) {
		this.dQuadCosts = dQuadCosts;
	}
	
   protected double getdTypeAQuantity() {
   	return dTypeAQuantity;
   }
   protected void setdTypeAQuantity(double dTypeAQuantity) {
		this.dTypeAQuantity = dTypeAQuantity;
   }		
	
   protected double getdTypeBQuantity() {
   	return dTypeBQuantity;
   }
   protected void setdTypeBQuantity(double dTypeBQuantity) {
		this.dTypeBQuantity = dTypeBQuantity;
   }			
	
   protected double getdMarginalPrice() {
   	return dMarginalPrice;
   }
   protected void setdMarginalPrice(double dMarginalPrice) {
		this.dMarginalPrice = dMarginalPrice;
   }	   
   
   protected boolean isbNone() {
   	return bNone;
   }
   protected void setbNone(boolean bNone) {
		this.bNone = bNone;
   }	            
   
   protected boolean isbFirstDegree() {
   	return bFirstDegree;
   }
   protected void setbFirstDegree(boolean bFirstDegree) {
		this.bFirstDegree = bFirstDegree;
   }	
   
   protected boolean isbSecondDegreeOi() {
   	return bSecondDegreeOi;
   }
   protected void setbSecondDegreeOi(boolean bSecondDegreeOi) {
		this.bSecondDegreeOi = bSecondDegreeOi;
   }	            
   
   protected boolean isbSecondDegreeOpt() {
   	return bSecondDegreeOpt;
   }
   protected void setbSecondDegreeOpt(boolean bSecondDegreeOpt) {
		this.bSecondDegreeOpt = bSecondDegreeOpt;
   }	   
          
   protected boolean isbThirdDegree() {
   	return bThirdDegree;
   }
   protected void setbThirdDegree(boolean bThirdDegree) {
		this.bThirdDegree = bThirdDegree;
   }			
	
   protected boolean isbFirstOrThirdDegree() {
   	return bFirstOrThirdDegree;
   }
   protected void setbFirstOrThirdDegree(boolean bFirstOrThirdDegree) {
		this.bFirstOrThirdDegree = bFirstOrThirdDegree;
   }	   
	
   protected boolean isbSecondDegree() {
   	return bSecondDegree;
   }
   protected void setbSecondDegree(boolean bSecondDegree) {
		this.bSecondDegree = bSecondDegree;
   }	
      
   /**
    * The fixed-fee getter sits apart from its setter further down, but both read and write the
    * same field.
    */
   protected double getdFixedFee() {
   	return dFixedFee;
   }
           
   protected double getdTypeAPrice() {
   	return dTypeAPrice;
   }
   protected void setdTypeAPrice(double dTypeAPrice) {
		this.dTypeAPrice = dTypeAPrice;
   }	
	
   protected double getdTypeBPrice() {
   	return dTypeBPrice;
   }
   protected void setdTypeBPrice(double dTypeBPrice) {
		this.dTypeBPrice = dTypeBPrice;
   }			
   
   protected void setdFixedFee(double dFixedFee) {
		this.dFixedFee = dFixedFee;
   }
   
   protected double getdFixedFeeQuantity() {
   	return dFixedFeeQuantity;
   }
   protected void setdFixedFeeQuantity(double dFixedFeeQuantity) {
		this.dFixedFeeQuantity = dFixedFeeQuantity;
   }			
	
   protected double getdFixedFeePriceIntercept() {
   	return dFixedFeePriceIntercept;
   }
   protected void setdFixedFeePriceIntercept(double dFixedFeePriceIntercept) {
		this.dFixedFeePriceIntercept = dFixedFeePriceIntercept;
   }	
   
   protected double getdTypeAQuantityOptimal() {
   	return dTypeAQuantityOptimal;
   }
   protected void setdTypeAQuantityOptimal(double dTypeAQuantityOptimal) {
		this.dTypeAQuantityOptimal = dTypeAQuantityOptimal;
   }			
	
   protected double getdTypeBQuantityOptimal() {
   	return dTypeBQuantityOptimal;
   }
   protected void setdTypeBQuantityOptimal(double dTypeBQuantityOptimal) {
		this.dTypeBQuantityOptimal = dTypeBQuantityOptimal;
   }	
   
   protected double getdPriceOptimal() {
   	return dPriceOptimal;
   }
   protected void setdPriceOptimal(double dPriceOptimal) {
		this.dPriceOptimal = dPriceOptimal;
   }	
	
	protected double[] getdNoDiscrimDemCurveKinkPoint() {
		return dNoDiscrimDemCurveKinkPoint;
	}
	/**
	 * The array is stored by reference, not copied, so a caller that keeps the array and later
	 * changes it also changes what the getter returns.
	 */
	protected void setdNoDiscrimDemCurveKinkPoint(double[] dNoDiscrimDemCurveKinkPoint) {
		this.dNoDiscrimDemCurveKinkPoint = dNoDiscrimDemCurveKinkPoint;
	}			
	
	protected double getdNoDisrimMarginalRevenue() {
		return dNoDisrimMarginalRevenue;
	}
	protected void setdNoDisrimMarginalRevenue(double dNoDisrimMarginalRevenue) {
		this.dNoDisrimMarginalRevenue = dNoDisrimMarginalRevenue;
	}
	
	protected double getdTypeAMarginalRevenue() {
		return dTypeAMarginalRevenue;
	}
	protected void setdTypeAMarginalRevenue(double dTypeAMarginalRevenue) {
		this.dTypeAMarginalRevenue = dTypeAMarginalRevenue;
	}
	
	protected double getdTypeBMarginalRevenue() {
		return dTypeBMarginalRevenue;
	}
	protected void setdTypeBMarginalRevenue(double dTypeBMarginalRevenue) {
		this.dTypeBMarginalRevenue = dTypeBMarginalRevenue;
	}
	
	protected double getdMarginalCost() {
		return dMarginalCost;
	}
	protected void setdMarginalCost(double dMarginalCost) {
		this.dMarginalCost = dMarginalCost;
	}	
	
	protected double getdTypeAConsumerSurplus() {
		return dTypeAConsumerSurplus;
	}
	protected void setdTypeAConsumerSurplus(double dTypeAConsumerSurplus) {
		this.dTypeAConsumerSurplus = dTypeAConsumerSurplus;
	}
	
	protected double getdTypeBConsumerSurplus() {
		return dTypeBConsumerSurplus;
	}
	protected void setdTypeBConsumerSurplus(double dTypeBConsumerSurplus) {
		this.dTypeBConsumerSurplus = dTypeBConsumerSurplus;
	}
	
	protected double getdTypeAMaxSurplus() {
		return dTypeAMaxSurplus;
	}
	protected void setdTypeAMaxSurplus(double dTypeAMaxSurplus) {
		this.dTypeAMaxSurplus = dTypeAMaxSurplus;
	}
	
	protected double getdTypeBMaxSurplus() {
		return dTypeBMaxSurplus;
	}
	protected void setdTypeBMaxSurplus(double dTypeBMaxSurplus) {
		this.dTypeBMaxSurplus = dTypeBMaxSurplus;
	}
	
	protected double getdSumQuantity() {
		return dSumQuantity;
	}
	protected void setdSumQuantity(double dSumQuantity) {
		this.dSumQuantity = dSumQuantity;
	}
	
	protected double getdSumConsumerSurplus() {
		return dSumConsumerSurplus;
	}
	protected void setdSumConsumerSurplus(double dSumConsumerSurplus) {
		this.dSumConsumerSurplus = dSumConsumerSurplus;
	}
	
	protected double getdTypeATotalRevenue() {
		return dTypeATotalRevenue;
	}
	protected void setdTypeATotalRevenue(double dTypeATotalRevenue) {
		this.dTypeATotalRevenue = dTypeATotalRevenue;
	}
	
	protected double getdTypeATotalCost() {
		return dTypeATotalCost;
	}
	protected void setdTypeATotalCost(double dTypeATotalCost) {
		this.dTypeATotalCost = dTypeATotalCost;
	}
	
	protected double getdTypeAProfit() {
		return dTypeAProfit;
	}
	protected void setdTypeAProfit(double dTypeAProfit) {
		this.dTypeAProfit = dTypeAProfit;
	}	

	protected double getdTypeBTotalRevenue() {
		return dTypeBTotalRevenue;
	}
	protected void setdTypeBTotalRevenue(double dTypeBTotalRevenue) {
		this.dTypeBTotalRevenue = dTypeBTotalRevenue;
	}
	
	protected double getdTypeBTotalCost() {
		return dTypeBTotalCost;
	}
	protected void setdTypeBTotalCost(double dTypeBTotalCost) {
		this.dTypeBTotalCost = dTypeBTotalCost;
	}
	
	protected double getdTypeBProfit() {
		return dTypeBProfit;
	}
	protected void setdTypeBProfit(double dTypeBProfit) {
		this.dTypeBProfit = dTypeBProfit;
	}	
	
	protected double getdSumTotalRevenue() {
		return dSumTotalRevenue;
	}
	protected void setdSumTotalRevenue(double dSumTotalRevenue) {
		this.dSumTotalRevenue = dSumTotalRevenue;
	}
	
	protected double getdSumTotalCost() {
		return dSumTotalCost;
	}
	protected void setdSumTotalCost(double dSumTotalCost) {
		this.dSumTotalCost = dSumTotalCost;
	}
	
	protected double getdSumProfit() {
		return dSumProfit;
	}
	protected void setdSumProfit(double dSumProfit) {
		this.dSumProfit = dSumProfit;
	}	
	
	protected double getdTypeANoDiscrimQuantity() {
		return dTypeANoDiscrimQuantity;
	}
	protected void setdTypeANoDiscrimQuantity(double dTypeANoDiscrimQuantity) {
		this.dTypeANoDiscrimQuantity = dTypeANoDiscrimQuantity;
	}

	protected double getdTypeBNoDiscrimQuantity() {
		return dTypeBNoDiscrimQuantity;
	}
	protected void setdTypeBNoDiscrimQuantity(double dTypeBNoDiscrimQuantity) {
		this.dTypeBNoDiscrimQuantity = dTypeBNoDiscrimQuantity;
	}
	// End get and set methods for data
	
	protected void calculateAll() {
		// Sends the whole recalculation to the model, which got this controller when it was built
		// and so can read and write the fields above through the accessors.
		model.calculateAll();
	}   
	
	// Calculate partitioned demand curve
	protected double calNoDiscrimPrice(double dTypeADemConst, double dTypeADemPriceCoef,
			double dTypeBDemConst, double dTypeBDemPriceCoef, double dQuantity) {
		// Forwards its five arguments to the model as given, without reading the controller's
		// stored demand fields, so the caller chooses which curve parameters and quantity are
		// used.
		double dNoDiscrimPrice = model.calNoDiscrimPrice(dTypeADemConst, dTypeADemPriceCoef,
				dTypeBDemConst, dTypeBDemPriceCoef, dQuantity);
		return dNoDiscrimPrice;
	}	 

	protected double calNoDiscrimQuantity(double dTypeADemConst, double dTypeADemPriceCoef,
			double dTypeBDemConst, double dTypeBDemPriceCoef, double dPrice) {
		// The reverse lookup: a price goes in and a combined quantity comes back, again passed
		// straight through with the caller's parameters rather than the stored ones.
		double dNoDiscrimQuantity = model.calNoDiscrimQuantity(dTypeADemConst, dTypeADemPriceCoef,
				dTypeBDemConst, dTypeBDemPriceCoef, dPrice);
		return dNoDiscrimQuantity;
	}

}


/**
 * Controls calculation methods and program logic, and passes model information
 *  between the view and model modules of the program  
 */

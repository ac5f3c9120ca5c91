package dordalio;

/**
 * Model for LabInfoTypesIndiffController;  uses JCESFunction for utility and other calculations, with the ces functions held in the model
 *
 */

class LabInfoTypesIndiffModel {

		/**
		 * Writes all results back into the controller. Parameters and unit cost are private copies
		 * taken in saveSpecsInModel.
		 */
		LabInfoTypesIndiffController c;
	
	    JCESFunction[] ces=new JCESFunction[2]; // first entry is for Type 1, second is for Type 2
		/**
		 * Utility parameters per type: constant, offset of x, alpha and elasticity of substitution
	     */
	    double[] dUtilityConsts;
	    double[] dUtilityOffsets;
	    double[] dUtilityAlphas;
	    double[] dUtilityElastOfSubs;
		
		
		/**
		 * Incomes and unit cost are snapshots that saveSpecsInModel replaces wholesale. They are
		 * never updated from the sliders during calculate.
		 */
		double[] dIncomes;
		double dUnitCost;

		
		LabInfoTypesIndiffModel(LabInfoTypesIndiffController c) { // put variables in container, setting up ces functions
			this.c = c;
			
			saveSpecsInModel() ;
			
		}
		
		protected void saveSpecsInModel() 	{

	        // set up utility functions, stored here
	    	
			double[] dUtilityConsts = {c.getdUtilityConstType1(), c.getdUtilityConstType2()};
			double[] dUtilityOffsets = {c.getdUtilityOffsetType1(), c.getdUtilityOffsetType2()};
			double[] dUtilityAlphas = {c.getdUtilityAlphaType1(), c.getdUtilityAlphaType2()};
			double[] dUtilityElastOfSubs = {c.getdUtilityElastOfSubType1(), c.getdUtilityElastOfSubType2()};
			double[] dIncomes = {c.getdIncomeType1(), c.getdIncomeType2()};
			
			// Fresh arrays are assigned before the CES functions are rebuilt, because
			// setupCESFunction reads these fields.
			this.dUtilityConsts = dUtilityConsts;
			this.dUtilityOffsets = dUtilityOffsets;
			this.dUtilityAlphas = dUtilityAlphas;
			this.dUtilityElastOfSubs = dUtilityElastOfSubs;
			this.dIncomes = dIncomes;
			
			setupCESFunction(0); // setup ces functions
			setupCESFunction(1);
			
			// The unit cost is read here only. calculate and adjustResultsForEqualUtilities use
			// this copy.
			dUnitCost = c.getdUnitCostSlider();
			
			
		}
		

		/**
		 * Sets up the CES utility function for the given type
		 * @param iType -- index for Type
		 */
		private void setupCESFunction(int iType) {

		    double dAlphaX = dUtilityAlphas[iType];
		    // x is weighted by alpha and y by 1 - alpha, so the weights always sum to 1. The
		    // coefficient and the outer exponent stay fixed at 1.
		    double[] dBetas = {dAlphaX, 1.0 - dAlphaX};
		    double dCoef = 1.0;
		    double dElastOfSub = dUtilityElastOfSubs[iType];
		    double dExponent = 1.0;
		    ces[iType] = new JCESFunction(dCoef, dBetas, dElastOfSub, dExponent);

		}
		
		
		
		
	    /**
	     * Does all calculations
	     */
	    public void calculate() {
	    	
	    	double[] dSizes= {c.getdXType1Slider(), c.getdXType2Slider()};
	        
	    	double[] dUtilities = new double[2];
	    	double[] dOtherGoods = new double[2];
	    	double[] dPriceSizes = new double[2];
	    	double[] dCostSizes = new double[2];
	    	double[] dProfitSizes = new double[2];
	    	double[] dMRSs= new double[2];
	        
	    	for (int i=0 ; i<dSizes.length ; i++) {  // calculate utility and obvious consequences of setting x for type and spending remainder on y

	    		// The reference utility is the bundle of no x with all income held as y.
	    		dUtilities[i] = calTypeUtility (i, 0.0, dIncomes[i]);
	            // This relies on loop order: index 0 has already filled dOtherGoods[0], Type 1's
	            // y.
	            if ( i == 1 && ! c.isbInfoFull() ) {  // look at the bundle Type 1 buys
	            	dUtilities[1] = calTypeUtility( i, dSizes[0], dOtherGoods[0]);  // calculate alternative utility
	            }

	    		// This is the y that keeps the type on its reference curve at the chosen size, and
	    		// the price is the income given up. Example: income 100 and y 70 give price 30;
	    		// with unit cost 2 and size 10, cost is 20 and profit is 10.
	    		dOtherGoods[i] = calTypeOtherGood(i, dUtilities[i], dSizes[i]);
	            dPriceSizes[i] = dIncomes[i] - dOtherGoods[i];

	    		dCostSizes[i] = calSizeCost (dSizes[i]);
	    		dProfitSizes[i] = dPriceSizes[i] - dCostSizes[i];

	    		dMRSs[i] = calMarRateOfSub(i, dSizes[i], dOtherGoods[i]);
	    		
	    	}
	        
	        double dUtilityType2Type1Bundle = calTypeUtility( 1, dSizes[0], dOtherGoods[0]);
	        double dUtilityType2Type2Bundle = calTypeUtility( 1, dSizes[1], dOtherGoods[1]);
	        c.setdUtilityType2Type2Bundle(dUtilityType2Type2Bundle); 
	        c.setdUtilityType2Type1Bundle(dUtilityType2Type1Bundle);
	    	
	        double dInfoFullProfMaxSizeType1 = calInfoFullProfMaxSize(0,  dUtilities[0] );
	        double dInfoFullProfMaxSizeType2 = calInfoFullProfMaxSize(1,  dUtilities[1] );
	        c.setdInfoFullProfMaxSizeType1(dInfoFullProfMaxSizeType1);
	        c.setdInfoFullProfMaxSizeType2(dInfoFullProfMaxSizeType2);

	        
	        if (c.isbSliderPriceLargeSize()) {
	        	

	    		double dPriceSliderEqualUtility = Double.NaN;
	            double dUtility = Double.NaN;
	            if ( c.isbInfoFull() ) {  // if information symmetric, look at cost and price of bundle picked
	            	
	            	// Keep the loop's equal-utility price before the slider price replaces it.
	            	dPriceSliderEqualUtility = dPriceSizes[1];  // save value for bundle picked
	            	
	            	// From here on Type 2 pays the slider price, and y, profit and utility follow
	            	// from it.
	            	dPriceSizes[1] = c.getdPriceSlider();
	        		dOtherGoods[1] = dIncomes[1] - dPriceSizes[1];
	        		dCostSizes[1] = calSizeCost (dSizes[1]);
	        		dProfitSizes[1] = dPriceSizes[1] - dCostSizes[1];
	        		// Only dUtility takes the slider-price utility here. dUtilities[1] keeps the
	        		// reference level.
	        		dUtility = calTypeUtility ( 1, c.getdXType2Slider(), dOtherGoods[1]);
	            
	            } else { // information asymmetric
	            	dPriceSliderEqualUtility = dIncomes[1] - calTypeOtherGood (1, dUtilityType2Type1Bundle, dSizes[1]);	// on information-asymmetric labs, cost/price of type 2's bundle is not adjusted until Price slider moves
	            	dPriceSizes[1] = c.getdPriceSlider();
	        		dOtherGoods[1] = dIncomes[1] - dPriceSizes[1];
	        		dCostSizes[1] = calSizeCost (dSizes[1]);
	        		dProfitSizes[1] = dPriceSizes[1] - dCostSizes[1];
	        		// Unlike the symmetric branch, the reported Type 2 utility follows the slider
	        		// price here.
	        		dUtilities[1] = calTypeUtility ( 1, c.getdXType2Slider(), dOtherGoods[1]);
	        		dUtility = calTypeUtility ( 1, c.getdXType2Slider(), dOtherGoods[1]);
	            }
	            c.setdPriceSliderEqualUtility(dPriceSliderEqualUtility);
	            c.setdUtility(dUtility);
			        		
	        } // end if (c.isbSliderPriceLargeSize())
	        
	        boolean bBuyType2SizeLarge = true;
	        c.setbBuyType2SizeLarge(bBuyType2SizeLarge);
	        
	        c.setdXType1(dSizes[0]);
	        c.setdXType2(dSizes[1]);
	        
	        c.setdPriceType1(dPriceSizes[0]);
	        c.setdPriceType2(dPriceSizes[1]);
	        // Revenue equals price: one bundle is sold per type.
	        c.setdRevenueType1(dPriceSizes[0]);
	        c.setdRevenueType2(dPriceSizes[1]);
	        c.setdYType1(dOtherGoods[0]);
	        c.setdYType2(dOtherGoods[1]);
	        c.setdCostType1(dCostSizes[0]);
	        c.setdCostType2(dCostSizes[1]);
	        c.setdProfitType1(dProfitSizes[0]);
	        c.setdProfitType2(dProfitSizes[1]);
	        c.setdUtilityType1(dUtilities[0]);
	        c.setdUtilityType2(dUtilities[1]);
	        c.setdMarRateOfSubType1(dMRSs[0]);
	        c.setdMarRateOfSubType2(dMRSs[1]);

	    } // calculate()

	    
	    protected void adjustResultsForEqualUtilities() {
	        
	        // This uses the same reference utility as calculate: no x and all income as y, or Type
	        // 2 at Type 1's bundle when information is asymmetric.
	        double dUtilityType2 = calTypeUtility (1, 0.0, dIncomes[1]);
	        if ( ! c.isbInfoFull() ) {
	        	// This uses Type 1's y as stored by the last calculate.
	        	dUtilityType2 = calTypeUtility (1, c.getdXType1Slider(), c.getdYType1()) ;
	            // this leaves y the same, but may need to adjust for minimum quantity constraint
	        }

	        
	    	double dYType2;
	    	double dPriceType2;
	    	double dCostType2;
	    	double dProfitType2;
	   		  
	    	// This gives the price that leaves Type 2 exactly at that utility at its slider size.
	    	dYType2 = calTypeOtherGood(1, dUtilityType2, c.getdXType2Slider());
	        dPriceType2 = dIncomes[1] - dYType2;
	        dCostType2 = calSizeCost(c.getdXType2Slider());
	        dProfitType2 = dPriceType2 - dCostType2;

	        
	        c.setdYType2(dYType2);
	    	c.setdUtilityType2(dUtilityType2);
	        c.setdPriceType2(dPriceType2);
	        c.setdCostType2(dCostType2);
	        c.setdProfitType2(dProfitType2);
	        c.setdUtilityType2(dUtilityType2);
	        // With the price slider in use, a later calculate then reproduces this price and y for
	        // Type 2.
	        c.setdPriceSlider(dPriceType2);
	        c.setdUtility(dUtilityType2);
	        
	        
	    }  // end model.adjustResultsForEqualUtilities


		/**
	     * Calculates the cost of size sold
	     * @param dSize -- size
	     * @return -- dollar cost of given size of x
	     */
	    private double calSizeCost(double dSize) {
	        // Cost is linear, using the unit cost from the last saveSpecsInModel.
	        double dCost = dUnitCost * dSize;
	        return dCost;
	    }  // end calSizeCost()

		/** 
		 * Calculates the utility of the given market bundle
		 * @param iType -- 0 = Type 1, 1 = Type 2
		 * @param dSize -- size of market factor
		 * @param dOtherGood -- auxiliary good
		 * @return -- CES utility value of the bundle
		 */
		private double calTypeUtility(int iType, double dSize, double dOtherGood) {
		    // x is shifted by the offset here and in calMarRateOfSub and calTypeOtherGood, so all
		    // three work on the same curve.
		    double dUtility = ces[iType].calFunctionValue(dSize+dUtilityOffsets[iType], dOtherGood);
		    return dUtility;
		} // end calTypeUtility()
		
		
	    /**
	     * Calculates information-full profit-maximizing size
	     * @param iType -- 0 = Type 1, 1 = Type 2
	     * @param dUtility -- utility level
	     * @return -- profit-maximizing size, net of the type's x offset
	     */
	    private double calInfoFullProfMaxSize(int iType, double dUtility)  {
	        
	    	// Prices are the unit cost for x and 1 for y, at the type's reference utility.
	    	double[] dXY = ces[iType].calConstraintMinBundle(dUnitCost, 1.0, dUtility);
	    	// The CES function works on x plus the offset, so the offset is subtracted to give a
	    	// size on the slider's scale.
	    	double dInfoFullSize = dXY[0] - dUtilityOffsets[iType];
	        
	        return dInfoFullSize;
	        
	    }

		/**
		 * Calculate MRS of x for y (MUx / MUy) at given bundle
		 * @param iType -- 0 = Type 1, 1 = Type 2
		 * @param dSize -- x part of bundle
		 * @param dOtherGood -- y part of bundle
		 * @return -- MRS of x for y (MUx/MUy)
		 */
		private double calMarRateOfSub(int iType, double dSize, double dOtherGood) {
			
			double dMarRateOfSub = ces[iType].calRateOfSubstitution(dSize+dUtilityOffsets[iType], dOtherGood);

			
			return dMarRateOfSub;
		}
		
		/**
		 * Invert utility function to determine y at given utility and x.  Should not call if utility is zero
		 * @param iType -- 0 = Type 1, 1 = Type 2
		 * @param dUtility -- utility level
		 * @param dSize -- size of x
		 * @return -- y that generates specfied utility and size
		 */
		protected double calTypeOtherGood(int iType, double dUtility, double dSize) {
		    // The returned y belongs to x = size + offset.
		    double dOtherGood = ces[iType].calContourLineYFromX(dUtility,dSize+dUtilityOffsets[iType]);
		    return dOtherGood;
		} // end calTypeOtherGood()

		
	   

}

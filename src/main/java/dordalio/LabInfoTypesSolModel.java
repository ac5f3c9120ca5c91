/*
 * Turns the controller's parameters into one CES utility function per type, then uses those
 * functions to price, cost and profit a size offered to each of two types. saveSpecsInModel
 * snapshots the parameters and rebuilds the functions. calculate then takes each type from a
 * reference utility along that utility's contour to the other good kept at the offered size,
 * prices the size as income minus that amount, and writes every result back to the controller.
 * Index 0 is type 1 and index 1 is type 2 throughout, and every utility call shifts size by the
 * type's offset.
 */
package dordalio;

/**
 *	This is the Model part of the application
 *  and is used for calculations.
 */
class LabInfoTypesSolModel {

	/**
	 * Owns all parameter and result fields; this class reads and writes them through its getters
	 * and setters.
	 */
	LabInfoTypesSolController c;

	/**
	 * One function per type, filled by setupCESFunction; each calculation below dereferences
	 * these.
	 */
	JCESFunction[] ces = new JCESFunction[2];
	double[] dUtilityConsts;
	double[] dUtilityOffsets;
	
	double[] dUtilityAlphas;
	double[] dUtilityElastOfSubs;
	
	double[] dIncomes;
	/**
	 * Snapshot of the unit cost slider, refreshed only by saveSpecsInModel.
	 */
	double dUnitCost;
	
	LabInfoTypesSolModel( LabInfoTypesSolController c ) {
	
		this.c = c;
		// Called here so that ces is filled before the first calculation.
		saveSpecsInModel();
	}
	
	/**
	 * Builds new arrays on each call, so arrays taken from an earlier snapshot keep their old
	 * values. Both functions are then rebuilt, so parameter changes reach calculations only after
	 * this call.
	 */
	protected void saveSpecsInModel() {
		
		dUnitCost = c.getdUnitCostSlider();
		
		double[] dUtilityConsts = new double[] { c.getdUtilityConstType1(), c.getdUtilityConstType2() };
		double[] dUtilityOffsets = new double[] { c.getdUtilityOffsetType1(), c.getdUtilityOffsetType2() };
		double[] dUtilityAlphas = new double[] { c.getdUtilityAlphaType1(), c.getdUtilityAlphaType2() };
		double[] dUtilityElastOfSubs = new double[] { c.getdUtilityElastOfSubType1(), c.getdUtilityElastOfSubType2() };
		double[] dIncomes = new double[] { c.getdIncomeType1(), c.getdIncomeType2() };
		
		this.dUtilityConsts = dUtilityConsts;
		this.dUtilityOffsets = dUtilityOffsets;
		this.dUtilityAlphas = dUtilityAlphas;
		this.dUtilityElastOfSubs = dUtilityElastOfSubs;
		this.dIncomes = dIncomes;
		
		setupCESFunction( 0 );
		setupCESFunction( 1 );
	}
	
	private void setupCESFunction( int iType ) {
		
        double dAlphaX = dUtilityAlphas[iType];
        // The two weights always sum to one. Coefficient and exponent are fixed at 1.0, so only
        // alpha and the elasticity vary by type.
        double[] dBetas = new double[] {dAlphaX, 1.0-dAlphaX};
        double dCoef = 1.0;
        double dElastOfSub = dUtilityElastOfSubs[iType];
        double dExponent = 1.0;
       
        ces[iType] = new JCESFunction( dCoef, dBetas, dElastOfSub, dExponent );
	}
	
	public void calculate() {

		double[] dSizes = new double[] { c.getdXType1Slider(), c.getdXType2Slider() };
		double[] dUtilities = new double[2];
		double[] dOtherGoods = new double[2];
		double[] dPriceSizes = new double[2];
		double[] dCostSizes = new double[2];
		double[] dProfitSizes = new double[2];
		double[] dMRSs = new double[2];

		for (int i = 0; i < dSizes.length; i++) {
			// Reference utility is the utility of size zero with the whole income kept as the
			// other good. In the example income 100 with y 70 at the offered size gives price 30;
			// unit cost 2 at size 5 gives cost 10 and profit 20.
			dUtilities[i] = calTypeUtility( i, 0, dIncomes[i] );
			// This branch reads dOtherGoods[0], which iteration 0 has already filled, so the loop
			// must run type 1 before type 2.
			if (i == 1 && c.isbInfoFull() == false) {
				// without full information type 2 gets the utility of type 1's bundle
				dUtilities[1] = calTypeUtility( i, dSizes[0], dOtherGoods[0] );
			}
			dOtherGoods[i] = calTypeOtherGood( i, dUtilities[i], dSizes[i] );
			dPriceSizes[i] = dIncomes[i] - dOtherGoods[i];
	
			dCostSizes[i] = calSizeCost( dSizes[i] );
			dProfitSizes[i] = dPriceSizes[i] - dCostSizes[i];
			
		    	dMRSs[i] = calMarRateOfSub( i, dSizes[i], dOtherGoods[i] );
		}
		
		// Type 2's utility at each bundle, taken from the bundles before any slider-price
		// override.
		double dUtilityType2Type1Bundle = calTypeUtility( 1, dSizes[0], dOtherGoods[0] );
		double dUtilityType2Type2Bundle = calTypeUtility( 1, dSizes[1], dOtherGoods[1] );
		
		c.setdUtilityType2Type2Bundle( dUtilityType2Type2Bundle );
		c.setdUtilityType2Type1Bundle( dUtilityType2Type1Bundle );
		
		// Uses the reference utilities, including type 2's type-1-bundle utility when information
		// is not full.
		double dInfoFullProfMaxXType1 = calInfoFullProfMaxSize( 0, dUtilities[0] );
		double dInfoFullProfMaxXType2 = calInfoFullProfMaxSize( 1, dUtilities[1] );
		
		c.setdInfoFullProfMaxXType1( dInfoFullProfMaxXType1 );
		c.setdInfoFullProfMaxXType2( dInfoFullProfMaxXType2 );

		// Both branches set type 2's price from the slider, derive the other good and profit from
		// it, and take the resulting utility. They differ only in the comparison price. The
		// full-information branch uses the contour price found above, and the other branch uses
		// the price that holds type 2 at the utility of type 1's bundle.
		if (c.isbSliderPriceLargeSize()) {
			double dPriceSliderEqualUtility = Double.NaN;
			double dUtility = Double.NaN;
			if (c.isbInfoFull()) {
				dPriceSliderEqualUtility = dPriceSizes[1];
				dPriceSizes[1] = c.getdPriceSlider();
				dOtherGoods[1] = dIncomes[1] - dPriceSizes[1];
				dCostSizes[1] = calSizeCost( dSizes[1] );
				dProfitSizes[1] = dPriceSizes[1] - dCostSizes[1];
				dUtility = calTypeUtility( 1, c.getdXType2Slider(), dOtherGoods[1] );
			}
			else {
				dPriceSliderEqualUtility = dIncomes[1] - calTypeOtherGood( 1, dUtilityType2Type1Bundle, dSizes[1] );
				dPriceSizes[1] = c.getdPriceSlider();
				dOtherGoods[1] = dIncomes[1] - dPriceSizes[1];
				dCostSizes[1] = calSizeCost( dSizes[1] );
				dProfitSizes[1] = dPriceSizes[1] - dCostSizes[1];
				dUtilities[1] = calTypeUtility( 1, c.getdXType2Slider(), dOtherGoods[1] );
				dUtility = calTypeUtility( 1, c.getdXType2Slider(), dOtherGoods[1] );
			}
			// Replaces the reference utility with the utility at the slider price in both
			// branches.
			dUtilities[1] = dUtility;
			dMRSs[1] = calMarRateOfSub( 1, dSizes[1], dOtherGoods[1] );
			c.setdPriceSliderEqualUtility( dPriceSliderEqualUtility );
			c.setdUtility( dUtility );
		}
		
		boolean bBuyType2SizeLarge = true;
		
		c.setbBuyType2SizeLarge( bBuyType2SizeLarge );

		c.setdXType1( dSizes[0] );
		c.setdXType2( dSizes[1] );
		
		c.setdPriceType1( dPriceSizes[0] );
		c.setdPriceType2( dPriceSizes[1] );
		
		// Revenue is stored equal to price.
		c.setdRevenueType1( dPriceSizes[0] );
		c.setdRevenueType2( dPriceSizes[1] );		
		
		c.setdYType1( dOtherGoods[0] );
		c.setdYType2( dOtherGoods[1] );
		
		c.setdCostType1( dCostSizes[0] );
		c.setdCostType2( dCostSizes[1] );
		
		c.setdProfitType1( dProfitSizes[0] );
		c.setdProfitType2( dProfitSizes[1] );
		
		c.setdUtilityType1( dUtilities[0] );
		c.setdUtilityType2( dUtilities[1] );
			
		c.setdMarRateOfSubType1( dMRSs[0] );
		c.setdMarRateOfSubType2( dMRSs[1] );
	}
	
	/**
	 * Reads dYType1 left by the last calculate, so it must follow a calculate. Setting
	 * dPriceSlider here means a later slider-mode calculate starts from the equal-utility price.
	 */
	protected void adjustResultsForEqualUtilities() {
		double dUtilityType2 = calTypeUtility( 1, 0.0, dIncomes[1] );
		if (c.isbInfoFull() == false) {
			dUtilityType2 = calTypeUtility( 1, c.getdXType1Slider(), c.getdYType1() );
		}
		
		double dYType2 = calTypeOtherGood( 1, dUtilityType2, c.getdXType2Slider() );
		double dPriceType2 = dIncomes[1] - dYType2;
		double dCostType2 = calSizeCost( c.getdXType2Slider() );
		double dProfitType2 = dPriceType2 - dCostType2;
		
		c.setdYType2( dYType2 );
		c.setdUtilityType2( dUtilityType2 );
		c.setdPriceType2( dPriceType2 );
		c.setdCostType2( dCostType2 );
		c.setdProfitType2( dProfitType2 );
		c.setdUtilityType2( dUtilityType2 );
		c.setdPriceSlider( dPriceType2 );
		c.setdUtility( dUtilityType2 );
	}
	
	
	private double calSizeCost( double dSize ) {
		
		// Cost is linear in size, so size 0 costs 0.
		double dCost = dUnitCost * dSize;
		return dCost;
	}
	
	protected double calTypeOtherGood( int iType, double dUtility, double dSize ) {
		double dOtherGood =
				ces[iType].calContourLineYFromX( dUtility, dSize+dUtilityOffsets[iType] );
		return dOtherGood;
	}

	protected double calTypeUtility( int iType, double dSize, double dOtherGood ) {	
		double dUtility = 
				ces[iType].calFunctionValue( dSize+dUtilityOffsets[iType], dOtherGood );
		return dUtility;
	}
	
	protected double calSizeProfit( int iType, double dSize, double dOtherGood ) {
		
		double dPrice = dIncomes[iType] - dOtherGood;
		double dCost = calSizeCost( dSize );
		double dProfit = dPrice - dCost;
		
		return dProfit;
	}
	
	protected double calInfoFullProfMaxSize( int iType, double dUtility ) {
		
		// Asks the CES function for a bundle at this utility, passing unit cost and 1. The x part
		// is shifted back by the offset to give a size.
		double[] dXY = ces[iType].calConstraintMinBundle( dUnitCost, 1, dUtility );
		
		double dInfoFullSize = dXY[0] - dUtilityOffsets[iType];
		return dInfoFullSize;
	}
	
	protected double calMarRateOfSub( int iType, double dSize, double dOtherGood ) {
		
		double dMarRateOfSub =
				ces[iType].calRateOfSubstitution( dSize+dUtilityOffsets[iType], dOtherGood );
		return dMarRateOfSub;
	}
	
	protected double calAsymOptRatio( int iType, double dX1, double dY1, double dX2, double dY2 ) {
		
		// These are Cobb-Douglas partials with r = (x + offset) / y: the x term is
		// alpha·r^(alpha−1) and the y term is (1−alpha)·r^alpha. The result is unit cost × (1 +
		// x1/x2 ratio) / (1 + y1/y2 ratio). A y of zero makes r non-finite.
		double dDerivCDX1 = dUtilityAlphas[1] *
								Math.pow( (dX1+c.getdUtilityOffsetType1())/dY1, dUtilityAlphas[1]-1 );
		double dDerivCDX2 = dUtilityAlphas[1] *
								Math.pow( (dX2+c.getdUtilityOffsetType2())/dY2, dUtilityAlphas[1]-1 );
		double dCDNum = 1 + (dDerivCDX1/dDerivCDX2);
		double dDerivCDY1 = (1.0-dUtilityAlphas[1]) *
										Math.pow( (dX1+c.getdUtilityOffsetType1())/dY1, dUtilityAlphas[1] );
		double dDerivCDY2 = (1.0-dUtilityAlphas[1]) *
										Math.pow( (dX2+c.getdUtilityOffsetType2())/dY2, dUtilityAlphas[1] );
		double dCDDem = 1 + (dDerivCDY1/dDerivCDY2);
		double dCDRatio = dUnitCost * (dCDNum / dCDDem);
		return dCDRatio;
	}
	protected double calMarUtilRatio( double dX1, double dY1, double dX2, double dY2 ) {
		
		double[] dMarUtilLows =
				ces[1].calPartialDerivatives( dX1+c.getdUtilityOffsetType2(), dY1 );
		double[] dMarUtilHighs =
				ces[1].calPartialDerivatives( dX2+c.getdUtilityOffsetType2(), dY2 );
		// Divides element 0 of the second bundle's partial derivatives by element 1 of the first
		// bundle's. Both bundles use type 2's function and offset.
		double dMarUtilRatio = dMarUtilHighs[0]/dMarUtilLows[1];
		return dMarUtilRatio;
	}
}

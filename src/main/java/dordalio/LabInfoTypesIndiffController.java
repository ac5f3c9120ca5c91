package dordalio;

// GUI Controller and global memory, also does initial calculations and passed-thru calcs

class LabInfoTypesIndiffController {

    /**
     * Holds every parameter, slider value and result as plain fields. The model reads its inputs
     * through the getters and writes all of its results back through the setters.
     */
    LabInfoTypesIndiffView v;
    /**
     * This is null until the constructor has built the view, which is why saveSpecsInModel checks
     * it before delegating.
     */
    LabInfoTypesIndiffModel m;

    // parameters
	// utility functions and preferences, the same variables for both Jack and Jill
	/**
	 * Constant term in utility functions, c
	 */
	double dUtilityConstType1 = 1.0; // c
	/**
	 * Both types use the same field layout. In the model's arrays, index 0 is Type 1 and index 1
	 * is Type 2.
	 */
	double dUtilityConstType2 = 1.0; // c
	/**
	 * Offset of x in utility functions, xOffset
	 */
	double dUtilityOffsetType1; // xOffset
	/**
	 * x enters every utility, MRS and inverse calculation as size plus this offset, so a size of 0
	 * is still evaluated at x = offset.
	 */
	double dUtilityOffsetType2; // xOffset
	/**
	 * Utility alpha, (y-coefficient is 1 - alpha), should be 1 / (1+theta) for convex indiffs or 1/(1-theta) for concave ones
	 */
	double dUtilityAlphaType1; // should be 1 / (1+theta) for convex indiffs or 1/(1-theta) for concave ones
	double dUtilityAlphaType2; // should be 1 / (1+theta) for convex indiffs or 1/(1-theta) for concave ones
	/**
	 * Elasticity of substitution from CES utility 
	 */
	double dUtilityElastOfSubType1; // from CES utility
	double dUtilityElastOfSubType2; // from CES utility
	/**
	 * Wealth (that is, endowment of y) for both Type 1 and Type 2
	 */
	double dIncomeType1;
	/**
	 * All income is held as y. The price paid for x is the income given up: price = income - y.
	 */
	double dIncomeType2;

	// slider input variables
	double dXType1Slider;
	double dXType2Slider;
	/**
	 * The model copies this only in saveSpecsInModel, so a new unit cost has no effect on
	 * calculate until the specs are saved again.
	 */
	double dUnitCostSlider;
	/**
	 * calculate uses this only when bSliderPriceLargeSize is true. adjustResultsForEqualUtilities
	 * overwrites it with Type 2's equal-utility price.
	 */
	double dPriceSlider;

	// calculated and results variables
	boolean bBuyType2SizeLarge;
	/**
	 * dXType1 and dXType2 are copies of the x sliders made by calculate, not separate inputs.
	 */
	double dXType1;
	double dPriceType1;
	/**
	 * Revenue is set equal to price, so each type counts as one sale of its bundle.
	 */
	double dRevenueType1;
	double dCostType1;
	double dProfitType1;
	double dUtilityType1;

	double dXType2;
	double dPriceType2;
	double dRevenueType2;
	double dCostType2;
	double dProfitType2;
	double dUtilityType2;

	/**
	 * These sizes are net of the x offset and are taken at the type's reference utility and the
	 * saved unit cost.
	 */
	double dInfoFullProfMaxSizeType1;
	double dInfoFullProfMaxSizeType2;
	double dInfoAsymFullProfMaxSizeType2;

	/**
	 * Type 1's y is read back by adjustResultsForEqualUtilities, so calculate must have run before
	 * that method.
	 */
	double dYType1;
	double dYType2;
	/**
	 * This and dUtility are refreshed by calculate only while bSliderPriceLargeSize is true.
	 * Otherwise they keep their last values.
	 */
	double dPriceSliderEqualUtility;

	double dUtilityType1Type1Bundle;
	double dUtilityType1Type2Bundle;
	double dUtilityType2Type1Bundle;
	double dUtilityType2Type2Bundle;
	/**
	 * MUx/MUy at each type's computed bundle, with x including the offset.
	 */
	double dMarRateOfSubType1;
	double dMarRateOfSubType2;
	/**
	 * The current utility level for the highlighted indifference curve, using the x set by the type 2 (j2) slider.
	 * Typically, dPriceSliderEqualUtility on the Type 2 (Jill) slider will achieve the same utility level (unless boundary condition)
	 */
	double dUtility;

	/**
	 * When false, Type 2's reference utility is its utility at Type 1's bundle. When true, it is
	 * the utility of buying no x.
	 */
	boolean bInfoFull;
    /**
     * Does the price slider set the price of the Type 2 bundle?
     */
	boolean bSliderPriceLargeSize;

	/**
	 * Order matters here. The view is built before the model, so m is still null while the view
	 * constructor runs. The model snapshots the parameter fields when it is created, and calculate
	 * fills the result fields before the first repaint.
	 */
	LabInfoTypesIndiffController(String strLabTitle, String strSpecFilePath, String strSpecsString) {

		v = new LabInfoTypesIndiffView(this, strLabTitle, strSpecFilePath, strSpecsString);

		// models too
		m = new LabInfoTypesIndiffModel(this);

		// first update of calculations
		m.calculate();

		v.repaint();

	}  // end constructor

    public boolean isbInfoFull() {
        return bInfoFull;
    }

    public void setbInfoFull(boolean bInfoFull) {
        this.bInfoFull = bInfoFull;
    }

	protected boolean isbSliderPriceLargeSize() {
		return bSliderPriceLargeSize;
	}

	protected void setbSliderPriceLargeSize(boolean bSliderPriceLargeSize) {
		this.bSliderPriceLargeSize = bSliderPriceLargeSize;
	}


	protected double getdUtilityConstType1() {
		return dUtilityConstType1;
	}

	protected void setdUtilityConstType1(double dUtilityConstType1) {
		this.dUtilityConstType1 = dUtilityConstType1;
	}

	protected double getdUtilityConstType2() {
		return dUtilityConstType2;
	}

	protected void setdUtilityConstType2(double dUtilityConstType2) {
		this.dUtilityConstType2 = dUtilityConstType2;
	}

	public double getdUtilityAlphaType1() {
		return dUtilityAlphaType1;
	}

	public void setdUtilityAlphaType1(double dUtilityAlphaType1) {
		this.dUtilityAlphaType1 = dUtilityAlphaType1;
	}

	public double getdUtilityAlphaType2() {
		return dUtilityAlphaType2;
	}

	public void setdUtilityAlphaType2(double dUtilityAlphaType2) {
		this.dUtilityAlphaType2 = dUtilityAlphaType2;
	}

	protected double getdUtilityElastOfSubType1() {
		return dUtilityElastOfSubType1;
	}

	protected void setdUtilityElastOfSubType1(double dUtilityElastOfSubType1) {
		this.dUtilityElastOfSubType1 = dUtilityElastOfSubType1;
	}

	protected double getdUtilityElastOfSubType2() {
		return dUtilityElastOfSubType2;
	}

	protected void setdUtilityElastOfSubType2(double dUtilityElastOfSubType2) {
		this.dUtilityElastOfSubType2 = dUtilityElastOfSubType2;
	}

	public double getdUtilityOffsetType1() {
		return dUtilityOffsetType1;
	}

	public void setdUtilityOffsetType1(double dUtilityOffsetType1) {
		this.dUtilityOffsetType1 = dUtilityOffsetType1;
	}

	public double getdUtilityOffsetType2() {
		return dUtilityOffsetType2;
	}

	public void setdUtilityOffsetType2(double dUtilityOffsetType2) {
		this.dUtilityOffsetType2 = dUtilityOffsetType2;
	}

	protected double getdIncomeType1() {
		return dIncomeType1;
	}

	protected void setdIncomeType1(double dIncomeType1) {
		this.dIncomeType1 = dIncomeType1;
	}

	protected double getdIncomeType2() {
		return dIncomeType2;
	}

	protected void setdIncomeType2(double dIncomeType2) {
		this.dIncomeType2 = dIncomeType2;
	}

	public double getdXType1Slider() {
		return dXType1Slider;
	}

	public void setdXType1Slider(double dXType1Slider) {
		this.dXType1Slider = dXType1Slider;
	}

	public double getdXType2Slider() {
		return dXType2Slider;
	}

	public void setdXType2Slider(double dXType2Slider) {
		this.dXType2Slider = dXType2Slider;
	}

	protected double getdXType1() {
		return dXType1;
	}

	protected void setdXType1(double dXType1) {
		this.dXType1 = dXType1;
	}

	protected double getdXType2() {
		return dXType2;
	}

	protected void setdXType2(double dXType2) {
		this.dXType2 = dXType2;
	}

	public double getdUnitCostSlider() {
		return dUnitCostSlider;
	}

	public void setdUnitCostSlider(double dUnitCostSlider) {
		this.dUnitCostSlider = dUnitCostSlider;
	}

	protected double getdPriceSlider() {
		return dPriceSlider;
	}

	protected void setdPriceSlider(double dPriceSlider) {
		this.dPriceSlider = dPriceSlider;
	}

	protected boolean isbBuyType2SizeLarge() {
		return bBuyType2SizeLarge;
	}

	protected void setbBuyType2SizeLarge(boolean bBuyType2SizeLarge) {
		this.bBuyType2SizeLarge = bBuyType2SizeLarge;
	}

	public double getdPriceType1() {
		return dPriceType1;
	}

	public void setdPriceType1(double dPriceType1) {
		this.dPriceType1 = dPriceType1;
	}

	public double getdPriceType2() {
		return dPriceType2;
	}

	public void setdPriceType2(double dPriceType2) {
		this.dPriceType2 = dPriceType2;
	}

	protected double getdRevenueType1() {
		return dRevenueType1;
	}

	protected void setdRevenueType1(double dRevenueType1) {
		this.dRevenueType1 = dRevenueType1;
	}

	protected double getdRevenueType2() {
		return dRevenueType2;
	}

	protected void setdRevenueType2(double dRevenueType2) {
		this.dRevenueType2 = dRevenueType2;
	}

	public double getdCostType1() {
		return dCostType1;
	}

	public void setdCostType1(double dCostType1) {
		this.dCostType1 = dCostType1;
	}

	public double getdCostType2() {
		return dCostType2;
	}

	public void setdCostType2(double dCostType2) {
		this.dCostType2 = dCostType2;
	}

	public double getdProfitType1() {
		return dProfitType1;
	}

	public void setdProfitType1(double dProfitType1) {
		this.dProfitType1 = dProfitType1;
	}

	public double getdProfitType2() {
		return dProfitType2;
	}

	public void setdProfitType2(double dProfitType2) {
		this.dProfitType2 = dProfitType2;
	}

	public double getdUtilityType1() {
		return dUtilityType1;
	}

	public void setdUtilityType1(double dUtilityType1) {
		this.dUtilityType1 = dUtilityType1;
	}

	public double getdUtilityType2() {
		return dUtilityType2;
	}

	public void setdUtilityType2(double dUtilityType2) {
		this.dUtilityType2 = dUtilityType2;
	}
	
	public double getdUtilityType2Type1Bundle() {
		return dUtilityType2Type1Bundle;
	}

	public void setdUtilityType2Type1Bundle(double dUtilityType2Type1Bundle) {
		this.dUtilityType2Type1Bundle = dUtilityType2Type1Bundle;
	}

	public double getdUtilityType2Type2Bundle() {
		return dUtilityType2Type2Bundle;
	}

	public void setdUtilityType2Type2Bundle(double dUtilityType2Type2Bundle) {
		this.dUtilityType2Type2Bundle = dUtilityType2Type2Bundle;
	}

	protected double getdUtilityType1Type1Bundle() {
		return dUtilityType1Type1Bundle;
	}

	protected void setdUtilityType1Type1Bundle(double dUtilityType1Type1Bundle) {
		this.dUtilityType1Type1Bundle = dUtilityType1Type1Bundle;
	}

	protected double getdUtilityType1Type2Bundle() {
		return dUtilityType1Type2Bundle;
	}

	protected void setdUtilityType1Type2Bundle(double dUtilityType1Type2Bundle) {
		this.dUtilityType1Type2Bundle = dUtilityType1Type2Bundle;
	}

	protected double getdUtility() {
		return dUtility;
	}

	protected void setdUtility(double dUtility) {
		this.dUtility = dUtility;
	}

	protected double getdPriceSliderEqualUtility() {
		return dPriceSliderEqualUtility;
	}

	protected void setdPriceSliderEqualUtility(double dPriceSliderEqualUtility) {
		this.dPriceSliderEqualUtility = dPriceSliderEqualUtility;
	}

	protected double getdYType1() {
		return dYType1;
	}

	protected void setdYType1(double dYType1) {
		this.dYType1 = dYType1;
	}

	protected double getdYType2() {
		return dYType2;
	}

	protected void setdYType2(double dYType2) {
		this.dYType2 = dYType2;
	}

	/**
	 * This reads the stored dYType1, so calculate must run first. It also resets the price slider
	 * value to Type 2's equal-utility price.
	 */
	public void adjustResultsForEqualUtilities() {
		m.adjustResultsForEqualUtilities();
		}  // end adjustResultsForEqualUtilities()



	public double getdInfoFullProfMaxSizeType1() {
		return dInfoFullProfMaxSizeType1;
	}

	public void setdInfoFullProfMaxSizeType1(double dInfoFullProfMaxSizeType1) {
		this.dInfoFullProfMaxSizeType1 = dInfoFullProfMaxSizeType1;
	}

	public double getdInfoFullProfMaxSizeType2() {
		return dInfoFullProfMaxSizeType2;
	}

	public void setdInfoFullProfMaxSizeType2(double dInfoFullProfMaxSizeType2) {
		this.dInfoFullProfMaxSizeType2 = dInfoFullProfMaxSizeType2;
	}

	protected double getdInfoAsymFullProfMaxSizeType2() {
		return dInfoAsymFullProfMaxSizeType2;
	}

	protected void setdInfoAsymFullProfMaxSizeType2(
			double dInfoAsymFullProfMaxSizeType2) {
		this.dInfoAsymFullProfMaxSizeType2 = dInfoAsymFullProfMaxSizeType2;
	}


	protected double getdMarRateOfSubType1() {
		return dMarRateOfSubType1;
	}

	protected void setdMarRateOfSubType1(double dMarRateOfSubType1) {
	    this.dMarRateOfSubType1 = dMarRateOfSubType1;
	}

	protected double getdMarRateOfSubType2() {
		return dMarRateOfSubType2;
	}

	protected void setdMarRateOfSubType2(double dMarRateOfSubType2) {
	    this.dMarRateOfSubType2 = dMarRateOfSubType2;
	}
	
	/**
	 * The x sliders and the price slider are read live. Unit cost and utility parameters are used
	 * only as last saved by saveSpecsInModel.
	 */
	public void calculate() {
		m.calculate();
	}
	
	/**
	 * Copies non-slider parameters and user choices into model, redoing CES functions
	 */
	protected void saveSpecsInModel() 	{
	    // Calls made while the view is still being constructed are ignored. The model picks up the
	    // specs anyway when it is created.
	    if (m != null) {
	    		m.saveSpecsInModel();
	    }
	}
	
	
	/**
	 * Invert utility function to determine y at given utility and x.  Should not call if utility is zero
	 * @param iType -- 0 = Type 1, 1 = Type 2
	 * @param dUtility -- utility level
	 * @param dSize -- size of x
	 * @return -- y that generates specfied utility and size
	 */
	protected double calTypeOtherGood(int iType, double dUtility, double dSize) {
	    // This throws NullPointerException if called before the model exists. An iType outside
	    // 0..1 fails on the array index.
	    return m.calTypeOtherGood(iType, dUtility, dSize);
	}
	

}  // end of LabInfoTypesIndiffController class

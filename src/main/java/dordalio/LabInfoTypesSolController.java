/*
 * Holds every lab parameter and every computed result as plain fields, and ties a view to a model
 * that reads and writes them. The constructor builds the view first and then the model, whose
 * constructor copies the current parameter fields through the getters. It then runs one
 * calculation, which writes results back through the setters, and repaints. Parameters must be on
 * the controller before saveSpecsInModel runs, and the result getters only mean something after
 * calculate or adjustResultsForEqualUtilities has run. The cal* methods forward single evaluations
 * to the model, so callers can query points away from the current solution.
 */
package dordalio;

/**
 * This is the Controller part of the application using a
 * MVC architecture.
 */
class LabInfoTypesSolController {

	LabInfoTypesSolView v;
	LabInfoTypesSolModel m;
	/**
	 * When false, calculate sets type 2's reference utility to what type 2 gets from type 1's
	 * bundle, rather than from buying nothing and keeping its whole income.
	 */
	boolean bInfoFull;
	/**
	 * When true, calculate replaces type 2's price with dPriceSlider and rebuilds type 2's bundle,
	 * utility and profit from that price.
	 */
	boolean bSliderPriceLargeSize;
	
	/**
	 * Default 1.0 unless set; saveSpecsInModel copies these into the model.
	 */
	double dUtilityConstType1 = 1.0;
	double dUtilityConstType2 = 1.0;

	/**
	 * Added to a size before every utility evaluation in the model, and subtracted back out of the
	 * profit-maximizing size.
	 */
	double dUtilityOffsetType1;
	double dUtilityOffsetType2;
	
	/**
	 * Weight on size in each type's CES function; the other good gets one minus this value, so 0.3
	 * gives weights 0.3 and 0.7.
	 */
	double dUtilityAlphaType1;
	double dUtilityAlphaType2;
	
	double dUtilityElastOfSubType1;
	double dUtilityElastOfSubType2;
	
	/**
	 * Each type's income. Price is income minus the other good kept, so income caps what a type
	 * can pay.
	 */
	double dIncomeType1;
	double dIncomeType2;
	
	/**
	 * Sizes offered to type 1 and type 2; calculate rereads these on every run.
	 */
	double dXType1Slider;
	double dXType2Slider;

	/**
	 * Read only in saveSpecsInModel, so a new unit cost has no effect until that method runs
	 * again.
	 */
	double dUnitCostSlider;
	/**
	 * Type 2's price while bSliderPriceLargeSize is set. adjustResultsForEqualUtilities overwrites
	 * it with the price that keeps type 2 at its reference utility.
	 */
	double dPriceSlider;
	
	/**
	 * calculate always stores true here.
	 */
	boolean bBuyType2SizeLarge;
	/**
	 * Type 1 results written by the model's calculate; revenue is stored equal to price.
	 */
	double dXType1;
	double dPriceType1;
	double dRevenueType1;
	double dCostType1;
	double dProfitType1;
	double dUtilityType1;

	/**
	 * Type 2 results; in slider-price mode these follow dPriceSlider instead of the reference
	 * utility.
	 */
	double dXType2;
	double dPriceType2;
	double dRevenueType2;
	double dCostType2;
	double dProfitType2;
	double dUtilityType2;

	/**
	 * Sizes the model derives from each type's reference utility through calInfoFullProfMaxSize.
	 */
	double dInfoFullProfMaxXType1;
	double dInfoFullProfMaxXType2;
	double dInfoAsymProfMaxXType2;
	
	/**
	 * Amount of the other good each type keeps after paying its price.
	 */
	double dYType1;
	double dYType2;
	/**
	 * Written only when bSliderPriceLargeSize is set. It is the type 2 price that would hold type
	 * 2 at its reference utility, kept beside the slider price for comparison.
	 */
	double dPriceSliderEqualUtility;
	
	/**
	 * Utility of each type at each type's bundle; calculate sets only the two type 2 entries.
	 */
	double dUtilityType1Type1Bundle;
	double dUtilityType1Type2Bundle;
	double dUtilityType2Type1Bundle;
	double dUtilityType2Type2Bundle;
	
	/**
	 * Marginal rates of substitution at each type's final bundle.
	 */
	double dMarRateOfSubType1;
	double dMarRateOfSubType2;
	/**
	 * Type 2's utility at the slider price, or its reference utility after
	 * adjustResultsForEqualUtilities.
	 */
	double dUtility;
	
	LabInfoTypesSolController( String strLabTitle, String strSpecFilePath, String strSpecsString ) {
		
		// The view is built while m is still null. During that time saveSpecsInModel does nothing,
		// while calculate or any cal* method would throw a NullPointerException.
		v = new LabInfoTypesSolView( this, strLabTitle, strSpecFilePath, strSpecsString );
		m = new LabInfoTypesSolModel( this );
		// The model's constructor has already copied the specs, so this first calculation uses the
		// values present at that moment.
		m.calculate();
		v.repaint();
	}
	
	protected LabInfoTypesSolView getViewFrame() {
		return v;
	}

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
	 * Recomputes type 2's results so that its utility equals its reference level, and moves
	 * dPriceSlider to the matching price.
	 */
	public void adjustResultsForEqualUtilities() {
		m.adjustResultsForEqualUtilities();
	}
	
	public double getdInfoFullProfMaxXType1() {
		return dInfoFullProfMaxXType1;
	}
	public void setdInfoFullProfMaxXType1(double dInfoFullProfMaxXType1) {
		this.dInfoFullProfMaxXType1 = dInfoFullProfMaxXType1;
	}
	public double getdInfoFullProfMaxXType2() {
		return dInfoFullProfMaxXType2;
	}
	public void setdInfoFullProfMaxXType2(double dInfoFullProfMaxXType2) {
		this.dInfoFullProfMaxXType2 = dInfoFullProfMaxXType2;
	}
	protected double getdInfoAsymProfMaxXType2() {
		return dInfoAsymProfMaxXType2;
	}
	protected void setdInfoAsymProfMaxXType2(double dInfoAsymProfMaxXType2) {
		this.dInfoAsymProfMaxXType2 = dInfoAsymProfMaxXType2;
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
	 * Rereads the sizes, bInfoFull, the slider mode and dPriceSlider, then refreshes every result
	 * field. Changes to other parameters need saveSpecsInModel first.
	 */
	public void calculate() {
		m.calculate();
	}
	
	protected void saveSpecsInModel() {
		// This check covers calls made while the view is being built, before the model exists.
		if (m != null)
			m.saveSpecsInModel();
	}
	
	/**
	 * Returns the other good that keeps a type at the given utility when it takes the given size.
	 */
	protected double calTypeOtherGood( int iType, double dUtility, double dSize ) {
		return m.calTypeOtherGood( iType, dUtility, dSize );
	}
	/**
	 * Forwards to the model's calSizeProfit: income minus the other good, minus unit cost times
	 * size.
	 */
	protected double calTypeProfit( int iType, double dSize, double dOtherGood ) {
		return m.calSizeProfit( iType, dSize, dOtherGood );
	}
	protected double calTypeUtility( int iType, double dSize, double dOtherGood ) {
		return m.calTypeUtility( iType, dSize, dOtherGood );
	}
	/**
	 * Returns the size from the model's min-bundle query for this type at the given utility, minus
	 * the type's offset.
	 */
	protected double calInfoFullProfMaxSize( int iType, double dUtility ) {
		return m.calInfoFullProfMaxSize( iType, dUtility );
	}
	protected double calMarRateOfSub( int iType, double dSize, double dOtherGood ) {
		return m.calMarRateOfSub( iType, dSize, dOtherGood );
	}
	/**
	 * Forwards to the model's Cobb-Douglas ratio, which is built from type 2's alpha and scaled by
	 * unit cost.
	 */
	protected double calAsymOptRatio( int iType, double dX1, double dY1, double dX2, double dY2 ) {
		return m.calAsymOptRatio( iType, dX1, dY1, dX2, dY2 );
	}
	/**
	 * Returns a ratio of partial derivatives of type 2's function, taken at two bundles.
	 */
	protected double calMarUtilRatio( double dX1, double dY1, double dX2, double dY2 ) {
		return m.calMarUtilRatio( dX1, dY1, dX2, dY2 );
	}
}

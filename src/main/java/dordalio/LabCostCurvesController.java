/*
 * Stores the Cost Curves lab's state as package-private fields and forwards every calculation call
 * to a single model object. Construction runs in a fixed order: the field initializer creates the
 * model with a reference to this controller, then the constructor body creates the view and
 * repaints it. Inputs, results and the initial minima array move through plain getters and setters
 * that do no checking, conversion or notification. A setter's value is therefore simply seen by
 * the next reader, and nothing else reacts to it.
 */
package dordalio;

//Class LabCostCurvesController is the controller of the Cost Curves labs.
//  It holds the values that the view sets and the model calculates, and hands calculations on to the model.
//  The model is created before the view: the view's specs processing already calls calCostCoefsInitial.
//
class LabCostCurvesController {

	/**
	 * Still null while the model is built on the next line, because field initializers run before
	 * the constructor body assigns v. Any call from the model's constructor back to the view
	 * through this controller would meet null.
	 */
	LabCostCurvesView v;
	/**
	 * As a field initializer this runs before the view is built, which is what lets the view's
	 * constructor call back into calCostCoefsInitial. Moving it into the constructor after the
	 * view would leave m null during those calls and throw a NullPointerException.
	 */
	LabCostCurvesModel m = new LabCostCurvesModel(this);
	/**
	 * Null until setdAVCATCMinimaInitial is called.
	 */
	double[] dAVCATCMinimaInitial;
	// inputs
	double dCostCoefs0, dCostCoefs1, dCostCoefs2, dCostCoefs3, dEntryCostEffect,
			dFirmQuantity, dFirmQuantityIncrement, dPrice, dDemandCurveShift, dDemandFunctCoef,
			dDemandFunctConstInitial, dMarketQuantityScale = 1.0, dEquPriceInitial, dEquPrice;
	/**
	 * All counts start at 0, and no setter checks order or sign. Any rule such as the minimum not
	 * exceeding the maximum is left to whoever sets them.
	 */
	int iNbrOfFirms, iNbrOfFirmsMin, iNbrOfFirmsMax, iNbrOfFirmsIncrement, iNbrOfFirmsInitial, iNbrOfFirmsLR;
	/**
	 * All three flags start false until something calls their setters.
	 */
	boolean bMarket, bProfitMaxQuantity, bAdjustValuesForText;
	// results
	double dProfitMaxQuantity, dTotalCost, dTotalRevenue, dProfit, dFixedCost,
			dVariableCost, dMarginalCost, dAverageVariableCost, dAverageTotalCost, dMinAverageVariableCostQuantity,
			dMinAverageVariableCost, dMinAverageTotalCostQuantity, dMinAverageTotalCost, dQuantitySupplied, dFirmQuantityText,
			dTotalRevenueText, dTotalCostText, dProfitText, dAverageTotalCostText, dQuantitySuppliedText;

	// create the lab's GUI panel given the three input strings
	LabCostCurvesController(String strLabTitle, String strSpecFilePath,
			String strSpecsString) {
		// initialize the GUI viewer
		v = new LabCostCurvesView(this, strLabTitle, strSpecFilePath,
				strSpecsString);
		v.repaint();
	}// end of constructor

	// Calculations carried out by the model
	protected void calculateAll() {
		// Only forwards and returns nothing, so whatever calculateAll produces has to reach this
		// controller through the model's own reference to it, the one passed at construction.
		m.calculateAll();
	}

	/**
	 * Safe to call from the view's constructor only because m already exists by then.
	 */
	protected void calCostCoefsInitial() {
		m.calCostCoefsInitial();
	}

	/**
	 * The parameter shadows the field of the same name, so the quantity passed in goes to the
	 * model, not the stored dFirmQuantity. The same holds for the two average-cost methods below.
	 */
	protected double calMarginalCost(double dFirmQuantity) {
		return m.calMarginalCost(dFirmQuantity);
	}

	protected double calAverageVariableCost(double dFirmQuantity) {
		return m.calAverageVariableCost(dFirmQuantity);
	}

	protected double calAverageTotalCost(double dFirmQuantity) {
		return m.calAverageTotalCost(dFirmQuantity);
	}

	/**
	 * Here too the argument dPrice shadows the stored price field; pass getdPrice() to evaluate at
	 * the current input price.
	 */
	protected double calProfitMaxQuantity(double dPrice) {
		return m.calProfitMaxQuantity(dPrice);
	}

	/**
	 * The firm count is a double here while iNbrOfFirms is an int, so passing the field widens it
	 * implicitly, e.g. 12 becomes 12.0.
	 */
	protected double calQuantitySupplied(double dPrice, double dNbrOfFirms) {
		return m.calQuantitySupplied(dPrice, dNbrOfFirms);
	}

	protected double calQuantityDemanded(double dPrice, double dDemandFunctionConst) {
		return m.calQuantityDemanded(dPrice, dDemandFunctionConst);
	}

	protected double calPriceDemanded(double dMarketQuantity, double dDemandFunctionConst) {
		return m.calPriceDemanded(dMarketQuantity, dDemandFunctionConst);
	}

	protected double calEquPriceLR(double dMarketQuantity) {
		return m.calEquPriceLR(dMarketQuantity);
	}

	// Getters and setters for the values input through the GUI and calculated by the model
	protected double[] getdAVCATCMinimaInitial() {
		return dAVCATCMinimaInitial;
	}

	/**
	 * Stores the caller's array without copying it, so later changes the caller makes to its
	 * elements show up through getdAVCATCMinimaInitial.
	 */
	protected void setdAVCATCMinimaInitial(double[] dAVCATCMinimaInitial) {
		this.dAVCATCMinimaInitial = dAVCATCMinimaInitial;
	}

	protected double getdCostCoefs0() {
		return dCostCoefs0;
	}

	protected void setdCostCoefs0(double dCostCoefs0) {
		this.dCostCoefs0 = dCostCoefs0;
	}

	protected double getdCostCoefs1() {
		return dCostCoefs1;
	}

	protected void setdCostCoefs1(double dCostCoefs1) {
		this.dCostCoefs1 = dCostCoefs1;
	}

	protected double getdCostCoefs2() {
		return dCostCoefs2;
	}

	protected void setdCostCoefs2(double dCostCoefs2) {
		this.dCostCoefs2 = dCostCoefs2;
	}

	protected double getdCostCoefs3() {
		return dCostCoefs3;
	}

	protected void setdCostCoefs3(double dCostCoefs3) {
		this.dCostCoefs3 = dCostCoefs3;
	}

	protected double getdEntryCostEffect() {
		return dEntryCostEffect;
	}

	protected void setdEntryCostEffect(double dEntryCostEffect) {
		this.dEntryCostEffect = dEntryCostEffect;
	}

	protected double getdFirmQuantity() {
		return dFirmQuantity;
	}

	protected void setdFirmQuantity(double dFirmQuantity) {
		this.dFirmQuantity = dFirmQuantity;
	}

	protected double getdFirmQuantityIncrement() {
		return dFirmQuantityIncrement;
	}

	protected void setdFirmQuantityIncrement(double dFirmQuantityIncrement) {
		this.dFirmQuantityIncrement = dFirmQuantityIncrement;
	}

	protected double getdPrice() {
		return dPrice;
	}

	protected void setdPrice(double dPrice) {
		this.dPrice = dPrice;
	}

	protected double getdDemandCurveShift() {
		return dDemandCurveShift;
	}

	protected void setdDemandCurveShift(double dDemandCurveShift) {
		this.dDemandCurveShift = dDemandCurveShift;
	}

	protected double getdDemandFunctCoef() {
		return dDemandFunctCoef;
	}

	protected void setdDemandFunctCoef(double dDemandFunctCoef) {
		this.dDemandFunctCoef = dDemandFunctCoef;
	}

	protected double getdDemandFunctConstInitial() {
		return dDemandFunctConstInitial;
	}

	protected void setdDemandFunctConstInitial(double dDemandFunctConstInitial) {
		this.dDemandFunctConstInitial = dDemandFunctConstInitial;
	}

	/**
	 * The only double here with a non-zero default, 1.0; all other doubles start at 0.0 until set.
	 */
	protected double getdMarketQuantityScale() {
		return dMarketQuantityScale;
	}

	protected void setdMarketQuantityScale(double dMarketQuantityScale) {
		this.dMarketQuantityScale = dMarketQuantityScale;
	}

	/**
	 * dEquPriceInitial and dEquPrice have setters only. Because the fields are package-private,
	 * code in the same package can still read them directly.
	 */
	protected void setdEquPriceInitial(double dEquPriceInitial) {
		this.dEquPriceInitial = dEquPriceInitial;
	}

	protected void setdEquPrice(double dEquPrice) {
		this.dEquPrice = dEquPrice;
	}

	/**
	 * Stored as given. Nothing here keeps it between iNbrOfFirmsMin and iNbrOfFirmsMax or on the
	 * iNbrOfFirmsIncrement grid.
	 */
	protected int getiNbrOfFirms() {
		return iNbrOfFirms;
	}

	protected void setiNbrOfFirms(int iNbrOfFirms) {
		this.iNbrOfFirms = iNbrOfFirms;
	}

	protected int getiNbrOfFirmsMin() {
		return iNbrOfFirmsMin;
	}

	protected void setiNbrOfFirmsMin(int iNbrOfFirmsMin) {
		this.iNbrOfFirmsMin = iNbrOfFirmsMin;
	}

	protected int getiNbrOfFirmsMax() {
		return iNbrOfFirmsMax;
	}

	protected void setiNbrOfFirmsMax(int iNbrOfFirmsMax) {
		this.iNbrOfFirmsMax = iNbrOfFirmsMax;
	}

	protected int getiNbrOfFirmsIncrement() {
		return iNbrOfFirmsIncrement;
	}

	protected void setiNbrOfFirmsIncrement(int iNbrOfFirmsIncrement) {
		this.iNbrOfFirmsIncrement = iNbrOfFirmsIncrement;
	}

	protected int getiNbrOfFirmsInitial() {
		return iNbrOfFirmsInitial;
	}

	protected void setiNbrOfFirmsInitial(int iNbrOfFirmsInitial) {
		this.iNbrOfFirmsInitial = iNbrOfFirmsInitial;
	}

	protected int getiNbrOfFirmsLR() {
		return iNbrOfFirmsLR;
	}

	protected void setiNbrOfFirmsLR(int iNbrOfFirmsLR) {
		this.iNbrOfFirmsLR = iNbrOfFirmsLR;
	}

	protected boolean isbMarket() {
		return bMarket;
	}

	protected void setbMarket(boolean bMarket) {
		this.bMarket = bMarket;
	}

	protected boolean isbProfitMaxQuantity() {
		return bProfitMaxQuantity;
	}

	protected void setbProfitMaxQuantity(boolean bProfitMaxQuantity) {
		this.bProfitMaxQuantity = bProfitMaxQuantity;
	}

	protected boolean isbAdjustValuesForText() {
		return bAdjustValuesForText;
	}

	protected void setbAdjustValuesForText(boolean bAdjustValuesForText) {
		this.bAdjustValuesForText = bAdjustValuesForText;
	}

	/**
	 * Result setters, like the input ones, overwrite the previous value without any check. A value
	 * read between two calculateAll runs is whatever the latest write left.
	 */
	protected double getdProfitMaxQuantity() {
		return dProfitMaxQuantity;
	}

	protected void setdProfitMaxQuantity(double dProfitMaxQuantity) {
		this.dProfitMaxQuantity = dProfitMaxQuantity;
	}

	protected double getdTotalCost() {
		return dTotalCost;
	}

	protected void setdTotalCost(double dTotalCost) {
		this.dTotalCost = dTotalCost;
	}

	protected void setdTotalRevenue(double dTotalRevenue) {
		this.dTotalRevenue = dTotalRevenue;
	}

	protected double getdProfit() {
		return dProfit;
	}

	protected void setdProfit(double dProfit) {
		this.dProfit = dProfit;
	}

	protected double getdFixedCost() {
		return dFixedCost;
	}

	protected void setdFixedCost(double dFixedCost) {
		this.dFixedCost = dFixedCost;
	}

	protected double getdVariableCost() {
		return dVariableCost;
	}

	protected void setdVariableCost(double dVariableCost) {
		this.dVariableCost = dVariableCost;
	}

	protected double getdMarginalCost() {
		return dMarginalCost;
	}

	protected void setdMarginalCost(double dMarginalCost) {
		this.dMarginalCost = dMarginalCost;
	}

	protected double getdAverageVariableCost() {
		return dAverageVariableCost;
	}

	protected void setdAverageVariableCost(double dAverageVariableCost) {
		this.dAverageVariableCost = dAverageVariableCost;
	}

	protected void setdAverageTotalCost(double dAverageTotalCost) {
		this.dAverageTotalCost = dAverageTotalCost;
	}

	protected void setdMinAverageVariableCostQuantity(double dMinAverageVariableCostQuantity) {
		this.dMinAverageVariableCostQuantity = dMinAverageVariableCostQuantity;
	}

	protected double getdMinAverageVariableCost() {
		return dMinAverageVariableCost;
	}

	protected void setdMinAverageVariableCost(double dMinAverageVariableCost) {
		this.dMinAverageVariableCost = dMinAverageVariableCost;
	}

	protected void setdMinAverageTotalCostQuantity(double dMinAverageTotalCostQuantity) {
		this.dMinAverageTotalCostQuantity = dMinAverageTotalCostQuantity;
	}

	protected double getdMinAverageTotalCost() {
		return dMinAverageTotalCost;
	}

	protected void setdMinAverageTotalCost(double dMinAverageTotalCost) {
		this.dMinAverageTotalCost = dMinAverageTotalCost;
	}

	protected void setdQuantitySupplied(double dQuantitySupplied) {
		this.dQuantitySupplied = dQuantitySupplied;
	}

	/**
	 * The Text fields are separate from the plain results they parallel, and writing one never
	 * touches the other; for example, setdFirmQuantityText leaves dFirmQuantity as it was.
	 */
	protected void setdFirmQuantityText(double dFirmQuantityText) {
		this.dFirmQuantityText = dFirmQuantityText;
	}

	protected double getdTotalRevenueText() {
		return dTotalRevenueText;
	}

	protected void setdTotalRevenueText(double dTotalRevenueText) {
		this.dTotalRevenueText = dTotalRevenueText;
	}

	protected double getdTotalCostText() {
		return dTotalCostText;
	}

	protected void setdTotalCostText(double dTotalCostText) {
		this.dTotalCostText = dTotalCostText;
	}

	protected void setdProfitText(double dProfitText) {
		this.dProfitText = dProfitText;
	}

	protected double getdAverageTotalCostText() {
		return dAverageTotalCostText;
	}

	protected void setdAverageTotalCostText(double dAverageTotalCostText) {
		this.dAverageTotalCostText = dAverageTotalCostText;
	}

	protected double getdQuantitySuppliedText() {
		return dQuantitySuppliedText;
	}

	protected void setdQuantitySuppliedText(double dQuantitySuppliedText) {
		this.dQuantitySuppliedText = dQuantitySuppliedText;
	}
}

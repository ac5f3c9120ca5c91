/*
 * Stores one firm's inputs for computing marginal revenue from a single extra unit of output, plus
 * every intermediate value, for a view and a model that both hold this controller. The constructor
 * builds the view. calculateAll hands off to the model, which reads the demand line and quantities
 * through getters and writes each step back through setters, so the inputs must be set first.
 */
package dordalio;

class LabCalculateMRController {

	LabCalculateMRView v;
	/**
	 * Created by field initializer, before the constructor body builds the view.
	 */
	LabCalculateMRModel m = new LabCalculateMRModel(this);
	
	/**
	 * Inverse demand: price = intercept + slope * total market quantity, so a downward demand line
	 * needs a negative slope.
	 */
	double dDemandCurveIntercept;
	double dDemandCurveSlope;
	double dNbrOfFirms;
	double dTotalQInitial;
	double dFirmQ;
	/**
	 * Added to dFirmQ to give dTotalQuantity; only the firm's own quantity grows by one unit.
	 */
	double dOtherFirmsQ;
	double dTotalQuantity;
	double dPriceQ;
	double dTRQ;
	double dFirmQPlus1;
	double dPricePlus1;
	double dTRQPlus1;
	/**
	 * Example: intercept 100, slope -2, firm 10 and others 20 give price 40 and revenue 400, then
	 * price 38 and revenue 11 * 38 = 418, so dMR is 18.
	 */
	double dMR;
	double dPriceChange;
	/**
	 * The two effects sum to dMR: 38 + (-2 * 10) = 18 in the example above.
	 */
	double dQuantityEffect;
	double dPriceEffect;
	
	LabCalculateMRController(String strLabTitle, String strSpecFilePath, 
					String strSpecsString) {
		v = new LabCalculateMRView(this, strLabTitle, strSpecFilePath, strSpecsString);
		v.repaint();
	}

	protected double getdDemandCurveIntercept() {
		return dDemandCurveIntercept;
	}

	protected void setdDemandCurveIntercept(double dDemandCurveIntercept) {
		this.dDemandCurveIntercept = dDemandCurveIntercept;
	}

	protected double getdDemandCurveSlope() {
		return dDemandCurveSlope;
	}

	protected void setdDemandCurveSlope(double dDemandCurveSlope) {
		this.dDemandCurveSlope = dDemandCurveSlope;
	}

	protected double getdNbrOfFirms() {
		return dNbrOfFirms;
	}

	protected void setdNbrOfFirms(double dNbrOfFirms) {
		this.dNbrOfFirms = dNbrOfFirms;
	}

	protected double getdTotalQInitial() {
		return dTotalQInitial;
	}

	protected void setdTotalQInitial(double dTotalQInitial) {
		this.dTotalQInitial = dTotalQInitial;
	}

	protected double getdFirmQ() {
		return dFirmQ;
	}

	protected void setdFirmQ(double dFirmQ) {
		this.dFirmQ = dFirmQ;
	}

	protected double getdOtherFirmsQ() {
		return dOtherFirmsQ;
	}

	protected void setdOtherFirmsQ(double dOtherFirmsQ) {
		this.dOtherFirmsQ = dOtherFirmsQ;
	}

	protected double getdTotalQuantity() {
		return dTotalQuantity;
	}

	protected void setdTotalQuantity(double dTotalQuantity) {
		this.dTotalQuantity = dTotalQuantity;
	}

	protected double getdPriceQ() {
		return dPriceQ;
	}

	protected void setdPriceQ(double dPriceQ) {
		this.dPriceQ = dPriceQ;
	}

	protected double getdTRQ() {
		return dTRQ;
	}

	protected void setdTRQ(double dTRQ) {
		this.dTRQ = dTRQ;
	}

	protected double getdFirmQPlus1() {
		return dFirmQPlus1;
	}

	protected void setdFirmQPlus1(double dFirmQPlus1) {
		this.dFirmQPlus1 = dFirmQPlus1;
	}

	protected double getdPricePlus1() {
		return dPricePlus1;
	}

	protected void setdPricePlus1(double dPricePlus1) {
		this.dPricePlus1 = dPricePlus1;
	}

	protected double getdTRQPlus1() {
		return dTRQPlus1;
	}

	protected void setdTRQPlus1(double dTRQPlus1) {
		this.dTRQPlus1 = dTRQPlus1;
	}

	protected double getdMR() {
		return dMR;
	}

	protected void setdMR(double dMR) {
		this.dMR = dMR;
	}

	protected double getdPriceChange() {
		return dPriceChange;
	}

	protected void setdPriceChange(double dPriceChange) {
		this.dPriceChange = dPriceChange;
	}

	protected double getdQuantityEffect() {
		return dQuantityEffect;
	}

	protected void setdQuantityEffect(double dQuantityEffect) {
		this.dQuantityEffect = dQuantityEffect;
	}

	protected double getdPriceEffect() {
		return dPriceEffect;
	}

	protected void setdPriceEffect(double dPriceEffect) {
		this.dPriceEffect = dPriceEffect;
	}

	protected void calculateAll() {
		m.calculateAll();
	}
	
}

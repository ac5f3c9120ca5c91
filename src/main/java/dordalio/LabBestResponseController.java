/*
 * Holds the inputs and results of a two-firm best-response lab and shares them between a view and
 * a model, each given a reference to this controller. The constructor builds the view. When
 * calculateAll is called, the model reads the coefficients, the mode flag and the choices dA and
 * dB through the getters. It then writes best responses, slopes, price or quantities, and profits
 * back through the setters. Inputs must therefore be set before calculateAll.
 */
package dordalio;

class LabBestResponseController {

	LabBestResponseView v;
	/**
	 * Field initializers run before the constructor body, so the model already exists when the
	 * view is constructed with this.
	 */
	LabBestResponseModel m = new LabBestResponseModel(this);
	
	/**
	 * In Bertrand mode each firm's quantity is const + ownPrice * its own price + crossPrice * the
	 * rival's price; in Cournot mode only firm A's const and own-price coefficient are read, as
	 * the market curve total quantity = const + ownPrice * price.
	 */
	double dFirmADemandConst;
	double dFirmADemandOwnPrice;
	double dFirmADemandCrossPrice;
	double dFirmBDemandConst;
	double dFirmBDemandOwnPrice;
	double dFirmBDemandCrossPrice;
	
	/**
	 * Cost of quantity q is const + linear * q + quad * q * q; best responses use only the linear
	 * and quadratic terms, while the constant lowers profit alone.
	 */
	double dFirmACostConst;
	double dFirmACostLinear;
	double dFirmACostQuad;
	double dFirmBCostConst;
	double dFirmBCostLinear;
	double dFirmBCostQuad;
	
	/**
	 * Quantities when bCournot is true, prices otherwise.
	 */
	double dA;
	double dB;
	
	boolean bCournot;
	/**
	 * Only Cournot mode sets this, and only Bertrand mode sets the two quantities below, so the
	 * values from the other mode keep whatever they last held. Example: const 100, own -1, dA 20,
	 * dB 30 give (20 + 30 - 100) / -1 = 50.
	 */
	double dCournotPrice;
	double dBertrandQA;
	double dBertrandQB;
	
	/**
	 * dABestResponseSlope is the reciprocal of A's response change per unit of B, while
	 * dBBestResponseSlope is B's change per unit of A itself, so both express change in B per unit
	 * of A.
	 */
	double dABestResponse;
	double dABestResponseSlope;
	double dAProfit;
	double dBBestResponse;
	double dBBestResponseSlope;
	double dBProfit;
	
	LabBestResponseController(String strLabTitle, String strSpecFilePath, 
			String strSpecsString) {
		v = new LabBestResponseView(this, strLabTitle, strSpecFilePath, strSpecsString);
		v.repaint();
	}
	
	protected double getdFirmADemandConst() {
		return dFirmADemandConst;
	}

	protected void setdFirmADemandConst(double dFirmADemandConst) {
		this.dFirmADemandConst = dFirmADemandConst;
	}

	protected double getdFirmADemandOwnPrice() {
		return dFirmADemandOwnPrice;
	}

	protected void setdFirmADemandOwnPrice(double dFirmADemandOwnPrice) {
		this.dFirmADemandOwnPrice = dFirmADemandOwnPrice;
	}

	protected double getdFirmADemandCrossPrice() {
		return dFirmADemandCrossPrice;
	}

	protected void setdFirmADemandCrossPrice(double dFirmADemandCrossPrice) {
		this.dFirmADemandCrossPrice = dFirmADemandCrossPrice;
	}

	protected double getdFirmBDemandConst() {
		return dFirmBDemandConst;
	}

	protected void setdFirmBDemandConst(double dFirmBDemandConst) {
		this.dFirmBDemandConst = dFirmBDemandConst;
	}

	protected double getdFirmBDemandOwnPrice() {
		return dFirmBDemandOwnPrice;
	}

	protected void setdFirmBDemandOwnPrice(double dFirmBDemandOwnPrice) {
		this.dFirmBDemandOwnPrice = dFirmBDemandOwnPrice;
	}

	protected double getdFirmBDemandCrossPrice() {
		return dFirmBDemandCrossPrice;
	}

	protected void setdFirmBDemandCrossPrice(double dFirmBDemandCrossPrice) {
		this.dFirmBDemandCrossPrice = dFirmBDemandCrossPrice;
	}

	protected double getdFirmACostConst() {
		return dFirmACostConst;
	}

	protected void setdFirmACostConst(double dFirmACostConst) {
		this.dFirmACostConst = dFirmACostConst;
	}

	protected double getdFirmACostLinear() {
		return dFirmACostLinear;
	}

	protected void setdFirmACostLinear(double dFirmACostLinear) {
		this.dFirmACostLinear = dFirmACostLinear;
	}

	protected double getdFirmACostQuad() {
		return dFirmACostQuad;
	}

	protected void setdFirmACostQuad(double dFirmACostQuad) {
		this.dFirmACostQuad = dFirmACostQuad;
	}

	protected double getdFirmBCostConst() {
		return dFirmBCostConst;
	}

	protected void setdFirmBCostConst(double dFirmBCostConst) {
		this.dFirmBCostConst = dFirmBCostConst;
	}

	protected double getdFirmBCostLinear() {
		return dFirmBCostLinear;
	}

	protected void setdFirmBCostLinear(double dFirmBCostLinear) {
		this.dFirmBCostLinear = dFirmBCostLinear;
	}

	protected double getdFirmBCostQuad() {
		return dFirmBCostQuad;
	}

	protected void setdFirmBCostQuad(double dFirmBCostQuad) {
		this.dFirmBCostQuad = dFirmBCostQuad;
	}

	protected double getdA() {
		return dA;
	}

	protected void setdA(double dA) {
		this.dA = dA;
	}

	protected double getdB() {
		return dB;
	}

	protected void setdB(double dB) {
		this.dB = dB;
	}

	protected boolean isbCournot() {
		return bCournot;
	}

	protected void setbCournot(boolean bCournot) {
		this.bCournot = bCournot;
	}

	protected double getdCournotPrice() {
		return dCournotPrice;
	}

	protected void setdCournotPrice(double dCournotPrice) {
		this.dCournotPrice = dCournotPrice;
	}

	protected double getdBertrandQA() {
		return dBertrandQA;
	}

	protected void setdBertrandQA(double dBertrandQA) {
		this.dBertrandQA = dBertrandQA;
	}

	protected double getdBertrandQB() {
		return dBertrandQB;
	}

	protected void setdBertrandQB(double dBertrandQB) {
		this.dBertrandQB = dBertrandQB;
	}

	protected double getdABestResponse() {
		return dABestResponse;
	}

	protected void setdABestResponse(double dABestResponse) {
		this.dABestResponse = dABestResponse;
	}

	protected double getdABestResponseSlope() {
		return dABestResponseSlope;
	}

	protected void setdABestResponseSlope(double dABestResponseSlope) {
		this.dABestResponseSlope = dABestResponseSlope;
	}

	protected double getdAProfit() {
		return dAProfit;
	}

	protected void setdAProfit(double dAProfit) {
		this.dAProfit = dAProfit;
	}

	protected double getdBBestResponse() {
		return dBBestResponse;
	}

	protected void setdBBestResponse(double dBBestResponse) {
		this.dBBestResponse = dBBestResponse;
	}

	protected double getdBBestResponseSlope() {
		return dBBestResponseSlope;
	}

	protected void setdBBestResponseSlope(double dBBestResponseSlope) {
		this.dBBestResponseSlope = dBBestResponseSlope;
	}

	protected double getdBProfit() {
		return dBProfit;
	}

	protected void setdBProfit(double dBProfit) {
		this.dBProfit = dBProfit;
	}

	/**
	 * Continuing the Cournot example, firm A with cost const 10, linear 2 and quad 0 earns 50 * 20
	 * - (10 + 2 * 20) = 950.
	 */
	protected void calculateAll() {
		m.calculateAll();
	}
	
}

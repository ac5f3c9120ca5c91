package dordalio;

/**
 * Controller for Cournot-Stackelberg labs.  Sets up view and model, 
 * enables controller access by other classes, and provides a method 
 * for invoking model calculations.
 * <br>
 *  1. LabCournotStackelbergController creates a LabCournotStackelbergModel instance:
 *     m = new LabCournotStackelbergModel(this);
 *  2. LabCournotStackelbergController creates a LabCournotStackelbergView instance:
 *     v = new LabCournotStackelbergView(this, strLabTitle, strSpecFilePath, strSpecsString);
 *  3. LabCournotStackelbergController method calculateAll calls 
 *     LabCournotStackelbergModel method
 *     m.calculateAll();
 * 
 *
 * @see LabCournotStackelbergView
 * @see LabCournotStackelbergModel
 */class LabCournotStackelbergController {
	/**
	 * Both are set in the constructor and never reassigned in this class.
	 */
	LabCournotStackelbergView v;
	LabCournotStackelbergModel m;

	//	Laboratory objects
	double[][] dDemandCurveSpecs = new double[3][];
	double dDemandFunctionConst;
	double dDemandFunctionPriceCoef;
	double dCostFixed;
	double dCostLinear;
	double dNbrOfFirms;
	double dQuantityIncrement;
	boolean bCournotTwoFirm;
	boolean bCournotNFirm;
	boolean bCournot;
	boolean bStackelbergTwoFirm;
	boolean bStackelbergNFirm;
	boolean bStackelberg;
	double dQuantityFirm1;
	double dQuantityFirm2;
	double dQuantityJoint;
	double dPrice;
	double[] dSolutions;
	/**
	 * Three rows; each stays null until assigned, as with dDemandCurveSpecs.
	 */
	double[][] dOutputs = new double[3][];
	double dCompetitivePrice;
	
	// <editor-fold defaultstate="collapsed" desc="View/Model Methods">  

	protected double[][] getdDemandCurveSpecs() {
		// Returns the array itself, so changes made by a caller act on the controller's own data.
		return dDemandCurveSpecs;
	}
	protected void setdDemandCurveSpecs(double[][] dDemandCurveSpecs) {
		// Stores the reference, not a copy; later changes by the caller remain visible here.
		this.dDemandCurveSpecs = dDemandCurveSpecs;
	}
	protected double getdDemandFunctionConst() {
		return dDemandFunctionConst;
	}
	protected void setdDemandFunctionConst(double dDemandFunctionConst) {
		this.dDemandFunctionConst = dDemandFunctionConst;
	}
	protected double getdDemandFunctionPriceCoef() {
		return dDemandFunctionPriceCoef;
	}
	protected void setdDemandFunctionPriceCoef(double dDemandFunctionPriceCoef) {
		this.dDemandFunctionPriceCoef = dDemandFunctionPriceCoef;
	}
	protected double getdCostFixed() {
		return dCostFixed;
	}
	protected void setdCostFixed(double dCostFixed) {
		this.dCostFixed = dCostFixed;
	}
	protected double getdCostLinear() {
		return dCostLinear;
	}
	protected void setdCostLinear(double dCostLinear) {
		this.dCostLinear = dCostLinear;
	}
	protected double getdNbrOfFirms() {
		return dNbrOfFirms;
	}
	protected void setdNbrOfFirms(double dNbrOfFirms) {
		this.dNbrOfFirms = dNbrOfFirms;
	}
	protected double getdQuantityIncrement() {
		return dQuantityIncrement;
	}
	protected void setdQuantityIncrement(double dQuantityIncrement) {
		this.dQuantityIncrement = dQuantityIncrement;
	}
	protected double getdQuantityFirm1() {
		return dQuantityFirm1;
	}
	protected void setdQuantityFirm1(double dQuantityFirm1) {
		this.dQuantityFirm1 = dQuantityFirm1;
	}
	protected double getdQuantityFirm2() {
		return dQuantityFirm2;
	}
	protected void setdQuantityFirm2(double dQuantityFirm2) {
		this.dQuantityFirm2 = dQuantityFirm2;
	}
	protected double getdQuantityJoint() {
		return dQuantityJoint;
	}
	protected void setdQuantityJoint(double dQuantityJoint) {
		this.dQuantityJoint = dQuantityJoint;
	}
	protected double getdPrice() {
		return dPrice;
	}
	protected void setdPrice(double dPrice) {
		this.dPrice = dPrice;
	}
	protected double[] getdSolutions() {
		return dSolutions;
	}
	protected void setdSolutions(double[] dSolutions) {
		this.dSolutions = dSolutions;
	}
	/**
	 * Returns the array itself, so changes made by a caller act on the controller's own data.
	 */
	protected double[][] getdOutputs() {
		return dOutputs;
	}
	protected void setdOutputs(double[][] dOutputs) {
		this.dOutputs = dOutputs;
	}
	protected boolean isbCournotTwoFirm() {
		return bCournotTwoFirm;
	}
	protected void setbCournotTwoFirm(boolean bCournotTwoFirm) {
		this.bCournotTwoFirm = bCournotTwoFirm;
	}
	protected boolean isbCournotNFirm() {
		return bCournotNFirm;
	}
	protected void setbCournotNFirm(boolean bCournotNFirm) {
		this.bCournotNFirm = bCournotNFirm;
	}
	protected boolean isbCournot() {
		return bCournot;
	}
	protected void setbCournot(boolean bCournot) {
		this.bCournot = bCournot;
	}
	protected boolean isbStackelbergTwoFirm() {
		return bStackelbergTwoFirm;
	}
	protected void setbStackelbergTwoFirm(boolean bStackelbergTwoFirm) {
		this.bStackelbergTwoFirm = bStackelbergTwoFirm;
	}
	protected boolean isbStackelbergNFirm() {
		return bStackelbergNFirm;
	}
	protected void setbStackelbergNFirm(boolean bStackelbergNFirm) {
		this.bStackelbergNFirm = bStackelbergNFirm;
	}
	protected boolean isbStackelberg() {
		return bStackelberg;
	}
	protected void setbStackelberg(boolean bStackelberg) {
		this.bStackelberg = bStackelberg;
	}
	protected double getdCompetitivePrice() {
		return dCompetitivePrice;
	}
	protected void setdCompetitivePrice(double dCompetitivePrice) {
		this.dCompetitivePrice = dCompetitivePrice;
	}
// </editor-fold> 
	
	/**
	 * LabCournotStackelbergController is the Controller class for a Cournot-Stackelberg laboratory. 
	 * <br>This controller instantiates the model and view and provides both with 
	 * a method for controller access.
	 * 
     * Sequence
	 * - Instantiates the model and view
	 * - Repaints the view
	 * 
	 * @param strLabTitle  Title of the lab.
	 * @param strSpecFilePath  Path of the lab specification file.
	 * @param strSpecsString  Lab specifications.
	 */
	LabCournotStackelbergController(String strLabTitle, String strSpecFilePath, 
		String strSpecsString) {
		// The model is created first, so m is already set when the view's constructor receives
		// this controller.
		m = new LabCournotStackelbergModel(this);
		v = new LabCournotStackelbergView(this, strLabTitle, strSpecFilePath, 
			strSpecsString);
		// Repaint comes after construction, so the first paint sees both the model and the view in
		// place.
		v.repaint();
	}
	
	/**
	 * Calculates all values dependent on current input values, 
	 * by delegating the calculation to the model class.
	 *
	 * <dl>
	 * <dt><b>Postcondition:</b></dt>
	 * <dd>All output values are properly set.</dd><br>
	 * 
	 * @see LabCournotStackelbergModel#calculateAll()
	 */
	protected void calculateAll() {
		// All calculation lives in the model; this method only forwards, so the view needs nothing
		// but the controller.
		m.calculateAll();
	}

}

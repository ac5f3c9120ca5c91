/*
 * Holds the inputs and the CES utility function for a demand-curve lab, and forwards each
 * calculation to its model. The model is built when the fields initialize, before the constructor
 * builds the view with this controller. In setupCESFunction the model reads dAlphaY, dElastOfSub
 * and dPriceCESs from here, builds the CES function and hands it back through setCes. The cal
 * methods use the model's own copy of that function, so setupCESFunction or calculateAll must run
 * before any of them.
 */
package dordalio;

/**
 * LabDeriveDemandCurveController contains data for the "model" in a
 * Model-View-Controller (MVC) framework. The model has methods for calculating
 * all the equilibrium results, the effect of changing the various prices and
 * other shift factors.
 */

class LabDeriveDemandCurveController {

	// View and Model objects
	LabDeriveDemandCurveView v;
	LabDeriveDemandCurveModel m = new LabDeriveDemandCurveModel(this);

	JCESFunction ces;

	/**
	 * Picks the budget form in the model: when true, X and Y carry their own prices and income is
	 * the constant; when false, X's coefficient is wage times (1 - tax proportion) and Y's is 1.
	 */
	boolean bGood;
	/**
	 * When true, the model caps X at 24 and fixes the default Y price at 1.
	 */
	boolean bWorkLeisure;
	/**
	 * Chooses Marshallian demand (income held) over Hicksian demand (utility held) in
	 * calQuantityDemanded.
	 */
	boolean bMarshallian;
	boolean bConsumerSurplusMode;

	double dAlphaY;
	double dElastOfSub;

	/**
	 * The model reads entries 0 and 1 as the X price and the Y price or tax proportion, so this
	 * array needs at least two entries.
	 */
	double[] dPriceCESs;

	double dPriceXWageNew;
	double dPriceYConsTaxPropNew;
	double dIncomeTaxLumpSumNew;

	double dPriceXWageDef;
	double dPriceYConsTaxPropDef;
	double dIncomeTaxLumpSumDef;

	// constructor
	// create controller and view

	LabDeriveDemandCurveController(String strLabTitle,
			String strSpecFilePath, String strSpecsString) {

		v = new LabDeriveDemandCurveView(this, strLabTitle,
				strSpecFilePath, strSpecsString);

		v.repaint(); // update the screen

	}

	/*
	 * getters and setters for data
	 */

	protected JCESFunction getCes() {
		return ces;
	}

	protected void setCes(JCESFunction ces) {
		this.ces = ces;
	}

	protected double getdAlphaY() {
		return dAlphaY;
	}

	protected void setdAlphaY(double dAlphaY) {
		this.dAlphaY = dAlphaY;
	}

	protected double getdElastOfSub() {
		return dElastOfSub;
	}

	protected void setdElastOfSub(double dElastOfSub) {
		this.dElastOfSub = dElastOfSub;
	}

	protected double[] getdPriceCESs() {
		return dPriceCESs;
	}

	protected void setdPriceCESs(double[] dPriceCESs) {
		this.dPriceCESs = dPriceCESs;
	}

	protected double getdPriceXWageNew() {
		return dPriceXWageNew;
	}

	protected void setdPriceXWageNew(double dPriceXWageNew) {
		this.dPriceXWageNew = dPriceXWageNew;
	}

	protected double getdPriceYConsTaxPropNew() {
		return dPriceYConsTaxPropNew;
	}

	protected void setdPriceYConsTaxPropNew(double dPriceYConsTaxPropNew) {
		this.dPriceYConsTaxPropNew = dPriceYConsTaxPropNew;
	}

	protected double getdIncomeTaxLumpSumNew() {
		return dIncomeTaxLumpSumNew;
	}

	protected void setdIncomeTaxLumpSumNew(double dIncomeTaxLumpSumNew) {
		this.dIncomeTaxLumpSumNew = dIncomeTaxLumpSumNew;
	}

	protected double getdPriceXWageDef() {
		return dPriceXWageDef;
	}

	protected void setdPriceXWageDef(double dPriceXWageDef) {
		this.dPriceXWageDef = dPriceXWageDef;
	}

	protected double getdPriceYConsTaxPropDef() {
		return dPriceYConsTaxPropDef;
	}

	protected void setdPriceYConsTaxPropDef(double dPriceYConsTaxPropDef) {
		this.dPriceYConsTaxPropDef = dPriceYConsTaxPropDef;
	}

	protected double getdIncomeTaxLumpSumDef() {
		return dIncomeTaxLumpSumDef;
	}

	protected void setdIncomeTaxLumpSumDef(double dIncomeTaxLumpSumDef) {
		this.dIncomeTaxLumpSumDef = dIncomeTaxLumpSumDef;
	}

	protected boolean isbGood() {
		return bGood;
	}

	protected void setbGood(boolean bGood) {
		this.bGood = bGood;
	}

	protected boolean isbWorkLeisure() {
		return bWorkLeisure;
	}

	protected void setbWorkLeisure(boolean bWorkLeisure) {
		this.bWorkLeisure = bWorkLeisure;
	}

	protected boolean isbMarshallian() {
		return bMarshallian;
	}

	protected void setbMarshallian(boolean bMarshallian) {
		this.bMarshallian = bMarshallian;
	}

	protected void calculateAll() {
		m.calculateAll();
	}

	protected void setupCESFunction() {
		m.setupCESFunction();
	}

	/**
	 * Returns X, Y and the utility reached; in work-leisure mode, X above 24 is cut to 24 and Y
	 * becomes the negative lump-sum tax.
	 */
	protected double[] calMarshallianXY(double dPriceXWage,
			double dPriceYTaxProp, double dIncomeTaxLumpSum) {
		double[] dXY = m.calMarshallianXY(dPriceXWage, dPriceYTaxProp,
				dIncomeTaxLumpSum);
		return dXY;
	}

	/**
	 * Returns X, Y and the spending needed to reach dUtility at these prices.
	 */
	protected double[] calHicksianXY(double dPriceXWage,
			double dPriceYTaxProp, double dUtility) {
		double[] dXY = m.calHicksianXY(dPriceXWage, dPriceYTaxProp, dUtility);
		return dXY;
	}

	/**
	 * The third argument is income when bMarshallian is set and a utility level otherwise; only X
	 * is returned.
	 */
	protected double calQuantityDemanded(double dPrice,
			double dPriceYTaxProp, double dIncomeUtility) {
		double dQuantityDemanded = m.calQuantityDemanded(dPrice,
				dPriceYTaxProp, dIncomeUtility);
		return dQuantityDemanded;
	}

	/**
	 * Computed as -Xcoef / Ycoef: a good priced 2 for X and 4 for Y gives -0.5; a wage of 10 taxed
	 * at 0.2 gives -8.
	 */
	protected double calConstraintSlope(double dPriceXWage,
			double dPriceYTaxProp) {
		double dConstraintSlope = m.calConstraintSlope(dPriceXWage,
				dPriceYTaxProp);
		return dConstraintSlope;
	}

}

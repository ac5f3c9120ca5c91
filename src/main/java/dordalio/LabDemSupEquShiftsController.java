package dordalio;

/**
 * Data holder for the supply and demand shift lab. The view fills the inputs, and the model
 * computes the results into the same fields.
 */
class LabDemSupEquShiftsController {

	LabDemSupEquShiftsView v;
	/**
	 * The model exists before the view is built, so the view's constructor may call calculateAll.
	 */
	LabDemSupEquShiftsModel m = new LabDemSupEquShiftsModel(this);

	// inputs
	// demand elasticity wrt own price
	double dDemElastPriceOwn;

	// supply elasticity
	double dSupElastPriceOwn;

	// substitute price
	double dPriceSub;

	// input ancillary price
	double dPriceInput;

	// demand shifting factor
	double dDemandShiftFactor;

	// supply shifting factor
	double dSupplyShiftFactor;

	// price
	double dPrice;

	// initial quantity
	double dQuantityInitial;

	// initial price
	double dPriceInitial;

	// relative change
	boolean bPercentChange;

	// whether demand curve visible
	boolean bDemCurveVisible;

	// whether supply curve visible
	boolean bSupCurveVisible;

	// whether total expenditures visible
	boolean bTotalExpenditures;

	// visible price substitute
	boolean bPriceSubVisible;

	// visible input ancillary price
	boolean bPriceInputVisible;

	// demand shift
	double dDemShift;

	// supply shift
	double dSupShift;

	double dPriceInitialLocal;
	double dQuantityInitialLocal;

	// excess demand and/or expenditures at the initial values
	double dExcDemExpendInitial;

	double dPriceNew;
	double dQuantityDemandNew;

	double dQuantitySupplyNew;

	double dExcDemExpendNew;

	/**
	 * Slope in price units per unit of quantity.
	 */
	double dDemandSlopePOverQ;

	double dSupplySlopePOverQ;

	// equilibrium
	double[] dEquilibrium;

	// start the Controller (this) with the user interface
	LabDemSupEquShiftsController(String strLabTitle, String strSpecFilePath, String strSpecsString) {

		// initialize the GUI viewer
		v = new LabDemSupEquShiftsView(this, strLabTitle, strSpecFilePath, strSpecsString);

		// explicitly start the first repaint() to trigger the initial calculation;
		v.repaint();

	}// end of constructor()

	// getters and setters

	// demand elasticity wrt own price
	protected double getdDemElastPriceOwn() {
		return dDemElastPriceOwn;
	}

	protected void setdDemElastPriceOwn(double dDemElastPriceOwn) {
		this.dDemElastPriceOwn = dDemElastPriceOwn;
	}

	// supply elasticity
	protected double getdSupElastPriceOwn() {
		return dSupElastPriceOwn;
	}

	protected void setdSupElastPriceOwn(double dSupElastPriceOwn) {
		this.dSupElastPriceOwn = dSupElastPriceOwn;
	}

	// substitute price
	protected double getdPriceSub() {
		return dPriceSub;
	}

	protected void setdPriceSub(double dPriceSub) {
		this.dPriceSub = dPriceSub;
	}

	// input ancillary price
	protected double getdPriceInput() {
		return dPriceInput;
	}

	protected void setdPriceInput(double dPriceInput) {
		this.dPriceInput = dPriceInput;
	}

	// demand shifting factor
	protected double getdDemandShiftFactor() {
		return dDemandShiftFactor;
	}

	protected void setdDemandShiftFactor(double dDemandShiftFactor) {
		this.dDemandShiftFactor = dDemandShiftFactor;
	}

	// supply shifting factor
	protected double getdSupplyShiftFactor() {
		return dSupplyShiftFactor;
	}

	protected void setdSupplyShiftFactor(double dSupplyShiftFactor) {
		this.dSupplyShiftFactor = dSupplyShiftFactor;
	}

	// price
	protected double getdPrice() {
		return dPrice;
	}

	protected void setdPrice(double dPrice) {
		this.dPrice = dPrice;
	}

	// initial quantity
	protected double getdQuantityInitial() {
		return dQuantityInitial;
	}

	protected void setdQuantityInitial(double dQuantityInitial) {
		this.dQuantityInitial = dQuantityInitial;
	}

	// initial price
	protected double getdPriceInitial() {
		return dPriceInitial;
	}

	protected void setdPriceInitial(double dPriceInitial) {
		this.dPriceInitial = dPriceInitial;
	}

	// percent changes
	protected boolean isbPercentChange() {
		return bPercentChange;
	}

	protected void setbPercentChange(boolean bPercentChange) {
		this.bPercentChange = bPercentChange;
	}

	// whether demand curve visible
	protected boolean isbDemCurveVisible() {
		return bDemCurveVisible;
	}

	protected void setbDemCurveVisible(boolean bDemCurveVisible) {
		this.bDemCurveVisible = bDemCurveVisible;
	}

	// whether supply curve visible
	protected boolean isbSupCurveVisible() {
		return bSupCurveVisible;
	}

	protected void setbSupCurveVisible(boolean bSupCurveVisible) {
		this.bSupCurveVisible = bSupCurveVisible;
	}

	// whether total expenditures visible
	protected boolean isbTotalExpenditures() {
		return bTotalExpenditures;
	}

	protected void setbTotalExpenditures(boolean bTotalExpenditures) {
		this.bTotalExpenditures = bTotalExpenditures;
	}

	// visible price substitute
	protected boolean isbPriceSubVisible() {
		return bPriceSubVisible;
	}

	protected void setbPriceSubVisible(boolean bPriceSubVisible) {
		this.bPriceSubVisible = bPriceSubVisible;
	}

	// visible ancillary input price
	protected boolean isbPriceInputVisible() {
		return bPriceInputVisible;
	}

	protected void setbPriceInputVisible(boolean bPriceInputVisible) {
		this.bPriceInputVisible = bPriceInputVisible;
	}

	// demand shift
	protected double getdDemShift() {
		return dDemShift;
	}

	protected void setdDemShift(double dDemShift) {
		this.dDemShift = dDemShift;
	}

	// supply shift
	protected double getdSupShift() {
		return dSupShift;
	}

	protected void setdSupShift(double dSupShift) {
		this.dSupShift = dSupShift;
	}

	// local initial price
	protected double getdPriceInitialLocal() {
		return dPriceInitialLocal;
	}

	protected void setdPriceInitialLocal(double dPriceInitialLocal) {
		this.dPriceInitialLocal = dPriceInitialLocal;
	}

	// local initial quantity
	protected double getdQuantityInitialLocal() {
		return dQuantityInitialLocal;
	}

	protected void setdQuantityInitialLocal(double dQuantityInitialLocal) {
		this.dQuantityInitialLocal = dQuantityInitialLocal;
	}

	// excess demand and/or expenditures at the initial values
	protected double getdExcDemExpendInitial() {
		return dExcDemExpendInitial;
	}

	protected void setdExcDemExpendInitial(double dExcDemExpendInitial) {
		this.dExcDemExpendInitial = dExcDemExpendInitial;
	}

	// new price
	protected double getdPriceNew() {
		return dPriceNew;
	}

	protected void setdPriceNew(double dPriceNew) {
		this.dPriceNew = dPriceNew;
	}

	// quantity Demand
	protected double getdQuantityDemandNew() {
		return dQuantityDemandNew;
	}

	protected void setdQuantityDemandNew(double dQuantityDemandNew) {
		this.dQuantityDemandNew = dQuantityDemandNew;
	}

	// quantity Supply
	protected double getdQuantitySupplyNew() {
		return dQuantitySupplyNew;
	}

	protected void setdQuantitySupplyNew(double dQuantitySupplyNew) {
		this.dQuantitySupplyNew = dQuantitySupplyNew;
	}

	// excess demand expend
	protected double getdExcDemExpendNew() {
		return dExcDemExpendNew;
	}

	protected void setdExcDemExpendNew(double dExcDemExpendNew) {
		this.dExcDemExpendNew = dExcDemExpendNew;
	}

	// demand slope
	protected double getdDemandSlopePOverQ() {
		return dDemandSlopePOverQ;
	}

	protected void setdDemandSlopePOverQ(double dDemandSlopePOverQ) {
		this.dDemandSlopePOverQ = dDemandSlopePOverQ;
	}

	// supply slope
	protected double getdSupplySlopePOverQ() {
		return dSupplySlopePOverQ;
	}

	protected void setdSupplySlopePOverQ(double dSupplySlopePOverQ) {
		this.dSupplySlopePOverQ = dSupplySlopePOverQ;
	}

	// equilibrium
	protected double[] getdEquilibrium() {
		// Returns the stored array itself, so a caller changing its elements changes the
		// controller's data. It is null until setdEquilibrium is called.
		return dEquilibrium;
	}

	/**
	 * Keeps the caller's array reference, and later changes to that array show up here.
	 */
	protected void setdEquilibrium(double[] dEquilibrium) {
		this.dEquilibrium = dEquilibrium;
	}

	// lab's model and calculations
	protected void calculateAll() {
		// The inputs must already have been set, because every field defaults to 0 or false.
		m.calculateAll();
	}

}// end of class LabDemSupEquShiftsController

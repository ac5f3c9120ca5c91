package dordalio;

/**
 * Holds the elasticity lab's inputs and results. The view sets and reads the fields, and the model
 * computes them.
 */
class LabDemElasticityController {

	LabDemElasticityView v;
	LabDemElasticityModel m;

	// for exchange with the Model class

	// constant elasticity or not
	boolean bConstElast;
	// demand elasticity
	double dDemandElasticity;
	// coef of price in linear demand function
	double dLinearPriceCoef;
	// initial price
	double dPriceInit;
	// initial quantity
	double dQuantityInit;
	// new price
	double dPriceNew;
	// constant of the demand function
	double dConstant;
	// new quantity demanded
	double dQuantityNew;
	// quantity changed
	double dQuantityChange;
	// price changed
	double dPriceChange;
	// total expense initial
	double dTotalExpsInit;
	// total expense new
	double dTotalExpsNew;
	// total expense changed
	double dTotalExpsChange;
	// quantity for graphing the demand curve
	double dQuantityGraph;
	// price for graphing the demand curve
	double dPriceGraph;

	LabDemElasticityController(String strLabTitle, String strSpecFilePath, String strSpecsString) {

		// initialization
		v = new LabDemElasticityView(this, strLabTitle, strSpecFilePath, strSpecsString);
		// The model is assigned only after the view is built. The view's constructor must
		// therefore not call calculateAll or the cal methods, because m is still null then.
		m = new LabDemElasticityModel(this);

		// explicitly start the first repaint() to trigger the initial calculation
		v.repaint();
	}

	// setters and getters
	// constant elasticity or not
	public boolean isbConstElast() {
		return bConstElast;
	}

	public void setbConstElast(boolean bConstElast) {
		this.bConstElast = bConstElast;
	}

	// demand elasticity
	public double getdDemandElasticity() {
		return dDemandElasticity;
	}

	public void setdDemandElasticity(double dDemandElasticity) {
		this.dDemandElasticity = dDemandElasticity;
	}

	// coef of price in linear demand function
	public double getdLinearPriceCoef() {
		return dLinearPriceCoef;
	}

	/**
	 * Updated only in linear mode. In constant-elasticity mode this keeps its previous value.
	 */
	public void setdLinearPriceCoef(double dLinearPriceCoef) {
		this.dLinearPriceCoef = dLinearPriceCoef;
	}

	// initial price
	public double getdPriceInit() {
		return dPriceInit;
	}

	public void setdPriceInit(double dPriceInit) {
		this.dPriceInit = dPriceInit;
	}

	// new price
	public double getdPriceNew() {
		return dPriceNew;
	}

	public void setdPriceNew(double dPriceNew) {
		this.dPriceNew = dPriceNew;
	}

	// constant
	public double getdConstant() {
		return dConstant;
	}

	public void setdConstant(double dConstant) {
		this.dConstant = dConstant;
	}

	// graphic quantity
	public double getdQuantityGraph() {
		return dQuantityGraph;
	}

	public void setdQuantityGraph(double dQuantityGraph) {
		this.dQuantityGraph = dQuantityGraph;
	}

	// graphic price
	public double getdPriceGraph() {
		return dPriceGraph;
	}

	public void setdPriceGraph(double dPriceGraph) {
		this.dPriceGraph = dPriceGraph;
	}

	// initial quantity
	public double getdQuantityInit() {
		return dQuantityInit;
	}

	public void setdQuantityInit(double dQuantityInit) {
		this.dQuantityInit = dQuantityInit;
	}

	// price changed
	public double getdPriceChange() {
		return dPriceChange;
	}

	public void setdPriceChange(double dPriceChange) {
		this.dPriceChange = dPriceChange;
	}

	// new quantity demand
	public double getdQuantityNew() {
		return dQuantityNew;
	}

	public void setdQuantityNew(double dQuantityNew) {
		this.dQuantityNew = dQuantityNew;
	}

	// quantity changed
	public double getdQuantityChange() {
		return dQuantityChange;
	}

	public void setdQuantityChange(double dQuantityChange) {
		this.dQuantityChange = dQuantityChange;
	}

	// total expense initial
	public double getdTotalExpsInit() {
		return dTotalExpsInit;
	}

	public void setdTotalExpsInit(double dTotalExpsInit) {
		this.dTotalExpsInit = dTotalExpsInit;
	}

	// total expense new
	public double getdTotalExpsNew() {
		return dTotalExpsNew;
	}

	public void setdTotalExpsNew(double dTotalExpsNew) {
		this.dTotalExpsNew = dTotalExpsNew;
	}

	// total expense changed
	public double getdTotalExpsChange() {
		return dTotalExpsChange;
	}

	public void setdTotalExpsChange(double dTotalExpsChange) {
		this.dTotalExpsChange = dTotalExpsChange;
	}

	/**
	 * The initial price, initial quantity, elasticity, new price and mode must be set before this
	 * runs.
	 */
	public void calculateAll() {
		m.calculateAll();
	}

	/**
	 * This always uses the constant-elasticity inverse and needs dConstant from the last
	 * calculateAll.
	 */
	public void calPriceFromQuantity() {
		m.calPriceFromQuantity();
	}

	/**
	 * Reads dPriceGraph and writes dQuantityGraph. It relies on dConstant and, in linear mode,
	 * dLinearPriceCoef from the last calculateAll.
	 */
	public void calQuantityFromPrice() {
		m.calQuantityFromPrice();
	}
}// end of class LabDemElasticityController

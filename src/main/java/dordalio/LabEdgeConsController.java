/*
 * Stores the inputs and results of a two-person exchange and forwards the work to its model:
 * Smith's and Jones's utility exponents on Y and their endowments, a price ratio, and the computed
 * market-clearing ratio and excess demands. The model is built when the fields initialize, and
 * then the constructor builds the view with this controller. setupCDFunction must run before
 * calculateAll, because the model bisects using its own Cobb-Douglas function, which only
 * setupCDFunction creates and passes back through setCdFunction.
 */
package dordalio;

/**
 * 
 * LabEdgeConsController contains data for the "model" in a Model-View-Controller
 * (MVC) framework. The controller has methods for calculating all the
 * equilibrium results, the effect of changing the various prices and other
 * shift factors.
 * 
 */

class LabEdgeConsController {

	// View and Model objects
	LabEdgeConsView v;
	LabEdgeConsModel m = new LabEdgeConsModel(this);

	JCDFunction cdFunction;
	
	/**
	 * Each person's exponent on Y; setupCDFunction gives X one minus it, so 0.3 on Y means 0.7 on
	 * X.
	 */
	double dUtilExpGoodYSmith;
	double dUtilExpGoodYJones;
	/**
	 * Each good's total endowment is subtracted from the sum of both people's optimal bundles to
	 * give that good's excess demand.
	 */
	double dEndowXSmith;
	double dEndowYSmith;
	double dEndowXJones;
	double dEndowYJones;

	double dMouseXSmith;
	double dMouseYSmith;
	double dMouseXJones;
	double dMouseYJones;
	
	/**
	 * Input price ratio for the model's calExcessDemands(), which writes its results to
	 * dExcessDemands.
	 */
	double dPriceRatio;
	/**
	 * Set by calculateAll after 100 bisection steps between the rates of substitution at Smith's
	 * and Jones's endowments. With ends 1 and 3, the first midpoint is 2; if excess demand for X
	 * at 2 has the same sign as at 1, the lower end moves to 2 and the next try is 2.5.
	 */
	double dOptimalPriceRatio;
	
	double dGoodXSmith;
	double dGoodYSmith;
	double dMRSSmith;
	double dUtilSmith;


	double dGoodXJones;
	double dGoodYJones;
	double dMRSJones;
	double dUtilJones;
	
	/**
	 * Entry 0 holds the excess demand for X and entry 1 the excess demand for Y.
	 */
	double[] dExcessDemands;


	// constructor
	// create controller and view

	LabEdgeConsController(String strLabTitle,
			String strSpecFilePath, String strSpecsString) {

		v = new LabEdgeConsView(this, strLabTitle, strSpecFilePath,
				strSpecsString);

		v.repaint(); // update the screen


	}

	/*
	 * getters and setters for data
	 */

	protected JCDFunction getCdFunction() {
		return cdFunction;
	}

	protected void setCdFunction(JCDFunction cdFunction) {
		this.cdFunction = cdFunction;
	}

	protected void setdUtilExpGoodYSmith( double dUtilExpGoodYSmith){
		this.dUtilExpGoodYSmith = dUtilExpGoodYSmith;
	}

	protected double getdUtilExpGoodYSmith() {
		return dUtilExpGoodYSmith;
	}

	protected double getdUtilExpGoodYJones() {
		return dUtilExpGoodYJones;
	}

	protected void setdUtilExpGoodYJones(double dUtilExpGoodYJones) {
		this.dUtilExpGoodYJones = dUtilExpGoodYJones;
	}

	protected double getdEndowXSmith() {
		return dEndowXSmith;
	}

	protected void setdEndowXSmith(double dEndowXSmith) {
		this.dEndowXSmith = dEndowXSmith;
	}

	protected double getdEndowYSmith() {
		return dEndowYSmith;
	}

	protected void setdEndowYSmith(double dEndowYSmith) {
		this.dEndowYSmith = dEndowYSmith;
	}

	protected double getdEndowXJones() {
		return dEndowXJones;
	}

	protected void setdEndowXJones(double dEndowXJones) {
		this.dEndowXJones = dEndowXJones;
	}

	protected double getdEndowYJones() {
		return dEndowYJones;
	}

	protected void setdEndowYJones(double dEndowYJones) {
		this.dEndowYJones = dEndowYJones;
	}

	protected double getdMouseXSmith() {
		return dMouseXSmith;
	}

	protected void setdMouseXSmith(double dMouseXSmith) {
		this.dMouseXSmith = dMouseXSmith;
	}

	protected double getdMouseYSmith() {
		return dMouseYSmith;
	}

	protected void setdMouseYSmith(double dMouseYSmith) {
		this.dMouseYSmith = dMouseYSmith;
	}

	protected double getdMouseXJones() {
		return dMouseXJones;
	}

	protected void setdMouseXJones(double dMouseXJones) {
		this.dMouseXJones = dMouseXJones;
	}

	protected double getdMouseYJones() {
		return dMouseYJones;
	}

	protected void setdMouseYJones(double dMouseYJones) {
		this.dMouseYJones = dMouseYJones;
	}

	protected double getdGoodXSmith() {
		return dGoodXSmith;
	}

	protected void setdGoodXSmith(double dGoodXSmith) {
		this.dGoodXSmith = dGoodXSmith;
	}

	protected double getdGoodYSmith() {
		return dGoodYSmith;
	}

	protected void setdGoodYSmith(double dGoodYSmith) {
		this.dGoodYSmith = dGoodYSmith;
	}

	protected double getdMRSSmith() {
		return dMRSSmith;
	}

	protected void setdMRSSmith(double dMRSSmith) {
		this.dMRSSmith = dMRSSmith;
	}

	protected double getdUtilSmith() {
		return dUtilSmith;
	}

	protected void setdUtilSmith(double dUtilSmith) {
		this.dUtilSmith = dUtilSmith;
	}

	protected double getdGoodXJones() {
		return dGoodXJones;
	}

	protected void setdGoodXJones(double dGoodXJones) {
		this.dGoodXJones = dGoodXJones;
	}

	protected double getdGoodYJones() {
		return dGoodYJones;
	}

	protected void setdGoodYJones(double dGoodYJones) {
		this.dGoodYJones = dGoodYJones;
	}

	protected double getdMRSJones() {
		return dMRSJones;
	}

	protected void setdMRSJones(double dMRSJones) {
		this.dMRSJones = dMRSJones;
	}

	protected double getdUtilJones() {
		return dUtilJones;
	}

	protected void setdUtilJones(double dUtilJones) {
		this.dUtilJones = dUtilJones;
	}

	protected double getdPriceRatio() {
		return dPriceRatio;
	}

	protected void setdPriceRatio(double dPriceRatio) {
		this.dPriceRatio = dPriceRatio;
	}
	protected double getdOptimalPriceRatio() {
		return dOptimalPriceRatio;
	}

	protected void setdOptimalPriceRatio(double dOptimalPriceRatio) {
		this.dOptimalPriceRatio = dOptimalPriceRatio;
	}

	protected double[] getdExcessDemands() {
		return dExcessDemands;
	}

	protected void setdExcessDemands(double[] dExcessDemands) {
		this.dExcessDemands = dExcessDemands;
	}

	/**
	 * Recomputes the market-clearing price ratio from scratch on every call.
	 */
	protected void calculateAll() {
		m.calculateAll();
	}
	
	/**
	 * Rebuilds the utility functions from the current exponents; call it again after changing
	 * either exponent, because calculateAll does not rebuild them.
	 */
	public void setupCDFunction(){
		
		m.setupCDFunction();
	}

}

/*
 * Holds the inputs and results of the Optimize lab and forwards calculation requests to its model.
 * The constructor builds the view, then the model. setupCESFunction makes the model read the
 * preference and price fields here, build a CES function, hand it back through setces, and fill
 * every result field. The model keeps its own reference to that function, and every calculate
 * method uses it, so they need setupCESFunction to have run first.
 */
package dordalio;

/**
 * <p>Title: LabOptimizeController</p>
 *
 * <p>Description:
 * This class holds the data of the econLab Optimize lab and passes
 * the calculation requests on to its model.
 * It holds references to its view and model.</p>
 *
 */

class LabOptimizeController {
  LabOptimizeView v;
  LabOptimizeModel m;
  JCESFunction ces;
  /**
   * Weight of good Y in the CES function; the model gives good X the weight 1 - dAlphaY.
   */
  public double dAlphaY;
  public double dElastOfSub;
  /**
   * Initial prices and income set the starting budget line and the search bundle; the New values
   * set the second budget line.
   */
  double dPriceXInit;
  double dPriceYInit;
  double dIncomeInit;
  double dPriceXNew;
  double dPriceYNew;
  double dIncomeNew;
  boolean bFixedProportions;
  double dDemElast;
  /**
   * Bundle returned by calConstraintMaxBundle at the initial prices and income; dMaxValueInit
   * holds its function value.
   */
  double [] dXYMaxInit;
  double [] dXYMaxNew;
  /**
   * Least-cost bundle at the new prices that reaches dMaxValueInit.
   */
  double [] dXYMaxPriceComp;
  /**
   * Least-cost bundles; each Min value is its cost, priceX * x + priceY * y, at the matching
   * prices.
   */
  double [] dXYMinInit;
  double [] dXYMinNew;
  /**
   * Least-cost bundle at the new prices, with dIncomeInit passed as the target.
   */
  double [] dXYMinPriceComp;
  double dMaxValueInit;
  double dMaxValueNew;
  double dMinValueInit;
  double dMinValueNew;
  /**
   * Rate of substitution at the search bundle, set beside the initial priceX / priceY ratio below.
   */
  double dMarRateOfSub;
  double dPriceRatio;
  /**
   * Point on the initial budget line picked by dSearchValue as the X amount. With income 100,
   * priceX 10 and priceY 5, a value of 4 gives (4, 12); a value of 12 gives Y = -4, so it is
   * clamped to (10, 0).
   */
  double [ ] dXYSearch;
  double dSearchValue;
  double dSearchFunctionValue;

  // Associate this Controller to is View and Model
  LabOptimizeController(String strLabTitle, String strSpecFilePath, String strSpecsString) {
    // Create the Model and View
    v = new LabOptimizeView(this, strLabTitle, strSpecFilePath, strSpecsString);
    // m is still null while the view is built, so nothing the view does then can reach the model.
    m = new LabOptimizeModel(this);
    v.repaint();
  }
  /**
   * Holds only what setces stored; the model keeps its own reference.
   */
  public JCESFunction getces() {
	return ces;
  }
  /**
   * Changing this reference does not change the function the model uses.
   */
  public void setces(JCESFunction ces) {
	this.ces = ces;
  }
  public double getdAlphaY() {
	return dAlphaY;
  }
  public void setdAlphaY(double dAlphaY) {
	this.dAlphaY = dAlphaY;
  }
  public double getdElastOfSub() {
	return dElastOfSub;
  }
  public void setdElastOfSub(double dElastOfSub) {
	this.dElastOfSub = dElastOfSub;
  }
  public boolean isbFixedProportions() {
	return bFixedProportions;
  }
  public void setbFixedProportions(boolean bFixedProportions) {
	this.bFixedProportions = bFixedProportions;
  }
  public double getdDemElast() {
	return dDemElast;
  }
  public void setdDemElast(double dDemElast) {
	this.dDemElast = dDemElast;
  }
  public double getdPriceXInit() {
	return dPriceXInit;
  }
  public void setdPriceXInit(double dPriceXInit) {
	this.dPriceXInit = dPriceXInit;
  }
  public double getdPriceYInit() {
	return dPriceYInit;
  }
  public void setdPriceYInit(double dPriceYInit) {
	this.dPriceYInit = dPriceYInit;
  }
  public double getdIncomeInit() {
	return dIncomeInit;
  }
  public void setdIncomeInit(double dIncomeInit) {
	this.dIncomeInit = dIncomeInit;
  }
  public double getdPriceXNew() {
	return dPriceXNew;
  }
  public void setdPriceXNew(double dPriceXNew) {
	this.dPriceXNew = dPriceXNew;
  }
  public double getdPriceYNew() {
	return dPriceYNew;
  }
  public void setdPriceYNew(double dPriceYNew) {
	this.dPriceYNew = dPriceYNew;
  }
  public double getdIncomeNew() {
	return dIncomeNew;
  }
  public void setdIncomeNew(double dIncomeNew) {
	this.dIncomeNew = dIncomeNew;
  }
  /**
   * Array getters return the stored array itself, so writing into it changes this controller's
   * state.
   */
  public double[] getdXYMaxInit() {
	return dXYMaxInit;
  }
  public void setdXYMaxInit(double[] dXYMaxInit) {
	this.dXYMaxInit = dXYMaxInit;
  }
  public double[] getdXYMaxNew() {
	return dXYMaxNew;
  }
  public void setdXYMaxNew(double[] dXYMaxNew) {
	this.dXYMaxNew = dXYMaxNew;
  }
  public double getdMaxValueInit() {
	return dMaxValueInit;
  }
  public void setdMaxValueInit(double dMaxValueInit) {
	this.dMaxValueInit = dMaxValueInit;
  }
  public double getdMaxValueNew() {
	return dMaxValueNew;
  }
  public void setdMaxValueNew(double dMaxValueNew) {
	this.dMaxValueNew = dMaxValueNew;
  }
  public double[] getdXYMaxPriceComp() {
	return dXYMaxPriceComp;
  }
  public void setdXYMaxPriceComp(double[] dXYMaxPriceComp) {
	this.dXYMaxPriceComp = dXYMaxPriceComp;
  }
  public double[] getdXYMinInit() {
	return dXYMinInit;
  }
  public void setdXYMinInit(double[] dXYMinInit) {
	this.dXYMinInit = dXYMinInit;
  }
  public double[] getdXYMinNew() {
	return dXYMinNew;
  }
  public void setdXYMinNew(double[] dXYMinNew) {
	this.dXYMinNew = dXYMinNew;
  }
  public double[] getdXYMinPriceComp() {
	return dXYMinPriceComp;
  }
  public void setdXYMinPriceComp(double[] dXYMinPriceComp) {
	this.dXYMinPriceComp = dXYMinPriceComp;
  }
  public double getdMinValueInit() {
	return dMinValueInit;
  }
  public void setdMinValueInit(double dMinValueInit) {
	this.dMinValueInit = dMinValueInit;
  }
  public double getdMinValueNew() {
	return dMinValueNew;
  }
  public void setdMinValueNew(double dMinValueNew) {
	this.dMinValueNew = dMinValueNew;
  }
  public double getdMarRateOfSub() {
	return dMarRateOfSub;
  }
  public void setdMarRateOfSub(double dMarRateOfSub) {
	this.dMarRateOfSub = dMarRateOfSub;
  }
  public double getdPriceRatio() {
	return dPriceRatio;
  }
  public void setdPriceRatio(double dPriceRatio) {
	this.dPriceRatio = dPriceRatio;
  }
  public double getdSearchValue() {
	return dSearchValue;
  }
  public void setdSearchValue(double dSearchValue) {
	this.dSearchValue = dSearchValue;
  }
  public double getdSearchFunctionValue() {
	return dSearchFunctionValue;
  }
  public void setdSearchFunctionValue(double dSearchFunctionValue) {
	this.dSearchFunctionValue = dSearchFunctionValue;
  }
  public double[] getdXYSearch() {
	return dXYSearch;
  }
  public void setdXYSearch(double[] dXYSearch) {
	this.dXYSearch = dXYSearch;
  }

  /**
   * Every price, income, preference and search field must be set first; this overwrites all result
   * fields.
   */
  public void setupCESFunction() {
	m.setupCESFunction() ;
  }

  /**
   * Gives the Y that keeps the CES function at dContourFunctionValue for the given X; the next
   * method does the reverse.
   */
  public double calculateContourLineYFromX(double dContourFunctionValue, double dX) {
    return m.calculateContourLineYFromX(dContourFunctionValue,dX);
  }

  public double calculateContourLineXFromY(double dContourFunctionValue, double dY) {
    return m.calculateContourLineXFromY(dContourFunctionValue,dY);
  }

  public double calculateRateOfSubstitution(double dX, double dY) {
	return m.calculateRateOfSubstitution(dX,dY);
  }

  public double calculateFunctionValue(double [] dXY) {
	return m.calculateFunctionValue(dXY);
  }

  /**
   * Returns the bundle without storing it in any result field.
   */
  public double[] calculateMaxBundle(double dPriceX, double dPriceY, double dIncome) {
	return m.calculateMaxBundle(dPriceX, dPriceY, dIncome);
  }

}

package dordalio;

/**
 * This class is the controller class that can be used to calculate relevant values for public goods.
 * 
 * 
 * CALCULATING RELEVANT VALUES :
 * In order to calculate the relevant values, YOU MUST FIRST SET THE SIX INTERCEPT, SLOPES, COSTS
 * AND QUANTITIES. Then, call calculateAll(). Then, all the results will be accessible via the getters.
 * 
 * Information about three scheduling rules will be displayed on the view graph.
 * 
 * NOTE   !!!!!!         
 * At some where in your application, you should initiate exactly one (and only one) instance of
 * this class. You may get values from the view, and then enter them back into the model.
 * 
 * BTW,
 * NOTATION EXPLAINED :  
 *     ***   inputs 
 *     ---   calculation 
 *     @@@   output that need to be returned to c
 */ 
class LabPublicGoodController
{
	LabPublicGoodView v;
	/**
	 * Field initializers run before the constructor body, so the model already exists while the
	 * view below is being built.
	 */
	LabPublicGoodModel m = new LabPublicGoodModel(this);
	
	//***
	boolean bNash, bVoting, bLindahl;
	/**
	 * Each input trio is read in the order Smith, Jones, Doe, which becomes index 0, 1, 2 for
	 * every iIndex parameter.
	 */
	double dInterceptSmith, dInterceptJones, dInterceptDoe;
	/**
	 * A zero slope makes the quantity intercepts and the demanded quantities divide by zero.
	 */
	double dSlopeSmith, dSlopeJones, dSlopeDoe;
	double dFixedCosts, dLinearCosts, dQuadraticCosts;
	double dQuantity;
	/**
	 * dYAxisMaximum caps both the quantity and the price of every graph point.
	 */
	double dXMaximum, dYAxisMaximum;
	
	//@@@
	double[][] dDemandCurveSpline, dDemandCurveSplineForGraph;
	/**
	 * Outputs are written only by calculateAll, so changing an input leaves them stale until it
	 * runs again.
	 */
	double dMarginalCost, dTotalCost;
	/**
	 * Under Nash pricing dPrices holds 0 for everyone but the Nash demander, while dPricesSum
	 * still holds the full marginal cost.
	 */
	double[] dMarginalValues, dPrices, dDemandQuantities, dCosts, dConsumerSurpluses ;
	double dMarginalValuesSum, dPricesSum, dConsSurplusSum, dGovtSurplus, dTotalSurplus, dDWL;
	
	/**
	 * Stays -1 unless Nash pricing is on and someone demands a positive quantity at marginal cost;
	 * on a tie the lowest index wins.
	 */
	int iNashDemander;

	
	
	/**
	 * Constructor
	 * 
	 * @param strLabTitle
	 * @param strSpecFilePath
	 * @param strSpecsString
	 */
	LabPublicGoodController(String strLabTitle, String strSpecFilePath,
			String strSpecsString)
	{
		// create view
		v = new LabPublicGoodView(this,strLabTitle, strSpecFilePath, 
				strSpecsString);
		v.repaint();		
	}
 
	protected double getdInterceptSmith()
	{
		return dInterceptSmith;
	}

	protected void setdInterceptSmith(double dInterceptSmith)
	{
		this.dInterceptSmith = dInterceptSmith;
	}

	protected double getdInterceptJones()
	{
		return dInterceptJones;
	}

	protected void setdInterceptJones(double dInterceptJones)
	{
		this.dInterceptJones = dInterceptJones;
	}

	protected double getdInterceptDoe()
	{
		return dInterceptDoe;
	}

	protected void setdInterceptDoe(double dInterceptDoe)
	{
		this.dInterceptDoe = dInterceptDoe;
	}

	protected double getdSlopeSmith()
	{
		return dSlopeSmith;
	}

	protected void setdSlopeSmith(double dSlopeSmith)
	{
		this.dSlopeSmith = dSlopeSmith;
	}

	protected double getdSlopeJones()
	{
		return dSlopeJones;
	}

	protected void setdSlopeJones(double dSlopeJones)
	{
		this.dSlopeJones = dSlopeJones;
	}

	protected double getdSlopeDoe()
	{
		return dSlopeDoe;
	}

	protected void setdSlopeDoe(double dSlopeDoe)
	{
		this.dSlopeDoe = dSlopeDoe;
	}

	protected double getdFixedCosts()
	{
		return dFixedCosts;
	}

	protected void setdFixedCosts(double dFixedCosts)
	{
		this.dFixedCosts = dFixedCosts;
	}

	protected double getdLinearCosts()
	{
		return dLinearCosts;
	}

	protected void setdLinearCosts(double dLinearCosts)
	{
		this.dLinearCosts = dLinearCosts;
	}

	protected double getdQuadraticCosts()
	{
		return dQuadraticCosts;
	}

	protected void setdQuadraticCosts(double dQuadraticCosts)
	{
		this.dQuadraticCosts = dQuadraticCosts;
	}

	protected double getdQuantity()
	{
		return dQuantity;
	}

	protected void setdQuantity(double dQuantity)
	{
		this.dQuantity = dQuantity;
	}

	protected boolean isbNash()
	{
		return bNash;
	}

	/**
	 * When several rule flags are set, Lindahl pricing takes precedence over voting, and voting
	 * over Nash; with none set every price stays 0 and every cost is NaN.
	 */
	protected void setbNash(boolean bNash)
	{
		this.bNash = bNash;
	}

	protected boolean isbVoting()
	{
		return bVoting;
	}

	protected void setbVoting(boolean bVoting)
	{
		this.bVoting = bVoting;
	}

	protected boolean isbLindahl()
	{
		return bLindahl;
	}

	protected void setbLindahl(boolean bLindahl)
	{
		this.bLindahl = bLindahl;
	}

	protected double getdXMaximum()
	{
		return dXMaximum;
	}

	protected void setdXMaximum(double dXMaximum)
	{
		this.dXMaximum = dXMaximum;
	}

	protected double getdYAxisMaximum()
	{
		return dYAxisMaximum;
	}

	protected void setdYAxisMaximum(double dYAxisMaximum)
	{
		this.dYAxisMaximum = dYAxisMaximum;
	}

	protected double[][] getdDemandCurveSplineForGraph()
	{
		return dDemandCurveSplineForGraph;
	}

	protected void setdDemandCurveSplineForGraph(
			double[][] dDemandCurveSplineForGraph)
	{
		this.dDemandCurveSplineForGraph = dDemandCurveSplineForGraph;
	}

	protected double[][] getdDemandCurveSpline()
	{
		return dDemandCurveSpline;
	}

	protected void setdDemandCurveSpline(double[][] dDemandCurveSpline)
	{
		this.dDemandCurveSpline = dDemandCurveSpline;
	}

	protected double getdMarginalCost()
	{
		return dMarginalCost;
	}

	protected void setdMarginalCost(double dMarginalCost)
	{
		this.dMarginalCost = dMarginalCost;
	}

	protected double getdTotalCost()
	{
		return dTotalCost;
	}

	protected void setdTotalCost(double dTotalCost)
	{
		this.dTotalCost = dTotalCost;
	}

	protected double[] getdMarginalValues()
	{
		return dMarginalValues;
	}

	protected void setdMarginalValues(double[] dMarginalValues)
	{
		this.dMarginalValues = dMarginalValues;
	}

	protected double[] getdPrices()
	{
		return dPrices;
	}

	protected void setdPrices(double[] dPrices)
	{
		this.dPrices = dPrices;
	}

	protected double[] getdDemandQuantities()
	{
		return dDemandQuantities;
	}

	protected void setdDemandQuantities(double[] dDemandQuantities)
	{
		this.dDemandQuantities = dDemandQuantities;
	}

	protected double[] getdCosts()
	{
		return dCosts;
	}

	protected void setdCosts(double[] dCosts)
	{
		this.dCosts = dCosts;
	}

	protected double[] getdConsumerSurpluses()
	{
		return dConsumerSurpluses;
	}

	protected void setdConsumerSurpluses(double[] dConsumerSurpluses)
	{
		this.dConsumerSurpluses = dConsumerSurpluses;
	}

	protected double getdConsSurplusSum()
	{
		return dConsSurplusSum;
	}

	protected void setdConsSurplusSum(double dConsSurplusSum)
	{
		this.dConsSurplusSum = dConsSurplusSum;
	}

	protected double getdGovtSurplus()
	{
		return dGovtSurplus;
	}

	protected void setdGovtSurplus(double dGovtSurplus)
	{
		this.dGovtSurplus = dGovtSurplus;
	}

	protected double getdTotalSurplus()
	{
		return dTotalSurplus;
	}

	protected void setdTotalSurplus(double dTotalSurplus)
	{
		this.dTotalSurplus = dTotalSurplus;
	}

	protected double getdDWL()
	{
		return dDWL;
	}

	protected void setdDWL(double dDWL)
	{
		this.dDWL = dDWL;
	}

	protected double getdPricesSum()
	{
		return dPricesSum;
	}

	protected void setdPricesSum(double dPricesSum)
	{
		this.dPricesSum = dPricesSum;
	}

	protected double getdMarginalValuesSum()
	{
		return dMarginalValuesSum;
	}

	protected void setdMarginalValuesSum(double dMarginalValuesSum)
	{
		this.dMarginalValuesSum = dMarginalValuesSum;
	}

	protected int getiNashDemander()
	{
		return iNashDemander;
	}

	protected void setiNashDemander(int iNashDemander)
	{
		this.iNashDemander = iNashDemander;
	}

	/**
	 * calculate all the data into the output instance variables
	 * INPUT: 
	 * 		dInterceptSmith, dInterceptJones, dInterceptDoe
	 * 		dSlopeSmith, dSlopeJones, dSlopeDoe
	 * 		dFixedCosts, dLinearCosts, dQuadraticCosts
	 * 		dQuantity
	 * OUTPUTS: values such as dMarginalCost, dTotalCost, etc
	 */
	protected void calculateAll() {
		// Must run after the input setters and before any other cal* method except
		// calMarginalCost, since those read the intercept, slope and spline arrays filled here,
		// which are null until the first run.
		m.calculateAll();
	}

	
	/**
	 * Calculate marginal cost given quantity.
	 * IN: dQuantity
	 * OUT: 
	 * @param dQuantity
	 * @return
	 */
	protected double calMarginalCost(double dQuantity) {
		// Reads only the cost inputs, so it also works before calculateAll has run.
		return m.calMarginalCost(dQuantity);
	}
	
	
	/**
	 * Calculate the horizontal sum of private goods demand
	 * at a given price.
	 * NOTE !!!  If the price sum is too high, return 0.
	 * @param dPriceSum
	 * @return
	 */
	protected double calQuantityDemandedSum(double dPriceSum) {
		// Reads the spline stored by the last calculateAll; a price sum at or above the price sum
		// of its last point gives 0.
		return m.calQuantityDemandedSum(dPriceSum);
	}

	/**
	 * Calculate the quantity where you will generate
	 * a NON-NEGATIVE consumer surplus, given your current individual
	 * price
	 * @param dPriceSum
	 * @return
	 */
	protected double calPositiveSurQuantity(double dQuantity, double dPriceSum) {
		// Only meaningful for three demanders, because the model reverses a four-point spline.
		return m.calPositiveSurQuantity(dQuantity, dPriceSum);
	}
	
	
	/**
	 * Calculate the demand curve spline points for graph purposes.
	 * IN: dYAxisMax
	 * OUT: all demand curve data in a single 2d array 
	 * @return
	 */
	protected double[][] calDemandCurveSplineForGraph() {
		// Uses the intercepts and slopes captured at the last calculateAll but the current
		// dYAxisMaximum, so a new axis maximum needs only this call.
		m.calDemandCurveSplineForGraph();
		return dDemandCurveSplineForGraph;
	}

	
	/**
	 * Calculate the horizontal sum of demand price at
	 * a given quantity demanded.
	 * NOTE !!!   In another word, the sum of marginal value, or sum of prices
	 *               of each student.
	 * !!! note   Negative answer will return 0...NOTE NOTE NOTE
	 * @param dQuantity
	 * @return
	 */
	protected double calPriceSumAtQuantity(double dQuantity) {
		return m.calPriceSumAtQuantity(dQuantity);
	}

	/**
	 * Calculate individual quantity demanded at a given price.
	 * NOTE !!!   If quantity negative, return 0
	 * IN: iIndex, dPrice
	 * OUT: 
	 * @param iIndex  start at 0          note 
	 * 		0=Smith, 1=Jones, 2=Doe
	 * @param dPrice
	 * @return
	 */
	protected double calQuantityAtPrice(int iIndex, double dPrice) {
		return m.calQuantityAtPrice(iIndex, dPrice);
	}

	/**
	 * Calculate the marginal value (demand curve height) of an individual
	 * at a given quantity.
	 * 
	 * !!!!!   NOTE   If negative, return 0. NOTE
	 * 
	 * IN: 
	 * @param iIndex  start a 0
	 * @param dQuantity
	 * @return
	 */
	protected double calPrices(int iIndex, double dQuantity) {
		return m.calPrices(iIndex, dQuantity);
	}
	
	/**
	 * Calculate the quantite intercept point
	 * IN: iIndex
	 * OUT: 
	 * @param iIndex        Start at position 0
	 * @return
	 */
	protected double calQuantityIntercept(int iIndex) {
		return m.calQuantityIntercept(iIndex);
	}

	
	/**
    * Calculate consumer surplus for a student.
    * dPrice is from individual instead of sum of prices.
    * !!!   NOTE: If need to calculate sume of the consumer surpluses,
    *         please use calConsumerSurplusSum
    * IN: iIndex, dPrice, dQuantity
    * OUT: 
    * @param iIndex  Start at 0
    * @param dPrice
    * @param dQuantity
    * @return
    */
   protected double calConsumerSurplus(int iIndex, double dPrice, double dQuantity) {
       // The result goes negative once dQuantity passes the quantity intercept and the paid price
       // outweighs the area under the curve.
       return m.calConsumerSurplus(iIndex, dPrice, dQuantity);
   }
	
}

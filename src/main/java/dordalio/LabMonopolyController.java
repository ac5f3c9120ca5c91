/*
 * Holds the demand and cost specs and the computed results of a monopoly lab for a view built in
 * the constructor, and forwards calculateAll, average total cost and surplus calculations to
 * LabMonopolyModel. The model is created in a field initializer with this controller, so it
 * already exists when the view receives the controller.
 */
package dordalio;

class LabMonopolyController {

    LabMonopolyView v;
    LabMonopolyModel m = new LabMonopolyModel(this);

    /**
     * These fields have package access, so code in dordalio can read and write them directly
     * without the setters, which add no checks or side effects.
     */
    double dDemandFunctionConstant, dDemandFunctionPriceCoef, dCostFixed, dCostLinear, dCostQuad,
        dDemandCurveIntercept, dDemandCurveSlope,
        dMarCost, dAverTotalCost, dMarRevenue,
        dQuantity, dPrice, dTotalRevenue, dVariableCost, dTotalCost, dProfit;
    /**
     * This flag is only stored and returned here; no method in this class reads it.
     */
    boolean bSetProfitMaxQuantity;
    /**
     * Both arrays are kept by reference: the setters store the caller's array and the getters
     * return that same object, so changes to its elements by either side are seen by the other.
     * They stay null until set.
     */
    double[] dEfficientQAndP;
    double[] dSurpluses;



    /**
     * Passes the title, spec file path and spec string to a new view along with this controller,
     * then repaints the view.
     */
    LabMonopolyController(String strLabTitle, String strSpecFilePath, String strSpecsString) {
        v = new LabMonopolyView(this, strLabTitle, strSpecFilePath, strSpecsString);
        v.repaint();
    }

    protected double getdDemandFunctionConstant() {
        return dDemandFunctionConstant;
    }

    protected void setdDemandFunctionConstant(double dDemandFunctionConstant) {

        this.dDemandFunctionConstant = dDemandFunctionConstant;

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

    protected double getdCostQuad() {
        return dCostQuad;
    }

    protected void setdCostQuad(double dCostQuad) {

        this.dCostQuad = dCostQuad;

    }

    protected boolean isbSetProfitMaxQuantity() {
        return bSetProfitMaxQuantity;
    }

    protected void setbSetProfitMaxQuantity(boolean bSetProfitMaxQuantity) {

        this.bSetProfitMaxQuantity = bSetProfitMaxQuantity;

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


    protected double getdMarCost() {
        return dMarCost;
    }

    protected void setdMarCost(double dMarCost) {

        this.dMarCost = dMarCost;

    }

    protected double getdAverTotalCost() {
        return dAverTotalCost;
    }

    protected void setdAverTotalCost(double dAverTotalCost) {

        this.dAverTotalCost = dAverTotalCost;

    }

    protected double getdMarRevenue() {
        return dMarRevenue;
    }

    protected void setdMarRevenue(double dMarRevenue) {

        this.dMarRevenue = dMarRevenue;

    }

    protected double getdQuantity() {
        return dQuantity;
    }

    protected void setdQuantity(double dQuantity) {

        this.dQuantity = dQuantity;

    }

    protected double getdPrice() {
        return dPrice;
    }

    protected void setdPrice(double dPrice) {

        this.dPrice = dPrice;

    }


    protected double getdTotalRevenue() {
        return dTotalRevenue;
    }

    protected void setdTotalRevenue(double dTotalRevenue) {

        this.dTotalRevenue = dTotalRevenue;

    }


    protected double getdVariableCost() {
        return dVariableCost;
    }

    protected void setdVariableCost(double dVariableCost) {

        this.dVariableCost = dVariableCost;

    }

    protected double getdTotalCost() {
        return dTotalCost;
    }

    protected void setdTotalCost(double dTotalCost) {

        this.dTotalCost = dTotalCost;

    }

    protected double getdProfit() {
        return dProfit;
    }

    protected void setdProfit(double dProfit) {

        this.dProfit = dProfit;

    }

    protected double[] getdEfficientQAndP() {
        return dEfficientQAndP;
    }

    protected void setdEfficientQAndP(double[] dEfficientQAndP) {

        this.dEfficientQAndP = dEfficientQAndP;

    }

    protected double[] getdSurpluses() {
        return dSurpluses;
    }

    protected void setdSurpluses(double[] dSurpluses) {

        this.dSurpluses = dSurpluses;

    }

    // ************** Specialized model calculation methods **************

    protected void calculateAll() {
        // Delegates fully to the model; this class does no arithmetic of its own.
        m.calculateAll();
    }

    /**
     * Delegates to the model for the given quantity; the stored dAverTotalCost field is neither
     * read nor changed here.
     */
    protected double calAverageTotalCost(double dQuantity) {
        return m.calAverageTotalCost(dQuantity);
    }

    /**
     * Returns the model's array directly without storing it in dSurpluses; a caller that wants to
     * keep it must pass it to setdSurpluses.
     */
    protected double[] calSurpluses(double dQuantity, double dPrice) {
        return m.calSurpluses(dQuantity, dPrice);
    }

    // ************** Specialized model calculation methods **************

}

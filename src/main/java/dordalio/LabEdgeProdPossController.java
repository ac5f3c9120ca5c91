/*
 * Holds every input, display flag and result of the Edgeworth-box and production-possibility lab,
 * and hands all calculation to the model it creates, passing itself so the model can read inputs
 * through the getters and write results back through the setters. The view is built in the
 * constructor with the same controller and reads and writes these fields. setupCDFunction must run
 * before calculateAll, because the model's calculations call the production function object that
 * only setupCDFunction creates. The coordinate arrays may be shared rather than copied: the model
 * clamps the mouse array in place and stores that same array as the box or graph point.
 */
package dordalio;

//Controller for LabEdgeProdPossLab
class LabEdgeProdPossController {
    //Lab problem fields
    LabEdgeProdPossView v;
    /**
     * Built in the field initializer, so the model already exists when the constructor body
     * creates the view.
     */
    LabEdgeProdPossModel m = new LabEdgeProdPossModel(this);

    //Production Function Parameters for edge workers (CD)
    JCDFunction cdFunction;
    double dDegOfHomGoodX;
    /**
     * Capital exponent of good X; the model gives labor the rest, so 0.3 yields a labor exponent
     * of 0.7.
     */
    double dCDProdExpsGoodX;
    double dDegOfHomGoodY;
    double dCDProdExpsGoodY;

    /**
     * Upper bound of both of the model's grid searches over XL, and the cap on a mouse-chosen XL
     * in the box.
     */
    double dLaborEndow;
    double dCapitalEndow;
    /**
     * Exponent on good Y in utility; good X gets one minus this value.
     */
    double dCDUtilExps;
    /**
     * Used in the model as income = XQ * ratio + YQ, so a point (10, 20) at ratio 2 gives income
     * 40 before the utility-maximizing bundle is found.
     */
    double dPriceRatio;
    double dLaborEndowMax;
    double dCapitalEndowMax;
    /**
     * Mouse clicks on the PP graph are clamped to this and the Y maximum before being used.
     */
    double dPPCurveXAxisMax;
    double dPPCurveYAxisMax;
    
    boolean bMouse;           //true = use Mouse; false = use Slider
    boolean bInitializeMouse; //true = Initialize Mouse
    boolean bEWBox;           //displays EW Box (XL, XK on axes) vs. PP Curve (XQ, YQ on axes)
    
    //check boxes
    boolean bIsoquantX;
    boolean bIsoquantY;
    boolean bContractCurve;
    /**
     * When set, the model computes utility at the current PP graph point and refreshes the
     * efficient point, except when the mouse is placed directly on the PP graph.
     */
    boolean bPPCurve;
    boolean bIndiffCurve;
    boolean bTradeCurve;
    boolean bReportResultsX;
    boolean bReportResultsY;

    /**
     * Slider value read as XL in the box; on the PP graph it is instead taken as XQ, capped at the
     * X output from the full endowments.
     */
    double dEWBoxSearch;
    double dEWBoxSearchDefault;

    /**
     * Null until the mouse is first used; while null the model starts from dEWBoxSearchDefault and
     * the matching contract-curve XK.
     */
    double[] dMouseXY;  //mouse input coordinates

    double[] dEWBoxXLK;       //(XL, XK) coordinates in Edgeworth Box
    double[] dPPGraphXY;      //coordinates to plot point (d_XQ, d_YQ) on PP Curve
    /**
     * In PP-graph mouse mode this is the clicked XQ paired with the highest YQ reachable at that
     * XQ.
     */
    double[] dPPEfficientXY;  //coordinates on efficient point of PP curve
    
    //Additional output
    double dUtilPPCurve; //utility at (dPPGraphXY)

    double dUtilTradeCurve;  //utility on highest trade curve
    /**
     * Found on a grid of XL starting at 0 in steps of 2, so an endowment of 100 tests 51 values;
     * it stays 0 unless some tested point has positive utility.
     */
    double dUtilMaxPPCurveXL;  //XL amount that maximizes utility on PP curve
    double dUtilMaxTradeCurveXL; //XL amount that maximizes utility on Trade Curve
    
    
    //Constructor
    LabEdgeProdPossController(String strLabTitle, String strSpecFilePath, String strSpecsString) {
    // The view receives this controller and may call back into it while it is being built.
    v = new LabEdgeProdPossView(this, strLabTitle, strSpecFilePath, strSpecsString);
    v.repaint();
   }

   //Getters and Setters
    protected JCDFunction getCdFunction() {
        // Null until setupCDFunction has run.
        return cdFunction;
    }

    protected void setCdFunction(JCDFunction cdFunction) {
        this.cdFunction = cdFunction;
    }

    protected double getdDegOfHomGoodX() {
        return dDegOfHomGoodX;
    }

    protected void setdDegOfHomGoodX(double dDegOfHomGoodX) {
        this.dDegOfHomGoodX = dDegOfHomGoodX;
    }

    protected double getdCDProdExpsGoodX() {
        return dCDProdExpsGoodX;
    }

    protected void setdCDProdExpsGoodX(double dCDProdExpsGoodX) {
        this.dCDProdExpsGoodX = dCDProdExpsGoodX;
    }

    protected double getdDegOfHomGoodY() {
        return dDegOfHomGoodY;
    }

    protected void setdDegOfHomGoodY(double dDegOfHomGoodY) {
        this.dDegOfHomGoodY = dDegOfHomGoodY;
    }

    protected double getdCDProdExpsGoodY() {
        return dCDProdExpsGoodY;
    }

    protected void setdCDProdExpsGoodY(double dCDProdExpsGoodY) {
        this.dCDProdExpsGoodY = dCDProdExpsGoodY;
    }

    protected double getdLaborEndow() {
        return dLaborEndow;
    }

    protected void setdLaborEndow(double dLaborEndow) {
        this.dLaborEndow = dLaborEndow;
    }

    protected double getdCapitalEndow() {
        return dCapitalEndow;
    }

    protected void setdCapitalEndow(double dCapitalEndow) {
        this.dCapitalEndow = dCapitalEndow;
    }

    protected double getdCDUtilExps() {
        return dCDUtilExps;
    }

    protected void setdCDUtilExps(double dCDUtilExps) {
        this.dCDUtilExps = dCDUtilExps;
    }

    protected double getdPriceRatio() {
        return dPriceRatio;
    }

    protected void setdPriceRatio(double dPriceRatio) {
        this.dPriceRatio = dPriceRatio;
    }

    protected double getdLaborEndowMax() {
        return dLaborEndowMax;
    }

    protected void setdLaborEndowMax(double dLaborEndowMax) {
        this.dLaborEndowMax = dLaborEndowMax;
    }

    protected double getdCapitalEndowMax() {
        return dCapitalEndowMax;
    }

    protected void setdCapitalEndowMax(double dCapitalEndowMax) {
        this.dCapitalEndowMax = dCapitalEndowMax;
    }

    protected boolean isbMouse() {
        return bMouse;
    }

    protected void setbMouse(boolean bMouse) {
        this.bMouse = bMouse;
    }

    protected boolean isbInitializeMouse() {
        return bInitializeMouse;
    }

    protected void setbInitializeMouse(boolean bInitializeMouse) {
        this.bInitializeMouse = bInitializeMouse;
    }

    protected double getdEWBoxSearch() {
        return dEWBoxSearch;
    }

    protected void setdEWBoxSearch(double dEWBoxSearch) {
        this.dEWBoxSearch = dEWBoxSearch;
    }

    protected double getdEWBoxSearchDefault() {
        return dEWBoxSearchDefault;
    }

    protected void setdEWBoxSearchDefault(double dEWBoxSearchDefault) {
        this.dEWBoxSearchDefault = dEWBoxSearchDefault;
    }

    protected boolean isbEWBox() {
        return bEWBox;
    }

    protected void setbEWBox(boolean bEWBox) {
        this.bEWBox = bEWBox;
    }

    protected boolean isbIsoquantX() {
        return bIsoquantX;
    }

    protected void setbIsoquantX(boolean bIsoquantX) {
        this.bIsoquantX = bIsoquantX;
    }

    protected boolean isbIsoquantY() {
        return bIsoquantY;
    }

    protected void setbIsoquantY(boolean bIsoquantY) {
        this.bIsoquantY = bIsoquantY;
    }

    protected boolean isbContractCurve() {
        return bContractCurve;
    }

    protected void setbContractCurve(boolean bContractCurve) {
        this.bContractCurve = bContractCurve;
    }

    protected boolean isbPPCurve() {
        return bPPCurve;
    }

    protected void setbPPCurve(boolean bPPCurve) {
        this.bPPCurve = bPPCurve;
    }

    protected boolean isbIndiffCurve() {
        return bIndiffCurve;
    }

    protected void setbIndiffCurve(boolean bIndiffCurve) {
        this.bIndiffCurve = bIndiffCurve;
    }

    protected boolean isbTradeCurve() {
        return bTradeCurve;
    }

    protected void setbTradeCurve(boolean bTradeCurve) {
        this.bTradeCurve = bTradeCurve;
    }

    protected boolean isbReportResultsX() {
        return bReportResultsX;
    }

    protected void setbReportResultsX(boolean bReportResultsX) {
        this.bReportResultsX = bReportResultsX;
    }

    protected boolean isbReportResultsY() {
        return bReportResultsY;
    }

    protected void setbReportResultsY(boolean bReportResultsY) {
        this.bReportResultsY = bReportResultsY;
    }

    protected double[] getdMouseXY() {
        return dMouseXY;
    }

    protected void setdMouseXY(double[] dMouseXY) {
        this.dMouseXY = dMouseXY;
    }

    protected double getdPPCurveXAxisMax() {
        return dPPCurveXAxisMax;
    }

    protected void setdPPCurveXAxisMax(double dPPCurveXAxisMax) {
        this.dPPCurveXAxisMax = dPPCurveXAxisMax;
    }

    protected double getdPPCurveYAxisMax() {
        return dPPCurveYAxisMax;
    }

    protected void setdPPCurveYAxisMax(double dPPCurveYAxisMax) {
        this.dPPCurveYAxisMax = dPPCurveYAxisMax;
    }

    protected double[] getdEWBoxXLK() {
        return dEWBoxXLK;
    }

    protected void setdEWBoxXLK(double[] dEWBoxXLK) {
        this.dEWBoxXLK = dEWBoxXLK;
    }

    protected double[] getdPPGraphXY() {
        return dPPGraphXY;
    }

    protected void setdPPGraphXY(double[] dPPGraphXY) {
        this.dPPGraphXY = dPPGraphXY;
    }

    protected double[] getdPPEfficientXY() {
        return dPPEfficientXY;
    }

    protected void setdPPEfficientXY(double[] dPPEfficientXY) {
        this.dPPEfficientXY = dPPEfficientXY;
    }

    protected double getdUtilMaxPPCurveXL() {
        return dUtilMaxPPCurveXL;
    }

    protected void setdUtilMaxPPCurveXL(double dUtilMaxPPCurveXL) {
        this.dUtilMaxPPCurveXL = dUtilMaxPPCurveXL;
    }

    protected double getdUtilMaxTradeCurveXL() {
        return dUtilMaxTradeCurveXL;
    }

    protected void setdUtilMaxTradeCurveXL(double dUtilMaxTradeCurveXL) {
        this.dUtilMaxTradeCurveXL = dUtilMaxTradeCurveXL;
    }

    protected double getdUtilPPCurve() {
        return dUtilPPCurve;
    }

    protected void setdUtilPPCurve(double dUtilPPCurve) {
        this.dUtilPPCurve = dUtilPPCurve;
    }

    protected double getdUtilTradeCurve() {
        return dUtilTradeCurve;
    }

    protected void setdUtilTradeCurve(double dUtilTradeCurve) {
        this.dUtilTradeCurve = dUtilTradeCurve;
    }



    //Coordinate all - calling model for heavy lifting!
    protected void calculateAll() {
        // Sets the box and graph points from the mouse or slider, replaces the graph point with
        // the box allocation's output when the box is shown, then computes utility and finally
        // searches for the utility-maximizing XL.
        m.calculateAll();
    }

    //Additional Methods
    public void setupCDFunction() {
        // Rebuilds the production and utility function from the current exponent and homogeneity
        // fields, so it must be called again after any of them change.
        m.setupCDFunction();
    }

    protected double calPPCurveYFromX(double dXQ) {
        // Tests XL from 0 to the labor endowment in steps of 1, finds the capital X needs to make
        // dXQ, gives Y the rest (floored at 0) and keeps the largest Y output, returning 0 if none
        // is positive.
        return m.calPPCurveYFromX(dXQ);
    }

    
// End Controller Class Here
}

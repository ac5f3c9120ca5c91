/*
 * Holds the inputs and results of a demand and consumer-surplus calculation for two buyer types
 * and two sizes, acting as the shared store between a view and a model. The constructor builds the
 * view and the model, each given this instance, and then repaints the view. Inputs are placed
 * through the setters, calculate hands control to the model, and the model reads those inputs and
 * writes each result field back through the other setters, after which the getters expose them.
 * Results keep their previous values, or zero before the first run, until calculate is called
 * again.
 */
package dordalio;

class LabInfoTypesConSurController {
    
    /**
     * View, built first in the constructor; it receives this controller as its first argument.
     */
    LabInfoTypesConSurView v;
    /**
     * Model that does the arithmetic; it reads inputs from and writes results to this controller,
     * so it holds no results of its own.
     */
    LabInfoTypesConSurModel m;

    /**
     * Scenario flags read by the model: bInfoFull false enables the asymmetric-price and
     * size-switching branches, and bTypeLow and bSizeSmall pick the selected type and the size
     * shown to it.
     */
    boolean bInfoFull, bTypeLow, bSizeSmall;
    /**
     * Inputs: linear demand parameters per type (height = intercept + slope × size), the two
     * sizes, a cost per unit of size, and the price charged to type high for the large size when
     * information is not full.
     */
    double dDemInterceptTypeLow, dDemInterceptTypeHigh, dDemSlopeTypeLow, dDemSlopeTypeHigh, dSizeSmall, dSizeLarge, dMarAverCost, dASymPriceTypeHigh;
    /**
     * Set by the model: false when, without full information, the type gets more surplus from the
     * other size by more than a small tolerance; always true with full information.
     */
    boolean bBuyTypeLowSizeSmall, bBuyTypeHighSizeLarge;
    
    /**
     * Per-type results for the size each type ends up buying, except the two curve heights, which
     * follow the size selected by bTypeLow and bSizeSmall.
     */
    double dDemCurveHeightTypeLow, dDemCurveHeightTypeHigh, dSizeTypeLow, dPriceTypeLow, dTotalCostTypeLow, dProfitTypeLow, dConSurTypeLow, dSizeTypeHigh, dPriceTypeHigh, dTotalCostTypeHigh, dProfitTypeHigh, dConSurTypeHigh;
    /**
     * Results for every type and size pairing regardless of the buy decisions, plus each type's
     * full-information profit-maximising size, where demand height equals dMarAverCost.
     */
    double dInfoFullProfMaxSizeSmall, dInfoFullProfMaxSizeLarge, dDemHgtTypeLowSizeSmall, dDemHgtTypeLowSizeLarge, dDemHgtTypeHighSizeSmall, dDemHgtTypeHighSizeLarge, dConSurTypeLowSizeSmall, dConSurTypeLowSizeLarge, dConSurTypeHighSizeSmall, dConSurTypeHighSizeLarge;
    
    /**
     * The model is created after the view, so m is still null while the view is being constructed
     * and calculate works only once this constructor has assigned it.
     */
    LabInfoTypesConSurController (String strLabTitle, String strSpecFilePath, String strSpecsString) {
        v = new LabInfoTypesConSurView (this, strLabTitle, strSpecFilePath, strSpecsString);
        m = new LabInfoTypesConSurModel (this);
        // Repaint once both collaborators exist.
        v.repaint ();
    }

    /**
     * Plain accessors follow; some are public and some protected, but all are reachable from the
     * same package, where the model uses them.
     */
    public boolean isbInfoFull() {
        return bInfoFull;
    }

    public void setbInfoFull(boolean b) {
        this.bInfoFull = b;
    }

    protected boolean isbTypeLow() {
        return bTypeLow;
    }

    protected void setbTypeLow(boolean b) {
        this.bTypeLow = b;
    }

    protected boolean isbSizeSmall() {
        return bSizeSmall;
    }

    protected void setbSizeSmall(boolean b) {
        this.bSizeSmall = b;
    }

    public double getdDemInterceptTypeLow() {
        return dDemInterceptTypeLow;
    }

    public void setdDemInterceptTypeLow(double d) {
        this.dDemInterceptTypeLow = d;
    }

    public double getdDemInterceptTypeHigh() {
        return dDemInterceptTypeHigh;
    }

    public void setdDemInterceptTypeHigh(double d) {
        this.dDemInterceptTypeHigh = d;
    }

    public double getdDemSlopeTypeLow() {
        return dDemSlopeTypeLow;
    }

    public void setdDemSlopeTypeLow(double d) {
        this.dDemSlopeTypeLow = d;
    }

    public double getdDemSlopeTypeHigh() {
        return dDemSlopeTypeHigh;
    }

    public void setdDemSlopeTypeHigh(double d) {
        this.dDemSlopeTypeHigh = d;
    }

    public double getdSizeSmall() {
        return dSizeSmall;
    }

    public void setdSizeSmall(double d) {
        this.dSizeSmall = d;
    }

    public double getdSizeLarge() {
        return dSizeLarge;
    }

    public void setdSizeLarge(double d) {
        this.dSizeLarge = d;
    }
    
    /**
     * Size actually bought by each type, written by the model from the buy decisions.
     */
    protected double getdSizeTypeLow() {
        return dSizeTypeLow;
    }

    protected void setdSizeTypeLow(double d) {
        this.dSizeTypeLow = d;
    }

    protected double getdSizeTypeHigh() {
        return dSizeTypeHigh;
    }

    protected void setdSizeTypeHigh(double d) {
        this.dSizeTypeHigh = d;
    }

    public double getdMarAverCost() {
        return dMarAverCost;
    }

    public void setdMarAverCost(double d) {
        this.dMarAverCost = d;
    }

    /**
     * Used by the model only when both bInfoFull and bTypeLow are false, replacing the large-size
     * price.
     */
    protected double getdASymPriceTypeHigh() {
        return dASymPriceTypeHigh;
    }

    protected void setdASymPriceTypeHigh(double d) {
        this.dASymPriceTypeHigh = d;
    }
    
    /**
     * Buy flags stay true when the two surpluses differ by less than the tolerance, so a tie keeps
     * each type on its own size.
     */
    protected boolean isbBuyTypeLowSizeSmall() {
        return bBuyTypeLowSizeSmall;
    }

    protected void setbBuyTypeLowSizeSmall(boolean b) {
        this.bBuyTypeLowSizeSmall = b;
    }

    protected boolean isbBuyTypeHighSizeLarge() {
        return bBuyTypeHighSizeLarge;
    }

    protected void setbBuyTypeHighSizeLarge(boolean b) {
        this.bBuyTypeHighSizeLarge = b;
    }

    /**
     * Demand heights at the size shown to each type, which may differ from the size bought.
     */
    public double getdDemCurveHeightTypeLow() {
        return dDemCurveHeightTypeLow;
    }

    public void setdDemCurveHeightTypeLow(double d) {
        this.dDemCurveHeightTypeLow = d;
    }

    public double getdDemCurveHeightTypeHigh() {
        return dDemCurveHeightTypeHigh;
    }

    public void setdDemCurveHeightTypeHigh(double d) {
        this.dDemCurveHeightTypeHigh = d;
    }

    public double getdPriceTypeLow() {
        return dPriceTypeLow;
    }

    public void setdPriceTypeLow(double d) {
        this.dPriceTypeLow = d;
    }

    public double getdPriceTypeHigh() {
        return dPriceTypeHigh;
    }

    public void setdPriceTypeHigh(double d) {
        this.dPriceTypeHigh = d;
    }

    public double getdTotalCostTypeLow() {
        return dTotalCostTypeLow;
    }

    public void setdTotalCostTypeLow(double d) {
        this.dTotalCostTypeLow = d;
    }

    public double getdTotalCostTypeHigh() {
        return dTotalCostTypeHigh;
    }

    public void setdTotalCostTypeHigh(double d) {
        this.dTotalCostTypeHigh = d;
    }

    public double getdProfitTypeLow() {
        return dProfitTypeLow;
    }

    public void setdProfitTypeLow(double d) {
        this.dProfitTypeLow = d;
    }

    public double getdProfitTypeHigh() {
        return dProfitTypeHigh;
    }

    public void setdProfitTypeHigh(double d) {
        this.dProfitTypeHigh = d;
    }

    /**
     * Surplus at the size bought: area under the type's curve up to that size minus the price
     * paid.
     */
    public double getdConSurTypeLow() {
        return dConSurTypeLow;
    }

    public void setdConSurTypeLow(double d) {
        this.dConSurTypeLow = d;
    }

    public double getdConSurTypeHigh() {
        return dConSurTypeHigh;
    }

    public void setdConSurTypeHigh(double d) {
        this.dConSurTypeHigh = d;
    }
    
    /**
     * Surplus of each type at each size, each priced at that size's price; the model compares
     * these pairs to set the buy flags.
     */
    public double getdConSurTypeHighSizeSmall() {
        return dConSurTypeHighSizeSmall;
    }

    public void setdConSurTypeHighSizeSmall(double d) {
        this.dConSurTypeHighSizeSmall = d;
    }

    public double getdConSurTypeHighSizeLarge() {
        return dConSurTypeHighSizeLarge;
    }

    public void setdConSurTypeHighSizeLarge(double d) {
        this.dConSurTypeHighSizeLarge = d;
    }

    protected double getdConSurTypeLowSizeSmall() {
        return dConSurTypeLowSizeSmall;
    }

    protected void setdConSurTypeLowSizeSmall(double d) {
        this.dConSurTypeLowSizeSmall = d;
    }

    protected double getdConSurTypeLowSizeLarge() {
        return dConSurTypeLowSizeLarge;
    }

    protected void setdConSurTypeLowSizeLarge(double d) {
        this.dConSurTypeLowSizeLarge = d;
    }
    
    /**
     * Demand heights for each type and size pairing, clamped at zero.
     */
    protected double getdDemHgtTypeLowSizeSmall() {
        return dDemHgtTypeLowSizeSmall;
    }

    protected void setdDemHgtTypeLowSizeSmall(double d) {
        this.dDemHgtTypeLowSizeSmall = d;
    }

    protected double getdDemHgtTypeLowSizeLarge() {
        return dDemHgtTypeLowSizeLarge;
    }

    protected void setdDemHgtTypeLowSizeLarge(double d) {
        this.dDemHgtTypeLowSizeLarge = d;
    }
    
    protected double getdDemHgtTypeHighSizeSmall() {
        return dDemHgtTypeHighSizeSmall;
    }

    protected void setdDemHgtTypeHighSizeSmall(double d) {
        this.dDemHgtTypeHighSizeSmall = d;
    }

    protected double getdDemHgtTypeHighSizeLarge() {
        return dDemHgtTypeHighSizeLarge;
    }

    protected void setdDemHgtTypeHighSizeLarge(double d) {
        this.dDemHgtTypeHighSizeLarge = d;
    }
    
    /**
     * Runs the model, which overwrites every result field from the current inputs; call it after
     * changing any input, since the getters do not recompute.
     */
    public void calculate () {
        m.calculate ();
    }

    /**
     * Size where type low's demand height equals dMarAverCost, computed from the index 0 demand
     * parameters.
     */
    public double getdInfoFullProfMaxSizeSmall() {
        return dInfoFullProfMaxSizeSmall;
    }

    public void setdInfoFullProfMaxSizeSmall(double dInfoFullProfMaxSizeSmall) {
        this.dInfoFullProfMaxSizeSmall = dInfoFullProfMaxSizeSmall;
    }

    /**
     * Same quantity for type high, computed from the index 1 demand parameters.
     */
    public double getdInfoFullProfMaxSizeLarge() {
        return dInfoFullProfMaxSizeLarge;
    }

    public void setdInfoFullProfMaxSizeLarge(double dInfoFullProfMaxSizeLarge) {
        this.dInfoFullProfMaxSizeLarge = dInfoFullProfMaxSizeLarge;
    }

}

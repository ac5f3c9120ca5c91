package dordalio;

/**
 * Holds the lab's inputs and results; the model computes every output field.
 */
class LabFactorSharesController {
    LabFactorSharesView v;
    LabFactorSharesModel m;

    JCESFunction ces;

    /**
     * Weight of the second CES input. The model gives the first input 1 minus this value.
     */
    double dAlphaY;
    double dElastOfSub;
    /**
     * May be raised by calculateAll to the lower bound set by the y-axis maximum.
     */
    double dLabor;
    /**
     * Output level of the isoquant, starting at 50.
     */
    double dQuantity = 50;
    /**
     * Cap on capital. Labor is kept high enough that capital on the isoquant stays within it.
     */
    double dYAxisMaximum;
    double dCapital;
    double dCapitalLaborRatio;
    /**
     * Drives the factor prices: wage divided by rental rate equals this value.
     */
    double dRTS;
    /**
     * Wage and rental rate always sum to 100.
     */
    double dWage;
    double dRentalRate;
    double dLaborIncome;
    double dCapitalIncome;
    /**
     * Labor and capital shares always sum to 1.
     */
    double dLaborShare;
    double dCapitalShare;

    LabFactorSharesController(String strLabTitle, String strSpecFilePath, String strSpecsString) {
        // Created before the view, so the model already exists when the view receives this
        // controller.
        m = new LabFactorSharesModel(this);
        v = new LabFactorSharesView(this, strLabTitle, strSpecFilePath, strSpecsString);
        v.repaint();
    }

    /**
     * @return the dAlphaY
     */
    protected double getdAlphaY() {
        return dAlphaY;
    }

    /**
     * @param dAlphaY the dAlphaY to set
     */
    protected void setdAlphaY(double dAlphaY) {
        this.dAlphaY = dAlphaY;
    }

    /**
     * @return the dElastOfSub
     */
    protected double getdElastOfSub() {
        return dElastOfSub;
    }

    /**
     * @param dElastOfSub the dElastOfSub to set
     */
    protected void setdElastOfSub(double dElastOfSub) {
        this.dElastOfSub = dElastOfSub;
    }

    /**
     * @return the ces
     */
    protected JCESFunction getCes() {
        return ces;
    }

    /**
     * @param ces the ces to set
     */
    protected void setCes(JCESFunction ces) {
        this.ces = ces;
    }

    /**
     * @return the dLabor
     */
    protected double getdLabor() {
        return dLabor;
    }

    /**
     * @param dLabor the dLabor to set
     */
    protected void setdLabor(double dLabor) {
        this.dLabor = dLabor;
    }

    /**
     * @return the dQuantity
     */
    protected double getdQuantity() {
        return dQuantity;
    }

    /**
     * @param dQuantity the dQuantity to set
     */
    protected void setdQuantity(double dQuantity) {
        this.dQuantity = dQuantity;
    }

    /**
     * @return the dYAxisMaximum
     */
    protected double getdYAxisMaximum() {
        return dYAxisMaximum;
    }

    /**
     * @param dYAxisMaximum the dYAxisMaximum to set
     */
    protected void setdYAxisMaximum(double dYAxisMaximum) {
        this.dYAxisMaximum = dYAxisMaximum;
    }
    /**
     * @return the dCapital
     */
    protected double getdCapital() {
        return dCapital;
    }

    /**
     * @param dCapital the dCapital to set
     */
    protected void setdCapital(double dCapital) {
        this.dCapital = dCapital;
    }

    /**
     * @return the dCapitalLaborRatio
     */
    protected double getdCapitalLaborRatio() {
        return dCapitalLaborRatio;
    }

    /**
     * @param dCapitalLaborRatio the dCapitalLaborRatio to set
     */
    protected void setdCapitalLaborRatio(double dCapitalLaborRatio) {
        this.dCapitalLaborRatio = dCapitalLaborRatio;
    }

    /**
     * @return the dRTS
     */
    protected double getdRTS() {
        return dRTS;
    }

    /**
     * @param dRTS the dRTS to set
     */
    protected void setdRTS(double dRTS) {
        this.dRTS = dRTS;
    }

    /**
     * @return the dWage
     */
    protected double getdWage() {
        return dWage;
    }

    /**
     * @param dWage the dWage to set
     */
    protected void setdWage(double dWage) {
        this.dWage = dWage;
    }

    /**
     * @return the dRentalRate
     */
    protected double getdRentalRate() {
        return dRentalRate;
    }

    /**
     * @param dRentalRate the dRentalRate to set
     */
    protected void setdRentalRate(double dRentalRate) {
        this.dRentalRate = dRentalRate;
    }

    /**
     * @return the dLaborIncome
     */
    protected double getdLaborIncome() {
        return dLaborIncome;
    }

    /**
     * @param dLaborIncome the dLaborIncome to set
     */
    protected void setdLaborIncome(double dLaborIncome) {
        this.dLaborIncome = dLaborIncome;
    }

    /**
     * @return the dCapitalIncome
     */
    protected double getdCapitalIncome() {
        return dCapitalIncome;
    }

    /**
     * @param dCapitalIncome the dCapitalIncome to set
     */
    protected void setdCapitalIncome(double dCapitalIncome) {
        this.dCapitalIncome = dCapitalIncome;
    }

    /**
     * @return the dLaborShare
     */
    protected double getdLaborShare() {
        return dLaborShare;
    }

    /**
     * @param dLaborShare the dLaborShare to set
     */
    protected void setdLaborShare(double dLaborShare) {
        this.dLaborShare = dLaborShare;
    }

    /**
     * @return the dCapitalShare
     */
    protected double getdCapitalShare() {
        return dCapitalShare;
    }

    /**
     * @param dCapitalShare the dCapitalShare to set
     */
    protected void setdCapitalShare(double dCapitalShare) {
        this.dCapitalShare = dCapitalShare;
    }

    protected void calculateAll() {
        // The model rebuilds the CES function with both prices set to 1 on every call.
        m.calculateAll();
    }

    /* ------------------- Other Methods ----------------------------------------*/
    protected void setupCESFunction(double dPriceX, double dPriceY) {
        // Prices set here are replaced by 1 and 1 on the next calculateAll.
        m.setupCESFunction(dPriceX, dPriceY);
    }
}

package dordalio;

/**
 * Holds the demand-function inputs for the lab and forwards all calculations to the model.
 */
class LabDemFunctAndCurveController {

	LabDemFunctAndCurveView v;
	/**
	 * The model is built in the field initializer, so it already exists while the view's
	 * constructor runs.
	 */
	LabDemFunctAndCurveModel m = new LabDemFunctAndCurveModel(this);
	double dDemFunctConst,dDemFunctCoef,dPrice;

	// create the lab's GUI panel given the three input strings
	LabDemFunctAndCurveController(String strLabTitle, String strSpecFilePath,
			String strSpecsString) {
		// initialize the GUI viewer
		v = new LabDemFunctAndCurveView(this, strLabTitle, strSpecFilePath,
				strSpecsString);
		v.repaint();
	}// end of constructor

	// Getters and setters for all the parameters input through the GUI
	protected double getdDemFunctConst() {
		return dDemFunctConst;
	}
	
	protected void setdDemFunctConst(double dDemFunctConst) {
		this.dDemFunctConst = dDemFunctConst;
	}

	protected double getdDemFunctCoef() {
		return dDemFunctCoef;
	}

	protected void setdDemFunctCoef(double dDemFunctCoef) {
		this.dDemFunctCoef = dDemFunctCoef;
	}
	
	protected double getdPrice() {
		return dPrice;
	}
	
	protected void setdPrice(double dPrice) {
		this.dPrice = dPrice;
	}

	// calculate all the lab's data/results/contents if necessary
	protected void calculateAll() {
		m.calculateAll();
	}

	protected double calQuantityDemanded(double dPrice) {
		double dQuantityDemanded = m.calQuantityDemanded(dPrice);
		return dQuantityDemanded;
	}

	/**
	 * The intercept is -const/coef. A zero coefficient gives an infinite or NaN result with no
	 * exception.
	 */
	protected double calDemandCurveIntercept() {

		double dDemandCurveIntercept = m.calDemandCurveIntercept();
		return dDemandCurveIntercept;
	}

	protected double calDemandCurveSlope() {

		double dDemandCurveSlope = m.calDemandCurveSlope();
		return dDemandCurveSlope;
	}

}// end of class LabDemFunctAndCurveController

/*
 * Holds the lab's demand, cost and price inputs, net price clicks and results as state shared by a
 * view and a model, which both get this controller. The model reads the inputs through the
 * getters, then writes back the report flag and the results table.
 */
package dordalio;

class LabBertrandController {

	LabBertrandView v;
	LabBertrandModel m;
	//
	double dQuantityConstant;
	double dPriceCoef;
	double dPerUnitCost;
	double dPriceA;
	double dPriceB;
	/**
	 * The model adds 0.01 to the firm's price per net click, so 5 clicks on a price of 2.00 gives
	 * 2.05.
	 */
	int iNetPriceClicksFirmA;
	int iNetPriceClicksFirmB;
	/**
	 * Once true it stays true, since the model ORs it with nonzero click counts.
	 */
	boolean bReportNewResults;
	/**
	 * Row 0 is firm A and row 1 is firm B, each holding price, quantity, revenue, cost and profit.
	 * When reporting, each row holds 10 values: initial, then post-click.
	 */
	double[][] dResults;

	LabBertrandController(
			String strLabTitle, 
			String strSpecFilePath, 
			String strSpecsString){
		//create the model and the view.
		v = new LabBertrandView(
				this, 
				strLabTitle, 
				strSpecFilePath, 
				strSpecsString);
		// m is still null while the view is being built, so calculateAll must not run before this
		// line.
		this.m = new LabBertrandModel(this);
		//initial call to the view
		v.repaint();
	}  

	// GETS and SETS
	//
	protected double getdQuantityConstant() {return dQuantityConstant;}
	protected void setdQuantityConstant(double dQuantityConstant) {this.dQuantityConstant = dQuantityConstant;}

	protected double getdPriceCoef() {return dPriceCoef;}
	protected void setdPriceCoef(double dPriceCoef) {this.dPriceCoef = dPriceCoef;}

	protected double getdPerUnitCost() {return dPerUnitCost;}
	protected void setdPerUnitCost(double dPerUnitCost) {this.dPerUnitCost = dPerUnitCost;}

	protected double getdPriceA() {return dPriceA;}
	protected void setdPriceA(double dPriceA) {this.dPriceA = dPriceA;}

	protected double getdPriceB() {return dPriceB;}
	protected void setdPriceB(double dPriceB) {this.dPriceB = dPriceB;}

	protected int getiNetPriceClicksFirmA() {return iNetPriceClicksFirmA;}
	protected void setiNetPriceClicksFirmA(int iNetPriceClicksFirmA) {this.iNetPriceClicksFirmA = iNetPriceClicksFirmA;}

	protected int getiNetPriceClicksFirmB() {return iNetPriceClicksFirmB;}
	protected void setiNetPriceClicksFirmB(int iNetPriceClicksFirmB) {this.iNetPriceClicksFirmB = iNetPriceClicksFirmB;}

	protected boolean isbReportNewResults() {return bReportNewResults;}
	protected void setbReportNewResults(boolean bReportNewResults) {this.bReportNewResults = bReportNewResults;}

	protected double[][] getdResults() {return dResults;}
	protected void setdResults(double[][] dResults) {this.dResults = dResults;}

	//
	protected void calculateAll() {
		m.calculateAll();
	}

}

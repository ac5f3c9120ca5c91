/*
 * Holds the lab's input values and computed outputs, and connects the view to the model. Input
 * values are stored through the setters, then calculateAll has the model read them and write every
 * result back through the matching setters, so the getters return fresh outputs only after that
 * call. The marginal-value and shirk helpers forward to the model, and the marginal ones use the
 * state it kept from its last calculateAll.
 */
package dordalio;

/**
 * This class is the controller class for the lab.
 * It includes public and protected set and get methods for the view and model classes to utilize
 * 
 * @see LabInfoActionsModel
 * @see LabInfoActionsView
 * */

class LabInfoActionsController {
	LabInfoActionsView view;
	LabInfoActionsModel model;
	
	/**
	 * When false, the model's calculateAll replaces dLabor with the computed optimal labor, so a
	 * labor value set beforehand is kept only while this flag is true.
	 */
	boolean bLaborSerach;
	
	double dProdConst;
	double dProdLaborExp;
	double dWage;
	double dLabor;
	double dPrice;
	/**
	 * Both of these are percents, for example 20 rather than 0.2; the model multiplies them by
	 * 0.01 before using them as rates.
	 */
	double dCommissionPercent;
	double dShirkIncentiveFactor;
	double dShirkBasePercent;
	
	/**
	 * Outputs written by the model; dFirmTC is set to the same value as dSalaryTotal, so firm
	 * profit is dFirmTR minus total salary.
	 */
	double dQuantity;
	double dGrossTR;
	double dFirmTR;
	double dFirmTC;
	double dFirmProfit;
	double dOptimalLabor;
	double dOptimalCommision;
	double dShirkPercent;
	
	/**
	 * Marginal values with respect to labor, evaluated at the labor used in the last calculateAll.
	 */
	double dQuantityWrtLabor;
	double dGrossTRWrtLabor;
	double dFirmTRWrtLabor;
	double dFirmTCWrtLabor;
	
	double dSalaryTotal;
	double dSalaryWage;
	double dSalaryCommission;	
	
	/**
	 * controller class constructor
	 * */
	
	LabInfoActionsController(String strLabTitle, String strSpecFilePath, String strSpecsString ){
		// The view is built before the model, so the model field is still null while the view's
		// constructor runs.
		view = new LabInfoActionsView(this, strLabTitle, strSpecFilePath, strSpecsString);
		model = new LabInfoActionsModel(this);
		view.repaint();
	}

	protected boolean isbLaborSerach() {
		return bLaborSerach;
	}

	protected void setbLaborSerach(boolean bLaborSerach) {
		this.bLaborSerach = bLaborSerach;
	}

	protected double getdProdConst() {
		return dProdConst;
	}

	protected void setdProdConst(double dProdConst) {
		this.dProdConst = dProdConst;
	}

	protected double getdProdLaborExp() {
		return dProdLaborExp;
	}

	protected void setdProdLaborExp(double dProdLaborExp) {
		this.dProdLaborExp = dProdLaborExp;
	}

	protected double getdWage() {
		return dWage;
	}

	protected void setdWage(double dWage) {
		this.dWage = dWage;
	}

	protected double getdPrice() {
		return dPrice;
	}

	protected void setdPrice(double dPrice) {
		this.dPrice = dPrice;
	}

	protected double getdLabor() {
		return dLabor;
	}

	protected void setdLabor(double dLabor) {
		this.dLabor = dLabor;
	}

	protected double getdCommissionPercent() {
		return dCommissionPercent;
	}

	protected void setdCommissionPercent(double dCommissionPercent) {
		this.dCommissionPercent = dCommissionPercent;
	}

	protected double getdSalaryWage() {
		return dSalaryWage;
	}

	protected void setdSalaryWage(double dSalaryWage) {
		this.dSalaryWage = dSalaryWage;
	}

	protected double getdSalaryCommission() {
		return dSalaryCommission;
	}

	protected void setdSalaryCommission(double dSalaryCommission) {
		this.dSalaryCommission = dSalaryCommission;
	}

	protected double getdShirkBasePercent() {
		return dShirkBasePercent;
	}

	protected void setdShirkBasePercent(double dShirkBasePercent) {
		this.dShirkBasePercent = dShirkBasePercent;
	}

	protected double getdShirkIncentiveFactor() {
		return dShirkIncentiveFactor;
	}

	protected void setdShirkIncentiveFactor(double dShirkIncentiveFactor) {
		this.dShirkIncentiveFactor = dShirkIncentiveFactor;
	}

	protected double getdSalaryTotal() {
		return dSalaryTotal;
	}

	protected void setdSalaryTotal(double dSalaryTotal) {
		this.dSalaryTotal = dSalaryTotal;
	}

	protected double getdQuantity() {
		return dQuantity;
	}

	protected void setdQuantity(double dQuantity) {
		this.dQuantity = dQuantity;
	}

	protected double getdGrossTR() {
		return dGrossTR;
	}

	protected void setdGrossTR(double dGrossTR) {
		this.dGrossTR = dGrossTR;
	}

	protected double getdFirmTC() {
		return dFirmTC;
	}

	protected void setdFirmTC(double dFirmTC) {
		this.dFirmTC = dFirmTC;
	}

	protected double getdFirmProfit() {
		return dFirmProfit;
	}

	protected void setdFirmProfit(double dFirmProfit) {
		this.dFirmProfit = dFirmProfit;
	}

	protected double getdOptimalLabor() {
		return dOptimalLabor;
	}

	protected void setdOptimalLabor(double dOptimalLabor) {
		this.dOptimalLabor = dOptimalLabor;
	}

	protected double getdFirmTR() {
		return dFirmTR;
	}

	protected void setdFirmTR(double dFirmTR) {
		this.dFirmTR = dFirmTR;
	}

	protected double getdOptimalCommision() {
		return dOptimalCommision;
	}

	protected void setdOptimalCommision(double dOptimalCommision) {
		this.dOptimalCommision = dOptimalCommision;
	}

	protected double getdQuantityWrtLabor() {
		return dQuantityWrtLabor;
	}

	protected void setdQuantityWrtLabor(double dQuantityWrtLabor) {
		this.dQuantityWrtLabor = dQuantityWrtLabor;
	}

	protected double getdGrossTRWrtLabor() {
		return dGrossTRWrtLabor;
	}

	protected void setdGrossTRWrtLabor(double dGrossTRWrtLabor) {
		this.dGrossTRWrtLabor = dGrossTRWrtLabor;
	}

	protected double getdFirmTRWrtLabor() {
		return dFirmTRWrtLabor;
	}

	protected void setdFirmTRWrtLabor(double dFirmTRWrtLabor) {
		this.dFirmTRWrtLabor = dFirmTRWrtLabor;
	}

	protected double getdFirmTCWrtLabor() {
		return dFirmTCWrtLabor;
	}

	protected void setdFirmTCWrtLabor(double dFirmTCWrtLabor) {
		this.dFirmTCWrtLabor = dFirmTCWrtLabor;
	}

	protected double getdShirkPercent() {
		return dShirkPercent;
	}

	protected void setdShirkPercent(double dShirkPercent) {
		this.dShirkPercent = dShirkPercent;
	}
	
	/**
	 * Must run before calFirmTRWrtLabor or calFirmTCWrtLabor, because the model sets the
	 * commission rate and gamma those use only inside calculateAll; before the first call both are
	 * zero, giving 0 for marginal TR and just the wage for marginal TC.
	 */
	protected void calculateAll(){
		model.calculateAll();
	}
	
	/**
	 * The result reflects inputs as of the last calculateAll, not any setter called since.
	 */
	protected double calFirmTRWrtLabor(double dLabor){
		return model.calculateFirmTRWrtLabor(dLabor);
	}

	protected double calFirmTCWrtLabor(double dLabor){
		return model.calculateFirmTCWrtLabor(dLabor);
	}	
	/**
	 * The argument is treated as a percent: with shirk base 10, incentive factor 2 and argument
	 * 20, the model returns 100*0.1*(1-0.2)^2 = 6.4. Unlike calculateAll, this does not store the
	 * result in dShirkPercent.
	 */
	protected double calculateShirk(double dCommissionRate){
		return model.calculateShirk(dCommissionRate);
	}

	

}

package dordalio;

/**
 * This class is the Model class for the lab.
 * It includes public calculation methods and sets output attributes using the controller .set...()
 *  
 * @see LabInfoActionsController
 * */

class LabInfoActionsModel {
	LabInfoActionsController controller;
	/**
	 * These fields are cached by setGlobals and read by the marginal helpers until the next
	 * calculateAll.
	 */
	double dCommissionRate;
    double dGamma;
    double dEffortRate;
	
	/**
	 * Model class constructor
	 * */
	
	LabInfoActionsModel(LabInfoActionsController controller) {
		this.controller = controller;
	}
	
	/**
	* Calculate globals and save the shirk percent to controller
	*/
	private void setGlobals(){
		this.dCommissionRate = 0.01*controller.getdCommissionPercent();
		double dShirkBaseRate = 0.01*controller.getdShirkBasePercent();
		double dCommissionRate = 0.01*controller.getdCommissionPercent(); //percent input converted to a rate
		// For example, a 20% commission with factor 2 gives 0.8^2 = 0.64. With a 10% base, shirk
		// is 6.4% and effort is 0.936.
		double dIncentiveEffect = Math.pow(1-dCommissionRate,controller.getdShirkIncentiveFactor());		
		double dShirkRate = dShirkBaseRate*dIncentiveEffect;		
		controller.setdShirkPercent(100*dShirkRate);
		dEffortRate = 1-dShirkRate;
		// dGamma = P*A*b*e^b, so marginal gross revenue is dGamma*L^(b-1).
		dGamma = controller.getdPrice()*controller.getdProdConst()
	 			*controller.getdProdLaborExp()
	 			*Math.pow(dEffortRate,controller.getdProdLaborExp());
	}
	
	/**
	 * Calculate/get globals, dProdConst, dProdLaborExp, dWage, and dPrice 
	 * save output to controller
	 * 
	 */
	public void calculateAll(){
		// calculation constants
		setGlobals();
		
		// Optimal labor (direct calculation)
		
		double dOptimalLabor = Math.pow(controller.getdWage()/((1-2*dCommissionRate)*dGamma),1/(controller.getdProdLaborExp()-1));
		// This solves (1-c)*dGamma*L^(b-1) = w + c*dGamma*L^(b-1). For example, w=10, c=0,
		// dGamma=20 and b=0.5 give L = 0.5^-2 = 4. If b is 1, the exponent is infinite.
		controller.setdOptimalLabor(dOptimalLabor);
		
		double dLabor = controller.getdLabor();
		if(!controller.isbLaborSerach()) //use the optimal labor unless searching for labor
			dLabor = dOptimalLabor;
		// Written back so the view and the marginal values below see the labor actually used.
		controller.setdLabor(dLabor);
		
		// Effort scales labor inside the production function: Q = A*(e*L)^b.
		double dQuantity = controller.getdProdConst()*Math.pow(dEffortRate*dLabor,controller.getdProdLaborExp());
		controller.setdQuantity(dQuantity);
		
		double dGrossTR = controller.getdPrice()*dQuantity;
		controller.setdGrossTR(dGrossTR);
		
		double dFirmTR = (1-dCommissionRate)*dGrossTR;
		controller.setdFirmTR(dFirmTR);
		
		double dSalaryWage = controller.dWage*dLabor;
		controller.setdSalaryWage(dSalaryWage);
		
		double dSalaryCommission = dCommissionRate*dGrossTR;
		controller.setdSalaryCommission(dSalaryCommission);
		
		// The firm's only cost is salary, so total cost equals total salary.
		double dSalaryTotal = controller.dWage*dLabor+dCommissionRate*dGrossTR;
		controller.setdSalaryTotal(dSalaryTotal);
		controller.setdFirmTC(dSalaryTotal);				
		controller.setdFirmProfit(dFirmTR-dSalaryTotal);		
		
		// Marginal values
		
		double dQuantityWrtLabor = controller.getdProdConst()*controller.getdProdLaborExp()*
        Math.pow(dEffortRate,controller.getdProdLaborExp())*
        Math.pow(controller.getdLabor(),(controller.getdProdLaborExp()-1));
		// controller.getdLabor() equals dLabor here because of the write-back above.
		controller.setdQuantityWrtLabor(dQuantityWrtLabor);
		
		double dGrossTRWrtLabor = dGamma*Math.pow(dLabor,(controller.getdProdLaborExp()-1));
		controller.setdGrossTRWrtLabor(dGrossTRWrtLabor);

		double dFirmTRWrtLabor = (1-dCommissionRate)*dGrossTRWrtLabor;
		controller.setdFirmTRWrtLabor(dFirmTRWrtLabor);
		
        // Marginal cost is the wage plus the commission share of marginal gross revenue.
        double dFirmTCWrtLabor = controller.dWage + dCommissionRate*dGamma*Math.pow(dLabor,(controller.getdProdLaborExp()-1));
		controller.setdFirmTCWrtLabor(dFirmTCWrtLabor);
	}
	
	/**
	 * Calculates marginal firm TR
	 * @param dLabor Labor amount selected
	 * @return marginal firm TR from a change in labor given commission rate. 
	 */
	public double calculateFirmTRWrtLabor(double dLabor){
	
		double dGrossTRWrtLabor = dGamma*Math.pow(dLabor,(controller.getdProdLaborExp()-1));		
		double dFirmTRWrtLabor = (1-dCommissionRate)*dGrossTRWrtLabor;		
		return dFirmTRWrtLabor;
	}
	/**
	 * Calculates marginal firm TC
	 * @param dLabor Labor amount selected
	 * @return marginal firm TC from a change in labor given commission rate. 
	 */
	public double calculateFirmTCWrtLabor(double dLabor){
	
		double dGrossTRWrtLabor = dGamma*Math.pow(dLabor,(controller.getdProdLaborExp()-1));
		double dFirmTRWrtLabor = controller.dWage + dCommissionRate*dGrossTRWrtLabor;
		return dFirmTRWrtLabor;
	}
	/**
	 * Calculate the shirk percent for a particular commission percent. 
	 * @param dCommissionPercent commission in percent
	 * @return shirk percent
	 */	
	
	public double calculateShirk(double dCommissionPercent){
		// This reads base and factor live from the controller, not from the cached globals.
		double dShirkBaseRate = 0.01*controller.getdShirkBasePercent();
		
		double dIncentiveEffect = Math.pow(1-0.01*dCommissionPercent,controller.getdShirkIncentiveFactor());		
		double dShirkRate = dShirkBaseRate*dIncentiveEffect;
		return 100*dShirkRate;		
	}
}

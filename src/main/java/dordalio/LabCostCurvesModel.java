package dordalio;

import fwgeneral.SimultEquations;

/***
 * Model class for Cost Curves labs.  Responsible for carrying out calculations.
 * 
 * Cost Curves function
 * The cost function is the cubic C = a + b q + c q^2 + d q^3,
 * where a is a fixed cost, 
 * b q is a linear (in output, q) variable cost component,
 * and c q^2 and d q^3 are the non-linear variable cost components.  
 * Coefficients are derived from the values for minimum AVC and ATC.  
 * Minimum values of ATC and AVC are calculated from the specified cost curve.
 * 
 * Market demand will be expressed as Q = m + k P
 * 	where
 * 	P is the price, 
 * 	Q is the market quantity demanded, and 
 * 	m and k are the demand function parameters.
 * 
 * 	The constant in the demand function, m, is set so that, at the initial 
 * 	minimum ATC price and assuming each firm produces the minimum ATC quantity, 
 * 	the quantity supplied equals the quantity demanded.
 * Demand curve shifts are accomplished by a translation of the demand function constant.
 * 
 * When invoked, the calculateAll method calculates and sets all values that are 
 * determined by the current input parameter values.  
 * 
 * First, in the method adjustCostCoefs,
 * - adjusts the cost coefficient parameters for changes in the number of firms 
 * 	 and for the entry cost effect.
 * 
 * Then, in the method calProfitMaxQuantity,
 * - checks whether the price is at least the minimum average variable cost.
 *   If it is not, then the profit maximizing quantity is 0.
 * - otherwise the profit maximizing quantity is the positive solution of
 * 	 3 dCostCoefs[3] Q^2 + 2 dCostCoefs[2] Q + (dCostCoefs[1] - price) = 0,
 *   i.e. the quantity where marginal cost equals the price.
 * 
 * Then calculates the firm's cost, revenue and profit values, the minimum 
 * average variable and total cost values, the equilibrium price, 
 * the quantity supplied, and the same values adjusted for text display.
 * 
 * 	The number of firms for long-run equilibrium is calculated in iterations over 
 * the number of firms as the number that minimizes the absolute value of the profit.
 * 
 * After calculateAll has been invoked, one can obtain every individual value 
 * using the controller's getter methods.
 *
 * @see LabCostCurvesView
 * @see LabCostCurvesController
 *
 */
class LabCostCurvesModel {
	/**
	 * Paired controller; every input is read from it and every result is written back to it, so
	 * this class keeps only the cost coefficients as its own state.
	 */
	LabCostCurvesController c;
	/**
	 * Coefficients a, b, c, d solved from the initial minima. They are set once in
	 * calCostCoefsInitial and never changed afterwards. dCostCoefs is the working set that
	 * adjustCostCoefs rebuilds from them on every call.
	 */
	double[] dCostCoefsInitial;
	double[] dCostCoefs;
	boolean bRoundQuantity = true;

	/**
	 * Class constructor specifying the controller with which this model is paired.
	 *   
	 *
	 * @param c  Controller for Cost Curves labs.
	 * @see LabCostCurvesController
	 */
	LabCostCurvesModel(LabCostCurvesController c) {
		this.c = c;
	}
	
	/**
	 * Calculates initial cost coefficients based on AVC and ATC minimum values.
	 * Calculates initial market demand function constant based on the minimum 
	 * ATC price and quantity.
	 * Note that the input initial minimum values of AVC and ATC (at q) may vary 
	 * slightly from the calculated values.  
	 *  
	 * calCostCoefsInitial() calls calCostParameters() 
	 * to calculate the initial cost function coefficients.
 	 * The initial cost function coefficients are a function of the minimum input values.  
	 *
	 * <dl>
	 * <dt><b>Precondition:</b></dt>
	 * <dd>None</dd><br>
	 * 
	 * <dt><b>Postcondition:</b></dt>
	 * <dd>Cost coefficients and demand function constant are set.</dd><br>
	 * @see #calCostParameters(double, double, double, double)
	 * @see fwgeneral.SimultEquations#calSolutions(double[][])
	 */
	public void calCostCoefsInitial() {
		// Order used below: [0] minimum AVC quantity, [1] minimum AVC, [2] minimum ATC quantity,
		// [3] minimum ATC.
		double[] dAVCATCMinimaInitial = c.getdAVCATCMinimaInitial();
		dCostCoefsInitial = calCostParameters(
				dAVCATCMinimaInitial[0],
				dAVCATCMinimaInitial[1],
				dAVCATCMinimaInitial[2],
				dAVCATCMinimaInitial[3]);
		// A separate array, so adjusting the working coefficients never alters the initial set,
		// and repeated adjustments do not compound.
		dCostCoefs = new double[dCostCoefsInitial.length];
		for (int i=0; i < dCostCoefsInitial.length; i++) {
			dCostCoefs[i] = dCostCoefsInitial[i];
		}
		//	Calculate market demand function constant
		double dEquQuantityInitial = dAVCATCMinimaInitial[2]*c.getiNbrOfFirmsInitial();
		// Solves Q = m + k P for m at the initial minimum ATC point. Example: minimum ATC quantity
		// 10 and 20 firms give Q = 200; with k = -5 and minimum ATC 8, m = 200 + 40 = 240.
		double dDemandFunctConstant = dEquQuantityInitial - c.getdDemandFunctCoef()*dAVCATCMinimaInitial[3];
		c.setdDemandFunctConstInitial(dDemandFunctConstant);
	}

	/**
	 * calCostParameters() builds and solves the simultaneous equations matrix 
	 * for the four coefficients of the cubic cost function, based on the 
	 * minimum AVC and minimum ATC points provided.  
	 * <br><br>
	 * 	Rows in the simultaneous equations matrix correspond to these equations:
	 * <br>
     * 	  [0] ATC at the minimum ATC quantity equals minimum ATC
     * 	  [1] MC at the minimum ATC quantity equals minimum ATC
     * 	  [2] AVC at the minimum AVC quantity equals minimum AVC
     * 	  [3] MC at the minimum AVC quantity equals minimum AVC
     * <br><br>
     * @param dMinAVCQ  Output at minimum AVC in units of
	 * 		 quantity.   
     * @param dMinAVC  Minimum average variable cost in
	 *       units of price/quantity.
     * @param dMinATCQ  Output at minimum ATC in units of
	 * 		 quantity.  Must be non-zero.   
     * @param dMinATC  Minimum average total cost in
	 *       units of price/quantity.
     * @return  Cost function coefficients, double[]
	 *
	 * <dl>
	 * <dt><b>Postcondition:</b></dt>
	 * <dd>Coefficients are output; no variables are altered.</dd><br> 
	 */
	private double[] calCostParameters(double dMinAVCQ, double dMinAVC, 
			double dMinATCQ, double dMinATC) {
		// Augmented 4x5 matrix: columns 0 to 3 multiply a, b, c, d, and column 4 is the right-hand
		// side.
		double[][] dSimultEquationsMatrix;
		dSimultEquationsMatrix = new double[4][5];
		//	ATC point 1
		dSimultEquationsMatrix[0][0] = 1.0/dMinATCQ;
		dSimultEquationsMatrix[0][1] = 1.0;
		dSimultEquationsMatrix[0][2] = dMinATCQ;
		dSimultEquationsMatrix[0][3] = dMinATCQ*dMinATCQ;
		dSimultEquationsMatrix[0][4] = dMinATC;
		//	Minimum ATC
		dSimultEquationsMatrix[1][0] = 0.0;
		dSimultEquationsMatrix[1][1] = 1.0;
		dSimultEquationsMatrix[1][2] = 2.0*dMinATCQ;
		dSimultEquationsMatrix[1][3] = 3.0*dMinATCQ*dMinATCQ;
		dSimultEquationsMatrix[1][4] = dMinATC;
		//	AVC point 1
		dSimultEquationsMatrix[2][0] = 0.0;
		dSimultEquationsMatrix[2][1] = 1.0;
		dSimultEquationsMatrix[2][2] = dMinAVCQ;
		dSimultEquationsMatrix[2][3] = dMinAVCQ*dMinAVCQ;
		dSimultEquationsMatrix[2][4] = dMinAVC;
		//	Minimum AVC
		dSimultEquationsMatrix[3][0] = 0.0;
		dSimultEquationsMatrix[3][1] = 1.0;
		dSimultEquationsMatrix[3][2] = 2.0*dMinAVCQ;
		dSimultEquationsMatrix[3][3] = 3.0*dMinAVCQ*dMinAVCQ;
		dSimultEquationsMatrix[3][4] = dMinAVC;
		//	Solve equation matrix
		return SimultEquations.calSolutions(dSimultEquationsMatrix);
	}
	
	/**
	 * Calculates all values depending on other values.  
	 * Calculations determine the short-run (SR) equilibrium values and 
	 * the long-run number of firms.
	 * These values can be accessed through the controller's 
	 * getter methods. The values list includes:<br>
	 * <ul>
	 * 	<li>Long-run number of firms</li>
	 * 	<li>Quantity</li>
	 * 	<li>Marginal cost (MC) for example firm </li>
	 * 	<li>Average total cost (ATC) for example firm</li>
	 * 	<li>Average variable cost (AVC) for example firm</li>       
	 * 	<li>Equilibrium price</li>
	 * 	<li>Quantity supplied</li>
	 * 	<li>Minimum AVC and ATC and their quantities</li>
	 * 	<li>Values adjusted for text display</li>
	 * 	<li>Total revenue (TR) for example firm</li>
	 * 	<li>Total cost (TC) for example firm</li>
	 * 	<li>Profit for example firm</li>
	 * </ul>
	 * 
	 * <dl>
	 * <dt><b>Precondition:</b></dt>
	 * <dd>Applicable input parameter values are properly set.</dd>
	 * <br>
	 * 
	 * <dt><b>Postcondition:</b></dt>
	 * <dd>All output values are properly set.</dd>
	 * <br> 
	 * 
	 * @see #adjustCostCoefs(double)
	 * @see #calProfitMaxQuantity(double)
	 * @see #calFixedCost()
	 * @see #calVariableCost(double)
	 */
	protected void calculateAll() {

		//  Short-run equilibrium
		//		adjustCostCoefs must precede demand price and quantity calculations
		double dPrice;
		double dProfitMaxQuantity;
		double dFirmQuantity;
		// The argument is an int difference; when it is zero the scaling factor is 1 and only the
		// controller's coefficient offsets apply.
		adjustCostCoefs(c.getiNbrOfFirms()-c.getiNbrOfFirmsInitial());
		dPrice = c.getdPrice();
		// In market mode the input price is replaced by the demand-supply equilibrium price and
		// written back to the controller. Otherwise the user-set price stands.
		if (c.isbMarket()) {
			double dDemandFunctionConst = c.getdDemandFunctConstInitial() + c.getdDemandCurveShift();
			dPrice = calEquPrice(dDemandFunctionConst, c.getiNbrOfFirms());
			c.setdPrice(dPrice);
		}
		dProfitMaxQuantity = calProfitMaxQuantity(c.getdPrice());
		c.setdProfitMaxQuantity(dProfitMaxQuantity);
		dFirmQuantity = c.getdFirmQuantity();
		// When the flag is set, the firm follows the profit-maximizing quantity; otherwise the
		// user-set quantity is kept.
		if(c.isbProfitMaxQuantity()) {
			dFirmQuantity = dProfitMaxQuantity;
		}
		c.setdFirmQuantity(dFirmQuantity);
		//  Cost & Revenue
		double dTotalCost = calTotalCost(dFirmQuantity);
		c.setdTotalCost(dTotalCost);
		double dTotalRevenue = calTotalRevenue(dPrice, dFirmQuantity);
		c.setdTotalRevenue(dTotalRevenue);
		//  Profit
		double dProfit = calProfit(dTotalRevenue, dTotalCost);
		c.setdProfit(dProfit);
		
		//  Cost values at the firm quantity
		double dFixedCost = calFixedCost();
		c.setdFixedCost(dFixedCost);
		double dVariableCost = calVariableCost(dFirmQuantity);
		c.setdVariableCost(dVariableCost);
		double dMarginalCost = calMarginalCost(dFirmQuantity);
		c.setdMarginalCost(dMarginalCost);
		double dAverageVariableCost = calAverageVariableCost(dFirmQuantity);
		c.setdAverageVariableCost(dAverageVariableCost);
		double dAverageTotalCost = calAverageTotalCost(dFirmQuantity);
		c.setdAverageTotalCost(dAverageTotalCost);

		//	Minimum cost values
		double dMinAverageVariableCostQuantity = calMinAverageVariableCostQuantity();
		c.setdMinAverageVariableCostQuantity(dMinAverageVariableCostQuantity);
		// Read as MC at the minimum-AVC quantity, because MC crosses AVC at its minimum; the same
		// holds for ATC below.
		double dMinAverageVariableCost = calMarginalCost(dMinAverageVariableCostQuantity);
		c.setdMinAverageVariableCost(dMinAverageVariableCost);
		double dMinAverageTotalCostQuantity = calMinAverageTotalCostQuantity();
		c.setdMinAverageTotalCostQuantity(dMinAverageTotalCostQuantity);
		double dMinAverageTotalCost = calMarginalCost(dMinAverageTotalCostQuantity);
		c.setdMinAverageTotalCost(dMinAverageTotalCost);

		//	Equilibrium values for market demand
		double dEquPrice = 
			calEquPrice(c.getdDemandFunctConstInitial() + c.getdDemandCurveShift(), 
					c.getiNbrOfFirms());
		c.setdEquPrice(dEquPrice);
		// Uses dPrice, which may be user-set, not dEquPrice.
		double dQuantitySupplied = calQuantitySupplied(dPrice, c.getiNbrOfFirms());
		c.setdQuantitySupplied(dQuantitySupplied);
		// The display values are built from the rounded firm quantity, so the revenue, cost and
		// profit shown match the quantity shown.
		double dFirmQuantityText = calQuantityFirmQuantityText(dFirmQuantity);
		c.setdFirmQuantityText(dFirmQuantityText);
		double dTotalRevenueText = calTotalRevenueText(dPrice, dFirmQuantityText);
		c.setdTotalRevenueText(dTotalRevenueText);
		double dTotalCostText = calTotalCostText(dFirmQuantityText);
		c.setdTotalCostText(dTotalCostText);
		//  Profit
		double dProfitText = calProfitText(dTotalRevenueText, dTotalCostText);
		c.setdProfitText(dProfitText);
		double dAverageTotalCostText = calAverageTotalCostText(dFirmQuantityText);
		c.setdAverageTotalCostText(dAverageTotalCostText);
		double dQuantitySuppliedText = calQuantitySuppliedText(dPrice, c.getiNbrOfFirms());
		c.setdQuantitySuppliedText(dQuantitySuppliedText);

		// Scans firm counts by overwriting dCostCoefs, then restores them for the current count
		// before returning.
		int iNbrOfFirmsLR = calNbrOfFirmsLR();
		c.setiNbrOfFirmsLR(iNbrOfFirmsLR);
	}

	/**
	 * Adjusts cost function coefficients taking into account the change in 
	 * the number of firms (entry and exit) from the initial number.  
	 * Adjusts cost function coefficients taking into account the effects of entry 
	 * cost adjustments. 
	 *
	 * <dl>
	 * <dt><b>Precondition:</b></dt>
	 * <dd>Initial cost function coefficients are properly set.</dd><br>
	 * 
	 * <dt><b>Postcondition:</b></dt>
	 * <dd>Cost function coefficients are appropriately set.</dd><br> 
	 * @param dNbrOfFirmsChange  Change in the number of firms from the initial number.
	 * 		  Entry cost effects accommodated. 
	 * @see #calculateAll()
	 */
	private void adjustCostCoefs(double dNbrOfFirmsChange) {
		// Common factor 1 + 0.001 x effect x change. Example: effect 10 and 5 extra firms give
		// 1.05, so every coefficient rises 5%; a negative change lowers costs. A common factor
		// leaves the minimum AVC and minimum ATC quantities unchanged and scales only the cost
		// levels.
		double dEntryCostFactor = 1.0 + 0.001*c.getdEntryCostEffect()*dNbrOfFirmsChange;
		dCostCoefs[0] = dEntryCostFactor*(dCostCoefsInitial[0]+c.getdCostCoefs0());
		dCostCoefs[1] = dEntryCostFactor*(dCostCoefsInitial[1]+c.getdCostCoefs1());
		dCostCoefs[2] = dEntryCostFactor*(dCostCoefsInitial[2]+c.getdCostCoefs2());
		dCostCoefs[3] = dEntryCostFactor*(dCostCoefsInitial[3]+c.getdCostCoefs3());
	}

	/**
	 * Calculates fixed cost.
	 *
	 * <dl>
	 * <dt><b>Precondition:</b></dt>
	 * <dd>Cost function coefficients are properly set.</dd><br>
	 * 
	 * <dt><b>Postcondition:</b></dt>
	 * <dd>Value of fixed cost is output; no variables are changed.</dd>
	 * <br> 
	 *
	 */
	protected double calFixedCost() {
		// Fixed cost is coefficient a and does not depend on quantity.
		return dCostCoefs[0];
	}

	/**
	 * calVariableCost calculates the variable cost that is a function of output.
	 *
	 * <dl>
	 * <dt><b>Precondition:</b></dt>
	 * <dd>Cost function coefficients are properly set.</dd><br>
	 * 
	 * <dt><b>Postcondition:</b></dt>
	 * <dd>Value of variable cost is output.</dd><br> 
	 * 
	 * @param dFirmQuantity  Firm output quantity.
	 * 		  units of quantity.  Must be non-negative.
	 */
	protected double calVariableCost(double dFirmQuantity) {
		// Excludes a, so VC(0) = 0.
		double dVariableCost = dCostCoefs[1]*dFirmQuantity 
		+ dCostCoefs[2]*dFirmQuantity*dFirmQuantity
		+ dCostCoefs[3]*dFirmQuantity*dFirmQuantity*dFirmQuantity;
		return dVariableCost;
	}

	/**
	 * Calculates marginal cost.
	 *
	 * <dl>
	 * <dt><b>Precondition:</b></dt>
	 * <dd>Cost function coefficients are properly set.</dd><br>
	 * 
	 * <dt><b>Postcondition:</b></dt>
	 * <dd>Marginal cost is output; no variables are changed.</dd><br> 
	 *
	 * @param dFirmQuantity  Firm output quantity.
	 * 		  units of quantity.  Must be non-negative.
	 */
	protected double calMarginalCost(double dFirmQuantity) {
		double dMarginalCost = dCostCoefs[1] + 
		2.0*dCostCoefs[2]*dFirmQuantity 
		+ 3.0*dCostCoefs[3]*dFirmQuantity*dFirmQuantity;
		return dMarginalCost;
	}

	/**
	 * Calculates average variable cost.
	 *
	 * <dl>
	 * <dt><b>Precondition:</b></dt>
	 * <dd>Cost function coefficients are properly set.</dd><br>
	 * 
	 * <dt><b>Postcondition:</b></dt>
	 * <dd>Average variable cost is output; no variables are changed.
	 * 		There is no variable cost at q=0.  
	 * 		For q>0, AVC=VC/q.  
	 * 		Otherwise AVC is the marginal cost at q, 
	 * 		which at q=0 is dCostCoefs[1].</dd><br> 
	 *
	 * @param dFirmQuantity  Firm output quantity.
	 * 		  units of quantity.
	 * 
	 * @see #calVariableCost(double)
	 */
	protected double calAverageVariableCost(double dFirmQuantity) {
		// The initial value is always overwritten. For q <= 0 the method returns MC at q; at q = 0
		// this is b, the limit of VC/q, which avoids computing 0/0.
		double dAverageVariableCost = Double.POSITIVE_INFINITY;
		if (dFirmQuantity > 0.0) {
			dAverageVariableCost = calVariableCost(dFirmQuantity)
			/dFirmQuantity;
		}
		else {
			dAverageVariableCost = calMarginalCost(dFirmQuantity);
		}
		return dAverageVariableCost;
	}

	/**
	 * Calculates average total cost.
	 *
	 * <dl>
	 * <dt><b>Precondition:</b></dt>
	 * <dd>Cost function coefficients are properly set.</dd><br>
	 * 
	 * <dt><b>Postcondition:</b></dt>
	 * <dd>Average total cost is output; no variables are changed.  
	 * 		For q>0, ATC=TC/q.  
	 * 		Otherwise ATC=infinity.</dd><br> 
	 *
	 * @param dFirmQuantity  Firm output quantity.
	 * 		  units of quantity.
	 * 
	 * @see #calTotalCost(double)
	 * @see #calFixedCost()
	 * @see #calVariableCost(double)
	 * @post  No parameter values have been changed.
	 */
	protected double calAverageTotalCost(double dFirmQuantity) {
		// For q <= 0 the result stays +infinity, since fixed cost over no output has no finite
		// average.
		double dAverageTotalCost = Double.POSITIVE_INFINITY;
		if (dFirmQuantity > 0.0) {
			dAverageTotalCost = calTotalCost(dFirmQuantity)
			/dFirmQuantity;
		}
		return dAverageTotalCost;
	}

	/**
	 * calEquPrice finds the market equilibrium price, where the quantity 
	 * demanded equals the quantity supplied.
	 * 
	 * It searches by bisection over the price range from 0 to the
	 * price where the quantity demanded is 0, 
	 * raising the lower bound while there is excess demand and 
	 * lowering the upper bound otherwise.
	 *
	 * @param dDemandFunctConst Current market demand function constant.
	 * 		  units of quantity.  Must be positive.
	 * @param dNbrOfFirms Current number of firms in market.
	 * 		  unitless number.  Must be positive.
	 * 
	 * @see #calQuantityDemanded(double, double)
	 * @see #calQuantitySupplied(double, double)
	 */
	protected double calEquPrice(double dDemandFunctConst, double dNbrOfFirms) {
		// Bracket: price 0 up to -m/k, the price where quantity demanded is 0 (k negative).
		// Example: m = 240, k = -5 gives 48.
		double dPriceL = 0;
		double dPriceU = -dDemandFunctConst/c.getdDemandFunctCoef();
		// 100 halvings shrink the bracket far below double precision, so the last midpoint is the
		// converged price.
		int iIterations = 100;
		double dPrice = 0.0;
		for (int i=0; i<iIterations; i++) {
			dPrice = 0.5*(dPriceL+dPriceU);
			double dQuantityDemanded = calQuantityDemanded(dPrice, dDemandFunctConst);
			double dQuantitySupplied = calQuantitySupplied(dPrice, dNbrOfFirms);
			double dExcessDemand = dQuantityDemanded - dQuantitySupplied;
			// Zero excess demand lowers the upper bound. Supply is 0 below minimum AVC, so at
			// those prices any positive demand raises the lower bound.
			if (dExcessDemand > 0) {
				dPriceL = dPrice;
			}
			else {
				dPriceU = dPrice;
			}
		}
		return dPrice;
	}

	/**
	 * Calculates total revenue.
	 *
	 * <dl>
	 * <dt><b>Postcondition:</b></dt>
	 * <dd>Total revenue is output.</dd><br>
	 * 
	 * @param dPrice  Price.
	 * 		  units of price.  Must be non-negative.
	 * @param dQuantity  Quantity.
	 * 		  units of quantity.  Must be non-negative.
	 */
	private double calTotalRevenue(double dPrice, double dQuantity) {
		return dPrice*dQuantity;
	}

	/**
	 * Calculates total cost.
	 *
	 * <dl>
	 * <dt><b>Precondition:</b></dt>
	 * <dd>Cost function coefficients are properly set.</dd><br>
	 * 
	 * <dt><b>Postcondition:</b></dt>
	 * <dd>Total cost is output.</dd><br>
	 * 
	 * @param dFirmQuantity  Firm output quantity.
	 * 		  units of quantity.  Must be non-negative.
	 * 
	 * @see #calFixedCost()
	 * @see #calVariableCost(double)
	 */
	protected double calTotalCost(double dFirmQuantity) {
		return calFixedCost() + calVariableCost(dFirmQuantity);
	}

	/**
	 * Calculates profit.
	 *
	 * <dl>
	 * <dt><b>Postcondition:</b></dt>
	 * <dd>Total profit is output.</dd><br>
	 * 
	 * @param dTotalRevenue  Total revenue.
	 * 		  units of price.  Must be non-negative.
	 * @param dTotalCost  Total cost.
	 * 		  units of price.  Must be non-negative.
	 */
	private double calProfit(double dTotalRevenue, double dTotalCost) {
		return dTotalRevenue - dTotalCost;
	}

	/**
	 * calProfitMaxQuantity calculates the profit maximizing firm quantity 
	 * at the given price.
	 * <br>
	 * It checks whether the price is at least the minimum average variable cost.
	 * If it is not, the profit maximizing quantity is 0.
	 * <br>
	 * Otherwise the profit maximizing quantity is the positive solution of 
	 * <br>3 dCostCoefs[3] Q^2 + 2 dCostCoefs[2] Q + (dCostCoefs[1] - price) = 0,
	 * <br>
	 * i.e. the quantity where marginal cost equals the price, 
	 * or 0 if the equation has no real solution.
	 *
	 * @param dPrice  Price.
	 * 		  units of price.
	 */
	protected double calProfitMaxQuantity(double dPrice) {
		// The local c shadows the controller field c, so the controller cannot be reached through
		// c in this method.
		double a, b, c, qMax, dRadical;
		//	Solve quadratic MC = price to get Q for profit-max
		qMax = 0.0;
		//	Determine if price is at least AVC_min
		if (dPrice >= calMinAverageVariableCost()) {
			a = 3.0*dCostCoefs[3];
			b = 2.0*dCostCoefs[2];
			c = dCostCoefs[1]-dPrice;
			dRadical = Math.pow(b,2)-4*a*c;
			if (dRadical >= 0.0) {
				// Takes the larger root of MC = price. Example: MC = 20 - 4q + 0.3q^2 at price 20
				// gives roots 0 and 13.33; 13.33 is returned, and MC(13.33) = 20. A negative
				// radical leaves 0.
				qMax = (-b+Math.sqrt(Math.pow(b,2)-4*a*c))/(2*a);
			}
		}
		return qMax;
	}

	/**
	 * Calculates minimum average variable cost.
	 *
	 * <dl>
	 * <dt><b>Precondition:</b></dt>
	 * <dd>Cost function coefficients are properly set.</dd><br>
	 * 
	 * <dt><b>Postcondition:</b></dt>
	 * <dd>Minimum average variable cost is output.</dd><br>
	 * 
	 * @see #calMinAverageVariableCostQuantity()
	 * @see #calMarginalCost(double)
	 */
	protected double calMinAverageVariableCost() {
		// MC equals AVC at the minimum-AVC quantity, so this is the minimum AVC.
		return calMarginalCost(calMinAverageVariableCostQuantity());
	}

	/**
	 * Calculates minimum average variable cost quantity.  
	 * For a cost equation of the form 
	 * Cost = a + b*q + c*q^2 + d*q^3, 
	 * average variable cost b + c*q + d*q^2 is minimal where 
	 * c + 2*d*q = 0.  
	 *
	 * <dl>
	 * <dt><b>Precondition:</b></dt>
	 * <dd>Cost function coefficients are properly set.</dd><br>
	 * 
	 * <dt><b>Postcondition:</b></dt>
	 * <dd>Minimum average variable cost quantity is output; 
	 * 	no variables are changed.</dd><br> 
	 *
	 */
	protected double calMinAverageVariableCostQuantity() {
		// Where the AVC slope c + 2 d q is zero. Example: c = -2, d = 0.1 gives q = 10. The
		// quantity is positive only when c and d have opposite signs.
		return -dCostCoefs[2]/(2.0*dCostCoefs[3]);
	}

	/**
	 * Calculates minimum average total cost.
	 *
	 * 
	 * @see #calMinAverageTotalCostQuantity()
	 * @see #calAverageTotalCost(double)
	 */
	protected double calMinAverageTotalCost() {
		// Uses ATC directly, whereas calculateAll uses MC at the same quantity; the two agree at
		// the minimum.
		return calAverageTotalCost(calMinAverageTotalCostQuantity());
	}

	/**
	 * Calculates minimum average total cost quantity.  
	 * Minimum average total cost quantity occurs where the marginal cost and 
	 * average total cost are equal.
	 *
	 * <dl>
	 * <dt><b>Precondition:</b></dt>
	 * <dd>Cost function coefficients are properly set.</dd><br>
	 * 
	 * <dt><b>Postcondition:</b></dt>
	 * <dd>Minimum average total cost quantity is output; no variables are changed.</dd>
	 * <br> 
	 *
	 * @see #calMarginalCost(double)
	 * @see #calAverageTotalCost(double)
	 */
	protected double calMinAverageTotalCostQuantity() {
		double dQ = 0;
		double dATCMinusMC;
		// Lower bound is the minimum-AVC quantity. There ATC exceeds AVC = MC by a/q, so ATC - MC
		// is positive when a is positive.
		double dQL = -dCostCoefs[2]/(2.0*dCostCoefs[3]);
		double dQU = dQL;
		//	Start upper limit where difference is negative 
		dATCMinusMC = 1.0;
		// Doubles the upper bound until ATC - MC <= 0, keeping the invariant: positive at dQL,
		// non-positive at dQU. Example: a = 50, c = -2, d = 0.1 gives ATC - MC = 50/q + 2q -
		// 0.2q^2, which is 5 at 10 and -37.5 at 20, so bisection runs between 10 and 20.
		while (dATCMinusMC > 0) {
			dQU *= 2.0;
			dATCMinusMC = calAverageTotalCost(dQU)
			- calMarginalCost(dQU);
		}
		//	Bisection method to find dQ
		int iIterations = 100;
		for (int i=0; i<iIterations; i++) {
			dQ = 0.5*(dQL+dQU);
			dATCMinusMC = calAverageTotalCost(dQ)-calMarginalCost(dQ);
			if (dATCMinusMC > 0) {
				dQL = dQ;
			}
			else {
				dQU = dQ;
			}
		}
		double dMinAverageTotalCostQuantity = dQ;
		return dMinAverageTotalCostQuantity;
	}

	/**
	 * calQuantityDemanded calculates the market quantity demanded at 
	 * the given price according to the market demand function.
	 * 
	 * The demand function is specified as Q = m + k*P, where 
	 * m is the constant 
	 * and k is the coefficient of price.
	 * 
	 * @param dPrice  Price.
	 * 		  units of price.  Must be non-negative.
	 * @param dDemandFunctionConst  Constant term in demand function, Q = m + k*P.
	 * 		  units of quantity.
	 */
	protected double calQuantityDemanded(double dPrice, double dDemandFunctionConst) {
		// With k negative, quantity demanded falls as price rises; calEquPrice relies on this for
		// its upper bound.
		return dDemandFunctionConst + c.getdDemandFunctCoef()*dPrice;
	}

	/**
	 * calPriceDemanded calculates the market price associated with the 
	 * given quantity according to the market demand function.
	 * 
	 * The market demand function is specified as Q = m + k*P, where 
	 * m is the constant 
	 * and k is the coefficient of price, Q is the demanded quantity, 
	 * and P is the quantity-associated price.
	 * 
	 * @param dMarketQuantity  Market quantity.
	 * 		  units of quantity.  Must be non-negative.
	 * @param dDemandFunctionConst  Constant term in demand function, Q = m + k*P.
	 * 		  units of quantity.
	 * 
	 * @post No values have been altered; the price is output.
	 */
	protected double calPriceDemanded(double dMarketQuantity, double dDemandFunctionConst) {
		// Inverse of the demand function; k must be non-zero.
		return (dMarketQuantity - dDemandFunctionConst)/c.getdDemandFunctCoef();
	}

	/**
	 * Calculates quantity supplied based on the price and number of firms.
	 * 
	 * 
	 * @see #calProfitMaxQuantity(double)
	 */
	protected double calQuantitySupplied(double dPrice, double dNbrOfFirms) {
		double dProfitMaxQuantity = calProfitMaxQuantity(dPrice);
		// The firm quantity is 0 below minimum AVC, so market supply is 0 there.
		return dProfitMaxQuantity * dNbrOfFirms;
	}

	/**
	 * calNbrOfFirmsLR calculates the long-run number of firms.
	 * 
	 * The number of firms is adjusted incrementally for each iteration 
	 * over the number of firms range.
	 * calNbrOfFirmsLR() sets the long-run number of firms to that which 
	 * minimizes the absolute value of the profit.
	 * 
	 * For a given number of firms, the Price is set to the Price at the intersection of 
	 * the demand and supply curves.
	 * The quantity is set to a profit-maximizing quantity at that price.
	 * Profit is then calculated.
	 *
	 * <dl>
	 * <dt><b>Precondition:</b></dt>
	 * <dd>Applicable input parameter values are properly set.</dd><br>
	 * 
	 * <dt><b>Postcondition:</b></dt>
	 * <dd>The long-run number of firms is determined.</dd><br> 
	 * 
	 * 
	 * @see #calEquPrice(double, double)
	 * @see #calTotalCost(double)
	 */
	protected int calNbrOfFirmsLR() {
		double dPrice, dProfitMaxQuantity;
		double dFirmQuantity;
		double dNbrOfFirms, dProfit, dAbsProfitHold;
		int iNbrOfFirmsLR;
		// Starts at the minimum count. The strict comparison below keeps the smallest count among
		// equal absolute profits. A positive increment is needed for the scan to end.
		iNbrOfFirmsLR = c.getiNbrOfFirmsMin();
		dNbrOfFirms = (double) c.getiNbrOfFirmsMin();
		dAbsProfitHold = Double.MAX_VALUE;
		while (dNbrOfFirms <= c.getiNbrOfFirmsMax()) {
			// Each candidate count gets its own entry-cost scaling, so the equilibrium price
			// reflects the costs at that count.
			adjustCostCoefs(dNbrOfFirms-(double)c.getiNbrOfFirmsInitial());
			double dDemandCurveShift = c.getdDemandCurveShift();
			dPrice = calEquPrice(
					c.getdDemandFunctConstInitial() + dDemandCurveShift, dNbrOfFirms);
			//	Standard profit maximization condition where profit maximizing 
			//	quantity is determined by price
			dProfitMaxQuantity = calProfitMaxQuantity(dPrice);
			dFirmQuantity = dProfitMaxQuantity;
			dProfit = dPrice*dFirmQuantity
			- calTotalCost(dFirmQuantity);
			//  Find best profit according to comparison of absolute value of the profit
			if (Math.abs(dProfit) < dAbsProfitHold) {
				// Rounded because the count accumulates as a double.
				iNbrOfFirmsLR = (int) Math.round(dNbrOfFirms);
				dAbsProfitHold = Math.abs(dProfit);
			}
			dNbrOfFirms += (double)c.getiNbrOfFirmsIncrement();
		}
		//	Set controller value for nbr of firms to value obtained here
		c.setiNbrOfFirmsLR(iNbrOfFirmsLR);
		//	Set current cost coefficient values to accommodate 
		//	current value of nbr of firms, not long-run nbr
		adjustCostCoefs(c.getiNbrOfFirms()-(double)c.getiNbrOfFirmsInitial());
		return iNbrOfFirmsLR;
	}

	/**
	 * calEquPriceLR calculates the long-run equilibrium price based on 
	 * the minimum average total cost.
	 * 
	 * The LR number of firms is found by bisection over the number of firms 
	 * range, to approximately satisfy the condition for the equilibrium 
	 * number of firms, that the firm share of the market quantity equals the 
	 * firm quantity at minimum average total cost.
	 * 
	 * @param dMarketQuantity  Quantity.
	 * 		  units of quantity.  Must be non-negative.
	 * 
	 * @post The current cost coefficients are restored; the price is output.
	 * 
	 * @see #calMinAverageTotalCost()
	 * @see #calMinAverageTotalCostQuantity()
	 * @see #adjustCostCoefs(double)
	 */
	protected double calEquPriceLR(double dMarketQuantity) {
		double dNbrOfFirmsLRL, dNbrOfFirmsLRU, dNbrOfFirmsLR, dDiffQ;
		// Bisection on the firm count. A firm share below the minimum ATC quantity means too many
		// firms, so the upper bound drops. The loop stops once the share is within 0.1 of that
		// quantity. Example: market quantity 200 and minimum ATC quantity 10 converge near 20
		// firms.
		dNbrOfFirmsLRL = c.getiNbrOfFirmsMin();
		dNbrOfFirmsLRU = c.getiNbrOfFirmsMax();
		double dFirmQuantity = Double.NaN;
		double dMinATCQ;
		double dAbsDiffQHold = Double.MAX_VALUE;
		while (dAbsDiffQHold > 0.1) {
			dNbrOfFirmsLR = 0.5*(dNbrOfFirmsLRL+dNbrOfFirmsLRU);
			dFirmQuantity = dMarketQuantity/dNbrOfFirmsLR;
			adjustCostCoefs(dNbrOfFirmsLR-c.getiNbrOfFirmsInitial());
			dMinATCQ = calMinAverageTotalCostQuantity();
			dDiffQ = dFirmQuantity - dMinATCQ;
			if (dFirmQuantity < dMinATCQ) {
				dNbrOfFirmsLRU = dNbrOfFirmsLR;
			}
			else {
				dNbrOfFirmsLRL = dNbrOfFirmsLR;
			}
			dAbsDiffQHold = Math.abs(dDiffQ);
		}
		// Read before restoring, so the price reflects costs at the last bisection count.
		double dPriceLR = calMinAverageTotalCost();
		adjustCostCoefs(c.getiNbrOfFirms()-c.getiNbrOfFirmsInitial());
		return dPriceLR;
	}

	/**
	 * Calculates the firm quantity adjusted for the quantity text area 
	 * (text display of quantity).
	 * If values are to be adjusted for text, the value is adjusted to the 
	 * nearest multiple of the firm quantity increment and then rounded; 
	 * otherwise the quantity is returned unchanged.
	 * 
	 * @param dFirmQuantity  Firm output quantity.
	 * 		  units of quantity.  Must be non-negative.
	 * 
	 * 
	 * @see #calculateAll()
	 */
	protected double calQuantityFirmQuantityText(double dFirmQuantity) {
		double dFirmQuantityText = dFirmQuantity;
		if (c.isbAdjustValuesForText()) {	//	text adjusted
			//	Output quantity adjusted for quantity text area formatting
			dFirmQuantityText = dFirmQuantity/c.getdFirmQuantityIncrement();
			dFirmQuantityText = Math.round(dFirmQuantityText);
			dFirmQuantityText = Math.round(dFirmQuantityText*c.getdFirmQuantityIncrement());
		}
		return dFirmQuantityText;
	}

	/**
	 * Calculates total revenue based on the quantity 
	 * adjusted for the quantity text area (text display of quantity).
	 * 
	 * @param dPrice  Price.
	 * 		  units of price.  Must be non-negative.
	 * @param dQuantityText  Firm output quantity adjusted for text.
	 * 		  units of quantity.  Must be non-negative.
	 * 
	 * 
	 * @see #calculateAll()
	 */
	private double calTotalRevenueText(double dPrice, double dQuantityText) {
		return dPrice*dQuantityText;
	}

	/**
	 * Calculates total cost based on the quantity 
	 * adjusted for the quantity text area (text display of quantity).
	 * 
	 * @param dFirmQuantityText  Firm output quantity adjusted for text.
	 * 		  units of quantity.  Must be non-negative.
	 * 
	 * 
	 * @see #calculateAll()
	 */
	private double calTotalCostText(double dFirmQuantityText) {
		return calFixedCost() + calVariableCost(dFirmQuantityText);
	}

	/**
	 * Calculates profit based on the revenue and cost values 
	 * adjusted for the quantity text area (text display of quantity).
	 * 
	 * @param dTotalRevenueText Total revenue, adjusted for the quantity 
	 * 	used in the text area.
	 * 		  units of price.  Must be non-negative.
	 * @param dTotalCostText Total cost, adjusted for the quantity 
	 * 	used in the text area.
	 * 		  units of price.  Must be non-negative.
	 * 
	 * @see #calculateAll()
	 */
	private double calProfitText(double dTotalRevenueText, double dTotalCostText) {
		return dTotalRevenueText - dTotalCostText;
	}

	/**
	 * Calculates average total cost based on the quantity 
	 * adjusted for the quantity text area (text display of quantity).
	 * 
	 * @param dFirmQuantityText  Firm output quantity adjusted for text.
	 * 		  units of quantity.  Must be non-negative.
	 * 
	 * @see #calculateAll()
	 */
	private double calAverageTotalCostText(double dFirmQuantityText) {
		double dAverageTotalCost = Double.POSITIVE_INFINITY;
		if (dFirmQuantityText > 0.0) {
			dAverageTotalCost = calTotalCost(dFirmQuantityText)
			/dFirmQuantityText;
		}
		return dAverageTotalCost;
	}

	/**
	 * calQuantitySuppliedText calculates the quantity supplied.
	 * calQuantitySuppliedText calculates the firm profit-maximizing quantity, 
	 * adjusted for text display, multiplies that by the number of firms, 
	 * and returns that as the market quantity.
	 * 
	 * @param dPrice  Price.
	 * 		  units of price.  Must be non-negative.
	 * @param dNbrOfFirms  Number of firms.
	 * 		  number of firms.  Must be non-negative.
	 * 
	 * @see #calProfitMaxQuantity(double)
	 * @see #calQuantityFirmQuantityText(double)
	 */
	protected double calQuantitySuppliedText(double dPrice, double dNbrOfFirms) {
		double dProfitMaxQuantity = calProfitMaxQuantity(dPrice);
		// Rounds per firm before multiplying, so the total equals the displayed firm quantity
		// times the number of firms.
		return calQuantityFirmQuantityText(dProfitMaxQuantity) * dNbrOfFirms;
	}

}

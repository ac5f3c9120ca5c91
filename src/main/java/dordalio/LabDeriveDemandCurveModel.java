package dordalio;

/**
 * LabDeriveDemandCurveModel is the model in a MVC framework.
 * 
 */

class LabDeriveDemandCurveModel {

	LabDeriveDemandCurveController c;
	/**
	 * This stays null until setupCESFunction runs, and every bundle method below dereferences it.
	 */
	JCESFunction ces;

	// constructor
	// create model with reference c to the controller

	LabDeriveDemandCurveModel(LabDeriveDemandCurveController c) {
		this.c = c;
	}

	protected void calculateAll() {

		setupCESFunction();

	}

	protected void setupCESFunction() {

		double dAlphaY = c.getdAlphaY();
		double dElastOfSub = c.getdElastOfSub();
		double[] dPriceCESs = c.getdPriceCESs();

		double[] dUtilityBetas = new double[2];
		// The two weights always sum to 1.
		dUtilityBetas[0] = 1.0 - dAlphaY;
		dUtilityBetas[1] = dAlphaY;

		double dPriceDefaultX;
		double dPriceDefaultY;

		dPriceDefaultX = calConstraintXCoef(dPriceCESs[0], dPriceCESs[1]);
		dPriceDefaultY = calConstraintYCoef(dPriceCESs[1]);

		if (c.isbWorkLeisure()) {
			// In work-leisure mode the default Y price is fixed at 1, overriding the computed
			// value.
			dPriceDefaultY = 1.0;
		}

		ces = new JCESFunction(1.0, dUtilityBetas, dElastOfSub, 1.0,
				dPriceDefaultX, dPriceDefaultY);

		c.setCes(ces);
	}

	protected double calQuantityDemanded(double dPrice, double dPriceYTaxProp,
			double dIncomeUtility) {

		double[] dXY = null;
		if (c.isbMarshallian()) {
			dXY = calMarshallianXY(dPrice, dPriceYTaxProp, dIncomeUtility);
		} else {
			// Hicksian demand.
			dXY = calHicksianXY(dPrice, dPriceYTaxProp, dIncomeUtility);
		}

		if (c.isbWorkLeisure()) {
			// Leisure hours cannot exceed a 24-hour day.
			dXY[0] = Math.min(dXY[0], 24);
		}

		return dXY[0];
	}

	protected double[] calHicksianXY(double dPriceXWage, double dPriceYTaxProp,
			double dUtility) {

		double[] dMinPointAndIncome = new double[3];
		// get coef on X and Y

		double dConstraintXCoef = calConstraintXCoef(dPriceXWage, dPriceYTaxProp);

		double dConstraintYCoef = calConstraintYCoef(dPriceYTaxProp);

		// calculate the quantities of X, Y, and income from Utility and
		// constraint.
		double[] dXY = ces.calConstraintMinBundle(dConstraintXCoef,
				dConstraintYCoef, dUtility);

		dMinPointAndIncome[0] = dXY[0];
		dMinPointAndIncome[1] = dXY[1];
		// Expenditure is X coefficient times X plus Y coefficient times Y. Example: wage 10, tax
		// 0.2, X 4, Y 50 gives 8*4 + 1*50 = 82.
		dMinPointAndIncome[2] = dConstraintXCoef * dXY[0] + dConstraintYCoef
				* dXY[1];

		return dMinPointAndIncome;
	}

	protected double[] calMarshallianXY(double dPriceXWage,
			double dPriceYTaxProp, double dIncomeTaxLumpSum) {

		double[] dMaxPointAndUtility = new double[3];
		// get coef on X and Y
		double dConstraintXCoef = calConstraintXCoef(dPriceXWage,
				dPriceYTaxProp);
		double dConstraintYCoef = calConstraintYCoef(dPriceYTaxProp);
		// get constant
		double dConstraintConstant = calConstraintConstant(dPriceXWage,
				dPriceYTaxProp, dIncomeTaxLumpSum);

		// calculate the quantities of X and Y that maximize the utility
		// function given the constraint.

		double[] dXY = ces.calConstraintMaxBundle(dConstraintXCoef,
				dConstraintYCoef, dConstraintConstant);

		if (c.isbWorkLeisure() && dXY[0] > 24) {
			// Leisure cannot exceed 24 hours.
			dXY[0] = 24;
			// With all 24 hours as leisure, nothing is earned, so consumption is just minus the
			// lump-sum tax. Utility is then computed on this adjusted bundle.
			dXY[1] = -dIncomeTaxLumpSum;
		}

		dMaxPointAndUtility[0] = dXY[0];
		dMaxPointAndUtility[1] = dXY[1];
		dMaxPointAndUtility[2] = ces.calFunctionValue(dXY);

		return dMaxPointAndUtility;
	}

	protected double calConstraintXCoef(double dPriceXWage, double dPriceYTaxProp) {

		double dConstraintXCoef = Double.NaN;
		if (c.isbGood()) {
			dConstraintXCoef = dPriceXWage;
		} else {
			// This is the after-tax wage, for example 10 * (1 - 0.2) = 8.
			dConstraintXCoef = dPriceXWage * (1.0 - dPriceYTaxProp);
		}
		return dConstraintXCoef;

	}

	protected double calConstraintYCoef(double dPriceYTaxProp) {
		double dConstraintYCoef = Double.NaN;
		if (c.isbGood()) {
			dConstraintYCoef = dPriceYTaxProp;
		} else {
			dConstraintYCoef = 1.0;
		}
		return dConstraintYCoef;

	}

	private double calConstraintConstant(double dPriceXWage,
			double dPriceYTaxProp, double dIncomeTaxLumpSum) {
		// This stays NaN when neither the good mode nor the work-leisure mode is set.
		double dConstraintConstant = Double.NaN;
		if (c.isbGood()) {
			// Constraint: Price_X * Q_X + Price_Y * Q_Y = Income.
			dConstraintConstant = dIncomeTaxLumpSum;
		} else if ( c.isbWorkLeisure()) {
			// Constraint_Constant = 24 * Wage * (1 - Tax_Rate) - Tax_Lump_Sum
			dConstraintConstant = - dIncomeTaxLumpSum + 24*(1-dPriceYTaxProp)*dPriceXWage;
		}
		return dConstraintConstant;
	}

	protected double calConstraintSlope(double dPriceXWage, double dPriceYTaxProp) {
		// get coef on X
		double dConstraintXCoef = calConstraintXCoef(dPriceXWage,
				dPriceYTaxProp);
		// get coef on Y
		double dConstraintYCoef = calConstraintYCoef(dPriceYTaxProp);

		// x.dX + y.dY = c ==> Y = (-x/y) X + c/y
		double dConstraintSlope = -dConstraintXCoef / dConstraintYCoef;

		return dConstraintSlope;
	}

}

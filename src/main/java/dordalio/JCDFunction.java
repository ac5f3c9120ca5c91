/*
 * Holds exponents for two Cobb-Douglas production functions and a Cobb-Douglas utility, and
 * evaluates, inverts and differentiates them. Output of X is (L^XLExp * K^XKExp)^XQDegOfHom, and Y
 * has the same form; utility is X^C * Y^D. The inverse methods solve for one input from output and
 * the other input. The rate methods give technical and marginal rates of substitution, and the
 * contract-curve and finite-difference methods use both production functions over shared labor and
 * capital endowments. The exponents are set once by the constructor and read by every method.
 * Nothing is validated, so zero inputs or exponents yield Infinity or NaN from Math.pow and
 * division.
 */
package dordalio;

/**
 * Models Cobb-Douglas production functions for goods X and Y and a Cobb-Douglas utility function.
 */
public class JCDFunction {
	double dXLExp;
	double dXKExp;
	double dXQDegOfHom;
	double dYLExp;
	double dYKExp;
	double dYQDegOfHom;
	/**
	 * C and D of the utility X^C * Y^D.
	 */
	double dXQUtilExp;
	double dYQUtilExp;
	
	JCDFunction(double i_XLExp, double i_XKExp, double i_XQDegOfHom, 
			double i_YLExp, double i_YKExp, double i_YQDegOfHom, double i_XQUtilExp, double i_YQUtilExp)
	{
		dXLExp = i_XLExp;
		dXKExp = i_XKExp;
		dXQDegOfHom = i_XQDegOfHom;
		dYLExp = i_YLExp;
		dYKExp = i_YKExp;
		dYQDegOfHom = i_YQDegOfHom;
		dXQUtilExp = i_XQUtilExp;
		dYQUtilExp = i_YQUtilExp;
	}
	
	// XL = (XQ^(1/XQDegOfHom) / XK^XKExp)^(1/XLExp)
	public double calXLFromXQAndXK(double i_dXQ, double i_dXK)
	{
		return calUnFactorFromQAndKnFactor(i_dXQ, i_dXK, dXQDegOfHom, dXKExp, dXLExp);
	}
	
	// XK = (XQ^(1/XQDegOfHom) / XL^XLExp)^(1/XKExp)
	public double calXKFromXQAndXL(double i_dXQ, double i_dXL)
	{
		return calUnFactorFromQAndKnFactor(i_dXQ, i_dXL, dXQDegOfHom, dXLExp, dXKExp);
	}
	
	// YL = (YQ^(1/YQDegOfHom) / YK^YKExp)^(1/YLExp)
	public double calYLFromYQAndYK(double i_dYQ, double i_dYK)
	{
		return calUnFactorFromQAndKnFactor(i_dYQ, i_dYK, dYQDegOfHom, dYKExp, dYLExp);
	}
	
	// YK = (YQ^(1/YQDegOfHom) / YL^YLExp)^(1/YKExp)
	public double calYKFromYQAndYL(double i_dYQ, double i_dYL)
	{
		return calUnFactorFromQAndKnFactor(i_dYQ, i_dYL, dYQDegOfHom, dYLExp, dYKExp);
	}
	
	// UnFactor = (Q^(1/DegOfFree) / KnFactor^KnFactorExp)^(1/UnFactorExp)
	public double calUnFactorFromQAndKnFactor(double i_dQ, double i_dKnFactor, double i_dDegOfFree, 
											  double i_dKnFactorExp, double i_dUnFactorExp)
	{
		// Example: Q=4, known factor 1, degree 1, exponents 0.5 and 0.5 gives 4/1=4, then 4^2=16;
		// checking, (16^0.5 * 1^0.5)^1 = 4.
		double dUnFactor = Math.pow(i_dQ , 1/i_dDegOfFree) / Math.pow(i_dKnFactor, i_dKnFactorExp);
		dUnFactor = Math.pow(dUnFactor, 1 / i_dUnFactorExp);
		return dUnFactor;
	}
	
	// Y = (U / X^C)^(1/D)
	public double calYQFromUtilAndXQ(double i_dUtil, double i_dX)
	{
		// Example: U=4, X=4, C=D=0.5 gives 4/2=2, then 2^2=4, and 4^0.5*4^0.5=4.
		double i_dY = i_dUtil / Math.pow(i_dX, dXQUtilExp);
		i_dY = Math.pow(i_dY, 1.0/dYQUtilExp);
		return i_dY;
	}
	
	// X = (U / Y^D)^(1/C)
	public double calXQFromUtilAndYQ(double i_dUtil, double i_dY)
	{
		double i_dX = i_dUtil / Math.pow(i_dY, dYQUtilExp);
		i_dX = Math.pow(i_dX, 1.0/dXQUtilExp);
		return i_dX;
	}

	// Lagrangian Marshallian, in output
	// X = C*M / Px
	// Y = D*M
	//Utility called X^C * Y^D
	public double[] calUtilityMaxPoint(double dIncome, double dPriceRatio)
	{
		// dPriceRatio acts as the price of X with the price of Y taken as 1. Example: C=D=0.5,
		// income 100, ratio 2 gives X=25 and Y=50.
		double dXMax = dXQUtilExp*dIncome/dPriceRatio;
		double dYMax = dYQUtilExp*dIncome;
		
		double dUtilityMaxPoint[] = {dXMax, dYMax};
		return dUtilityMaxPoint;
	}
	
	
	//For a given XL, return the XK along the contract curve
	public double calContractCurveXKFromXL(double dLEndow, double dKEndow, double dXL)
	{
		// Obtained by setting the X rate of technical substitution, XLExp*XK/(XKExp*XL), equal to
		// Y's, with Y using the remaining labor and capital, and solving for XK. Example: all
		// exponents 0.5, L=10, K=20, XL=5 gives a denominator of 2.5 and XK=0.25*20*5/2.5=10.
		double dDenominator = 
				dXLExp*dYKExp*dLEndow - dXLExp*dYKExp*dXL + dXKExp*dYLExp*dXL;
		double dXK = dXKExp*dYLExp*dKEndow*dXL/dDenominator;
		return dXK;
	}
	
	public double calXQuantity(double dXL, double dXK)
	{
		return calFuncValue(dXLExp, dXKExp, dXQDegOfHom, dXL, dXK);
	}
	
	public double calYQuantity(double dYL, double dYK)
	{
		return calFuncValue(dYLExp, dYKExp, dYQDegOfHom, dYL, dYK);
	}
	
	public double calUtility(double dX, double dY)
	{
		// Uses an outer exponent of 1.0, so utility is X^C * Y^D with no extra scaling.
		return calFuncValue(dXQUtilExp, dYQUtilExp, 1.0, dX, dY);
	}
	
	// Q = (Value0^Exp0 * Value1^Exp1)^Exponent
	public double calFuncValue(double d0Exp, double d1Exp, double dExponent, double d0Value, double d1Value)
	{
		// Example: exponents 0.5 and 0.5, values 4 and 9, outer exponent 2 gives 2*3=6, then 36.
		double dQ = (Math.pow(d0Value, d0Exp) * Math.pow(d1Value, (d1Exp)));
		dQ = Math.pow(dQ, dExponent);
		return dQ;
	}
	
	//RTSX = XLExp*XK/(XKExp*XL)
	public double calXRateOfTechSub(double dXL, double dXK)
	{
		return calRateOfSub(dXLExp, dXKExp, dXL, dXK);
	}
	
	public double calYRateOfTechSub(double dYL, double dYK)
	{
		return calRateOfSub(dYLExp, dYKExp, dYL, dYK);
	}
	
	//MRSX = C*Y/(D*X)
	public double calMarRateOfSub(double dXQ, double dYQ)
	{
		return calRateOfSub(dXQUtilExp, dYQUtilExp, dXQ, dYQ);
	}
	
	public double calRateOfSub(double d0Exp, double d1Exp, double d0Value, double d1Value)
	{
		// Example: exponents 0.5 and 0.5, values 4 and 8 gives 4/2=2; a zero first value divides
		// by zero and gives Infinity.
		double dRateOfSub = (d0Exp * d1Value) / (d1Exp * d0Value);
		return dRateOfSub;
	}
	
	//Approximates the change of Y output per change of X output along the contract curve by finite differences
	public double calRateOfProdSub(double dLEndow, double dKEndow, double dXL, double dXK)
	{
		// Step size in units of X labor; output changes are measured across XL plus or minus this
		// amount, each paired with its contract-curve capital.
		double dInfintestimal = 0.1;
		double dYL = dLEndow - dXL;
		double dXQDelta = 0.0, dYQDelta = 0.0;
		// Interior points use a central difference. Y's change is taken as output at the lower XL
		// minus output at the upper XL, so the ratio is the positive amount of Y given up per unit
		// of X gained.
		if ((dXL > 0) && (dYL > 0))
		{
			double dXLUp = dXL + dInfintestimal;
			double dXLDown = dXL - dInfintestimal;
			double dXKUp = this.calContractCurveXKFromXL(dLEndow, dKEndow, dXLUp);
			double dXKDown = this.calContractCurveXKFromXL(dLEndow, dKEndow, dXLDown);
			dXQDelta = this.calXQuantity(dXLUp, dXKUp) - this.calXQuantity(dXLDown, dXKDown);
			dYQDelta = this.calYQuantity(dLEndow - dXLDown, dKEndow - dXKDown) - this.calYQuantity(dLEndow - dXLUp, dKEndow - dXKUp);
		}
		else if (dXL <= 0)
		{
			double dXLUp = dInfintestimal;
			double dXKUp = this.calContractCurveXKFromXL(dLEndow, dKEndow, dXLUp);
			dXQDelta = this.calXQuantity(dXLUp, dXKUp);
			dYQDelta = this.calYQuantity(dLEndow, dKEndow) - this.calYQuantity(dLEndow - dXLUp, dKEndow - dXKUp);
		}
		else if (dYL <= 0)
		{
			double dXLDown = dLEndow - dInfintestimal;
			double dXKDown = this.calContractCurveXKFromXL(dLEndow, dKEndow, dXLDown);
			dXQDelta = this.calXQuantity(dLEndow, dKEndow) - this.calXQuantity(dXLDown, dXKDown);
			dYQDelta = this.calYQuantity(dLEndow - dXLDown, dKEndow - dXKDown);
		}
		
		// The three branches cover every XL, so both deltas are always set; a zero X change makes
		// the ratio Infinity or NaN.
		return dYQDelta/dXQDelta;
	}
	
	//L = XLExp*M/Px, K = XKExp*M/Py
	//M = XSmith0*Px + YSmith0*Py, Py = 1
	public double[] calMaxLKForX(double dPriceRatio, double dXSmith0, double dYSmith0)
	{
		double dPriceX = dPriceRatio;
		double dPriceY = 1.0;
		// Values the initial bundle at the given prices. Example: ratio 2, bundle (10, 20) gives
		// income 40; with both X exponents at 0.5 the result is {10, 20}.
		double dIncomeSmith = dPriceX * dXSmith0 + dPriceY * dYSmith0;
		double dUtilMaxXSmith = dIncomeSmith*dXLExp/dPriceX;
		double dUtilMaxYSmith = dIncomeSmith*dXKExp/dPriceY;
		double[] dUtilMax = {dUtilMaxXSmith, dUtilMaxYSmith};
		return dUtilMax;
	}
	
	//L = YLExp*M/Px, K = YKExp*M/Py
	//M = XJones0*Px + YJones0*Py, Py = 1
	public double[] calMaxLKForY(double dPriceRatio, double dXJones0, double dYJones0)
	{
		double dPriceX = dPriceRatio;
		double dPriceY = 1.0;
		// Same calculation as calMaxLKForX, but uses the Y production exponents in place of the X
		// ones.
		double dIncomeJones = dPriceX * dXJones0 + dPriceY * dYJones0;
		double dUtilMaxXJones = dIncomeJones*dYLExp/dPriceX;
		double dUtilMaxYJones = dIncomeJones*dYKExp/dPriceY;
		double[] dUtilMax = {dUtilMaxXJones, dUtilMaxYJones};
		return dUtilMax;
	}
	
}

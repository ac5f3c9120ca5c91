package dordalio;

/**
 * Generalized Constant Elasticity of Substitution (CES) utility or production function.
 * The Cobb-Douglas (unit elasticity) and Leontief (fixed proportions) functions are handled as special cases.
 * The parameter rho is related to the elasticity of substitution r by rho = 1 - 1/r.
 */
class JCESFunction0 {
	double dCoef; // coefficient of utility or production
	double[] dBetas= new double[2]; // relative weighting in utility or product for x and y
	double dThetaCoef; // coefficient used for normalization
	double[] dThetas = new double[2]; // weighting factors used for normalization
	double dElastOfSub; // elasticity of substitution, ranges from zero to very large
	double dRho; // generalized substitution parameter of CES function, = 1 - 1/r
	double dOneMinusRho; // save calculation - do it once and store value for repeated use
	double dRhoMinusOne; //save calculation - do it once and store value for repeated use
	double dExponent; // element of measuring returns to scale. In general is coupled with coefficient.  
	
	public JCESFunction0(double dCoef, double[] dBetas, double dElastOfSub, double dExponent) {
		this.dCoef = dCoef;
		this.dBetas = dBetas;
		this.dElastOfSub = dElastOfSub;
		this.dExponent = dExponent;
		this.dThetaCoef = dCoef;
		this.dThetas[0] = dBetas[0]; // no normalization, so the thetas equal the betas
		this.dThetas[1] = dBetas[1];
		calculateRho();
	}
	public JCESFunction0(double dCoef, double[] dBetas, double dElastOfSub, double dExponent, double dPriceX, double dPriceY) {
		this.dCoef = dCoef;
		this.dBetas = dBetas;
		this.dElastOfSub = dElastOfSub;
		this.dExponent = dExponent;
		dThetas[0]= dPriceX;
		dThetas[1]= dPriceY;
		// Save calculated coefficient for later
		if (isCobbDouglas()) {
		dThetaCoef = dCoef;
		}
		else {
		double dCDCoefAdjX = Math.pow(dBetas[0]/dPriceX,dBetas[0] * dExponent);
		double dCDCoefAdjY = Math.pow(dBetas[1]/dPriceY,dBetas[1] * dExponent);
		 dThetaCoef = dCoef * dCDCoefAdjX * dCDCoefAdjY;
		}
		calculateRho();
	}
	private void calculateRho() {
		if (!isFixedProportions()) {
			dRho = 1 - 1/dElastOfSub;
			dOneMinusRho = 1- dRho; // save calculation - do it once and store value for repeated use
			dRhoMinusOne = dRho - 1; // save calculation - do it once and store value for repeated use
		}
	}

	/**
	 * isFixedProportions - indicates that the current CES function is an extremely small elasticity of substitution (and therefore a Leontief function)
	 * @return true if the elasticity of substitution is below 0.001
	 */
	public boolean isFixedProportions() {
		if (dElastOfSub < .001) {
			return true;
		}
		return false;
	}
	/**
	 * isCobbDouglas -- indicates that the current CES function is unitary so the special form is used
	 * @return true if the elasticity of substitution is within 0.001 of one
	 */
	public boolean isCobbDouglas() {
		if (Math.abs(dElastOfSub - 1) < .001) {		
			return true;
		}
		return false;
	}
	/**
	 * calFunctionValue - computes the function (or contour level) corresponding to a particular choice of x and y
	 * @param dX - a positive decimal value of X
	 * @param dY - a positive decimal value of Y (must be positive)
	 * @return - function (or contour) level value
	 */
	public double calFunctionValue(double dX, double dY) {
		double dReturn;
		double dValue;
		if (isFixedProportions()) {
			// Leontief solution
			dValue = Math.min(dX * dThetas[0] / dBetas[0], dY * dThetas[1] / dBetas[1]);
		}
		else if (isCobbDouglas()) {
			// Cobb_Douglas solution
			dValue = Math.pow(dX,dBetas[0])
						*Math.pow(dY,dBetas[1]);
		}
		else {
			// general CES solution
			dValue = Math.pow(dBetas[0],dOneMinusRho)
						*Math.pow(dThetas[0] * dX,dRho)
						+
						Math.pow(dBetas[1],dOneMinusRho)
						*Math.pow(dThetas[1] * dY,dRho);
			dValue = Math.pow(dValue,1/dRho);
		}
		// adjust for returns to scale
		dReturn = dThetaCoef *Math.pow(dValue, dExponent);
		return dReturn;
	}
    /**
     * calConstraintMaxBundle - return maximum bundle along a constraint defined by prices and amount of money to be spent
     * @param dPriceX - x price
     * @param dPriceY - y price
     * @param dIncome - amount of money to be spent on the bundle of X and Y
     * @return array of length 2 containing X,Y with the maximum utility along the constraint given from prices and constraint
     */													   					 
    public double[] calConstraintMaxBundle(double dPriceX, double dPriceY, double dIncome) {
		double dXValue, dYValue;
		double[] dReturnXY = new double[2];
		if (isFixedProportions()) {
			double dTemp = this.dThetas[0] * this.dBetas[1] / (this.dThetas[1] * this.dBetas[0]);
			dXValue = dIncome / (dPriceX + dTemp * dPriceY);
			dYValue = dTemp * dXValue;
		}
		else {
			// Note: optimal bundle is when the rate of substitution is equal to ratio of prices
			double dGammaX = Math.pow(dBetas[0], dOneMinusRho) * Math.pow(dThetas[0],dRho) * dPriceY;
			dGammaX = Math.pow(dGammaX, 1 / dRhoMinusOne);
			double dGammaY = Math.pow(dBetas[1], dOneMinusRho) * Math.pow(dThetas[1],dRho) * dPriceX;
			dGammaY = Math.pow(dGammaY,1 / dRhoMinusOne);
			dXValue = dGammaY * dIncome / (dPriceY * dGammaX + dPriceX * dGammaY);
			dYValue = dGammaX * dIncome / (dPriceY * dGammaX + dPriceX * dGammaY);
			// check to see if maximum is in X or Y
			if (dXValue < 0) {
				dXValue = 0;
				dYValue = dIncome / dPriceY;
			}
			else {
				if (dYValue < 0) {
				dYValue = 0;
				dXValue = dIncome / dPriceX;			
				}	
			}
		}
		dReturnXY[0] = dXValue;
		dReturnXY[1] = dYValue;
		return dReturnXY;
	}
	/**
	 * calConstraintMinBundle - return minimum bundle along a constraint defined by prices and the contour line value, which should be the cost of the bundle
	 * @param dPriceX - x price
	 * @param dPriceY - y price
	 * @param dContourValue - contour line value - level of utility (or production)
	 * @return array of length 2 containing X, Y with the minimum cost along the constraint given from prices and constraint
	 */													   					 
	public double[] calConstraintMinBundle(double dPriceX, double dPriceY, double dContourValue) {
		double dXValue=0, dYValue=0;
		double[] dReturnXY = new double[2];
		if (isFixedProportions()) {
			// Leontief solution
			if (dThetaCoef > 0)  {
			dXValue = Math.pow((dContourValue / dThetaCoef),1/dExponent) * dBetas[0] / dThetas[0];
			dYValue = Math.pow((dContourValue / dThetaCoef),1/dExponent) * dBetas[1] / dThetas[1];
			}
			else {
				dXValue = dContourValue * dBetas[0];
				dYValue = dContourValue * dBetas[1];	
			}
		}
		else {
			if (isCobbDouglas()) {
			// Cobb_Douglas solution
				dXValue = Math.pow(	dContourValue / dCoef,1/dExponent)
				*	Math.pow(dBetas[0] * dPriceY, dBetas[1])
				/	Math.pow(dBetas[1] * dPriceX, dBetas[1]);
			}
			else {
				// Note: optimal bundle is when the rate of substitution = ratio of prices, for CES function
				// Optimum is (X,Y) = (dGammaY*muInverse,dGammaX*muInverse)
				// with muInverse = (dContourValue/dThetaCoef)^(1/exponent)/(mux + muy)^(1/rho)
				//    where mux = (betax^oneminusrho)*(thetax^rho)*(gammay^rho)
				//          muy = (betay^oneminusrho)*(thetay^rho)*(gammax^rho)
				double dGammaX = Math.pow(dBetas[0], dOneMinusRho) * Math.pow(dThetas[0],dRho) * dPriceY;
				dGammaX = Math.pow(dGammaX, 1 / dRhoMinusOne);
				double dGammaY = Math.pow(dBetas[1], dOneMinusRho) * Math.pow(dThetas[1],dRho) * dPriceX;
				dGammaY = Math.pow(dGammaY,1 / dRhoMinusOne);
				double dMuX = Math.pow( dBetas[0], dOneMinusRho ) * Math.pow(dThetas[0],dRho) * Math.pow(dGammaY,dRho);
				double dMuY = Math.pow( dBetas[1], dOneMinusRho ) * Math.pow(dThetas[1],dRho) * Math.pow(dGammaX,dRho);
				dXValue = Math.pow((dContourValue / dThetaCoef),1/dExponent) * dGammaY 
										/ Math.pow(dMuX + dMuY,1/dRho);
			}
		dYValue = calContourLineUnknownPoint(dContourValue, dXValue, 0);
		}
		dReturnXY[0] = dXValue;
		dReturnXY[1] = dYValue;
		return dReturnXY;
	}
	/**
	 * calContourLineXFromY - return X-value that falls along the contour line given for the given Y
	 * @param dContourValue - contour line value - level of utility (or production)
	 * @param dY - Y value for which X value is desired	
	 * @return double containing X value (if point falls off graph value will fall outside the axes)
	 */
	public double calContourLineXFromY(double dContourValue, double dY) {
		double dX = calContourLineUnknownPoint(dContourValue, dY,1);
		return dX;
	}
	/**
	 * calContourLineYFromX - return Y-value that falls along the contour line given for the given X
	 * @param dContourValue - contour line value - level of utility (or production)
	 * @param dX - X value for which Y value is desired	
	 * @return double containing Y value (if point falls off graph value will fall outside the axes)
	 */
	public double calContourLineYFromX(double dContourValue, double dX) {
		double dY = calContourLineUnknownPoint(dContourValue, dX,0);
		return dY;
	}
	// iIndexKnown is 0 when X is known (Y is computed) and 1 when Y is known (X is computed)
	private double calContourLineUnknownPoint(double dContourValue, double dKnownValue, int iIndexKnown) {
		double dUnknownValue = Double.NaN;
		double dTemp;
		if (isFixedProportions()) {
			dUnknownValue = Math.pow((dContourValue / dThetaCoef),1/dExponent) * dBetas[1 - iIndexKnown] / dThetas[1 - iIndexKnown];
		}
		else if (isCobbDouglas()) {
			dTemp = Math.pow((dContourValue / dCoef), 1 / dExponent) 
					/ Math.pow(dKnownValue,dBetas[iIndexKnown]);
			dUnknownValue = Math.pow(dTemp,1/dBetas[1-iIndexKnown]);
		}
		else {
			// if dTemp is less than zero, no point exists on the contour line - return the already set value Double.NaN
			dTemp =  Math.pow(dContourValue / dThetaCoef, dRho/dExponent) 
				 - Math.pow(dBetas[iIndexKnown],dOneMinusRho) * Math.pow(dThetas[iIndexKnown] * dKnownValue,dRho);
			if (dTemp >= 0. ) {
				dTemp /= Math.pow(dBetas[1-iIndexKnown],dOneMinusRho) * Math.pow(dThetas[1-iIndexKnown],dRho);
				dUnknownValue = Math.pow(dTemp,1/dRho);
			}
		}
		return dUnknownValue;
	}
	/**
	 * calRateOfSubstitution - calculate the marginal rate of substitution or technical rate of substitution at X,Y point
		NOTE: for general CES function, the rate of substitution is defined by
		Rateofsub = dBetas[0]^(1-rho)*dThetas[0]^rho*x^(rho-1) / (dBetas[1]^(1-rho)*dThetas[1]^rho*y^(rho-1))
			where rho = 1 - 1 / dElastOfSub
	 * @param dX - x value at which to calculate the rate of substitution
	 * @param dY - y value at which to calculate the rate of substitution
	 * @return double containing MRS or TRS. Assumes dX and DY are greater than zero.
	 * For fixed proportions, returns NaN along the ridge line, positive infinity on one side of it and zero on the other.
	 */
	public double calRateOfSubstitution(double dX, double dY) {
		if (isFixedProportions()) {
			double dTest = dX * dThetas[0] / dBetas[0] - dY * dThetas[1] / dBetas[1];
			if (Math.abs(dTest)<.001) {
				return (Double.NaN);  // cannot be determined here
			}  
			if (dTest < 0) {
				return Double.POSITIVE_INFINITY;
			}
			return 0;
		}
		double dNumerator = Math.pow(dBetas[0], dOneMinusRho) * Math.pow(dThetas[0],dRho) * Math.pow(dX,dRhoMinusOne);
		double dDenominator = Math.pow(dBetas[1],dOneMinusRho) * Math.pow(dThetas[1],dRho) * Math.pow(dY,dRhoMinusOne);
		double dReturn = (dNumerator/dDenominator);
		return dReturn;
	}
	/**
	 * calPartialDerivatives - calculate the marginal products at a X,Y point and return them in a two element array
	 * @param dX - x value
	 * @param dY - y value
	 * @return array of length 2 - individual first partial derivatives with respect to X and Y
	 */
	public  double[] calPartialDerivatives(double dX, double dY) {
		double dTest;
		double[] dXY = {dX,dY};
		double[] dReturn = new double[2];
		if (!isFixedProportions()) {
			if (isCobbDouglas()) {
				dReturn = new double[2];
				for (int i = 0; i < 2; i++) {
					dReturn[i] = 
						dCoef * dExponent *dBetas[i]
						*Math.pow(dXY[i],dBetas[i] * dExponent - 1)
						*Math.pow(dXY[1-i],dBetas[1-i] * dExponent);
				}
				return dReturn;
			}
			// Here is general CES function case
			double dBase = 0;
			// loop over 0 and 1 to compute elements in total
			for (int i=0; i<2; i++) {
				dBase += Math.pow(dBetas[i], - dRhoMinusOne )
					* Math.pow(dThetas[i] * dXY[i],dRho);
			}
			double dCommon = dExponent * dThetaCoef * Math.pow(dBase,dExponent / dRho - 1);
			for (int i=0; i<2; i++) {
				dReturn[i] = dCommon
					* Math.pow(dBetas[i], - dRhoMinusOne )
					* Math.pow(dThetas[i], dRho )
					* Math.pow(dXY[i], dRhoMinusOne );
			}
			return dReturn;
		}
		// Here is Leontief case
		dTest = dXY[0] * dThetas[0] / dBetas[0] - dXY[1] * dThetas[1] / dBetas[1];
		if (Math.abs(dTest)<.001) {
			// anywhere along ridge line gets values of the coefficient
			dReturn[0] = dCoef;
			dReturn[1] = dCoef;
		}
		else {
		if (dTest < 0) {
			// X is the limiting input
			dReturn[0] = dCoef;
			dReturn[1] = 0;
			}
		else  {
			// Y is the limiting input
			dReturn[0] = 0;
			dReturn[1] = dCoef;
		}
		}
		return dReturn;
	}
}

package dordalio;

/**
 * CES function whose X and Y coordinates may be offset from the origin of the underlying function.
 * Input coordinates are shifted by the offsets before the underlying function is evaluated,
 * and output coordinates are shifted back by the same offsets.
 */
public class JCESFunction extends JCESFunction0 {
	// offsets of the X and Y axes
	double[] dXYOffsets = new double[] {0, 0};
	
	/**
	 * The offsets stay at {0, 0}, so coordinates reach the underlying function unshifted.
	 */
	public JCESFunction(double dCoef, double[] dBetas, double dElastOfSub, double dExponent) {
		super(dCoef, dBetas,dElastOfSub,dExponent);
	}
	/**
	 * The caller's array is stored directly. Element 0 shifts X and element 1 shifts Y. It needs
	 * at least two elements, or the first shifted calculation throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public JCESFunction(double dCoef, double[] dBetas, double dElastOfSub, double dExponent, double[] dXYOffsets) {
		super(dCoef, dBetas,dElastOfSub,dExponent);
		this.dXYOffsets = dXYOffsets;
	}
	/**
	 * The thetas come from the prices here, while the offsets stay at {0, 0}.
	 */
	public JCESFunction(double dCoef, double[] dBetas, double dElastOfSub, double dExponent, double dXPrice, double dYPrice) {
		super(dCoef, dBetas,dElastOfSub,dExponent,dXPrice, dYPrice);
	}
	/**
	 * Like the price constructor, but the X and Y shifts are taken from dXYOffsets.
	 */
	public JCESFunction(double dCoef, double[] dBetas, double dElastOfSub, double dExponent, double dXPrice, double dYPrice, double[] dOffsets, double[] dXYOffsets) {
		super(dCoef, dBetas,dElastOfSub,dExponent,dXPrice, dYPrice);
		this.dXYOffsets = dXYOffsets;
	}
	
	/**
	 * calConstraintMaxBundle - return maximum bundle along a constraint defined by prices and values of endowments
	 * @param dXYPrices - pair of values (array of length 2) of x and y prices
	 * @param dXYEndows - pair of values (array of length 2) of x and y endowments
	 * @return array of length 2 containing X, Y with the maximum utility along the constraint given from prices and endowments
	 */
	public double[] calConstraintMaxBundle(double[] dXYPrices, double[] dXYEndows) {
		double [] dXY = calConstraintMaxBundle(dXYPrices[0], dXYPrices[1], dXYEndows[0], dXYEndows[1]);
		return dXY;
	}
	
	/**
	 * calConstraintMaxBundle - return maximum bundle along a constraint defined by prices and values of endowments
	 * @param dXPrice - x price
	 * @param dYPrice - y price
	 * @param dXEndow - x endowment 
	 * @param dYEndow - y endowment 
	 * @return array of length 2 containing X, Y with the maximum utility along the constraint given from prices and endowments
	 */
	public double[] calConstraintMaxBundle(double dXPrice, double dYPrice, double dXEndow, double dYEndow) {
		// This is the market value of the endowment. Prices 2 and 3 with endowments 4 and 5 give
		// 2*4 + 3*5 = 23. The three-argument overload then adds the offsets.
		double dCorrectedConstraintValue = dXPrice*dXEndow + dYPrice*dYEndow;
		double[] dXY = calConstraintMaxBundle(dXPrice, dYPrice, dCorrectedConstraintValue);
		return dXY;
	}
    /**
     * calConstraintMaxBundle - return maximum bundle along a constraint defined by prices and amount of money to be spent
     * @param dXYPrices - pair of values (array of length 2) of x and y prices
     * @param dConstraintValue - amount of money to be spent on the bundle of X and Y
     * @return array of length 2 containing X, Y with the maximum utility along the constraint given from prices and constraint
     */													   					 
    public double[] calConstraintMaxBundle(double[] dXYPrices, double dConstraintValue) {
		// the three-argument version already corrects its result for the offsets
		double[] dXY = calConstraintMaxBundle(dXYPrices[0], dXYPrices[1], dConstraintValue);
		return dXY;
	}
	/**
	 * calConstraintMaxBundle - return maximum bundle along a constraint defined by prices and amount of money to be spent
	 * @param dXPrice - x price
	 * @param dYPrice - y price
	 * @param dConstraintValue - amount of money to be spent on the bundle of X and Y
	 * @return array of length 2 containing X, Y with the maximum utility along the constraint given from prices and constraint
	 */													   					 
	@Override
	public double[] calConstraintMaxBundle(double dXPrice, double dYPrice, double dConstraintValue) {
		// Moving a bundle by the offsets changes its cost by the price-weighted offsets, so the
		// budget is raised by that much before solving in shifted coordinates. Offsets {1, 2},
		// prices 2 and 3 and income 23 give 23 + 2*1 + 3*2 = 31.
		double dCorrectedConstraintValue = dConstraintValue + dXPrice*dXYOffsets[0] + dYPrice * dXYOffsets[1];
		double[] dXY = super.calConstraintMaxBundle(dXPrice, dYPrice, dCorrectedConstraintValue);
		// Maps the solution back to caller coordinates. A component is negative when the shifted
		// optimum is below its offset.
		double[] dXYCorrected = correctXYOutputsForOffsets(dXY);
		return dXYCorrected;
	}
    /**
     * calConstraintMinBundle - return minimum bundle along a constraint defined by prices and initial endowments
     * @param dXYPrices - pair of values (array of length 2) of x and y prices
     * @param dXYInitials - pair of values (array of length 2) x and y initial endowments
     * @return array of length 2 containing X, Y with the minimum cost along the constraint through the endowment point
     */
	public double[] calConstraintMinBundle(double[] dXYPrices, double[] dXYInitials) {
		double[] dXYs = calConstraintMinBundle(dXYPrices[0], dXYPrices[1], dXYInitials[0], dXYInitials[1]);
		return dXYs;
	}
	/**
	 * calConstraintMinBundle - return minimum bundle along a constraint defined by prices and initial endowments
	 * @param dXPrice - x price
	 * @param dYPrice - y price
	 * @param dXInitial - x initial endowment 
	 * @param dYInitial - y initial endowment
	 * @return array of length 2 containing X, Y with the minimum cost along the constraint through the endowment point
	 */
	public double[] calConstraintMinBundle(double dXPrice, double dYPrice, double dXInitial, double dYInitial) {
		// This call goes to this class's override, so the endowment point is shifted before its
		// contour level is taken. Its result is already a level of the shifted function.
		double dCorrectedConstraintValue = calFunctionValue(dXInitial,dYInitial);
		double[] dXYs = calConstraintMinBundle(dXPrice, dYPrice, dCorrectedConstraintValue);
		return dXYs;
	}
    /**
     * calConstraintMinBundle - return minimum bundle along a constraint, given prices and the contour line value, which should be the cost of the bundle
     * @param dXYPrices - pair of values (array of length 2) of x and y prices
     * @param dConstraintValue - contour line value
     * @return array of length 2 containing X, Y with the minimum cost along the constraint given from prices and constraint
     */													   					 
    public double[] calConstraintMinBundle(double[] dXYPrices, double dConstraintValue) {
    	double[] dXYs = calConstraintMinBundle(dXYPrices[0], dXYPrices[1], dConstraintValue);
		return dXYs;
	}
	/**
	 * calConstraintMinBundle - return minimum bundle along a constraint, given prices and the contour line value, which should be the cost of the bundle
	 * @param dXPrice - x price
	 * @param dYPrice - y price
	 * @param dConstraintValue - contour line value
	 * @return array of length 2 containing X, Y with the minimum cost along the constraint given from prices and constraint
	 */													   					 
	@Override
	public double[] calConstraintMinBundle(double dXPrice, double dYPrice, double dConstraintValue) {
		// The contour value is already a level of the underlying function, so only the returned
		// point is shifted back and nothing is shifted on the way in.
		double[] dXYs = super.calConstraintMinBundle(dXPrice, dYPrice, dConstraintValue);
		double[] dXYCorrected = correctXYOutputsForOffsets(dXYs);
		return dXYCorrected;
	}
	/**
	 * calContourLineXFromY - return X-value that falls along the contour line given for the given Y
	 * @param dContourValue - contour line value - level of utility (or production)
	 * @param dY - Y value for which X value is desired	
	 * @return double containing X value (if point falls off graph value will fall outside the axes)
	 */
	@Override
	public double calContourLineXFromY(double dContourValue, double dY) {
		// The known Y goes in shifted and the X found comes back unshifted. With offsets {1, 2}, Y
		// = 3 is passed as 5, and an underlying X of 4 is returned as 3. A NaN result stays NaN
		// after the shift.
		double dX = super.calContourLineXFromY(dContourValue, correctYInputForOffset(dY));
		double dXCorrected = correctXOutputForOffset(dX);
		return dXCorrected;
	}
	/**
	 * calContourLineYFromX - return Y-value that falls along the contour line given for the given X
	 * @param dContourValue - contour line value - level of utility (or production)
	 * @param dX - X value for which Y value is desired	
	 * @return double containing Y value (if point falls off graph value will fall outside the axes)
	 */
	@Override
	public double calContourLineYFromX(double dContourValue, double dX) {
		// This is the same round trip with the axes swapped. X is shifted by dXYOffsets[0] and the
		// resulting Y by dXYOffsets[1].
		double dY = super.calContourLineYFromX(dContourValue, correctXInputForOffset(dX));
		double dYCorrected = correctYOutputForOffset(dY);
		return dYCorrected;
	}
    /**
     * calculate function (contour) value from X and Y values
     * @param dXY - array of length two of X,Y values  
     * @return double containing function (contour line) value (should be utility or production level)
     */
	public double calFunctionValue(double[] dXY) {
		double dFunctionValue = calFunctionValue(dXY[0], dXY[1]);
		return dFunctionValue;
	}
	/**
	 * Inputs add the offset and outputs subtract it. This makes a point returned by the contour
	 * methods give back its own contour value through calFunctionValue.
	 */
	private double correctXInputForOffset(double dX) {
		double dXInput = dX + dXYOffsets[0];		
		return dXInput;
	}
	private double correctYInputForOffset(double dY) {
		double dYInput = dY + dXYOffsets[1];		
		return dYInput;
	}
	private double[] correctXYOutputsForOffsets(double[] dXY) {
		// This builds a new array, so the array returned by the superclass is left as it was.
		double [] dXYOutputs = new double[] {dXY[0] - dXYOffsets[0],dXY[1] - dXYOffsets[1]};
		return dXYOutputs;
	}
	private double correctXOutputForOffset(double dX) {
		double dXOutput = dX - dXYOffsets[0];		
		return dXOutput;
	}
	private double correctYOutputForOffset(double dY) {
		double dYOutput = dY - dXYOffsets[1];		
		return dYOutput;
	}
	/**
	 * calculate function (contour) value from X and Y values
	 * @param dX - x value at which to calculate the function value
	 * @param dY - y value at which to calculate the function value
	 * @return double containing function (contour line) value (should be utility or production level)
	 */
	@Override
	public double calFunctionValue(double dX, double dY) {
		// With offsets {1, 2}, the value at (0, 0) is the underlying value at (1, 2). The origin
		// therefore need not give zero.
		double dFunctionValue = super.calFunctionValue(correctXInputForOffset(dX),
							   correctYInputForOffset(dY));
		return dFunctionValue;
	}
	/**
	 * calRateOfSubstitution - calculate the marginal rate of substitution or technical rate of substitution at X,Y point
	 * @param dXY - array of length two of X,Y values  
	 * @return double containing MRS or TRS. Assumes dX and DY are greater than zero.
	 */
	
	public double calRateOfSubstitution(double[] dXY) {
		double dRateOfSubstitution = calRateOfSubstitution(dXY[0], dXY[1]);
		return  dRateOfSubstitution;
	}
	/**
	 * calRateOfSubstitution - calculate the marginal rate of substitution or technical rate of substitution at X,Y point
	 * @param dX - x value at which to calculate the rate of substitution
	 * @param dY - y value at which to calculate the rate of substitution
	 * @return double containing MRS or TRS. Assumes dX and DY are greater than zero.
	 * 
	 */
	
	@Override
	public  double calRateOfSubstitution(double dX, double dY) {
		// Only the inputs are shifted. The rate is a slope, and moving the origin does not change
		// it.
		double dRateOfSubstitution = super.calRateOfSubstitution( 
				correctXInputForOffset(dX),
				correctYInputForOffset(dY));
		return dRateOfSubstitution;
	}
public double[] calPartialDerivatives(double[] dXY) {
	double[] dXYPartialDerivatives = calPartialDerivatives(dXY[0], dXY[1]);
	return dXYPartialDerivatives;
}
@Override
public  double[] calPartialDerivatives(double dX, double dY) {
	// do functional adjustments and then return values
	// Note that no output offsets are applied here because just derivatives are returned - no coordinates
	double[] dXYPartialDerivatives = super.calPartialDerivatives(  
			correctXInputForOffset(dX),
			correctYInputForOffset(dY));
	return dXYPartialDerivatives;
	}

}

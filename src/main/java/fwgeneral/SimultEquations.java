package fwgeneral;

//Class SimultEquations solves a system of n linear equations in n unknowns.
//
public class SimultEquations {

	//Solves the n x (n+1) augmented matrix (last column = right-hand side) by Gaussian elimination
	//  with partial pivoting, and returns the n unknowns.  A singular system gives NaNs.
	public static double[] calSolutions(double[][] dAugmentedMatrix)
	{
		int n = dAugmentedMatrix.length;
		double[][] d = new double[n][];
		for (int i = 0; i < n; i++)
		{
			// The rows are cloned, so the caller's matrix is left unchanged.
			d[i] = dAugmentedMatrix[i].clone();
		}
		for (int iCol = 0; iCol < n; iCol++)
		{
			int iPivot = iCol;
			for (int iRow = iCol + 1; iRow < n; iRow++)
			{
				// The largest magnitude in the column becomes the pivot, which limits round-off
				// from small divisors.
				if (Math.abs(d[iRow][iCol]) > Math.abs(d[iPivot][iCol]))
				{
					iPivot = iRow;
				}
			}
			double[] dTemp = d[iCol];
			d[iCol] = d[iPivot];
			d[iPivot] = dTemp;
			for (int iRow = iCol + 1; iRow < n; iRow++)
			{
				// A zero pivot divides by zero, so a singular system yields NaN or infinite values
				// rather than an exception.
				double dFactor = d[iRow][iCol] / d[iCol][iCol];
				// Columns left of iCol are already zero; k = n is the right-hand side.
				for (int k = iCol; k <= n; k++)
				{
					d[iRow][k] -= dFactor * d[iCol][k];
				}
			}
		}
		double[] dSolutions = new double[n];
		for (int iRow = n - 1; iRow >= 0; iRow--)
		{
			double dSum = d[iRow][n];
			for (int k = iRow + 1; k < n; k++)
			{
				dSum -= d[iRow][k] * dSolutions[k];
			}
			dSolutions[iRow] = dSum / d[iRow][iRow];
		}
		return dSolutions;
	}
}

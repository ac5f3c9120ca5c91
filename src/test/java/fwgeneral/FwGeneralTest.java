/*
 * Checks the fwgeneral helpers with fixed inputs: number and dollar formatting under a foreign
 * default locale, splitting spec strings into typed arrays, descending sort, and the linear solver
 * on a cubic-cost system.
 */
package fwgeneral;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.Test;

//The number formatting, spec-string parsing, sorting and linear solving that the labs' results rest on.
public class FwGeneralTest {

	@Test
	public void numbersAreFormattedAsTheViewsShowThem() {
		Locale localeDefault = Locale.getDefault();
		// A German default uses comma decimals, so passing proves the formatters ignore it;
		// finally restores the default for later tests.
		Locale.setDefault(Locale.GERMANY);
		try {
			assertEquals("1234.57", FormattedOutput.encode(1234.567, 2));
			// 0.25 at one decimal gives 0.3, rounding the half up, and -0.0001 at zero decimals
			// loses its sign.
			assertEquals("0.3", FormattedOutput.encode(0.25, 1));
			assertEquals("0", FormattedOutput.encode(-0.0001, 0));
			assertEquals("-2.50", FormattedOutput.encode(-2.5, 2));
			assertEquals("1,234,567.9", FormattedOutput.encodeWithCommas(1234567.89, 1));
			assertEquals("-1,000", FormattedOutput.encodeWithCommas(-1000, 0));
			// The minus sign goes before the dollar sign.
			assertEquals("-$1,235", FormattedOutput.encodeDollars(-1234.5, 0));
			assertEquals("$12.00", FormattedOutput.encodeDollars(12, 2));
			assertEquals("12,345", FormattedOutput.insertCommas("12345"));
			assertEquals(" = \u2212", FormattedOutput.replaceMinusSignsWithUnicode(" = -"));
		} finally {
			Locale.setDefault(localeDefault);
		}
	}

	@Test
	public void specStringsSplitIntoTypedTokens() {
		// The + in the delimiter merges runs of spaces, the leading space yields no token, and
		// lower-case t reads as true.
		assertArrayEquals(new boolean[] {true, false, true}, ConvertString.toBoolean(" T  f t", " +"));
		assertArrayEquals(new double[] {0, -1.5, 1.0E7}, ConvertString.toDouble("0 -1.5 1.0E7", " +"), 0);
		assertArrayEquals(new int[] {0, 120}, ConvertString.toInteger("0 120.0", " "));
		assertArrayEquals(new String[] {"Quantity_(1,000's)", "Price"}, ConvertString.toString("Quantity_(1,000's)  Price", " +"));
		assertArrayEquals(new String[] {"a b", "c"}, ConvertString.replaceAllVector(new String[] {"a_b", "c"}, "_", " "));
		assertArrayEquals(new String[] {"Up", "Down"}, ConvertStringToArray.toString("Up__Down", "_+"));
	}

	@Test
	public void sortIsLargestFirst() {
		double[] d = {3, 10, 0, 7};
		Sorters.sortArray(d);
		assertArrayEquals(new double[] {10, 7, 3, 0}, d, 0);
	}

	@Test
	public void costCoefficientsSolveTheAugmentedSystem() {
		//Cubic cost a + b q + c q^2 + d q^3 with min AVC 5 at q=2 and min ATC 6 at q=4, as LabCostCurvesModel builds it.
		double dQATC = 4, dATC = 6, dQAVC = 2, dAVC = 5;
		// Each row is augmented: coefficients for a, b, c, d, then the right-hand side; the rows
		// set ATC and MC to 6 at q = 4 and AVC and MC to 5 at q = 2.
		double[][] dMatrix = {
			{1 / dQATC, 1, dQATC, dQATC * dQATC, dATC},
			{0, 1, 2 * dQATC, 3 * dQATC * dQATC, dATC},
			{0, 1, dQAVC, dQAVC * dQAVC, dAVC},
			{0, 1, 2 * dQAVC, 3 * dQAVC * dQAVC, dAVC}};
		double[] dCoefs = SimultEquations.calSolutions(dMatrix);
		// Checks each equation's residual instead of fixed coefficients.
		for (double[] dRow : dMatrix) {
			double dSum = 0;
			for (int i = 0; i < 4; i++) {
				dSum += dRow[i] * dCoefs[i];
			}
			assertEquals(dRow[4], dSum, 1e-9);
		}
	}
}

package dordalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import javax.swing.JFrame;

import org.junit.After;
import org.junit.Test;

public class MarRevProdLabTest {

	//LabMarRevProdSpecs.txt: q = 10 L^0.5, demand Q = DConst - 5P, labor supply L = 2.5 w
	static final double dProdConst = 10, dProdExp = 0.5, dDemCoef = -5, dSupCoef = 2.5;

	@After
	public void tearDown() {
		LabWindows.disposeAll();
	}

	static double marProd(double dLabor) {
		// MPPL = A e L^(e-1); at L = 25 it is 10 × 0.5 / 5 = 1.
		return dProdConst * dProdExp * Math.pow(dLabor, dProdExp - 1);
	}

	static void setLabor(LabMarRevProdView view, double dLabor) {
		LabWindows.onEdt(() -> view.sliderLabor.setSliderValue(dLabor));
	}

	static boolean isMaxProfit(LabMarRevProdView view) {
		return LabWindows.onEdt(() -> view.labelProfitMax.isVisible());
	}

	@Test
	public void thePriceTakerHiresWhereTheMarginalRevenueProductMeetsTheWage() {
		JFrame frame = LabWindows.openFromList("Labor Market - Perfect Competition");
		LabMarRevProdView view = (LabMarRevProdView) frame;
		LabWindows.click(frame, "Next");
		//market: P = (100 - Q)/5 equals MC = w / MPPL = w Q / (e A^2) = Q/5, so P = 10; then P MPPL = w at L*
		double dWage = 10, dPrice = 10, dLabor = Math.pow(dPrice * dProdConst * dProdExp / dWage, 1 / (1 - dProdExp));
		assertEquals("P=" + LabWindows.twoDecimals(dPrice), LabWindows.label(frame, "P="));
		// One unit below L* must not count as the optimum.
		setLabor(view, dLabor - 1);
		assertFalse(isMaxProfit(view));
		setLabor(view, dLabor);
		assertTrue(isMaxProfit(view));
		// At L = 25: MRPL = 10 × 1 = 10, the wage.
		assertEquals("MRPL=" + LabWindows.twoDecimals(dPrice * marProd(dLabor)), LabWindows.label(frame, "MRPL="));
	}

	@Test
	public void theMonopolistHiresWhereMarginalRevenueTimesMarginalProductMeetsTheWage() {
		JFrame frame = LabWindows.openFromList("Labor Market - Imperfect Competition");
		LabMarRevProdView view = (LabMarRevProdView) frame;
		//P = 40 - q/5, MR = 40 - 2q/5, q = 10 sqrt(L): MRPL = (40 - 4 sqrt(L)) 5/sqrt(L) = 200/sqrt(L) - 20 = w = 20
		double dWage = 20, dLabor = Math.pow(200 / (dWage + 20), 2), dQuantity = dProdConst * Math.sqrt(dLabor);
		// MR = 40 - 2 × 50 / 5 = 20, and P = 40 - 10 = 30; MRPL = 20 × 1 = 20, the wage.
		double dMarRev = 40 + 2 * dQuantity / dDemCoef;
		setLabor(view, dLabor);
		assertTrue(isMaxProfit(view));
		assertEquals("P=" + LabWindows.twoDecimals(40 + dQuantity / dDemCoef), LabWindows.label(frame, "P="));
		assertEquals("MR=" + LabWindows.twoDecimals(dMarRev), LabWindows.label(frame, "MR="));
		assertEquals("MRPL=" + LabWindows.twoDecimals(dMarRev * marProd(dLabor)), LabWindows.label(frame, "MRPL="));
	}

	@Test
	public void theMonopsonistHiresWhereMarginalRevenueProductMeetsTheMarginalExpense() {
		JFrame frame = LabWindows.openFromList("Labor Market - Imperfect Competition");
		LabMarRevProdView view = (LabMarRevProdView) frame;
		LabWindows.click(frame, "Next");
		//at L = 10: MEL = 2L/2.5 = 8, and the goods' marginal cost is MEL / MPPL
		assertEquals("MEL=" + LabWindows.twoDecimals(2 * 10 / dSupCoef), LabWindows.label(frame, "MEL="));
		// MPPL at 10 is 5 / sqrt(10), about 1.58, so MC is about 5.06.
		assertEquals("MC=" + LabWindows.twoDecimals(2 * 10 / dSupCoef / marProd(10)), LabWindows.label(frame, "MC="));
		//200/sqrt(L) - 20 = 2L/2.5 at L = 25; the wage is read off supply, L/2.5
		setLabor(view, 25);
		assertTrue(isMaxProfit(view));
		assertEquals("MEL=" + LabWindows.twoDecimals(2 * 25 / dSupCoef), LabWindows.label(frame, "MEL="));
		// The text after "w=" is parsed; 25 / 2.5 = 10, and 0.05 allows for the label's rounding.
		assertEquals(25 / dSupCoef, Double.parseDouble(LabWindows.label(frame, "w=").substring(2)), 0.05);
		//back in a competitive labor market the wage slider shows the wage again
		LabWindows.click(frame, "Next");
		assertEquals("Wage=20", LabWindows.label(frame, "Wage="));
	}

	@Test
	public void tracingTheOptimaDrawsTheLaborDemandCurveOverTheWagesVisited() {
		JFrame frame = LabWindows.openFromList("Labor Market - Perfect Competition");
		LabMarRevProdView view = (LabMarRevProdView) frame;
		LabWindows.click(frame, "Next");
		LabWindows.click(frame, "Next");
		//L*(w) = (P A e / w)^2 with P = 10; only optima extend the traced range
		for (double dWage : new double[] {8, 12}) {
			LabWindows.onEdt(() -> view.sliderWage.setSliderValue(dWage));
			// L* is rounded to a whole unit: about 39 at w = 8, about 17 at w = 12.
			setLabor(view, Math.round(Math.pow(10 * dProdConst * dProdExp / dWage, 2)));
			assertTrue(isMaxProfit(view));
		}
		// L = 60 is no optimum at w = 12, so the traced range must stay from 17 to 39.
		setLabor(view, 60);
		assertEquals(Math.round(Math.pow(50 / 12.0, 2)), LabWindows.onEdt(() -> view.dTraceLaborDemCurveMin), 0.5);
		assertEquals(Math.round(Math.pow(50 / 8.0, 2)), LabWindows.onEdt(() -> view.dTraceLaborDemCurveMax), 0.5);
	}
}

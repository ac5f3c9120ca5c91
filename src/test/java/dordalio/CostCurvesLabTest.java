/*
 * Checks the cost-curves labs against a cubic total cost rebuilt here from the specs minima, and
 * against a market solved here for its price and long-run number of firms. The helpers chain:
 * calSupply inverts marginal cost, calEquPrice bisects on demand minus total supply, and calProfit
 * prices that supply. calNbrOfFirmsLR scans firm counts for the profit nearest zero, with
 * calFactor scaling every cost for entry. Each test opens one lab by its list name, moves sliders
 * through LabWindows.onEdt and compares label text formatted with money; the last test reads the
 * specs file itself.
 */
package dordalio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Container;
import java.util.Arrays;
import java.util.Locale;

import javax.swing.JLabel;

import org.junit.After;
import org.junit.Test;

import fweconlab.EconLabAndProbSpecsTuple;

public class CostCurvesLabTest {

	//Specs numbers (LabCostCurvesSpecs.txt): min AVC $26 at q = 40, min ATC $33 at q = 60, 100 firms, Q = m - 200P
	static final double dQV = 40, dAVCMin = 26, dQT = 60, dATCMin = 33, dK = -200;
	/**
	 * With the specs minima the coefficients come to d = 7/2800 = 0.0025, c = -0.2, b = 30 and a =
	 * 360. The demand constant comes to m = 6000 + 6600 = 12600, so at P = 33 the market buys 6000
	 * = 100 × 60.
	 */
	static final int iN0 = 100;
	//TC = a + bq + cq^2 + dq^3 with those minima: MC = AVC at qV, MC = ATC at qT
	static final double dD = (dATCMin - dAVCMin) / ((dQT - dQV) * (3 * dQT - dQV)), dC = -2 * dD * dQV,
			dB = dAVCMin + dD * dQV * dQV, dA = 2 * dD * dQT * dQT * (dQT - dQV);
	//Demand constant: the market starts at P = min ATC with each firm at min ATC
	static final double dM = dQT * iN0 - dK * dATCMin;

	@After
	public void tearDown() {
		LabWindows.disposeAll();
	}

	static double calTotalCost(double dQ) {
		return dA + dB * dQ + dC * dQ * dQ + dD * dQ * dQ * dQ;
	}

	static double calMarginalCost(double dQ) {
		// The derivative of calTotalCost. MC(50) = 30 - 20 + 18.75 = 28.75, and MC(60) = 33 equals
		// min ATC.
		return dB + 2 * dC * dQ + 3 * dD * dQ * dQ;
	}

	//Quantity where MC = P with costs scaled by dFactor (0 below min AVC)
	static double calSupply(double dPrice, double dFactor) {
		// Scaling costs by dFactor scales MC the same way, so the unscaled MC is solved at P /
		// dFactor.
		final double dP = dPrice / dFactor;
		// Below min AVC the firm supplies nothing, even where MC = P has a root.
		if (dP < dAVCMin) return 0;
		// This is the larger root of 3d q^2 + 2c q + b - P = 0, on the rising part of MC. At P =
		// 46 it gives (0.4 + 0.8)/0.015 = 80.
		return (-2 * dC + Math.sqrt(4 * dC * dC - 12 * dD * (dB - dP))) / (6 * dD);
	}

	//Market price where m + shift + kP = N q(P), by bisection
	static double calEquPrice(double dShift, int iNbrOfFirms, double dFactor) {
		// dHigh is the price at which demand reaches zero: 63 with no shift. Excess demand at the
		// midpoint raises dLow; otherwise dHigh falls.
		double dLow = 0, dHigh = -(dM + dShift) / dK;
		for (int i = 0; i < 100; i++) {
			final double dP = (dLow + dHigh) / 2;
			if (dM + dShift + dK * dP > iNbrOfFirms * calSupply(dP, dFactor)) dLow = dP;
			else dHigh = dP;
		}
		return (dLow + dHigh) / 2;
	}

	static double calProfit(double dPrice, double dFactor) {
		final double dQ = calSupply(dPrice, dFactor);
		// Revenue minus scaled total cost including the fixed cost, so a shut-down firm gets -a ×
		// dFactor.
		return dPrice * dQ - dFactor * calTotalCost(dQ);
	}

	//Number of firms (50 to 150) where the typical firm's profit is closest to zero
	static int calNbrOfFirmsLR(double dShift, double dEntryCostEffect) {
		int iBest = 50;
		// The strict comparison keeps the smallest count among equal profits. The result never
		// leaves 50 to 150.
		for (int iN = 50; iN <= 150; iN++) {
			if (Math.abs(calProfit(calEquPrice(dShift, iN, calFactor(dEntryCostEffect, iN)), calFactor(dEntryCostEffect, iN)))
					< Math.abs(calProfit(calEquPrice(dShift, iBest, calFactor(dEntryCostEffect, iBest)), calFactor(dEntryCostEffect, iBest))))
				iBest = iN;
		}
		return iBest;
	}

	static double calFactor(double dEntryCostEffect, int iNbrOfFirms) {
		// For example, effect 5 with 120 firms gives 1 + 0.001 × 5 × 20 = 1.1, and 100 firms
		// always give 1.
		return 1 + 0.001 * dEntryCostEffect * (iNbrOfFirms - iN0);
	}

	static String money(double d, int iDecimals) {
		// Locale.ROOT fixes '.' and ',' as separators, so 12345.6 with two decimals gives
		// 12,345.60.
		return String.format(Locale.ROOT, "%,." + iDecimals + "f", d);
	}

	static String output(LabCostCurvesView view, int iRow, int iColumn) {
		return LabWindows.onEdt(() -> view.labelOutputs[iRow][iColumn].getText());
	}

	@Test
	public void costCalculationsFollowTheCubicThroughTheSpecsMinima() {
		LabCostCurvesView view = (LabCostCurvesView) LabWindows.openFromList("Short-Run Cost Calculations");
		LabWindows.click(view, "Next");
		LabWindows.click(view, "Next");
		assertEquals("MC, AVC and ATC Together", LabWindows.label(view, "MC, AVC"));
		LabWindows.onEdt(() -> view.sliderFirmQuantity.setSliderValue(50));
		// At q = 50, TC = 360 + 1500 - 500 + 312.5 = 1672.5 and VC = 1312.5. That makes AVC 26.25
		// and ATC 33.45.
		assertEquals(money(calTotalCost(50), 2), output(view, 3, 2));
		assertEquals(money(calTotalCost(50) - dA, 2), output(view, 2, 2));
		assertEquals("MC=" + money(calMarginalCost(50), 2), LabWindows.label(view, "MC="));
		assertEquals("AVC=" + money((calTotalCost(50) - dA) / 50, 2), LabWindows.label(view, "AVC="));
		assertEquals("ATC=" + money(calTotalCost(50) / 50, 2), LabWindows.label(view, "ATC="));
		LabWindows.click(view, "Next");
		assertEquals("Lab completed.", LabWindows.dialogue(view));
	}

	@Test
	public void fixedCostMovesATCButNotAVCOrMC() {
		LabCostCurvesView view = (LabCostCurvesView) LabWindows.openFromList("Short-Run Cost Relationships");
		// At the q = 60 these assertions assume, FC becomes 560 and ATC becomes 2180/60 = 36.33,
		// while AVC stays 27 and MC stays 33.
		LabWindows.onEdt(() -> view.sliderFixedCost.setSliderValue(200));
		assertEquals(money(dA + 200, 2), output(view, 1, 2));
		assertEquals("ATC=" + money((calTotalCost(60) + 200) / 60, 2), LabWindows.label(view, "ATC="));
		assertEquals("AVC=" + money((calTotalCost(60) - dA) / 60, 2), LabWindows.label(view, "AVC="));
		assertEquals("MC=" + money(calMarginalCost(60), 2), LabWindows.label(view, "MC="));
	}

	@Test
	public void profitIsLargestWherePriceEqualsMarginalCost() {
		LabCostCurvesView view = (LabCostCurvesView) LabWindows.openFromList("Short-Run Profit Maximization and Supply");
		// At P = 46 supply is exactly 80, so 79 must hide the label. Profit at 80 is 3680 - 2760 =
		// 920.
		final double dPrice = 46, dQ = Math.round(calSupply(dPrice, 1));
		LabWindows.onEdt(() -> view.sliderFirmQuantity.setSliderValue(dQ - 1));
		assertFalse(LabWindows.onEdt(() -> view.labelProfitMax.isVisible()));
		LabWindows.onEdt(() -> view.sliderFirmQuantity.setSliderValue(dQ));
		assertTrue(LabWindows.onEdt(() -> view.labelProfitMax.isVisible()));
		assertEquals("Typical Firm: q=" + (int) dQ + "    Profit=$" + money(dPrice * dQ - calTotalCost(dQ), 0),
				LabWindows.label(view, "Typical Firm"));
	}

	@Test
	public void demandShiftMovesThePriceAlongShortRunSupply() {
		LabCostCurvesView view = (LabCostCurvesView) LabWindows.openFromList("Competitive Equilibrium: Short Run");
		// The expected values pair slider value 1.0 with a demand shift of 1000 units.
		LabWindows.onEdt(() -> view.sliderDemandCurveShift.setSliderValue(1.0));
		final double dPrice = calEquPrice(1000, iN0, 1);
		assertEquals("P=" + money(dPrice, 2), output(view, 0, 0));
		assertEquals("Typical Firm: q=" + Math.round(calSupply(dPrice, 1)) + "    Profit=$" + money(calProfit(dPrice, 1), 0),
				LabWindows.label(view, "Typical Firm"));
	}

	@Test
	public void theLongRunNumberOfFirmsDrivesProfitToZero() {
		LabCostCurvesView view = (LabCostCurvesView) LabWindows.openFromList("Competitive Equilibrium: Long Run");
		LabWindows.onEdt(() -> view.sliderDemandCurveShift.setSliderValue(1.0));
		assertEquals("Typical Firm: q=" + Math.round(calSupply(calEquPrice(1000, iN0, 1), 1)) + "    Profit=$"
				+ money(calProfit(calEquPrice(1000, iN0, 1), 1), 0), LabWindows.label(view, "Typical Firm"));
		final Color colorShortRun = foreground(view, "Number of Firms=");
		final int iNbrOfFirmsLR = calNbrOfFirmsLR(1000, 0);
		LabWindows.onEdt(() -> view.sliderNbrOfFirms.setSliderValue(iNbrOfFirmsLR));
		assertEquals("P=" + money(calEquPrice(1000, iNbrOfFirmsLR, 1), 2), output(view, 0, 0));
		// A whole number of firms leaves a small profit, hence the tolerance.
		assertTrue(Math.abs(calProfit(calEquPrice(1000, iNbrOfFirmsLR, 1), 1)) < 5);
		assertTrue(LabWindows.label(view, "Typical Firm").endsWith("Profit=$0"));
		assertEquals(output(view, 0, 2), output(view, 1, 2)); //TR = TC
		assertNotEquals(colorShortRun, foreground(view, "Number of Firms=")); //marked as the long-run equilibrium
	}

	@Test
	public void atZeroOutputTheTableHasNoPreviousUnitAndATCIsUnbounded() {
		LabCostCurvesView view = (LabCostCurvesView) LabWindows.openFromList("Short-Run Cost Calculations");
		LabWindows.click(view, "Next");
		LabWindows.click(view, "Next");
		// At q = 0 there is no previous unit, so its cell is blank. The next-unit TC is 360 + 30 =
		// 390.00, AVC takes b = 30, and ATC divides a by zero, so it shows asterisks.
		LabWindows.onEdt(() -> view.sliderFirmQuantity.setSliderValue(0));
		assertEquals("", output(view, 0, 1));
		assertEquals(money(dA + calMarginalCost(0), 2), output(view, 3, 3)); //TC at q + 1 = TC + MC
		assertEquals("MC=" + money(dB, 2), LabWindows.label(view, "MC="));
		assertEquals("AVC=" + money(dB, 2), LabWindows.label(view, "AVC="));
		assertEquals("ATC=******", LabWindows.label(view, "ATC="));
	}

	@Test
	public void belowMinAVCTheFirmShutsDownAndEachProblemStartsItsOwnSupplyTrace() {
		LabCostCurvesView view = (LabCostCurvesView) LabWindows.openFromList("Short-Run Profit Maximization and Supply");
		LabWindows.onEdt(() -> view.sliderFirmQuantity.setSliderValue(calSupply(46, 1)));
		LabWindows.click(view, "Next");
		assertEquals("The Firm's Supply Curve", LabWindows.label(view, "The Firm"));
		//$25 is below min AVC but above the lowest MC, where MC = P has a solution that loses more than the fixed cost
		LabWindows.onEdt(() -> view.sliderPrice.setSliderValue(25));
		// calSupply returns 0 here because 25 is below the 26 minimum AVC.
		LabWindows.onEdt(() -> view.sliderFirmQuantity.setSliderValue(calSupply(25, 1)));
		assertTrue(LabWindows.onEdt(() -> view.labelProfitMax.isVisible()));
		assertEquals("Typical Firm: q=0    Profit=-$" + money(dA, 0), LabWindows.label(view, "Typical Firm"));
		// dInitialProfitMax must hold this problem's own point, quantity 0 at price 25, not the 80
		// at 46 set before Next.
		assertEquals(0, view.dInitialProfitMax[0], 1e-9);
		assertEquals(25, view.dInitialProfitMax[1], 1e-9);
	}

	@Test
	public void entryThatRaisesCostsMakesLongRunSupplySlopeUp() {
		LabCostCurvesView view = (LabCostCurvesView) LabWindows.openFromList("Competitive Equilibrium: Long Run");
		LabWindows.click(view, "Next");
		LabWindows.onEdt(() -> view.sliderEntryCostEffect.setSliderValue(5));
		LabWindows.onEdt(() -> view.sliderDemandCurveShift.setSliderValue(2.0));
		final int iNbrOfFirmsLR = calNbrOfFirmsLR(2000, 5);
		LabWindows.onEdt(() -> view.sliderNbrOfFirms.setSliderValue(iNbrOfFirmsLR));
		final double dPrice = calEquPrice(2000, iNbrOfFirmsLR, calFactor(5, iNbrOfFirmsLR));
		assertEquals("P=" + money(dPrice, 2), output(view, 0, 0));
		// Zero profit puts the price at the minimum ATC of the scaled costs, 33 × factor.
		assertEquals(dATCMin * calFactor(5, iNbrOfFirmsLR), dPrice, 0.2); //min ATC of the costs raised by entry
		assertTrue(dPrice > dATCMin + 3);
		assertTrue(LabWindows.label(view, "Typical Firm").endsWith("Profit=$0"));
	}

	@Test
	public void everySpecsBlockKeepsTheCostsAndTheLongRunSearchInRange() {
		String[][] strLabs = { { "strLabSRCostCalculationSpecs", "C" }, { "strLabSRCostRelationshipSpecs", "C" },
				{ "strLabSRCostProfitMaxAndSupplySpecs", "P" }, { "strLabSREquilibriumSpecs", "M" }, { "strLabLREquilibriumSpecs", "M" } };
		for (String[] strLab : strLabs) {
			// Each block needs 16 lab rows, a first row restating the four minima, and at least
			// two 9-field problems whose second field starts with the lab's letter.
			EconLabAndProbSpecsTuple tuple = EconLabAndProbSpecsTuple.EconLabAndProbSpecsUtility.readAndProcessFile("LabCostCurvesSpecs.txt", strLab[0]);
			assertEquals(strLab[0], 16, tuple.strLabSpecs.length);
			assertArrayEquals(new double[] { dQV, dAVCMin, dQT, dATCMin }, Arrays.stream(tuple.strLabSpecs[0].split(" +")).mapToDouble(Double::parseDouble).toArray(), 0);
			assertTrue(tuple.strProbSpecs.length >= 2);
			for (String[] strProblem : tuple.strProbSpecs) {
				assertEquals(strLab[0], 9, strProblem.length);
				assertTrue(strProblem[1].startsWith(strLab[1]));
			}
			//The extremes of the cost sliders keep a > 0, c < 0, d > 0 and MC > 0
			final double dFixed = limit(tuple.strLabSpecs[1], 0), dLinear = limit(tuple.strLabSpecs[2], 0);
			final double dQuadHigh = limit(tuple.strLabSpecs[3], 1), dCubicLow = limit(tuple.strLabSpecs[4], 0);
			assertTrue(dA + dFixed > 0 && dC + dQuadHigh < 0 && dD + dCubicLow > 0);
			// The cubic's lowest MC is b - c^2/(3d), at q = -c/(3d); with the specs values that is
			// 30 - 0.04/0.0075 = 24.67.
			assertTrue(dB + dLinear - Math.pow(dC + limit(tuple.strLabSpecs[3], 0), 2) / (3 * (dD + dCubicLow)) > 0);
		}
		//The long-run number of firms stays strictly inside the slider's range at the extreme shifts and entry effects
		for (double dShift : new double[] { -2000, 2000 })
			for (double dEffect : new double[] { 0, 10 }) {
				final int iNbrOfFirmsLR = calNbrOfFirmsLR(dShift, dEffect);
				// The bounds are strict because a result at 50 or 150 may only mark the end of the
				// scan.
				assertTrue(iNbrOfFirmsLR > 50 && iNbrOfFirmsLR < 150);
			}
	}

	static double limit(String strSliderSpecs, int iEnd) {
		return Double.parseDouble(strSliderSpecs.trim().split(" +")[iEnd]);
	}

	static Color foreground(Container container, String strPrefix) {
		return LabWindows.onEdt(() -> LabWindows.found(container, JLabel.class, strPrefix).getForeground());
	}
}

package dordalio;

import static org.junit.Assert.assertEquals;


import javax.swing.JFrame;

import org.junit.After;
import org.junit.Test;

public class FactorSharesLabTest {

	//LabFactorSharesSpecs.txt: isoquant Q = 50 of a CES function normalised at factor prices 1, 1; axes 0..150
	static final double dQuantity = 50, dKMax = 150;

	@After
	public void tearDown() {
		LabWindows.disposeAll();
	}

	//Labor's share wL/(wL+vK) when w/v equals the rate of technical substitution
	static double laborShare(double dRTS, double dLabor, double dCapital) {
		return dRTS * dLabor / (dRTS * dLabor + dCapital);
	}

	@Test
	public void sharesFollowTheProductionFunctionAlongTheIsoquant() {
		JFrame frame = LabWindows.openFromList("Factor Shares");
		LabFactorSharesView view = (LabFactorSharesView) frame;
		//Cobb-Douglas, alphaK = 0.30: Q = L^0.7 K^0.3, labor's share is alphaL whatever L
		LabWindows.onEdt(() -> view.sliderAlphas.setSliderValue(0.30));
		LabWindows.onEdt(() -> view.sliderLabor.setSliderValue(40));
		double dCapital = Math.pow(dQuantity / Math.pow(40, 0.7), 1 / 0.3);
		assertEquals("L=40.00    K=" + LabWindows.twoDecimals(dCapital), LabWindows.label(frame, "L="));
		assertEquals("LShare=0.70    KShare=0.30", LabWindows.label(frame, "LShare="));
		//sigma = 0.5, equal weights: Q = 2 / (1/L + 1/K), RTS = (K/L)^(1/sigma)
		LabWindows.onEdt(() -> view.sliderAlphas.setSliderValue(0.50));
		LabWindows.click(frame, "Next");
		LabWindows.onEdt(() -> view.sliderLabor.setSliderValue(125));
		dCapital = 1 / (2 / dQuantity - 1 / 125.0);
		double dLaborShare = laborShare(Math.pow(dCapital / 125, 2), 125, dCapital);
		assertEquals("L=125.00    K=" + LabWindows.twoDecimals(dCapital), LabWindows.label(frame, "L="));
		assertEquals("LShare=" + LabWindows.twoDecimals(dLaborShare) + "    KShare=" + LabWindows.twoDecimals(1 - dLaborShare), LabWindows.label(frame, "LShare="));
	}

	@Test
	public void laborBelowTheIsoquantsTopEndIsRaisedToItAndNextEndsTheLab() {
		JFrame frame = LabWindows.openFromList("Factor Shares");
		LabFactorSharesView view = (LabFactorSharesView) frame;
		//Cobb-Douglas with equal weights: K = Q^2 / L, so L cannot fall below Q^2 / Kmax
		LabWindows.onEdt(() -> view.sliderLabor.setSliderValue(0));
		assertEquals("L=" + LabWindows.twoDecimals(dQuantity * dQuantity / dKMax) + "    K=" + LabWindows.twoDecimals(dKMax), LabWindows.label(frame, "L="));
		for (int i = 0; i < 3; i++) {
			LabWindows.click(frame, "Next");
		}
		assertEquals("Lab completed.", LabWindows.dialogue(frame));
		LabWindows.click(frame, "Previous");
		assertEquals("Substitutes: σ above One", LabWindows.label(frame, "Substitutes"));
	}
}

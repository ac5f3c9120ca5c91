package dordalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

import org.junit.After;
import org.junit.Test;

public class DeriveDemandCurveLabTest {

	//LabDeriveDemandCurveSpecs.txt, goods labs: U = X^0.5 Y^0.5 (sigma = 1), PX = PY = 1, income (or utility) 50
	static final double dAlphaX = 0.5, dPriceY = 1, dIncome = 50;

	@After
	public void tearDown() {
		LabWindows.disposeAll();
	}

	/**
	 * Formats a bundle as "(X, Y)" with two decimals, for example "(12.50, 25.00)".
	 */
	static String pair(double d0, double d1) {
		return "(" + LabWindows.twoDecimals(d0) + ", " + LabWindows.twoDecimals(d1) + ")";
	}

	static void setPriceX(LabDeriveDemandCurveView view, double dPriceX) {
		LabWindows.onEdt(() -> view.sliderPriceX.setSliderValue(dPriceX));
	}

	//Cobb-Douglas utility of the Marshallian bundle: X = aI/PX, Y = (1-a)I/PY
	static double utility(double dPriceX, double dInc) {
		// At PX = 2 and I = 50 this gives X = 12.5, Y = 25 and U = √312.5 ≈ 17.68.
		return Math.pow(dAlphaX * dInc / dPriceX, dAlphaX) * Math.pow((1 - dAlphaX) * dInc / dPriceY, 1 - dAlphaX);
	}

	@Test
	public void aPriceChangeTracesTheMarshallianDemandPoint() {
		LabDeriveDemandCurveView view = (LabDeriveDemandCurveView) LabWindows.openFromList("Derive Marshallian Demand Curve");
		setPriceX(view, 2);
		assertEquals(pair(dAlphaX * dIncome / 2, (1 - dAlphaX) * dIncome / dPriceY), LabWindows.shown(view.labelTable[1][2]));
		assertEquals(LabWindows.twoDecimals(utility(2, dIncome)), LabWindows.shown(view.labelTable[1][4]));
		//the initial bundle stays in the Init row
		assertEquals(pair(dAlphaX * dIncome, (1 - dAlphaX) * dIncome), LabWindows.shown(view.labelTable[2][2]));
	}

	@Test
	public void aHigherWeightOnYMovesTheBundleAtOnce() {
		JFrame frame = LabWindows.openFromList("Derive Marshallian Demand Curve");
		LabDeriveDemandCurveView view = (LabDeriveDemandCurveView) frame;
		LabWindows.click(frame, "Next");
		// A weight of 0.6 on Y gives X = 0.4 × 50 = 20 and Y = 30.
		LabWindows.onEdt(() -> view.sliderAlphas.setSliderValue(0.6));
		assertEquals(pair(0.4 * dIncome, 0.6 * dIncome / dPriceY), LabWindows.shown(view.labelTable[1][2]));
	}

	@Test
	public void aPriceChangeSlidesTheHicksianBundleAlongTheIndifferenceCurve() {
		LabDeriveDemandCurveView view = (LabDeriveDemandCurveView) LabWindows.openFromList("Derive Hicksian Demand Curve");
		setPriceX(view, 2);
		//utility held at 50: X = U sqrt(PY/PX), Y = U sqrt(PX/PY), expenditure 2U sqrt(PX PY)
		double dUtility = dIncome;
		// X ≈ 35.36 and Y ≈ 70.71, with expenditure 100√2 ≈ 141.42.
		assertEquals(pair(dUtility * Math.sqrt(dPriceY / 2), dUtility * Math.sqrt(2 / dPriceY)), LabWindows.shown(view.labelTable[1][2]));
		assertEquals(LabWindows.twoDecimals(2 * dUtility * Math.sqrt(2 * dPriceY)), LabWindows.shown(view.labelTable[1][3]));
	}

	@Test
	public void aPriceRiseCostsTheAreaLeftOfTheDemandCurve() {
		JFrame frame = LabWindows.openFromList("Consumer Surplus");
		// Raising PX from 1 to 2 costs 25 ln 2 ≈ 17.33.
		setPriceX((LabDeriveDemandCurveView) frame, 2);
		//integral of aI/p from 1 to 2
		assertEquals("Change in Cons Sur=" + LabWindows.twoDecimals(dAlphaX * dIncome * Math.log(2)), LabWindows.label(frame, "Change in Cons Sur="));
	}

	@Test
	public void aHigherWageTracesTheLaborSupplyPoint() {
		JFrame frame = LabWindows.openFromList("Derive Labor Supply Curve");
		LabDeriveDemandCurveView view = (LabDeriveDemandCurveView) frame;
		LabWindows.onEdt(() -> view.sliderPriceX.setSliderValue(14));
		//CES with sigma = 1.5, weights 0.5, normalised at wage 10: leisure's share of full income 24w
		double dSigma = 1.5, dWeight = Math.pow(14 / 10.0, 1 - dSigma);
		double dLeisure = dWeight / (dWeight + 1) * 24;
		assertEquals("LeisDem=" + LabWindows.twoDecimals(dLeisure), LabWindows.label(frame, "LeisDem="));
		assertEquals("LaborSup=" + LabWindows.twoDecimals(24 - dLeisure), LabWindows.label(frame, "LaborSup="));
	}

	@Test
	public void theVariationsAreFoundUnderTheHicksianCurves() {
		JFrame frame = LabWindows.openFromList("Consumer Surplus");
		LabDeriveDemandCurveView view = (LabDeriveDemandCurveView) frame;
		//a click on Equ Var after Marshallian: the area under the Hicksian curve at the new utility
		double dUtilityNew = utility(2, dIncome);
		LabWindows.click(frame, "Equ Var");
		setPriceX(view, 2);
		// e(1, 17.68) = 35.36, so the variation is 50 - 35.36 = 14.64.
		assertEquals("Change in Cons Sur=" + LabWindows.twoDecimals(dIncome - 2 * dUtilityNew * Math.sqrt(dPriceY)), LabWindows.label(frame, "Change in Cons Sur="));
		//compensating variation: the search slider accepts the income nearest e(2, U0) - I only
		double dCompVar = 2 * utility(1, dIncome) * Math.sqrt(2 * dPriceY) - dIncome;
		LabWindows.click(frame, "Next");
		setPriceX(view, 2);
		LabWindows.onEdt(() -> view.sliderSearch.setSliderValue(Math.round(dCompVar) - 1));
		// The result cell stays hidden until the search slider reaches the accepted value.
		assertFalse(LabWindows.onEdt(() -> view.labelTable[3][3].isVisible()));
		LabWindows.onEdt(() -> view.sliderSearch.setSliderValue(Math.round(dCompVar)));
		assertTrue(LabWindows.onEdt(() -> view.labelTable[3][3].isVisible()));
		// 50 + 20.71 = 70.71.
		assertEquals(LabWindows.twoDecimals(dIncome + dCompVar), LabWindows.shown(view.labelTable[3][3]));
	}

	@Test
	public void theHicksianInitRowKeepsTheDefaultPriceOfY() {
		JFrame frame = LabWindows.openFromList("Derive Hicksian Demand Curve");
		LabDeriveDemandCurveView view = (LabDeriveDemandCurveView) frame;
		LabWindows.click(frame, "Next");
		LabWindows.click(frame, "Hicksian");
		// PY is moved to 2, yet the Init row keeps PY = 1.
		LabWindows.onEdt(() -> view.sliderPriceY.setSliderValue(2));
		setPriceX(view, 2);
		//the Init bundle minimises the cost of U = 50 at PX = 2 and the default PY = 1
		assertEquals(pair(2, dPriceY), LabWindows.shown(view.labelTable[2][1]));
		// 2 × 50 × √2 ≈ 141.42.
		assertEquals(LabWindows.twoDecimals(2 * dIncome * Math.sqrt(2 * dPriceY)), LabWindows.shown(view.labelTable[2][3]));
	}

	@Test
	public void leisureStopsAtTwentyFourHours() {
		JFrame frame = LabWindows.openFromList("Derive Labor Supply Curve");
		LabDeriveDemandCurveView view = (LabDeriveDemandCurveView) frame;
		LabWindows.click(frame, "Next");
		//a lump-sum transfer of 100 at a wage of 2 makes the unconstrained leisure exceed a day
		LabWindows.onEdt(() -> view.sliderIncome.setSliderValue(-100));
		LabWindows.onEdt(() -> view.sliderPriceX.setSliderValue(2));
		// Leisure is capped at 24 hours, and labor supply cannot fall below 0.
		assertEquals("LeisDem=24.00", LabWindows.label(frame, "LeisDem="));
		assertEquals("LaborSup=0.00", LabWindows.label(frame, "LaborSup="));
	}

	@Test
	public void indifferenceCurvesThatMeetTheAxesInsideTheGraphAreDrawn() {
		JFrame frame = LabWindows.openFromList("Derive Marshallian Demand Curve");
		LabDeriveDemandCurveView view = (LabDeriveDemandCurveView) frame;
		LabWindows.click(frame, "Next");
		//with sigma = 2 and income 40 the indifference curve through the optimum, (sqrt(X) + sqrt(Y))^2 = 80, meets both axes at 80
		LabWindows.onEdt(() -> view.sliderElastOfSub.setSliderValue(2));
		LabWindows.onEdt(() -> view.sliderIncome.setSliderValue(40));
		// The icon image is read on the event thread, where the graph is drawn.
		int iPixels = LabWindows.onEdt(() -> {
			BufferedImage image = (BufferedImage) ((ImageIcon) view.labelGraphUtilMax.getIcon()).getImage();
			int iCount = 0;
			for (int x = 0; x < image.getWidth(); x++) {
				for (int y = 0; y < image.getHeight(); y++) {
					// Counts only pixels exactly in the new curve's colour; more than 100 of them
					// counts as the curve being drawn.
					iCount += image.getRGB(x, y) == view.colorIndiffCurveNew.getRGB() ? 1 : 0;
				}
			}
			return iCount;
		});
		assertTrue(iPixels > 100);
	}
}

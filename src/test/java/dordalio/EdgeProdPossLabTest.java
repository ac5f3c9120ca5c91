package dordalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.Robot;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import fwgeneral.FormattedOutput;
import fwgeneral.swing.JGraph;

//The three labs of LabEdgeProdPossSpecs.txt, opened from DordaLioApp's list.
//The specs give L = K = 100, X = XL^.75 XK^.25 and Y = YL^.25 YK^.75 (CRS), U = X^(1-uY) Y^uY with uY = .5.
//On the contract curve RTSX = 3 XK/XL equals RTSY = (1/3) YK/YL, so XK = 100 XL/(900 - 8 XL).
public class EdgeProdPossLabTest {

	@After
	public void tearDown() {
		LabWindows.disposeAll();
	}

	/**
	 * From 3 XK/XL = (1/3)(100 - XK)/(100 - XL). XL = 60 gives XK ≈ 14.29, and XL = 50 gives 10.
	 * The denominator is zero only at XL = 112.5, outside the box.
	 */
	static double calXK(double dXL) {
		return 100 * dXL / (900 - 8 * dXL);
	}

	static double calX(double dXL, double dXK) {
		return Math.pow(dXL, .75) * Math.pow(dXK, .25);
	}

	static double calY(double dYL, double dYK) {
		return Math.pow(dYL, .25) * Math.pow(dYK, .75);
	}

	//Largest Y that the inputs left over from producing dX give, searched over labor in X.
	static double calPPCurveY(double dX) {
		// Returns 0 when no XL produces dX within 100 capital.
		double dYMax = 0;
		// 10,000 steps of 0.01. The accumulated double may stop just short of 100, so the end
		// point is not guaranteed.
		for (double dXL = 0.01; dXL <= 100; dXL += 0.01) {
			// Capital needed for dX with dXL labor: X = XL^.75 XK^.25 gives XK = (X / XL^.75)^4.
			double dXK = Math.pow(dX / Math.pow(dXL, .75), 4);
			if (dXK <= 100) {
				dYMax = Math.max(dYMax, calY(100 - dXL, 100 - dXK));
			}
		}
		return dYMax;
	}

	static double number(String strLabel) {
		// Parses the text after the first '='. A non-numeric tail throws NumberFormatException.
		return Double.parseDouble(strLabel.substring(strLabel.indexOf('=') + 1));
	}

	//Moves the pointer over the graph point (x, y) and presses the mouse there, as a user clicks.
	static void press(JLabel label, JGraph graph, double dX, double dY) throws Exception {
		Point point = LabWindows.onEdt(() -> {
			// Maps graph coordinates to label pixels: x is measured from the left edge, and y is
			// flipped because pixel rows grow downward.
			Point p = new Point((int) Math.round((dX - graph.dXWindowMinimum) * label.getWidth() / (graph.dXWindowMaximum - graph.dXWindowMinimum)),
					(int) Math.round(label.getHeight() - (dY - graph.dYWindowMinimum) * label.getHeight() / (graph.dYWindowMaximum - graph.dYWindowMinimum)));
			SwingUtilities.convertPointToScreen(p, label);
			return p;
		});
		// Robot cannot be created in a headless environment, so these tests need a display.
		Robot robot = new Robot();
		robot.mouseMove(point.x, point.y);
		// Waits until the pointer move has been processed before pressing.
		robot.waitForIdle();
		LabWindows.onEdt(() -> {
			Point p = new Point(point);
			// Converts the screen point back so the event carries the label coordinates under the
			// pointer.
			SwingUtilities.convertPointFromScreen(p, label);
			// Only a press is dispatched, with no release or click.
			label.dispatchEvent(new MouseEvent(label, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, p.x, p.y, 1, false));
		});
	}

	@Test
	public void ppCurveLabTellsEfficientInefficientAndInfeasibleOutputs() throws Exception {
		LabEdgeProdPossView view = (LabEdgeProdPossView) LabWindows.openFromList("Production Possibility Curve and Opportunity Cost");
		LabWindows.onEdt(() -> view.sliderEWBoxSearch.setSliderValue(50));
		assertTrue(LabWindows.label(view, "Efficient production").length() > 0);
		LabWindows.click(view, "Next");
		//the PP curve is bowed out: Y(50) = 63.7 lies above the chord between (0, 100) and (100, 0)
		double dY = calPPCurveY(50);
		// About 63.7, above the chord's value of 50.
		assertEquals(63.7, dY, 0.05);
		press(view.labelPPGraph, view.graphPPCurve, 50, dY);
		assertTrue(LabWindows.label(view, "Efficient production").length() > 0);
		press(view.labelPPGraph, view.graphPPCurve, 50, dY - 10);
		assertTrue(LabWindows.label(view, "Inefficient").length() > 0);
		press(view.labelPPGraph, view.graphPPCurve, 50, dY + 10);
		assertTrue(LabWindows.label(view, "Infesible").length() > 0);
		LabWindows.click(view, "Next");
		assertEquals("Lab completed.", LabWindows.dialogue(view));
	}

	@Test
	public void edgeworthBoxLabEqualizesTheRatesOfTechnicalSubstitutionOnTheContractCurve() {
		LabEdgeProdPossView view = (LabEdgeProdPossView) LabWindows.openFromList("Edgeworth Box for Production");
		LabWindows.click(view, "Next");
		assertEquals("The Contract Curve", LabWindows.label(view, "The Contract"));
		LabWindows.onEdt(() -> view.sliderEWBoxSearch.setSliderValue(60));
		double dXK = calXK(60);
		// XK ≈ 14.29 at XL = 60 gives RTSX = 3 × 14.29/60 ≈ 0.71, the same as RTSY = 85.71/120.
		String strRTS = FormattedOutput.encode(.75 * dXK / (.25 * 60), 2);
		assertEquals("RTSX=" + strRTS, LabWindows.label(view, "RTSX="));
		assertEquals("RTSY=" + strRTS, LabWindows.label(view, "RTSY="));
		LabWindows.click(view, "Next");
		LabWindows.click(view, "Next");
		assertEquals("Lab completed.", LabWindows.dialogue(view));
	}

	@Test
	public void contractAndPPCurvesLabShowsTheSlopeOfThePPCurveAsRPT() {
		LabEdgeProdPossView view = (LabEdgeProdPossView) LabWindows.openFromList("Contract and Production Possibility Curves");
		LabWindows.onEdt(() -> view.sliderEWBoxSearch.setSliderValue(74));
		// XL = 74 gives XK = 7400/308 ≈ 24.03. Y uses the remaining 26 labor and 100 - XK capital.
		double dXK = calXK(74), dX = calX(74, dXK), dY = calY(26, 100 - dXK);
		assertEquals("(X=" + FormattedOutput.encode(dX, 1) + ", Y=" + FormattedOutput.encode(dY, 1) + ")", LabWindows.label(view, "(X="));
		//RPT = -dY/dX along the contract curve = MPL of Y / MPL of X
		double dRPT = (.25 * dY / 26) / (.75 * dX / 74);
		assertEquals(dRPT, number(LabWindows.label(view, "RPT=")), 0.01);
		LabWindows.click(view, "Next");
		LabWindows.click(view, "Next");
		LabWindows.click(view, "Next");
		assertEquals("Lab completed.", LabWindows.dialogue(view));
	}

	//The search advice, below / at / above the best XL, for utility on the PP curve and for utility with trade.
	@Test
	public void searchFindsTheBestOutputMixWithAndWithoutTrade() {
		LabEdgeProdPossView view = (LabEdgeProdPossView) LabWindows.openFromList("Contract and Production Possibility Curves");
		LabWindows.click(view, "Next");
		//U = X^.5 Y^.5 on the PP curve, XL on the slider's grid of 2
		double dXLBest = 0, dUBest = 0;
		// Steps of 2 from 2 to 98 follow the slider's grid, and the strict > keeps the first of
		// equal maxima.
		for (int iXL = 2; iXL < 100; iXL += 2) {
			double dXK = calXK(iXL), dU = Math.sqrt(calX(iXL, dXK) * calY(100 - iXL, 100 - dXK));
			if (dU > dUBest) {
				dUBest = dU;
				dXLBest = iXL;
			}
		}
		double dXL = dXLBest;
		// One grid step short of the best XL.
		LabWindows.onEdt(() -> view.sliderEWBoxSearch.setSliderValue(dXL - 2));
		assertEquals("Move labor to X", LabWindows.label(view, "Move labor"));
		LabWindows.onEdt(() -> view.sliderEWBoxSearch.setSliderValue(dXL));
		assertEquals("Utility maximized", LabWindows.label(view, "Utility"));
		assertEquals(dUBest, number(LabWindows.label(view, "Cobb Doublas Utility=")), 0.01);
		//with trade at Px/Py = 1.5 the best production point has RPT = 1.5, more X than without trade
		LabWindows.click(view, "Next");
		LabWindows.onEdt(() -> view.sliderPriceRatio.setSliderValue(1.5));
		double dXLTrade = 0, dIncomeBest = 0;
		for (int iXL = 2; iXL < 100; iXL += 2) {
			// Income at Px/Py = 1.5 with Py = 1.
			double dXK = calXK(iXL), dIncome = 1.5 * calX(iXL, dXK) + calY(100 - iXL, 100 - dXK);
			if (dIncome > dIncomeBest) {
				dIncomeBest = dIncome;
				dXLTrade = iXL;
			}
		}
		// The best XL with trade must lie strictly above the best without it.
		assertTrue(dXLTrade > dXL);
		double dXLT = dXLTrade;
		LabWindows.onEdt(() -> view.sliderEWBoxSearch.setSliderValue(dXLT));
		assertEquals("Utility maximized", LabWindows.label(view, "Utility"));
		//consumption on the trade line: X = .5 M / 1.5, Y = .5 M, so MRS = Px/Py
		assertEquals("(X=" + FormattedOutput.encode(.5 * dIncomeBest / 1.5, 1) + ", Y=" + FormattedOutput.encode(.5 * dIncomeBest, 1) + ")",
				LabWindows.onEdt(() -> view.labelConsXY.getText()));
		assertEquals("MRS=1.50", LabWindows.label(view, "MRS="));
		// One grid step past the best XL.
		LabWindows.onEdt(() -> view.sliderEWBoxSearch.setSliderValue(dXLT + 2));
		assertEquals("Move labor to Y", LabWindows.label(view, "Move labor"));
	}

	//Mouse input in the box: efficient only where RTSX and RTSY agree; the endowment and exponent sliders move the box and the curve.
	@Test
	public void clickInTheBoxIsEfficientOnlyOnTheContractCurve() throws Exception {
		LabEdgeProdPossView view = (LabEdgeProdPossView) LabWindows.openFromList("Edgeworth Box for Production");
		LabWindows.click(view, "Next");
		LabWindows.click(view, "Next");
		// The curve at XL = 70 is at XK ≈ 20.59, so 20 lies just off it.
		press(view.labelEWGraph, view.graphEWBox, 70, 20);
		assertTrue(LabWindows.label(view, "Inefficient").length() > 0);
		press(view.labelEWGraph, view.graphEWBox, 50, calXK(50));
		assertTrue(LabWindows.label(view, "Efficient production").length() > 0);
		//equal capital exponents .5: the contract curve is the diagonal XK/XL = K/L of the box
		LabWindows.onEdt(() -> view.sliderCDProdExpsGoodX.setSliderValue(.5));
		LabWindows.onEdt(() -> view.sliderCDProdExpsGoodY.setSliderValue(.5));
		// A 100 × 60 box puts the diagonal at XK = 0.6 XL, so (50, 30) lies on it with RTSX =
		// 30/50 = 0.60.
		LabWindows.onEdt(() -> view.sliderCapitalEndow.setSliderValue(60));
		assertEquals("Capital Endow=60", LabWindows.label(view, "Capital Endow="));
		press(view.labelEWGraph, view.graphEWBox, 50, 30);
		assertTrue(LabWindows.label(view, "Efficient production").length() > 0);
		assertEquals("RTSX=0.60", LabWindows.label(view, "RTSX="));
		// (50, 40) lies above the diagonal.
		press(view.labelEWGraph, view.graphEWBox, 50, 40);
		assertTrue(LabWindows.label(view, "Inefficient").length() > 0);
	}
}

package dordalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.Robot;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import fweconlab.JEconLabSlider;
import fwgeneral.FormattedOutput;

//The nine Optimize labs of LabOptimizeSpecs.txt, opened from DordaLioApp's list.
//Unless a slider changes them, the specs give a CES function with weights 1/2, 1/2 and sigma 1 (Cobb-Douglas),
//  whose best bundle spends half the income on each good.
public class OptimizeLabTest {

	@After
	public void tearDown() {
		LabWindows.disposeAll();
	}

	@Test
	public void indifferenceCurveSecantRunsAlongUtility10() {
		LabOptimizeView view = open("Introduction to Indifference Curves");
		LabWindows.click(view, "Next");
		//U = X^.5 Y^.5 = 10 through (10, 10): Y = 100/X
		double dX = 5, dY = 100 / dX, dSlope = (dY - 10) / (dX - 10);
		move(view.sliderSearch, dX);
		assertEquals("New (X, Y)=", text(view, 0, 0));
		assertEquals("(" + encode(dX) + ", " + encode(dY) + ")", text(view, 0, 1));
		assertEquals(encode(dY - 10) + "/" + encode(dX - 10) + "=" + encode(dSlope), text(view, 3, 1));
	}

	@Test
	public void utilityMaximumIsWhereMrsEqualsThePriceRatio() {
		LabOptimizeView view = open("Utility Maximization");
		LabWindows.click(view, "Next");
		//Px=2, Py=1, income 100; MRS = Y/X
		double dIncome = 100, dPriceX = 2, dPriceY = 1, dXBest = 0.5 * dIncome / dPriceX;
		move(view.sliderSearch, dXBest + 5);
		// At X = 30, Y = 40 and MRS is about 1.33, below the price ratio of 2.
		double dY = (dIncome - dPriceX * (dXBest + 5)) / dPriceY;
		assertEquals("Buy less X", LabWindows.label(view, "Buy"));
		assertEquals(encode(dY / (dXBest + 5)), text(view, 3, 1));
		move(view.sliderSearch, dXBest);
		assertEquals("Utility maximized", LabWindows.label(view, "Utility max"));
		assertEquals(encode(0.5 * dIncome / dPriceY), text(view, 1, 1));
		assertEquals(encode(dPriceX / dPriceY), text(view, 3, 1));
	}

	@Test
	public void priceRiseSplitsIntoSubstitutionAndIncomeEffects() {
		LabOptimizeView view = open("Income and Substitution Effects");
		//Px 1 -> 4 with Py=1, income 100: from (50, 50) to (12.5, 50); utility 50 at Px=4 is reached at X = 50 sqrt(1/4)
		move(view.sliderPriceXNew, 4);
		// Compensated bundle (25, 100); rows 1 to 4 show the substitution effect (-25.0, 50.0),
		// the compensated bundle, the income effect (-12.5, -50.0) and the new bundle.
		double dXComp = 50 * Math.sqrt(1.0 / 4), dYComp = 50 * Math.sqrt(4.0);
		assertEquals("(" + encode1(dXComp - 50) + ", " + encode1(dYComp - 50) + ")", text(view, 1, 1));
		assertEquals("(" + encode1(dXComp) + ", " + encode1(dYComp) + ")", text(view, 2, 1));
		assertEquals("(" + encode1(12.5 - dXComp) + ", " + encode1(50 - dYComp) + ")", text(view, 3, 1));
		assertEquals("(12.5, 50.0)", text(view, 4, 1));
	}

	@Test
	public void lumpSumTaxOfEqualRevenueGivesHigherUtility() {
		LabOptimizeView view = open("Lump-Sum Principle");
		//unit tax 1: Px 1 -> 2, income 100: X = 25, Y = 50, revenue 25; a lump-sum tax of 25 leaves (37.5, 37.5)
		move(view.sliderSearch, 25);
		assertEquals("Same revenue", LabWindows.label(view, "Same"));
		// Revenue = tax 1 × X 25.
		assertEquals("1.00x25.00=25.00", text(view, 1, 1));
		// Utility under the unit tax is sqrt(1,250), about 35.36, below the 37.5 of the lump-sum
		// tax.
		assertEquals(encode(Math.sqrt(25 * 50)), text(view, 2, 1));
		assertEquals(encode(25), text(view, 3, 1));
		assertEquals(encode(Math.sqrt(37.5 * 37.5)), text(view, 4, 1));
	}

	@Test
	public void isoquantTangentGivesTheRateOfTechnicalSubstitutionOfTheCes() {
		LabOptimizeView view = open("Introduction to Isoquants");
		LabWindows.click(view, "Next");
		//sigma 2 (rho 1/2), weights 1/2: Q is proportional to (L^.5 + K^.5)^2, so the isoquant through (10, 10)
		//  has L^.5 + K^.5 = 2 10^.5; RTS = (K/L)^.5
		move(view.sliderElastOfSub, 2);
		// At L = 16: K = (6.32 - 4)^2, about 5.40, and RTS = sqrt(5.40 / 16), about 0.58.
		double dL = 16, dK = Math.pow(2 * Math.sqrt(10) - Math.sqrt(dL), 2);
		move(view.sliderSearch, dL);
		assertEquals("(" + encode(dL) + ", " + encode(dK) + ")", text(view, 0, 1));
		assertEquals("RTS=", text(view, 4, 0));
		assertEquals(encode(Math.sqrt(dK / dL)), text(view, 4, 1));
	}

	@Test
	public void cheapestInputMixOfOutput50() {
		LabOptimizeView view = open("Cost Minimization");
		LabWindows.click(view, "Next");
		//Q = L^.5 K^.5 = 50, w=4, r=1: K/L = w/r, so L = 50 (r/w)^.5 = 25, K = 100
		double dL = 50 * Math.sqrt(1.0 / 4), dK = 50 * Math.sqrt(4.0);
		// At L = 24 the mix is still short of labor.
		move(view.sliderSearch, dL - 1);
		assertEquals("Use more labor", LabWindows.label(view, "Use"));
		move(view.sliderSearch, dL);
		assertEquals("Cost minimized", LabWindows.label(view, "Cost min"));
		assertEquals(encode(dK), text(view, 1, 1));
		// Cost = 4 × 25 + 100 = 200.
		assertEquals(encode(4 * dL + dK), text(view, 2, 1));
	}

	@Test
	public void optimalSavingSpendsHalfOfWealthToday() {
		LabOptimizeView view = open("Savings Decision");
		LabWindows.click(view, "Next");
		//incomes 150 and 55, r = 10%: wealth 150 + 55/1.1 = 200, c1 = 100, c2 = (200 - 100) 1.1
		double dWealth = 150 + 55 / 1.1, dToday = 0.5 * dWealth;
		move(view.sliderSearch, dToday);
		assertEquals("Utility maximized", LabWindows.label(view, "Utility max"));
		// c2 = 100 × 1.1 = 110; row 4 shows 1 + r.
		assertEquals(encode((dWealth - dToday) * 1.1), text(view, 1, 1));
		assertEquals(encode(1.1), text(view, 4, 1));
	}

	@Test
	public void wageRiseAndLowerOutputSplitIntoSubstitutionAndOutputEffects() {
		LabOptimizeView view = open("Output and Substitution Effects");
		LabWindows.click(view, "Next");
		//w 1 -> 4, r=1: K/L = 4; Q = L^.5 K^.5 = 2L: 50 at (25, 100), 40 at (20, 80)
		move(view.sliderPriceXNew, 4);
		move(view.sliderIncomeNew, 40);
		assertEquals("(25.0, 100.0)", text(view, 2, 1));
		// At output 40, L = 20 and K = 80, so the output effect is (-5.0, -20.0).
		assertEquals("(" + encode1(40 / 2.0 - 25) + ", " + encode1(40 * 2.0 - 100) + ")", text(view, 3, 1));
		assertEquals("(20.0, 80.0)", text(view, 4, 1));
	}

	@Test
	public void bestLeisureIsHalfOfTheDay() {
		LabOptimizeView view = open("Work Leisure Decision");
		//wage 10, no nonlabor income: full income 240, leisure 12, consumption 120, MRS = wage
		move(view.sliderSearch, 11);
		assertEquals("More leisure", LabWindows.label(view, "More"));
		move(view.sliderSearch, 12);
		assertEquals("Utility maximized", LabWindows.label(view, "Utility max"));
		// Consumption = 240 - 10 × 12 = 120.
		assertEquals(encode(240 - 10 * 12), text(view, 1, 1));
		assertEquals(encode(10), text(view, 3, 1));
	}

	//Rules and branches

	@Test
	public void clicksAreRankedAgainstTheInitialBundleAndTraceItsIndifferenceCurve() throws Exception {
		LabOptimizeView view = open("Introduction to Indifference Curves");
		//U(10, 10.1) = 10.05 is within the tolerance of 0.1 of U=10, U(10, 10.4) = 10.2 is not
		press(view, 10, 10.1);
		assertEquals("Indifferent to (10, 10)", view.search.labelSearch.getText());
		press(view, 10, 10.4);
		assertEquals("Better than (10, 10)", view.search.labelSearch.getText());
		press(view, 4, 4);
		assertEquals("Worse than (10, 10)", view.search.labelSearch.getText());
		// (5, 20) also lies on XY = 100.
		press(view, 5, 20);
		assertEquals("Indifferent to (10, 10)", view.search.labelSearch.getText());
		press(view, 20, 5);
		press(view, 4, 4);
		//the curve through the indifferent clicks is XY = 100
		assertTrue(isDrawn(view, 8, 100 / 8.0));
		assertTrue(isDrawn(view, 16, 100 / 16.0));
		assertFalse(isDrawn(view, 8, 16));
	}

	@Test
	public void compensatedBundleSearchReportsTheCompensatingIncome() {
		LabOptimizeView view = open("Income and Substitution Effects");
		LabWindows.click(view, "Next");
		// The compensating income is hidden until the search finds the compensated bundle.
		assertFalse(LabWindows.onEdt(() -> view.labelCompInc.isVisible()));
		//Px 1 -> 4: the slider starts at the new bundle X = 12.5; the compensated bundle (25, 100) costs 200 at the new prices
		move(view.sliderPriceXNew, 4);
		assertEquals("Move right", LabWindows.label(view, "Move"));
		move(view.sliderSearch, 25);
		assertEquals("Compensated bundle", LabWindows.label(view, "Compensated b"));
		// The label shows the extra income: 200 at the new prices minus the income of 100.
		assertEquals("Comp Inc=" + (4 * 25 + 100 - 100), LabWindows.label(view, "Comp Inc="));
	}

	@Test
	public void nonlaborIncomeEndsTheBudgetLineAt24HoursOfLeisure() {
		LabOptimizeView view = open("Work Leisure Decision");
		LabWindows.click(view, "Next");
		LabWindows.click(view, "Next");
		//a tax of -100 is nonlabor income 100: C = 340 - 10 L up to L = 24, then down to C = 0
		move(view.sliderIncomeNew, -100);
		// Full income 340 puts the best leisure at 17 and consumption at 170.
		assertEquals("(17.00, 170.00)", text(view, 4, 1));
		assertTrue(isDrawn(view, 10, 240));
		// At 24 hours the line is at C = 100, so (24, 50) lies on the drop to C = 0; (27, 70) lies
		// past the 24-hour end.
		assertTrue(isDrawn(view, 24, 50));
		assertFalse(isDrawn(view, 27, 70));
	}

	@Test
	public void nextStepsThroughEveryProblemToTheEnd() {
		LabOptimizeView view = open("Cost Minimization");
		assertEquals("Isocost Lines", LabWindows.label(view, "Isocost"));
		//the isocost line of 150 at w=4, r=1
		move(view.sliderSearch, 150);
		assertEquals("150", text(view, 2, 1));
		LabWindows.click(view, "Next");
		LabWindows.click(view, "Next");
		assertEquals("Technology and the Cheapest Input Mix", LabWindows.label(view, "Technology"));
		LabWindows.click(view, "Next");
		assertEquals("Lab completed.", LabWindows.dialogue(view));
		// Going back from the completion message returns to the last problem's text.
		LabWindows.click(view, "Previous");
		assertTrue(LabWindows.dialogue(view).startsWith("Change the weight"));
	}

	private static LabOptimizeView open(String strTitle) {
		JFrame frame = LabWindows.openFromList(strTitle);
		return (LabOptimizeView) frame;
	}

	private static void move(JEconLabSlider slider, double dValue) {
		LabWindows.onEdt(() -> slider.setSliderValue(dValue));
	}

	private static String text(LabOptimizeView view, int iRow, int iColumn) {
		// Rows are indexed [row][column], column 0 the caption and column 1 the value.
		return LabWindows.onEdt(() -> view.labelResults[iRow][iColumn].getText());
	}

	private static String encode(double dValue) {
		return FormattedOutput.encode(dValue, 2);
	}

	private static String encode1(double dValue) {
		return FormattedOutput.encode(dValue, 1);
	}

	//Moves the pointer over the graph point (x, y) and presses the mouse there.
	private static void press(LabOptimizeView view, double dX, double dY) throws Exception {
		Point point = LabWindows.onEdt(() -> {
			// Screen conversion reads component positions, so it runs on the event thread.
			Point p = pixel(view, dX, dY);
			SwingUtilities.convertPointToScreen(p, view.labelGraph);
			return p;
		});
		Robot robot = new Robot();
		robot.mouseMove(point.x, point.y);
		// waitForIdle lets the move's events finish before the press; it cannot run on the event
		// thread, hence its place between the two onEdt calls.
		robot.waitForIdle();
		LabWindows.onEdt(() -> {
			Point p = new Point(point);
			SwingUtilities.convertPointFromScreen(p, view.labelGraph);
			view.labelGraph.dispatchEvent(new MouseEvent(view.labelGraph, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, p.x, p.y, 1, false));
		});
	}

	//The pixel of the graph point (x, y) in the graph's image.
	private static Point pixel(LabOptimizeView view, double dX, double dY) {
		BufferedImage image = image(view);
		JCESGraph graph = view.graphCES;
		// The same mapping as the graph's test: window bounds, y measured up from the bottom.
		int iX = (int) Math.round((dX - graph.dXWindowMinimum) * image.getWidth() / (graph.dXWindowMaximum - graph.dXWindowMinimum));
		int iY = (int) Math.round(image.getHeight() - (dY - graph.dYWindowMinimum) * image.getHeight() / (graph.dYWindowMaximum - graph.dYWindowMinimum));
		return new Point(iX, iY);
	}

	private static BufferedImage image(LabOptimizeView view) {
		return (BufferedImage) ((ImageIcon) view.labelGraph.getIcon()).getImage();
	}

	//True if something other than white is painted within a pixel of the graph point (x, y).
	private static boolean isDrawn(LabOptimizeView view, double dX, double dY) {
		return LabWindows.onEdt(() -> {
			BufferedImage image = image(view);
			Point p = pixel(view, dX, dY);
			for (int i = -1; i <= 1; i++)
				for (int j = -1; j <= 1; j++)
					if ((image.getRGB(p.x + i, p.y + j) & 0xFFFFFF) != 0xFFFFFF)
						return true;
			return false;
		});
	}
}

package dordalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;

import javax.swing.JFrame;

import org.junit.After;
import org.junit.Test;

public class InfoTypesIndiffLabTest {

	//LabInfoTypesIndiffSpecs.txt: utility (x + offset)^alpha y^(1 - alpha) for the Coffee Lover [0] and the Coffee Fanatic [1],
	//income $96 each, cost $1 per ounce
	static final double[] dOffsets = {2, 6}, dAlphas = {0.25, 0.50};
	static final double dIncome = 96, dUnitCost = 1;

	@After
	public void tearDown() {
		LabWindows.disposeAll();
	}

	static double utility(int iType, double dX, double dY) {
		return Math.pow(dX + dOffsets[iType], dAlphas[iType]) * Math.pow(dY, 1 - dAlphas[iType]);
	}

	//Other goods that give the utility with cup size dX
	static double otherGood(int iType, double dUtility, double dX) {
		return Math.pow(dUtility / Math.pow(dX + dOffsets[iType], dAlphas[iType]), 1 / (1 - dAlphas[iType]));
	}

	//The cup size where the indifference curve's MRS equals the unit cost
	static double tangencySize(int iType, double dUtility) {
		double dYPerX = dUnitCost * (1 - dAlphas[iType]) / dAlphas[iType];
		return dUtility / Math.pow(dYPerX, 1 - dAlphas[iType]) - dOffsets[iType];
	}

	static double profit(int iType, double dUtility, double dX) {
		return dIncome - otherGood(iType, dUtility, dX) - dUnitCost * dX;
	}

	@Test
	public void underFullInformationEachTypeGetsTheCupWhereHisMRSEqualsTheCost() {
		JFrame frame = LabWindows.openFromList("Asymmetric Information: Hidden Types Indiff Curves");
		LabInfoTypesIndiffView view = (LabInfoTypesIndiffView) frame;
		//each price leaves the type as well off as no coffee
		double[] dUtilities = {utility(0, 0, dIncome), utility(1, 0, dIncome)};
		double dSmall = tangencySize(0, dUtilities[0]), dLarge = tangencySize(1, dUtilities[1]);
		LabWindows.onEdt(() -> view.sliderSizeSmall.setSliderValue(dSmall));
		LabWindows.onEdt(() -> view.sliderSizeLarge.setSliderValue(dLarge));
		assertEquals("Total profits maximized.", LabWindows.shown(view.labelSearchAdvice));
		assertEquals(LabWindows.twoDecimals(dIncome - otherGood(0, dUtilities[0], dSmall)), LabWindows.shown(view.labelPriceType1));
		assertEquals(LabWindows.twoDecimals(dIncome - otherGood(1, dUtilities[1], dLarge)), LabWindows.shown(view.labelPriceType2));
		assertEquals("Total Profit=" + LabWindows.twoDecimals(profit(0, dUtilities[0], dSmall) + profit(1, dUtilities[1], dLarge)), LabWindows.shown(view.labelProfitTotal));
	}

	@Test
	public void aCupSellsOnlyWhileItLeavesTheBuyerAsWellOffAsHisAlternative() {
		JFrame frame = LabWindows.openFromList("Asymmetric Information: Hidden Types Indiff Curves");
		LabInfoTypesIndiffView view = (LabInfoTypesIndiffView) frame;
		//screening: the Fanatic's large cup must give him the utility of the Lover's 14 oz cup
		LabWindows.click(frame, "Next");
		double dYSmall = otherGood(0, utility(0, 0, dIncome), 14);
		double dPriceLarge = dIncome - otherGood(1, utility(1, 14, dYSmall), 18);
		assertEquals(LabWindows.twoDecimals(dPriceLarge), LabWindows.shown(view.labelPriceType2));
		//one Fanatic, one 18 oz cup: he pays up to the price that leaves him on his no-coffee indifference curve
		LabWindows.click(frame, "Next");
		double dPriceOne = dIncome - otherGood(1, utility(1, 0, dIncome), 18);
		LabWindows.onEdt(() -> view.sliderPriceSizeLarge.setSliderValue(dPriceOne));
		assertEquals("Consumer buys cup.", LabWindows.shown(view.labelType2SizeStatus));
		LabWindows.onEdt(() -> view.sliderPriceSizeLarge.setSliderValue(dPriceOne + 1));
		assertEquals("Consumer switches to no coffee option.", LabWindows.shown(view.labelType2SizeStatus));
		assertEquals(LabWindows.twoDecimals(0), LabWindows.shown(view.labelProfitType2));
		//asymmetric information with a price slider: above the screening price the Fanatic takes the small cup
		LabWindows.click(frame, "Next");
		LabWindows.onEdt(() -> view.sliderPriceSizeLarge.setSliderValue(dPriceLarge));
		assertEquals("Coffee fanatic continues to buy large cup.", LabWindows.shown(view.labelType2SizeStatus));
		LabWindows.onEdt(() -> view.sliderPriceSizeLarge.setSliderValue(dPriceLarge + 1));
		assertEquals("Coffee fanatic switches to small cup.", LabWindows.shown(view.labelType2SizeStatus));
		assertEquals(LabWindows.twoDecimals(dIncome - dYSmall), LabWindows.shown(view.labelPriceType2));
		LabWindows.click(frame, "Next");
		LabWindows.click(frame, "Next");
		assertEquals("Lab completed.", LabWindows.dialogue(frame));
	}

	@Test
	public void theSolutionWindowAgreesWithTheLabOnTheSameSpecs() {
		//the README's second program; its specs path falls back to the shipped file
		LabInfoTypesSolView.main(new String[0]);
		JFrame frameSolution = LabWindows.onEdt(() -> {
			for (Frame frame : Frame.getFrames()) {
				if (frame instanceof LabInfoTypesSolView && frame.isVisible()) {
					return (JFrame) frame;
				}
			}
			throw new AssertionError("no solution window");
		});
		String strSolution = LabWindows.dialogue(frameSolution);
		//full information: the tangency sizes
		double dUtility0 = utility(0, 0, dIncome), dUtility1 = utility(1, 0, dIncome);
		assertTrue(strSolution, strSolution.startsWith("Full Information\n   (X1, Y1)=(" + LabWindows.twoDecimals(tangencySize(0, dUtility0)) + ","
				+ LabWindows.twoDecimals(otherGood(0, dUtility0, tangencySize(0, dUtility0))) + ")"));
		//asymmetric information: the small cup that maximizes total profit when the large cup must match the Fanatic's utility on it
		double dBestSmall = 0, dBestProfit = Double.NEGATIVE_INFINITY;
		for (double dSmall = 0; dSmall <= tangencySize(0, dUtility0); dSmall += 0.001) {
			double dUtilityFanatic = utility(1, dSmall, otherGood(0, dUtility0, dSmall));
			double dProfit = profit(0, dUtility0, dSmall) + profit(1, dUtilityFanatic, tangencySize(1, dUtilityFanatic));
			if (dProfit > dBestProfit) {
				dBestSmall = dSmall;
				dBestProfit = dProfit;
			}
		}
		String strAsym = "   (X1, Y1)=(" + LabWindows.twoDecimals(dBestSmall) + "," + LabWindows.twoDecimals(otherGood(0, dUtility0, dBestSmall)) + ")";
		String strTotal = "   Total Profit=" + LabWindows.twoDecimals(dBestProfit);
		String[] strApproaches = strSolution.split("Asymmetric Information: ");
		assertEquals(3, strApproaches.length);
		for (int i = 1; i < 3; i++) {
			assertTrue(strApproaches[i], strApproaches[i].contains(strAsym) && strApproaches[i].contains(strTotal));
		}
		//the lab, on the nearest whole ounces of that menu, earns the same total profit to the cent or so
		JFrame frame = LabWindows.openFromList("Asymmetric Information: Hidden Types Indiff Curves");
		LabInfoTypesIndiffView view = (LabInfoTypesIndiffView) frame;
		LabWindows.click(frame, "Next");
		double dSmall = Math.round(dBestSmall);
		double dLarge = Math.round(tangencySize(1, utility(1, dSmall, otherGood(0, dUtility0, dSmall))));
		LabWindows.onEdt(() -> view.sliderSizeSmall.setSliderValue(dSmall));
		LabWindows.onEdt(() -> view.sliderSizeLarge.setSliderValue(dLarge));
		double dShown = Double.parseDouble(LabWindows.shown(view.labelProfitTotal).substring("Total Profit=".length()));
		assertEquals(dBestProfit, dShown, 0.02);
	}
}

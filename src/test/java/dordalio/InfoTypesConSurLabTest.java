package dordalio;

import static org.junit.Assert.assertEquals;


import javax.swing.JFrame;

import org.junit.After;
import org.junit.Test;

public class InfoTypesConSurLabTest {

	//LabInfoTypesConSurSpecs.txt: demands P = a + b q per ounce for the Coffee Lover and the Coffee Fanatic, unit cost MC
	static final double dInterceptLover = 0.60, dInterceptFanatic = 0.80, dSlope = -0.025, dMarCost = 0.10;

	@After
	public void tearDown() {
		LabWindows.disposeAll();
	}

	//The area under the demand curve up to the cup size: the most the buyer pays for the cup
	static double value(double dIntercept, double dSize) {
		return 0.5 * (dIntercept + dIntercept + dSlope * dSize) * dSize;
	}

	//Under full information each cup ends where its buyer's demand curve meets the cost line
	static double fullInfoSize(double dIntercept) {
		return (dMarCost - dIntercept) / dSlope;
	}

	@Test
	public void underFullInformationEachCupIsSizedAndPricedOnItsBuyersDemand() {
		JFrame frame = LabWindows.openFromList("Asymmetric Information: Hidden Types Consumer Sur");
		LabInfoTypesConSurView view = (LabInfoTypesConSurView) frame;
		LabWindows.click(frame, "Next");
		double dSmall = fullInfoSize(dInterceptLover), dLarge = fullInfoSize(dInterceptFanatic);
		LabWindows.onEdt(() -> view.sliderSizeSmall.setSliderValue(dSmall));
		assertEquals("Profits maximized for small, but not large cup.", LabWindows.shown(view.labelSearchAdvice));
		LabWindows.onEdt(() -> view.sliderSizeLarge.setSliderValue(dLarge));
		assertEquals("Total profits maximized.", LabWindows.shown(view.labelSearchAdvice));
		assertEquals(LabWindows.twoDecimals(value(dInterceptLover, dSmall)), LabWindows.shown(view.labelCupPriceTypeLow));
		assertEquals(LabWindows.twoDecimals(value(dInterceptFanatic, dLarge)), LabWindows.shown(view.labelCupPriceTypeHigh));
		double dProfit = value(dInterceptLover, dSmall) + value(dInterceptFanatic, dLarge) - dMarCost * (dSmall + dLarge);
		assertEquals("Total Profit=" + LabWindows.twoDecimals(dProfit), LabWindows.label(frame, "Total Profit="));
	}

	@Test
	public void underAsymmetricInformationTheLargeCupLeavesTheFanaticHisSurplusOnTheSmallCup() {
		JFrame frame = LabWindows.openFromList("Asymmetric Information: Hidden Types Consumer Sur");
		LabInfoTypesConSurView view = (LabInfoTypesConSurView) frame;
		LabWindows.click(frame, "Next");
		LabWindows.click(frame, "Next");
		double dSmall = fullInfoSize(dInterceptLover), dLarge = fullInfoSize(dInterceptFanatic);
		double dPriceSmall = value(dInterceptLover, dSmall);
		//the Fanatic's consumer surplus on the small cup is what the large cup must leave him
		double dPriceLarge = value(dInterceptFanatic, dLarge) - (value(dInterceptFanatic, dSmall) - dPriceSmall);
		assertEquals("Coffee fanatic switches to small cup.", LabWindows.shown(view.labelFanaticCupBought));
		LabWindows.onEdt(() -> view.sliderPriceSizeLarge.setSliderValue(dPriceLarge));
		assertEquals("Coffee fanatic continues to buy large cup.", LabWindows.shown(view.labelFanaticCupBought));
		assertEquals(LabWindows.twoDecimals(dPriceLarge), LabWindows.shown(view.labelCupPriceTypeHigh));
		assertEquals("Total Profit=" + LabWindows.twoDecimals(dPriceSmall + dPriceLarge - dMarCost * (dSmall + dLarge)), LabWindows.label(frame, "Total Profit="));
		LabWindows.onEdt(() -> view.sliderPriceSizeLarge.setSliderValue(dPriceLarge + 0.10));
		assertEquals("Coffee fanatic switches to small cup.", LabWindows.shown(view.labelFanaticCupBought));
		assertEquals(LabWindows.twoDecimals(dPriceSmall), LabWindows.shown(view.labelCupPriceTypeHigh));
		//back from full information the large cup is offered at its full-information price again
		LabWindows.onEdt(() -> view.sliderPriceSizeLarge.setSliderValue(dPriceLarge));
		LabWindows.click(frame, "Full Info");
		LabWindows.click(frame, "ASym Info");
		assertEquals("Large Cup Price=" + LabWindows.twoDecimals(value(dInterceptFanatic, dLarge)), LabWindows.label(frame, "Large Cup Price="));
		assertEquals("Coffee fanatic switches to small cup.", LabWindows.shown(view.labelFanaticCupBought));
		LabWindows.click(frame, "Next");
		LabWindows.click(frame, "Next");
		assertEquals("Lab completed.", LabWindows.dialogue(frame));
	}
}

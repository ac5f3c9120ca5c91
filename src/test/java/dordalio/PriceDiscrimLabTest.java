package dordalio;

import static org.junit.Assert.assertEquals;


import javax.swing.JFrame;

import org.junit.After;
import org.junit.Test;

/**
 * Drives the price discrimination lab through its window, with type A demand Q = 120 - P, type B
 * demand Q = 80 - P and MC = 20.
 */
public class PriceDiscrimLabTest {

	//LabPriceDiscrimSpecs.txt: type A Q = 120 - P, type B Q = 80 - P, MC = 20
	static final double dConstA = 120, dConstB = 80, dMC = 20;

	@After
	public void tearDown() {
		LabWindows.disposeAll();
	}

	//Opens the lab and clicks Next until problem iProblem (0-based) shows
	static LabPriceDiscrimView open(int iProblem) {
		JFrame frame = LabWindows.openFromList("Price Discrimination");
		for (int i = 0; i < iProblem; i++) {
			LabWindows.click(frame, "Next");
		}
		// The "Price Discrimination" entry must open a LabPriceDiscrimView, or this cast throws
		// ClassCastException.
		return (LabPriceDiscrimView) frame;
	}

	@Test
	public void theThirdDegreeMonopolistSetsMarginalRevenueToMarginalCostInEachMarket() {
		LabPriceDiscrimView view = open(3);
		assertEquals("Third-Degree Price Discrimination", LabWindows.label(view, "Third"));
		//MR = Const - 2Q = MC in each market
		double dQuantityA = (dConstA - dMC) / 2, dQuantityB = (dConstB - dMC) / 2;
		// Here QA = (120 - 20) / 2 = 50 and QB = (80 - 20) / 2 = 30, so PA = 70 and PB = 50.
		LabWindows.onEdt(() -> view.sliderTypeAQuantity.setSliderValue(dQuantityA));
		LabWindows.onEdt(() -> view.sliderTypeBQuantity.setSliderValue(dQuantityB));
		assertEquals("3rd degree profit maximum.", LabWindows.shown(view.labelProfitMaxMessage));
		assertEquals(LabWindows.commas("PA=", dConstA - dQuantityA), LabWindows.shown(view.labelTypeAPrice));
		assertEquals(LabWindows.commas("PB=", dConstB - dQuantityB), LabWindows.shown(view.labelTypeBPrice));
		// Profit = (70 - 20) * 50 + (50 - 20) * 30 = 3400.
		double dProfit = (dConstA - dQuantityA - dMC) * dQuantityA + (dConstB - dQuantityB - dMC) * dQuantityB;
		assertEquals(LabWindows.commas("ProfSum=", dProfit), LabWindows.shown(view.labelSumProfit));
		// Next past the last problem shows the completion dialogue, and three clicks from problem
		// 3 reach it.
		LabWindows.click(view, "Next");
		LabWindows.click(view, "Next");
		LabWindows.click(view, "Next");
		assertEquals("Lab completed.", LabWindows.dialogue(view));
	}

	@Test
	public void aSinglePriceIsSetOnTheKinkedMarketDemandCurve() {
		LabPriceDiscrimView view = open(1);
		//both types buy below P = 80: Q = 200 - 2P, MR = 100 - Q = MC
		double dQuantity = 100 - dMC, dPrice = (dConstA + dConstB - dQuantity) / 2;
		// In this problem the type A slider sets the total quantity sold at the single price: Q =
		// 80 gives P = (200 - 80) / 2 = 60.
		LabWindows.onEdt(() -> view.sliderTypeAQuantity.setSliderValue(dQuantity));
		assertEquals("No discrim profit maximum.", LabWindows.shown(view.labelProfitMaxMessage));
		// The single price is shown in the sum-quantity label.
		assertEquals(LabWindows.commas("P=", dPrice), LabWindows.shown(view.labelSumQuantity));
		// Profit = (60 - 20) * 80 = 3200.
		assertEquals(LabWindows.commas("ProfSum=", (dPrice - dMC) * dQuantity), LabWindows.shown(view.labelSumProfit));
		//at P = MC the single price is efficient
		LabWindows.onEdt(() -> view.sliderTypeAQuantity.setSliderValue(dConstA + dConstB - 2 * dMC));
		// Q = 120 + 80 - 2 * 20 = 160 gives P = 20 = MC.
		assertEquals("Efficient.", LabWindows.shown(view.labelEfficiencyMessage));
	}

	@Test
	public void firstDegreeDiscriminationSellsTheEfficientOutputAndLeavesNoConsumerSurplus() {
		LabPriceDiscrimView view = open(2);
		// Each type is sold up to where its demand price equals MC: QA = 100, QB = 60.
		LabWindows.onEdt(() -> view.sliderTypeAQuantity.setSliderValue(dConstA - dMC));
		LabWindows.onEdt(() -> view.sliderTypeBQuantity.setSliderValue(dConstB - dMC));
		assertEquals("1st degree profit maximum.", LabWindows.shown(view.labelProfitMaxMessage));
		assertEquals("Efficient.", LabWindows.shown(view.labelEfficiencyMessage));
		assertEquals("CSSum=0", LabWindows.shown(view.labelSumConsSur));
		double dSurplus = 0.5 * (dConstA - dMC) * (dConstA - dMC) + 0.5 * (dConstB - dMC) * (dConstB - dMC);
		// Profit takes the whole surplus: 0.5 * 100 * 100 + 0.5 * 60 * 60 = 6800.
		assertEquals(LabWindows.commas("ProfSum=", dSurplus), LabWindows.shown(view.labelSumProfit));
	}

	@Test
	public void theTwoPartTariffChargesTheSmallerSurplusAsFee() {
		LabPriceDiscrimView view = open(4);
		//the Oi tariff: P = MC, fee = type B's whole surplus, twice
		assertEquals("Oi two-part tariff.", LabWindows.shown(view.labelProfitMaxMessage));
		// Two fees of 0.5 * 60 * 60 = 1800 with no markup give 3600.
		assertEquals(LabWindows.commas("ProfSum=", (dConstB - dMC) * (dConstB - dMC)), LabWindows.shown(view.labelSumProfit));
		//profit = 2 fee + (P - MC)(QA + QB) = (ConstB - P)^2 + (P - MC)(ConstA + ConstB - 2P) is largest where
		//ConstA - ConstB + 2 MC - 2P = 0
		double dPrice = (dConstA - dConstB) / 2 + dMC;
		// P = (120 - 80) / 2 + 20 = 40.
		LabWindows.onEdt(() -> view.sliderMarginalPrice.setSliderValue(dPrice));
		assertEquals("Optimal two-part tariff.", LabWindows.shown(view.labelProfitMaxMessage));
		// Fee = 0.5 * 40 * 40 = 800 and QA = 80.
		double dFee = 0.5 * (dConstB - dPrice) * (dConstB - dPrice), dQuantityA = dConstA - dPrice;
		assertEquals(LabWindows.commas("Fee=", dFee), LabWindows.shown(view.labelTypeAFixedFee));
		assertEquals(LabWindows.commas("PxQA=", dPrice * dQuantityA), LabWindows.shown(view.labelTypeAPTimesQ));
		// Profit = 1600 + 20 * (80 + 40) = 4000, above the 3600 of the tariff at P = MC.
		double dProfit = 2 * dFee + (dPrice - dMC) * (dQuantityA + dConstB - dPrice);
		assertEquals(LabWindows.commas("ProfSum=", dProfit), LabWindows.shown(view.labelSumProfit));
	}

	@Test
	public void eachProblemStartsItsQuantitySlidersAtTheirDefault() {
		LabPriceDiscrimView view = open(2);
		LabWindows.onEdt(() -> view.sliderTypeAQuantity.setSliderValue(dConstA - dMC));
		// QA = 100 from problem 2 must not carry into problem 3.
		LabWindows.click(view, "Next");
		//the QA shown and the price it gives agree with the default quantity 20
		assertEquals("QA=20", LabWindows.shown(view.labelTypeAQuantity));
		assertEquals(LabWindows.commas("PA=", dConstA - 20), LabWindows.shown(view.labelTypeAPrice));
		//after the two-part tariff, whose labels show the quantities bought at P
		LabWindows.click(view, "Next");
		LabWindows.click(view, "Next");
		assertEquals("QA=20", LabWindows.shown(view.labelTypeAQuantity));
		assertEquals("QB=20", LabWindows.shown(view.labelTypeBQuantity));
		assertEquals(LabWindows.commas("PB=", dConstB - 20), LabWindows.shown(view.labelTypeBPrice));
	}
}

package dordalio;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import javax.swing.JFrame;

import org.junit.After;
import org.junit.Test;

/**
 * Drives the tax incidence and externality labs.
 */
public class TaxExternLabTest {

	//LabTaxExternSpecs.txt: demand and supply pass through (Q0, P0) = (1000, 20) with elasticities -1 and 1
	static final double dQuantity0 = 1000, dPrice0 = 20;
	/**
	 * Elasticity times Q0 / P0 gives the linear slopes -50 and 50 at (1000, 20).
	 */
	static final double dDemCoef = -1 * dQuantity0 / dPrice0, dSupCoef = 1 * dQuantity0 / dPrice0;	//dQ/dP

	@After
	public void tearDown() {
		LabWindows.disposeAll();
	}

	static String dollars(double d) {
		// No comma grouping, unlike the lab labels that show whole numbers.
		return String.format(Locale.ROOT, "$%.2f", d);
	}

	//The quantity where the demand price exceeds the supply price by the wedge (a tax, or an external cost)
	static double quantity(double dWedge) {
		//Q0 + dDemCoef (Pc - P0) = Q0 + dSupCoef (Pc - dWedge - P0)
		double dPriceCons = dPrice0 + dSupCoef * dWedge / (dSupCoef - dDemCoef);
		// With equal slopes buyers bear half the wedge: a wedge of 4 gives Pc = 22 and Q = 1000 -
		// 50 * 2 = 900.
		return dQuantity0 + dDemCoef * (dPriceCons - dPrice0);
	}

	@Test
	public void aTaxMovesTheBuyersAndSellersPricesApartByTheTax() {
		JFrame frame = LabWindows.openFromList("Tax Incidence");
		LabTaxExternView view = (LabTaxExternView) frame;
		assertEquals("Cons P=" + dollars(dPrice0), LabWindows.label(frame, "Cons P="));
		LabWindows.onEdt(() -> view.sliderTaxSubsidy.setSliderValue(4));
		double dPriceCons = dPrice0 + dSupCoef * 4 / (dSupCoef - dDemCoef);
		assertEquals("Tax=$4.00", LabWindows.label(frame, "Tax="));
		assertEquals("Cons P=" + dollars(dPriceCons), LabWindows.label(frame, "Cons P="));
		assertEquals("Prod P=" + dollars(dPriceCons - 4), LabWindows.label(frame, "Prod P="));
		//deadweight loss: half the tax times the lost quantity
		assertEquals(String.format(Locale.ROOT, "%.0f", 0.5 * 4 * (dQuantity0 - quantity(4))), LabWindows.shown(view.labelDWLMark));
		LabWindows.click(frame, "Next");
		LabWindows.click(frame, "Next");
		LabWindows.click(frame, "Next");
		assertEquals("Lab completed.", LabWindows.dialogue(frame));
	}

	@Test
	public void theSearchFindsTheEfficientQuantityUnderAnExternalCost() {
		JFrame frame = LabWindows.openFromList("Externalities");
		LabTaxExternView view = (LabTaxExternView) frame;
		assertEquals("Quantity inefficient high", LabWindows.shown(view.labelSearchMessage));
		//the $5 external cost acts as a wedge between demand and supply
		double dEfficient = quantity(5);
		// quantity(5) = 875, so 825 is too low.
		LabWindows.onEdt(() -> view.sliderQuantity.setSliderValue(dEfficient - 50));
		assertEquals("Quantity inefficiently low", LabWindows.shown(view.labelSearchMessage));
		LabWindows.onEdt(() -> view.sliderQuantity.setSliderValue(dEfficient));
		assertEquals("Quantity efficient", LabWindows.shown(view.labelSearchMessage));
		assertEquals("0", LabWindows.shown(view.labelDWLMark));
		// Four Nexts from problem 0 reach the completion dialogue.
		for (int i = 0; i < 4; i++) {
			LabWindows.click(frame, "Next");
		}
		assertEquals("Lab completed.", LabWindows.dialogue(frame));
	}

	@Test
	public void aCorrectiveTaxOrSubsidyEqualToTheExternalityMakesTheMarketEfficient() {
		JFrame frame = LabWindows.openFromList("Externalities");
		LabTaxExternView view = (LabTaxExternView) frame;
		//external cost $5: a $5 tax; the quantity label follows the market
		LabWindows.click(frame, "Next");
		LabWindows.onEdt(() -> view.sliderTaxSubsidy.setSliderValue(5));
		// A $5 tax moves the market to 875, the efficient quantity.
		assertEquals(String.format(Locale.ROOT, "Q=%.0f", quantity(5)), LabWindows.shown(view.labelQuantity));
		assertEquals("0", LabWindows.shown(view.labelDWLMark));
		//external benefit $5: a $5 subsidy, producers receive more than consumers pay
		LabWindows.click(frame, "Next");
		LabWindows.click(frame, "Next");
		// A subsidy is a negative tax: Pc = 17.5, producers get 22.5 and Q = 1125.
		LabWindows.onEdt(() -> view.sliderTaxSubsidy.setSliderValue(-5));
		assertEquals("Subsidy=$5.00", LabWindows.label(frame, "Subsidy="));
		double dPriceCons = dPrice0 + dSupCoef * -5 / (dSupCoef - dDemCoef);
		assertEquals("Cons P=" + dollars(dPriceCons), LabWindows.label(frame, "Cons P="));
		assertEquals("Prod P=" + dollars(dPriceCons + 5), LabWindows.label(frame, "Prod P="));
		assertEquals(String.format(Locale.ROOT, "Q=%.0f", quantity(-5)), LabWindows.shown(view.labelQuantity));
		assertEquals("0", LabWindows.shown(view.labelDWLMark));
	}
}

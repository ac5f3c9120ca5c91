package dordalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Locale;

import javax.swing.JFrame;

import org.junit.After;
import org.junit.Test;

public class InfoActionsLabTest {

	//LabInfoActionsSpecs.txt: Q = A (e L)^alpha, price, wage, shirking base rate 20%, incentive factor 10
	static final double dProdConst = 100, dLaborExp = 0.5, dPrice = 2, dWage = 10, dShirkBase = 0.20, dIncentive = 10;

	@After
	public void tearDown() {
		LabWindows.disposeAll();
	}

	static String dollars(double d) {
		return String.format(Locale.ROOT, "$%,.2f", d);
	}

	//Effort when the commission rate is dCommission
	static double effort(double dCommission) {
		return 1 - dShirkBase * Math.pow(1 - dCommission, dIncentive);
	}

	//The labor where the firm's share of the marginal revenue product equals the marginal expense of labor,
	//the wage plus the commission on the marginal revenue product
	static double optimalLabor(double dCommission) {
		double dEffort = effort(dCommission);
		return Math.pow((1 - 2 * dCommission) * dPrice * dProdConst * dLaborExp * Math.pow(dEffort, dLaborExp) / dWage, 1 / (1 - dLaborExp));
	}

	static double quantity(double dCommission, double dLabor) {
		return dProdConst * Math.pow(effort(dCommission) * dLabor, dLaborExp);
	}

	@Test
	public void theListOpensTheLabWhereHiringStopsWhereMRPLEqualsTheWage() {
		JFrame frame = LabWindows.openFromList("Asymmetric Information: Hidden Actions");
		LabInfoActionsView view = (LabInfoActionsView) frame;
		double dLabor = Math.round(optimalLabor(0));
		assertEquals(80, dLabor, 0);
		LabWindows.onEdt(() -> view.sliderLabor.setSliderValue(dLabor));
		assertTrue(LabWindows.shown(view.labelAdvice), LabWindows.shown(view.labelAdvice).endsWith("=MEL: Profit max"));
		double dQuantity = quantity(0, dLabor);
		assertEquals(String.format(Locale.ROOT, "Q=%.0f", dQuantity), LabWindows.shown(view.labelQuantity));
		assertEquals("Prof=" + dollars(dPrice * dQuantity - dWage * dLabor), LabWindows.shown(view.labelFirmProfit));
		for (int i = 0; i < 3; i++) {
			LabWindows.click(frame, "Next");
		}
		assertEquals("Lab completed.", LabWindows.dialogue(frame));
	}

	@Test
	public void aCommissionRaisesEffortButTheFirmKeepsOnlyItsShareOfRevenue() {
		JFrame frame = LabWindows.openFromList("Asymmetric Information: Hidden Actions");
		LabInfoActionsView view = (LabInfoActionsView) frame;
		LabWindows.click(frame, "Next");
		LabWindows.click(frame, "Next");
		//third problem: 10% commission, labor search from 50 (the previous problem hired the optimal labor)
		assertEquals("Hiring With a Commission", LabWindows.label(frame, "Hiring"));
		assertEquals("L=50", LabWindows.shown(view.labelLaborDisplay));
		assertEquals("Shirking Rate with Commissions=" + String.format(Locale.ROOT, "%.0f", 100 * (1 - effort(0.10))) + "%",
				LabWindows.shown(view.labelShirkPercent));
		double dLabor = Math.round(optimalLabor(0.10));
		LabWindows.onEdt(() -> view.sliderLabor.setSliderValue(dLabor));
		assertTrue(LabWindows.shown(view.labelAdvice), LabWindows.shown(view.labelAdvice).endsWith("=MEL: Profit max"));
		//the firm keeps 90% of revenue and pays the salaries, wages and commission
		double dGrossTR = dPrice * quantity(0.10, dLabor);
		assertEquals("Gross TR=" + dollars(dGrossTR), LabWindows.shown(view.labelGrossTotalRev));
		assertEquals("Prof=" + dollars(0.9 * dGrossTR - dWage * dLabor - 0.1 * dGrossTR), LabWindows.shown(view.labelFirmProfit));
		assertEquals(dollars(dWage * dLabor + 0.1 * dGrossTR), LabWindows.shown(view.labelSalaryTotal));
		//just beyond the optimum the firm's MRPL is still above the wage but below the MEL
		LabWindows.onEdt(() -> view.sliderLabor.setSliderValue(dLabor + 1));
		String strAdvice = LabWindows.shown(view.labelAdvice);
		assertTrue(strAdvice, strAdvice.contains(" < ") && strAdvice.endsWith("=MEL: Less labor"));
	}
}

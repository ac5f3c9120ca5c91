/*
 * Opens the two risk labs and checks the expected-utility labels, their fonts, and the expected
 * profit and winnings labels against figures recomputed with the utility helper. buy and notBuy
 * read the two utility labels on the event thread. The last test loads a rewritten copy of the
 * spec file through LabRiskController to reach a lab fixed to absolute risk aversion. tearDown
 * disposes every window so each test opens a fresh lab.
 */
package dordalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;

import javax.swing.JFrame;

import org.junit.After;
import org.junit.Test;

public class RiskLabTest {

	//LabRiskSpecs.txt, strFairBetSpecs: wealth 100, prize 50 with probability 0.5, ticket 25;
	//strInsuranceSpecs: wealth 160000, loss 120000 with probability 0.25, premium 30000, risk aversion 0.5
	@After
	public void tearDown() {
		LabWindows.disposeAll();
	}

	static String two(double d) {
		// Two decimals with comma grouping under Locale.ROOT, the form the utility and money
		// labels are compared in.
		return String.format(Locale.ROOT, "%,.2f", d);
	}

	//Relative risk aversion r: U = W^(1-r)/(1-r), ln W at r = 1
	static double utility(double dRiskAversion, double dWealth) {
		// At r = 0.5 this is 2 sqrt(W), so U(100) = 20; at r = 0 it is W itself. The exact zero
		// test holds because 1 - 1 is exactly 0.
		double dPower = 1 - dRiskAversion;
		return dPower == 0 ? Math.log(dWealth) : Math.pow(dWealth, dPower) / dPower;
	}

	static String buy(LabRiskView view) {
		return LabWindows.onEdt(() -> view.labelDoBuyUtility.getText());
	}

	static String notBuy(LabRiskView view) {
		return LabWindows.onEdt(() -> view.labelDoNotBuyUtility.getText());
	}

	@Test
	public void aRiskAversePersonDeclinesTheFairBetAndBuysACheaperTicket() {
		JFrame frame = LabWindows.openFromList("Lotteries and Fair Bets");
		LabRiskView view = (LabRiskView) frame;
		//risk neutral: the fair bet leaves expected utility at U(100)
		assertEquals(two(100), buy(view));
		assertEquals(two(100), notBuy(view));
		LabWindows.click(frame, "Next");
		double dRisk = 0.5;
		// sqrt(125) + sqrt(75) is about 19.84, below U(100) = 20, so the bet is declined.
		assertEquals(two(0.5 * utility(dRisk, 100 + 50 - 25) + 0.5 * utility(dRisk, 100 - 25)), buy(view));
		assertEquals(two(utility(dRisk, 100)), notBuy(view));
		assertEquals("$" + two(100), LabWindows.onEdt(() -> view.labelDoBuyWealth.getText()));
		// The preferred row's utility is italic: here not buying.
		assertTrue(LabWindows.onEdt(() -> view.labelDoNotBuyUtility.getFont().isItalic() && !view.labelDoBuyUtility.getFont().isItalic()));
		//at a price of 23 buying is better, and the seller expects to lose 25 - 23
		LabWindows.onEdt(() -> view.sliderTicketPricePremium.setSliderValue(23));
		// sqrt(127) + sqrt(77) is about 20.04, now above 20.
		assertEquals(two(0.5 * utility(dRisk, 127) + 0.5 * utility(dRisk, 77)), buy(view));
		//the faces drawn: the better row bold-italic, the other plain
		assertEquals("Dialog.bolditalic", LabWindows.onEdt(() -> view.labelDoBuyUtility.getFont().getFontName()));
		assertEquals("Dialog.plain", LabWindows.onEdt(() -> view.labelDoNotBuyUtility.getFont().getFontName()));
		assertEquals("Seller Exp Profit=$" + two(23 - 0.5 * 50), LabWindows.label(frame, "Seller Exp Profit="));
		LabWindows.click(frame, "Next");
		LabWindows.click(frame, "Next");
		assertEquals("Lab completed.", LabWindows.dialogue(frame));
	}

	@Test
	public void theMostThisPersonPaysForInsuranceIsWealthMinusTheCertaintyEquivalent() {
		JFrame frame = LabWindows.openFromList("Risk Aversion and Insurance");
		LabRiskView view = (LabRiskView) frame;
		// 0.75 · 2·400 + 0.25 · 2·200 = 700, with wealth 40,000 after the loss.
		double dExpUtility = 0.75 * utility(0.5, 160000) + 0.25 * utility(0.5, 40000);
		assertEquals(two(dExpUtility), notBuy(view));
		assertEquals(two(utility(0.5, 130000)), buy(view));
		assertEquals("Exp Loss=$" + two(0.25 * 120000), LabWindows.label(frame, "Exp Loss="));
		//certainty equivalent: 2 sqrt(W) = EU
		double dMaxPremium = 160000 - Math.pow(dExpUtility / 2, 2);
		LabWindows.onEdt(() -> view.sliderTicketPricePremium.setSliderValue(dMaxPremium));
		assertEquals(notBuy(view), buy(view));
		// At indifference both rows are italic.
		assertTrue(LabWindows.onEdt(() -> view.labelDoNotBuyUtility.getFont().isItalic() && view.labelDoBuyUtility.getFont().isItalic()));
		assertEquals("Insurer Exp Profit=$" + two(dMaxPremium - 0.25 * 120000), LabWindows.label(frame, "Insurer Exp Profit="));
	}

	@Test
	public void utilityIsLogarithmicAtRiskAversionOneAndExponentialWhenAbsoluteIsChecked() {
		JFrame frame = LabWindows.openFromList("Lotteries and Fair Bets");
		LabRiskView view = (LabRiskView) frame;
		LabWindows.click(frame, "Next");
		// At 1 the power is 0 and utility switches to ln W.
		LabWindows.onEdt(() -> view.sliderRiskAversion.setSliderValue(1));
		assertEquals(two(Math.log(100)), notBuy(view));
		assertEquals(two(0.5 * Math.log(125) + 0.5 * Math.log(75)), buy(view));
		LabWindows.click(frame, "Next");
		// Absolute is clicked on the third problem, whose wealth outcomes are again 125 and 75.
		LabWindows.click(frame, "Absolute");
		//U = -e^(-aW) with a = 0.01
		assertEquals(two(-Math.exp(-1)), notBuy(view));
		assertEquals(two(-0.5 * Math.exp(-1.25) - 0.5 * Math.exp(-0.75)), buy(view));
		// Switching back keeps the slider's 0.01, now read as a relative coefficient.
		LabWindows.click(frame, "Relative");
		assertEquals(two(utility(0.01, 100)), notBuy(view));
		//above 100,000 utilities are shown without decimals
		JFrame frameInsurance = LabWindows.openFromList("Risk Aversion and Insurance");
		LabWindows.click(frameInsurance, "Next");
		// The value checked equals expected wealth 0.75 · 160,000 + 0.25 · 40,000 = 130,000.
		assertEquals(String.format(Locale.ROOT, "%,.0f", 130000.0), notBuy((LabRiskView) frameInsurance));
	}

	@Test
	public void wealthCapsThePrizeWhichCapsThePriceAndEachProblemRestoresItsOwnValues() {
		JFrame frame = LabWindows.openFromList("Lotteries and Fair Bets");
		LabRiskView view = (LabRiskView) frame;
		LabWindows.click(frame, "Next");
		// Two clicks reach the third problem.
		LabWindows.click(frame, "Next");
		//prize at most 0.8 * 60 = 48 (a multiple of 5), price at most 0.8 * 45 = 36
		LabWindows.onEdt(() -> view.sliderInitialWealth.setSliderValue(60));
		LabWindows.onEdt(() -> view.sliderTicketPricePremium.setSliderValue(40));
		assertEquals("Prize=$45", LabWindows.label(frame, "Prize="));
		assertEquals("Ticket Price=$36", LabWindows.label(frame, "Ticket Price="));
		// Going back two problems restores the first problem's prize and price, not the capped
		// ones.
		LabWindows.click(frame, "Previous");
		LabWindows.click(frame, "Previous");
		assertEquals("Prize=$50", LabWindows.label(frame, "Prize="));
		assertEquals("Ticket Price=$25", LabWindows.label(frame, "Ticket Price="));
		// 0.5 · 50 = 25: the ticket price of the first problem makes the bet fair.
		assertEquals("Exp Winnings=$" + two(0.5 * 50), LabWindows.label(frame, "Exp Winnings="));
	}

	@Test
	public void aLabSpecifiedAsAbsoluteComputesAbsoluteUtility() throws Exception {
		String strSpecs;
		try (InputStream in = getClass().getResourceAsStream("/LabRiskSpecs.txt")) {
			strSpecs = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		File file = File.createTempFile("LabRiskSpecs", ".txt");
		file.deleteOnExit();
		// Swaps the spec's Either line for Absolute, so the lab fixes the utility form instead of
		// offering the choice.
		Files.write(file.toPath(), strSpecs.replace("\nEither\n", "\nAbsolute\n").getBytes(StandardCharsets.UTF_8));
		// The new controller's window is found below as the visible LabRiskView among all frames.
		LabWindows.onEdt(() -> new LabRiskController("Lotteries and Fair Bets", file.getPath(), "strFairBetSpecs"));
		LabRiskView view = LabWindows.onEdt(() -> {
			for (Frame frame : Frame.getFrames()) {
				if (frame instanceof LabRiskView && frame.isVisible()) {
					return (LabRiskView) frame;
				}
			}
			return null;
		});
		LabWindows.click(view, "Next");
		LabWindows.click(view, "Next");
		assertEquals("Absolute Risk Aversion=0.01", LabWindows.label(view, "Absolute Risk Aversion="));
		// With the form fixed by the specs, the Absolute box is hidden.
		assertFalse(LabWindows.onEdt(() -> view.checkBoxAbsolute.isVisible()));
		assertEquals(two(-Math.exp(-1)), notBuy(view));
	}
}

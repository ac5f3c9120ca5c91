/*
 * Checks the Cournot and Stackelberg labs against values derived from competitive output Qc =
 * 12000 - 100 × 30 = 9000. Each test sets outputs through LabWindows.onEdt and compares the
 * solution label, price and follower output with those values. Cartel output is Qc/2, and each of
 * n Cournot firms makes Qc/(n + 1). A Stackelberg leader makes Qc/2, and its followers split what
 * it leaves as Cournot firms would.
 */
package dordalio;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import javax.swing.JFrame;

import org.junit.After;
import org.junit.Test;

public class CournotStackelbergLabTest {

	//LabCournotStackelbergSpecs.txt: Q = c + dP with c = 12000, d = -100; MC = 30; firm counts 1 2 3 4 ...
	static final double dConst = 12000, dCoef = -100, dMC = 30;
	//competitive market output, where P = MC
	static final double dQComp = dConst + dCoef * dMC;

	@After
	public void tearDown() {
		LabWindows.disposeAll();
	}

	static String price(double dQuantity) {
		// Inverts Q = c + dP with no grouping, so Q = 6000 gives P=60.00.
		return String.format(Locale.ROOT, "P=%.2f", (dQuantity - dConst) / dCoef);
	}

	@Test
	public void twoCournotFirmsEachProduceAThirdOfTheCompetitiveOutput() {
		JFrame frame = LabWindows.openFromList("Cournot Model: Dynamics");
		LabCournotStackelbergView view = (LabCournotStackelbergView) frame;
		//given q2 at its default, the cartel q1 makes the market output half the competitive one
		double dQuantity2 = LabWindows.onEdt(() -> view.sliderQuantity2.getSliderDouble());
		// Whatever q2 starts at, q1 fills the gap to 4500, half of Qc.
		LabWindows.onEdt(() -> view.sliderQuantity1.setSliderValue(dQComp / 2 - dQuantity2));
		assertEquals("Cartel Solution", LabWindows.shown(view.labelSolutionType));
		LabWindows.onEdt(() -> view.sliderQuantity1.setSliderValue(dQComp / 3));
		// Both firms at 3000 make Q = 6000 and P = 60.
		LabWindows.onEdt(() -> view.sliderQuantity2.setSliderValue(dQComp / 3));
		assertEquals("Cournot Solution", LabWindows.shown(view.labelSolutionType));
		assertEquals(price(2 * dQComp / 3), LabWindows.shown(view.labelP));
		LabWindows.click(frame, "Next");
		LabWindows.click(frame, "Next");
		LabWindows.click(frame, "Next");
		assertEquals("Lab completed.", LabWindows.dialogue(frame));
	}

	@Test
	public void theStackelbergLeaderProducesTheMonopolyOutputAndTheFollowerHalfTheRest() {
		JFrame frame = LabWindows.openFromList("Stackelberg Model");
		LabCournotStackelbergView view = (LabCournotStackelbergView) frame;
		// Leader 4500 and follower 2250 give P = (6750 - 12000)/-100 = 52.50.
		double dLeader = dQComp / 2, dFollower = (dQComp - dLeader) / 2;
		LabWindows.onEdt(() -> view.sliderQuantity1.setSliderValue(dLeader));
		assertEquals("Stackelberg Solution", LabWindows.shown(view.labelSolutionType));
		assertEquals(LabWindows.commas("qF=", dFollower), LabWindows.shown(view.labelQuantity2));
		assertEquals(price(dLeader + dFollower), LabWindows.shown(view.labelP));
		LabWindows.click(frame, "Next");
		LabWindows.click(frame, "Next");
		LabWindows.click(frame, "Next");
		assertEquals("Lab completed.", LabWindows.dialogue(frame));
	}

	@Test
	public void withNCournotFirmsEachProducesTheCompetitiveOutputOverNPlusOne() {
		JFrame frame = LabWindows.openFromList("Cournot Model: Dynamics");
		LabCournotStackelbergView view = (LabCournotStackelbergView) frame;
		LabWindows.click(frame, "Next");
		// The assertion expects slider value 2 to show three firms.
		LabWindows.onEdt(() -> view.sliderNbrOfFirms.setSliderValue(2));
		assertEquals("Number of Firms=3", LabWindows.shown(view.labelNbrOfFirms));
		LabWindows.onEdt(() -> view.sliderQuantity1.setSliderValue(dQComp / 4));
		assertEquals("Cournot Solution", LabWindows.shown(view.labelSolutionType));
		// Three firms at Qc/4 = 2250 give 6750, and P = 52.50. The price is checked as three times
		// q1, so the other firms must match q1.
		assertEquals(price(3 * dQComp / 4), LabWindows.shown(view.labelP));
		LabWindows.onEdt(() -> view.sliderQuantity1.setSliderValue(dQComp / 3));
		// At Qc/3 = 3000 each, the total reaches Qc, where P = MC = 30.
		assertEquals("Competitive Solution", LabWindows.shown(view.labelSolutionType));
	}

	@Test
	public void nMinusOneFollowersShareWhatTheLeaderLeaves() {
		JFrame frame = LabWindows.openFromList("Stackelberg Model");
		LabCournotStackelbergView view = (LabCournotStackelbergView) frame;
		LabWindows.click(frame, "Next");
		//four firms, the leader at its default output: each follower makes (Qc - qL)/4
		LabWindows.onEdt(() -> view.sliderNbrOfFirms.setSliderValue(3));
		double dLeader = LabWindows.onEdt(() -> view.sliderQuantity1.getSliderDouble());
		// Each of the three followers makes a quarter of what the leader leaves.
		assertEquals(price(dLeader + 3 * (dQComp - dLeader) / 4), LabWindows.shown(view.labelP));
		//at the leader's best output each follower is at MR = MC, and the joint cost counts all four firms
		double dLeaderBest = dQComp / 2, dFollower = (dQComp - dLeaderBest) / 4;
		LabWindows.onEdt(() -> view.sliderQuantity1.setSliderValue(dLeaderBest));
		// A leader at 4500 leaves 4500, so each follower makes 1125 and the market makes 7875.
		assertEquals(LabWindows.commas("qF=", dFollower), LabWindows.shown(view.labelQuantity2));
		assertEquals(String.format(Locale.ROOT, "MRF=%.2f", dMC), LabWindows.label(view, "MRF="));
		// 30 × 7875 = 236,250, the cost of all four firms' output.
		assertEquals(LabWindows.commas("TCQ=", dMC * (dLeaderBest + 3 * dFollower)), LabWindows.label(view, "TCQ="));
	}
}

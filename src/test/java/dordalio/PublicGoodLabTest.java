/*
 * Drives the Public Goods lab through its problems and checks hints, cost and surplus labels and
 * graph colours against values recomputed from the spec's three linear marginal-value lines and
 * constant cost. demanded, sumMarValue and totalSurplus give the expected figures, search moves
 * the quantity slider and reads back the hint, and colorAt samples the drawn graph; every Swing
 * access goes through LabWindows.onEdt.
 */
package dordalio;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.Locale;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

import org.junit.After;
import org.junit.Test;

import fwgeneral.swing.JGraph;

public class PublicGoodLabTest {

	//LabPublicGoodSpecs.txt: MV_i = a_i + b_i Q for Smith, Jones and Doe; constant marginal cost 60
	static final double[] dIntercepts = { 80, 50, 30 }, dSlopes = { -1, -1, -1 };
	static final double dMarCost = 60;

	@After
	public void tearDown() {
		LabWindows.disposeAll();
	}

	/**
	 * Solves MV = a + bQ for Q at the price and floors it at zero: at P = 60 Smith gets (60 - 80)
	 * / -1 = 20, and Jones's -10 becomes 0.
	 */
	static double demanded(int i, double dPrice) {
		return Math.max(0, (dPrice - dIntercepts[i]) / dSlopes[i]);
	}

	/**
	 * Floors each marginal value at zero before summing; at Q = 35 the sum is 45 + 15 + 0 = 60,
	 * the cost.
	 */
	static double sumMarValue(double dQuantity) {
		double dSum = 0;
		for (int i = 0; i < dIntercepts.length; i++) {
			dSum += Math.max(0, dIntercepts[i] + dSlopes[i] * dQuantity);
		}
		return dSum;
	}

	//Area under the sum of marginal values less the cost, from 0 to Q
	static double totalSurplus(double dQuantity) {
		// Midpoint rule over 0.001-wide strips; negative strips past Q = 35 are kept, so surplus
		// falls again there, and Q = 0 gives 0.
		double dSurplus = 0, dStep = 0.001;
		for (double dQ = 0.5 * dStep; dQ < dQuantity; dQ += dStep) {
			dSurplus += (sumMarValue(dQ) - dMarCost) * dStep;
		}
		return dSurplus;
	}

	static String search(LabPublicGoodView view, double dQuantity) {
		LabWindows.onEdt(() -> view.sliderQuantity.setSliderValue(dQuantity));
		return LabWindows.onEdt(() -> view.labelSearchHelp.getText());
	}

	static String whole(double d) {
		// Locale.ROOT keeps the expected text independent of the machine's locale.
		return String.format(Locale.ROOT, "%,.0f", d);
	}

	@Test
	public void nashVotingAndLindahlQuantitiesFollowTheDemandsAndTheCost() {
		JFrame frame = LabWindows.openFromList("Public Goods");
		LabPublicGoodView view = (LabPublicGoodView) frame;
		//Nash: the largest quantity anyone buys alone at price MC
		double dNash = 0;
		// With MC = 60 the demands are 20, 0 and 0.
		for (int i = 0; i < dIntercepts.length; i++) {
			dNash = Math.max(dNash, demanded(i, dMarCost));
		}
		assertEquals("Q less than maximum Q Dem - more Q", search(view, dNash - 1));
		assertEquals("Q equals maximum Q Dem - Nash equ", search(view, dNash));
		assertEquals(whole(dNash), LabWindows.onEdt(() -> view.labelDemandSmith.getText()));
		//Smith pays for it all, the others ride free
		assertEquals(whole(dMarCost * dNash), LabWindows.onEdt(() -> view.labelCostSmith.getText()));
		assertEquals("0", LabWindows.onEdt(() -> view.labelCostJones.getText()));
		//Voting: each pays MC/3; the median quantity demanded wins
		LabWindows.click(frame, "Next");
		double[] dVotes = new double[3];
		for (int i = 0; i < dIntercepts.length; i++) {
			// At price 20 the votes are 60, 30 and 10; sorted, the median dVotes[1] is 30.
			dVotes[i] = demanded(i, dMarCost / 3);
		}
		Arrays.sort(dVotes);
		assertEquals("Q greater than median's Q Dem - less Q", search(view, dVotes[1] + 1));
		assertEquals("Q equals median's Q Dem - voting equ", search(view, dVotes[1]));
		//Lindahl: the sum of marginal values equals MC
		LabWindows.click(frame, "Next");
		double dLindahl = 0;
		// Steps of 0.01 land near 35 rather than on it, hence the rounding below.
		while (sumMarValue(dLindahl) > dMarCost) {
			dLindahl += 0.01;
		}
		assertEquals("\u03A3MV greater than MC - more Q", search(view, Math.round(dLindahl) - 1));
		assertEquals("\u03A3MV equals MC - Lindahl solution", search(view, Math.round(dLindahl)));
		assertEquals("\u03A3MV=" + whole(dMarCost), LabWindows.label(frame, "\u03A3MV="));
		assertEquals("DWL=0", LabWindows.label(frame, "DWL="));
		LabWindows.click(frame, "Next");
		LabWindows.click(frame, "Next");
		assertEquals("Lab completed.", LabWindows.dialogue(frame));
	}

	@Test
	public void theDeadweightLossIsTheSurplusLostAgainstTheLindahlQuantity() {
		JFrame frame = LabWindows.openFromList("Public Goods");
		LabPublicGoodView view = (LabPublicGoodView) frame;
		// Found in the first test; 20 lies below it and 50 above, so the expected loss is positive
		// on both sides.
		double dLindahl = 35;
		for (double dQuantity : new double[] { 20, 50 }) {
			search(view, dQuantity);
			assertEquals("Total Sur=" + whole(totalSurplus(dQuantity)), LabWindows.label(frame, "Total Sur="));
			assertEquals("DWL=" + whole(totalSurplus(dLindahl) - totalSurplus(dQuantity)), LabWindows.label(frame, "DWL="));
		}
	}

	@Test
	public void theSumOfSurplusesShadesTheLossBeyondTheEfficientQuantity() {
		JFrame frame = LabWindows.openFromList("Public Goods");
		LabPublicGoodView view = (LabPublicGoodView) frame;
		LabWindows.click(frame, "Next");
		search(view, 50);
		//between Q = 35 and 50 the sum of marginal values is below the price sum MC: a loss
		double[] dLoss = { 42, 0.5 * (sumMarValue(42) + dMarCost) };
		LabWindows.onEdt(() -> view.checkBoxConsSurSum.doClick());
		assertEquals(DordaLioColorAux.colorSurNegative, colorAt(view, dLoss));
		LabWindows.onEdt(() -> view.checkBoxTotalSur.doClick());
		assertEquals(DordaLioColorAux.colorSurNegative, colorAt(view, dLoss));
	}

	@Test
	public void theRuleBoxesAndTheCostSliderMoveTheOptimum() {
		JFrame frame = LabWindows.openFromList("Public Goods");
		LabPublicGoodView view = (LabPublicGoodView) frame;
		for (int iProblem = 0; iProblem < 3; iProblem++) {
			LabWindows.click(frame, "Next");
		}
		LabWindows.onEdt(() -> view.sliderLinearCosts.setSliderValue(30));
		assertEquals("MC=30", LabWindows.label(frame, "MC="));
		LabWindows.onEdt(() -> view.checkBoxVoting.doClick());
		//each pays 10: quantities 70, 40, 20
		assertEquals("Q equals median's Q Dem - voting equ", search(view, demanded(1, 10)));
		LabWindows.onEdt(() -> view.checkBoxLindahl.doClick());
		//80 - Q + 50 - Q = 30
		assertEquals("\u03A3MV equals MC - Lindahl solution", search(view, 50));
		LabWindows.onEdt(() -> view.checkBoxNash.doClick());
		// Alone at MC = 30, Smith buys 80 - 30 = 50.
		assertEquals("Q equals maximum Q Dem - Nash equ", search(view, demanded(0, 30)));
	}

	static Color colorAt(LabPublicGoodView view, double[] dXY) {
		return LabWindows.onEdt(() -> {
			JGraph graph = view.graph;
			// Y is measured down from the window maximum because image rows count from the top.
			int iX = (int) Math.round((dXY[0] - graph.dXWindowMinimum) / (graph.dXWindowMaximum - graph.dXWindowMinimum) * view.labelGraph.getWidth());
			int iY = (int) Math.round((graph.dYWindowMaximum - dXY[1]) / (graph.dYWindowMaximum - graph.dYWindowMinimum) * view.labelGraph.getHeight());
			// new Color(int) drops the alpha byte of the pixel read from the BufferedImage behind
			// the label's icon.
			return new Color(((BufferedImage) ((ImageIcon) view.labelGraph.getIcon()).getImage()).getRGB(iX, iY));
		});
	}
}

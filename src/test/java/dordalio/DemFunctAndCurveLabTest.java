/*
 * Opens the Demand Functions and Curves lab from the list, checks its title and how the price
 * slider fills in the demand equation, then steps with Next to the completion dialogue.
 */
package dordalio;

import static org.junit.Assert.assertEquals;

import javax.swing.JFrame;

import org.junit.After;
import org.junit.Test;

public class DemFunctAndCurveLabTest {

	@After
	public void tearDown() {
		LabWindows.disposeAll();
	}

	@Test
	public void theListOpensTheLabWhosePriceSliderTracesTheDemandFunction() {
		JFrame frame = LabWindows.openFromList("Demand Functions and Curves");
		// The length of DordaLioApp.strLabInfo is fixed at 50 here, so adding or removing entries
		// in that array fails this test.
		assertEquals(50, DordaLioApp.strLabInfo.length);
		assertEquals("From Demand Function to Demand Curve", LabWindows.label(frame, "From Demand"));
		LabDemFunctAndCurveView view = (LabDemFunctAndCurveView) frame;
		//Q = 100 - 2P
		LabWindows.onEdt(() -> view.sliderPrice.setSliderValue(30));
		// At P = 30 the equation gives 100 - 60 = 40.
		assertEquals("= 40", view.labelEquation3.getText());
		assertEquals("Price = 30", LabWindows.label(frame, "Price = "));
		LabWindows.click(frame, "Next");
		LabWindows.click(frame, "Next");
		LabWindows.click(frame, "Next");
		assertEquals("Lab completed.", LabWindows.dialogue(frame));
	}
}

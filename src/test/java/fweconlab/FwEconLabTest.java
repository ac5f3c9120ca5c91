/*
 * Builds a JEconLabSlider and JEconLabSearch on bare Swing components and runs the specs reader on
 * a temporary file, checking the values, labels and visibility each produces. The slider spec is
 * four numbers read as minimum, maximum, step and start, and the search compares the slider's
 * value with a target passed to each call.
 */
package fweconlab;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Adjustable;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JScrollBar;

import org.junit.Test;

//The slider's spec-to-value mapping, the specs reader and the search's report, which every lab rests on.
public class FwEconLabTest {

	@Test
	public void theSliderMapsItsBarToTheSpecsGridAndFiresTheViewsListener() {
		JScrollBar scrollBar = new JScrollBar(Adjustable.HORIZONTAL);
		JLabel label = new JLabel();
		JEconLabSlider slider = new JEconLabSlider(scrollBar, label, "P=");
		List<Double> dHeard = new ArrayList<>();
		// Registered before init, so the adjustment fired when init sets the bar shows the start
		// value 0.30.
		scrollBar.addAdjustmentListener(e -> dHeard.add(slider.getSliderDouble()));
		slider.init("0.00 2.00 0.10 0.30");
		assertEquals(0.3, slider.getSliderDouble(), 0);
		assertEquals(2, slider.getSliderDecimals());
		assertEquals("P=0.30", label.getText());
		assertEquals(0.3, dHeard.get(dHeard.size() - 1), 0);
		slider.setSliderValue(1.26);
		// 1.26 snaps to the nearest 0.10 step, 1.3; 5 is clamped to the maximum 2.0.
		assertEquals(1.3, slider.getSliderDouble(), 0);
		slider.setSliderValue(5);
		assertEquals(2.0, slider.getSliderDouble(), 0);
		//A vertical bar has its maximum at the top.
		scrollBar.setOrientation(Adjustable.VERTICAL);
		slider.init("0 50 1 40");
		assertEquals(40, slider.getSliderInteger());
		// The bar's minimum is its top, so the slider reads its maximum 50.
		scrollBar.setValue(scrollBar.getMinimum());
		assertEquals(50, slider.getSliderInteger());
		//B shows bar and label, L the label only, N neither; L still counts as visible.
		slider.setSliderVisible("L");
		assertTrue(slider.isSliderVisible() && label.isVisible() && !scrollBar.isVisible());
		slider.setSliderVisible("N");
		assertFalse(slider.isSliderVisible() || label.isVisible() || scrollBar.isVisible());
		slider.setSliderVisible("B");
		assertTrue(label.isVisible() && scrollBar.isVisible());
	}

	@Test
	public void theReaderSplitsANamedBlockIntoLabFieldsAndProblems() throws Exception {
		File file = File.createTempFile("LabXSpecs", ".txt");
		// Only the block named strLab is read: its lab lines come before the first ---, each later
		// --- starts a problem, the padded line is trimmed, and the # comment and strOther block
		// are skipped.
		Files.writeString(file.toPath(), "# comment\n[strOther]\nx\n---\ny\n\n[strLab]\n 0 10 1 5 \nQ P\n---\nFirst\nT F\n---\nSecond\nB N\n");
		EconLabAndProbSpecsTuple tuple = EconLabAndProbSpecsTuple.EconLabAndProbSpecsUtility.readAndProcessFile(file.getPath(), "strLab");
		assertArrayEquals(new String[] {"0 10 1 5", "Q P"}, tuple.strLabSpecs);
		assertArrayEquals(new String[][] {{"First", "T F"}, {"Second", "B N"}}, tuple.strProbSpecs);
		//A path that is not there falls back to the shipped file of that name.
		tuple = EconLabAndProbSpecsTuple.EconLabAndProbSpecsUtility.readAndProcessFile("/no/such/dir/LabDemFunctAndCurveSpecs.txt", "strDemFunctAndCurveSpecs");
		assertEquals("Quantity Price", tuple.strLabSpecs[4]);
		try {
			EconLabAndProbSpecsTuple.EconLabAndProbSpecsUtility.readAndProcessFile(file.getPath(), "strMissing");
			fail();
		} catch (RuntimeException e) {
			// The failure names both the missing block and the file.
			assertTrue(e.getMessage().contains("strMissing") && e.getMessage().contains(file.getName()));
		}
	}

	@Test
	public void theSearchReportsBelowAtOrAboveTheTarget() {
		JScrollBar scrollBar = new JScrollBar(Adjustable.HORIZONTAL);
		JLabel labelSearch = new JLabel();
		JEconLabSlider slider = new JEconLabSlider(scrollBar, new JLabel(), "P=");
		slider.init("0 100 5 20");
		JEconLabSearch search = new JEconLabSearch(slider, labelSearch, new String[] {"Raise", "Equilibrium", "Lower"});
		// Start 20 is below the target 42, so the hint asks to raise.
		assertFalse(search.isSliderValueOptimal(42));
		assertEquals("Raise", labelSearch.getText());
		slider.setSliderValue(40);
		// 40 is the grid point nearest 42 on a step of 5, so it counts as equilibrium.
		assertTrue(search.isSliderValueOptimal(42));
		assertEquals("Equilibrium", labelSearch.getText());
		slider.setSliderValue(60);
		assertFalse(search.isSliderValueOptimal(42));
		assertEquals("Lower", labelSearch.getText());
		// The zero test leaves the hint label as the last optimum check set it.
		assertTrue(search.isSliderValueZero(-0.5, 1.0));
		assertFalse(search.isSliderValueZero(2, 1.0));
		assertEquals("Lower", labelSearch.getText());
	}
}

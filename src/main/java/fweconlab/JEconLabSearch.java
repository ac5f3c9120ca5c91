package fweconlab;

import javax.swing.JLabel;

/**
 * Guided search on a slider: tells whether the slider sits at a target and, with an advice label,
 * which way to go. Advice texts: [0] value below the target, [1] at the target, [2] above it.
 * Side effect of every check: the slider's label is marked (success colour) at the target and
 * restored otherwise, so an unreachable target resets the marking.
 */
public class JEconLabSearch {

	JEconLabSlider slider;
	public JLabel labelSearch;
	String[] strAdvice;

	public JEconLabSearch(JEconLabSlider slider) {
		this(slider, null, null);
	}

	public JEconLabSearch(JEconLabSlider slider, JLabel labelSearch) {
		this(slider, labelSearch, null);
	}

	public JEconLabSearch(JEconLabSlider slider, JLabel labelSearch, String[] strAdvice) {
		this.slider = slider;
		this.labelSearch = labelSearch;
		this.strAdvice = strAdvice;
	}

	/**
	 * Sets the three advice texts (low, optimal, high); null for none.
	 */
	public void init(String[] strAdvice) {
		this.strAdvice = strAdvice;
	}

	/**
	 * True iff the slider is at the grid position nearest dOptimal.
	 */
	public boolean isSliderValueOptimal(double dOptimal) {
		final double dGap = slider.getSliderDouble() - dOptimal;
		// The tolerance is half a step plus a margin, so one grid position matches even when
		// dOptimal lies between two. Example: increment 0.5, optimal 2.3: 2.5 matches (gap 0.2),
		// 2.0 does not (gap 0.3).
		final boolean bOptimal = Math.abs(dGap) <= slider.calTolerance();
		// A negative gap means the value is below the target, so advice 0.
		giveFeedback(bOptimal ? 1 : (dGap < 0 ? 0 : 2));
		return bOptimal;
	}

	/**
	 * True iff |dValue| <= dTolerance; dValue is a signed gap computed by the view.
	 */
	public boolean isSliderValueZero(double dValue, double dTolerance) {
		// The tolerance comes from the caller, not from the slider's grid.
		final boolean bZero = Math.abs(dValue) <= dTolerance;
		giveFeedback(bZero ? 1 : (dValue < 0 ? 0 : 2));
		return bZero;
	}

	/**
	 * Shows or hides the slider (B/N) and the advice label together.
	 */
	public void setVisibleAll(boolean bVisible) {
		// Only B or N; label-only is not reachable here.
		slider.setSliderVisible(bVisible ? "B" : "N");
		if (labelSearch != null) labelSearch.setVisible(bVisible);
	}

	// Marks the slider's label and shows the advice with index iAdvice
	private void giveFeedback(int iAdvice) {
		slider.setLabelMarked(iAdvice == 1);
		// Missing or null advice texts leave the label's current text unchanged.
		if (labelSearch != null && strAdvice != null && iAdvice < strAdvice.length && strAdvice[iAdvice] != null)
			labelSearch.setText(strAdvice[iAdvice]);
	}
}

package fweconlab;

import fwgeneral.FormattedOutput;

import java.awt.Adjustable;
import java.awt.Color;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.swing.JLabel;
import javax.swing.JScrollBar;

/**
 * Ties a view-owned scroll bar (integer positions 0..iSteps) to a spec "min max increment default"
 * and shows prefix + value on an optional label.
 * The view registers its own AdjustmentListener on the bar; every change of the value goes through
 * the bar's model, so that listener fires. Vertical bars have the maximum at the top.
 */
public class JEconLabSlider {

	// Mark colour used by JEconLabSearch when the slider sits at its target
	static final Color colorOptimal = new Color(0x00, 0x99, 0x00);

	public JScrollBar scrollBar;
	JLabel label;
	String strPrefix = "";

	// Spec as read; the decimals come from how min, increment and default are written
	double dMinimum = 0, dMaximum = 0, dIncrement = 1, dDefault = 0;
	String strMinimum = "0", strIncrement = "1", strDefault = "0";
	int iDecimals = 0;
	int iSteps = 0;
	boolean bInitialized = false;

	// Visibility code: 'B' bar and label, 'L' label only, 'N' neither
	char cVisible = 'B';

	// Label colour saved while the search marks the label
	Color colorLabelNormal = null;
	boolean bLabelMarked = false;

	public JEconLabSlider(JScrollBar scrollBar, JLabel label, String strPrefix) {
		this.scrollBar = scrollBar;
		this.label = label;
		this.strPrefix = (strPrefix == null) ? "" : strPrefix;
	}

	public JEconLabSlider(JScrollBar scrollBar, JLabel label) {
		this(scrollBar, label, "");
	}

	public JEconLabSlider(JScrollBar scrollBar) {
		this(scrollBar, null, "");
	}

	/**
	 * Reads "min max increment default" (extra tokens ignored), configures the bar, moves it to the default.
	 */
	public void init(String strSpecs) {
		String[] strTokens = strSpecs.trim().split("\\s+");
		if (strTokens.length < 4)
			throw new IllegalArgumentException("Slider spec needs \"min max increment default\": \"" + strSpecs + "\"");
		// Read before the spec fields change, since getSliderDouble depends on them. On the first
		// init this is NaN, which never equals the new value, so the listeners are notified.
		final double dValueOld = bInitialized ? getSliderDouble() : Double.NaN;

		strMinimum = strTokens[0]; strIncrement = strTokens[2]; strDefault = strTokens[3];
		dMinimum = Double.parseDouble(strMinimum);
		dMaximum = Double.parseDouble(strTokens[1]);
		dIncrement = Double.parseDouble(strIncrement);
		dDefault = Double.parseDouble(strDefault);
		// The maximum is not counted. A maximum with more decimals than the other three is shown
		// rounded.
		iDecimals = calDecimalPlaces(new String[] { strMinimum, strIncrement, strDefault });
		iSteps = calSteps();
		bInitialized = true;

		// The position is computed only after iSteps has been recalculated.
		moveBar(calPosition(dDefault), dValueOld);
		updateSliderValue();
	}

	public void init(String strSpecs, String strPrefix) {
		this.strPrefix = (strPrefix == null) ? "" : strPrefix;
		init(strSpecs);
	}

	/**
	 * Rebinds the value display to another label (prefix ""), keeping spec and value.
	 */
	public void init(JLabel label) {
		init(label, "");
	}

	public void init(JLabel label, String strPrefix) {
		// Unmark first, so the old label gets its own colour back.
		setLabelMarked(false);
		this.label = label;
		this.strPrefix = (strPrefix == null) ? "" : strPrefix;
		// Reset so the next mark saves the new label's colour.
		colorLabelNormal = null;
		if (label != null) label.setVisible(cVisible != 'N');
		updateSliderValue();
	}

	// Values

	public double getSliderDouble() {
		return calValue(scrollBar.getValue());
	}

	public int getSliderInteger() {
		return (int) Math.round(getSliderDouble());
	}

	public double getSliderDefault() {
		return dDefault;
	}

	public double getSliderMinimum() {
		return dMinimum;
	}

	public double getSliderMaximum() {
		return dMaximum;
	}

	public double getSliderIncrement() {
		return dIncrement;
	}

	public int getSliderDecimals() {
		return iDecimals;
	}

	/**
	 * Largest number of digits after the decimal point over the number strings (0 if none).
	 */
	public int calDecimalPlaces(String[] strNumbers) {
		int iMax = 0;
		for (String str : strNumbers) {
			if (str == null) continue;
			str = str.trim();
			int iPlaces;
			// For example, "1E+3" has scale -3. The max with 0 below keeps the result
			// non-negative.
			if (str.indexOf('e') >= 0 || str.indexOf('E') >= 0) {
				// e.g. "1.0E-4": places of the value itself
				try { iPlaces = new BigDecimal(str).stripTrailingZeros().scale(); }
				catch (NumberFormatException e) { iPlaces = 0; }
			} else {
				final int iPoint = str.indexOf('.');
				// Written digits count as they are: "0.50" gives 2 and "2." gives 0.
				iPlaces = (iPoint < 0) ? 0 : str.length() - iPoint - 1;
			}
			iMax = Math.max(iMax, iPlaces);
		}
		return iMax;
	}

	/**
	 * Moves the bar to the position nearest dValue (clamped); the view's listener fires if the value changes.
	 */
	public void setSliderValue(double dValue) {
		moveBar(calPosition(dValue), getSliderDouble());
	}

	public void setSliderDefault() {
		setSliderValue(dDefault);
	}

	/**
	 * Replaces the default and moves the bar to it.
	 */
	public void setSliderDefault(String strDefault) {
		this.strDefault = strDefault.trim();
		dDefault = Double.parseDouble(this.strDefault);
		setSliderDefault();
	}

	/**
	 * New maximum; the current value is kept (clamped to the new range).
	 */
	public void setSliderMaximum(String strMaximum) {
		// Read before the maximum changes, since the value depends on iSteps through the clamp.
		final double dValueOld = getSliderDouble();
		dMaximum = Double.parseDouble(strMaximum.trim());
		iSteps = calSteps();
		moveBar(calPosition(dValueOld), dValueOld);
	}

	/**
	 * New increment; the current value is kept, snapped to the new grid.
	 */
	public void setSliderIncrement(String strIncrement) {
		final double dValueOld = getSliderDouble();
		this.strIncrement = strIncrement.trim();
		dIncrement = Double.parseDouble(this.strIncrement);
		iDecimals = calDecimalPlaces(new String[] { strMinimum, this.strIncrement, strDefault });
		iSteps = calSteps();
		moveBar(calPosition(dValueOld), dValueOld);
	}

	public boolean isSliderValueEqual(double dValue) {
		return Math.abs(getSliderDouble() - dValue) <= calTolerance();
	}

	// Label

	public void setSliderPrefix(String strPrefix) {
		this.strPrefix = (strPrefix == null) ? "" : strPrefix;
		updateSliderValue();
	}

	public void setSliderLabelColor(Color color) {
		// An explicit colour ends the marking, so a later unmark does not overwrite it.
		bLabelMarked = false;
		colorLabelNormal = color;
		if (label != null) label.setForeground(color);
	}

	/**
	 * Shows prefix + value on the label.
	 */
	public void updateSliderValue() {
		if (label == null) return;
		label.setText(strPrefix + FormattedOutput.encode(getSliderDouble(), iDecimals));
	}

	// Visibility

	/**
	 * B: bar and label, L: label only, N: neither (first letter; T/Y like B, F like N).
	 */
	public void setSliderVisible(String strCode) {
		// null or blank means N; any letter other than L, N or F means B.
		char c = (strCode == null || strCode.trim().isEmpty()) ? 'N' : Character.toUpperCase(strCode.trim().charAt(0));
		if (c == 'L') cVisible = 'L';
		else if (c == 'N' || c == 'F') cVisible = 'N';
		else cVisible = 'B';
		scrollBar.setVisible(cVisible == 'B');
		if (label != null) label.setVisible(cVisible != 'N');
	}

	public void setSliderVisible(boolean bVisible) {
		setSliderVisible(bVisible ? "B" : "N");
	}

	/**
	 * True for B and L.
	 */
	public boolean isSliderVisible() {
		return cVisible != 'N';
	}

	// Search support

	/**
	 * Marks the label with the success colour, or restores its colour.
	 */
	void setLabelMarked(boolean bMark) {
		if (label == null) { bLabelMarked = false; return; }
		if (bMark) {
			// Marks again if someone recoloured the label after the last marking.
			if (!bLabelMarked || !colorOptimal.equals(label.getForeground())) {
				colorLabelNormal = label.getForeground();
				label.setForeground(colorOptimal);
				bLabelMarked = true;
			}
		} else if (bLabelMarked) {
			// restore only if nobody recoloured the label meanwhile
			if (colorOptimal.equals(label.getForeground()) && colorLabelNormal != null)
				label.setForeground(colorLabelNormal);
			bLabelMarked = false;
		}
	}

	/**
	 * Half a step plus a little, for "at the grid position nearest d".
	 */
	double calTolerance() {
		// The relative margin absorbs floating-point error at exactly half a step. Example:
		// increment 0.1 gives 0.05 + 1e-10.
		return Math.abs(dIncrement) / 2 + 1e-9 * Math.max(1.0, Math.abs(dIncrement));
	}

	// Mapping between values and bar positions

	private int calSteps() {
		// A non-positive or NaN increment, or an empty range, leaves a single position 0. The
		// negated tests also catch NaN.
		if (!(dIncrement > 0) || !(dMaximum > dMinimum)) return 0;
		final double dSteps = (dMaximum - dMinimum) / dIncrement;
		// 1e-6 absorbs floating-point error: 0.3 / 0.1 = 2.9999999999999996, which must give 3
		// steps, not 2.
		return (int) Math.floor(dSteps + 1e-6);
	}

	private boolean isVertical() {
		return scrollBar.getOrientation() == Adjustable.VERTICAL;
	}

	private double calValue(int iPosition) {
		int k = Math.max(0, Math.min(iSteps, iPosition));
		// Scroll-bar values grow downward, so the position is mirrored to put the maximum at the
		// top.
		if (isVertical()) k = iSteps - k;
		// Rounding to iDecimals removes floating-point residue: 3 * 0.1 = 0.30000000000000004
		// becomes 0.3.
		return round(dMinimum + k * dIncrement);
	}

	private int calPosition(double dValue) {
		int k = 0;
		if (dIncrement > 0 && !Double.isNaN(dValue)) {
			// rint sends exact halves to the even position. A NaN value maps to the minimum.
			final double dK = Math.rint((dValue - dMinimum) / dIncrement);
			// Clamped while still a double, so huge quotients do not overflow the int cast.
			k = (int) Math.max(0, Math.min(iSteps, dK));
		}
		return isVertical() ? iSteps - k : k;
	}

	private double round(double d) {
		if (Double.isNaN(d) || Double.isInfinite(d)) return d;
		// valueOf goes through the double's shortest decimal string, so HALF_UP acts on those
		// digits.
		return BigDecimal.valueOf(d).setScale(iDecimals, RoundingMode.HALF_UP).doubleValue();
	}

	/**
	 * Sets the bar through its model (which fires the listeners if anything changed);
	 * fires them here if the model did not change but the value did.
	 */
	private void moveBar(int iPosition, double dValueOld) {
		final int iValue = scrollBar.getValue(), iExtent = scrollBar.getVisibleAmount(),
				iMin = scrollBar.getMinimum(), iMax = scrollBar.getMaximum();
		// Extent 0, so the bar can reach iSteps; a scroll bar's value stops at maximum minus
		// extent.
		scrollBar.setValues(iPosition, 0, 0, iSteps);
		// A block step is a tenth of the range, at least one position.
		scrollBar.setBlockIncrement(Math.max(1, iSteps / 10));
		// setValues notifies only when the model changes, so the whole model is compared.
		final boolean bModelChanged = iValue != scrollBar.getValue() || iExtent != scrollBar.getVisibleAmount()
				|| iMin != scrollBar.getMinimum() || iMax != scrollBar.getMaximum();
		// A new spec can change the value at an unchanged position. The listeners are then called
		// here, and always when dValueOld is NaN.
		if (!bModelChanged && !(getSliderDouble() == dValueOld)) fireAdjustmentListeners();
	}

	private void fireAdjustmentListeners() {
		final AdjustmentListener[] listeners = scrollBar.getAdjustmentListeners();
		final AdjustmentEvent event = new AdjustmentEvent(scrollBar, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED,
				AdjustmentEvent.TRACK, scrollBar.getValue(), false);
		// same order as JScrollBar: last registered first
		for (int i = listeners.length - 1; i >= 0; i--) listeners[i].adjustmentValueChanged(event);
	}
}

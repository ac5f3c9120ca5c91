package fweconlab;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Collections;
import java.util.Enumeration;
import java.util.IdentityHashMap;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;

/**
 * Check boxes in a ButtonGroup that act like radio buttons which can also be switched off:
 * a click on the box that was already selected clears the group.
 * Each box's ActionListener calls updateButtonGroup(box).
 */
public class EconLabButtonGroup {

	ButtonGroup buttonGroup;
	AbstractButton buttonRemembered;			// selected box as last seen here
	AbstractButton buttonJustSelected;			// box selected by an item event ...
	AWTEvent eventJustSelected;					// ... while this AWT event was dispatched
	/**
	 * Identity set, so each box gets the listener exactly once whatever its equals does.
	 */
	Set<AbstractButton> setHooked = Collections.newSetFromMap(new IdentityHashMap<AbstractButton, Boolean>());
	final ItemListener itemListener = new ItemListener() {
		public void itemStateChanged(ItemEvent e) {
			final AbstractButton button = (AbstractButton) e.getItemSelectable();
			// Item events fire during the click, before the box's ActionListener runs. Recording
			// the current AWT event lets updateButtonGroup tell a box selected by this click from
			// one that was already selected.
			if (e.getStateChange() == ItemEvent.SELECTED) { buttonJustSelected = button; eventJustSelected = EventQueue.getCurrentEvent(); }
			else if (button == buttonRemembered) buttonRemembered = null;	// deselected, e.g. by the view
		}
	};

	public EconLabButtonGroup(ButtonGroup buttonGroup) {
		this.buttonGroup = buttonGroup;
		hookButtons();
	}

	/**
	 * Called after a click on checkBox: clears the group if the box was already selected before the click.
	 */
	public void updateButtonGroup(JCheckBox checkBox) {
		// Tested before hookButtons: a box hooked only now has produced no item events yet.
		final boolean bHooked = setHooked.contains(checkBox);
		hookButtons();
		boolean bWasSelected;
		if (bHooked) {
			// selected by this very click (same AWT event) or already before it
			final boolean bSelectedByClick = buttonJustSelected == checkBox && eventJustSelected == EventQueue.getCurrentEvent();
			bWasSelected = checkBox.isSelected() && !bSelectedByClick;
		}
		else bWasSelected = checkBox == buttonRemembered;		// first click seen: no item events yet
		// Cleared after every click, so a later click cannot match a stale selection.
		buttonJustSelected = null; eventJustSelected = null;
		if (bWasSelected) clearSelection();
		else buttonRemembered = checkBox.isSelected() ? checkBox : null;
	}

	public void clearSelection() {
		buttonGroup.clearSelection();
		buttonRemembered = null;
		buttonJustSelected = null; eventJustSelected = null;
	}

	// Listens to the boxes added to the group since the last call
	private void hookButtons() {
		for (Enumeration<AbstractButton> e = buttonGroup.getElements(); e.hasMoreElements();) {
			final AbstractButton button = e.nextElement();
			if (setHooked.add(button)) button.addItemListener(itemListener);
		}
	}
}

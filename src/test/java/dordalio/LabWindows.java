package dordalio;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

//Test helper: opens labs as a user does and reads what their windows show, on the event thread.
class LabWindows {

	static {
		//MouseEvent's class setup asks the toolkit for its lock; done first on the event thread it can deadlock with the toolkit thread.
		try {
			Class.forName(MouseEvent.class.getName(), true, LabWindows.class.getClassLoader());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	//Runs the call on the event thread and returns its result.
	static <T> T onEdt(Callable<T> call) {
		// invokeAndWait returns only after the call has run, so get() sees the value set on the
		// event thread.
		AtomicReference<T> result = new AtomicReference<>();
		try {
			SwingUtilities.invokeAndWait(() -> {
				try {
					result.set(call.call());
				} catch (Exception e) {
					// Checked exceptions are wrapped here; invokeAndWait hands any throwable back
					// as an InvocationTargetException.
					throw new RuntimeException(e);
				}
			});
		} catch (InterruptedException | InvocationTargetException e) {
			// Unwrapped once, so an assertion failure on the event thread reaches the test as the
			// cause; an InterruptedException has no cause and is wrapped as is.
			throw new RuntimeException(e.getCause() == null ? e : e.getCause());
		}
		return result.get();
	}

	/**
	 * Lets a void lambda take the same path; its result is always null.
	 */
	static void onEdt(Runnable run) {
		onEdt(() -> {
			run.run();
			return null;
		});
	}

	//Starts the main window, selects the lab's title and releases the mouse on the list; returns the lab's window.
	static JFrame openFromList(String strLabTitle) {
		return onEdt(() -> {
			DordaLioApp app = new DordaLioApp();
			app.setVisible(true);
			int iLab = 0;
			// There is no end check: the title must be in the list.
			while (!app.list.getModel().getElementAt(iLab).equals(strLabTitle)) {
				iLab++;
			}
			app.list.setSelectedIndex(iLab);
			// The lab opens on the mouse release, so the selection is set first.
			app.list.dispatchEvent(new MouseEvent(app.list, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, 5, 5, 1, false));
			// The first visible window other than the main one whose title equals the list entry
			// is taken.
			for (Frame frame : Frame.getFrames()) {
				if (frame != app && frame.isVisible() && strLabTitle.equals(frame.getTitle())) {
					return (JFrame) frame;
				}
			}
			throw new AssertionError("no window for " + strLabTitle);
		});
	}

	//Opens a lab through DordaLioApp's list entry for it, as runLab does, and returns its window.
	static JFrame open(String strLabTitle) {
		return openFromList(strLabTitle);
	}

	/**
	 * Disposes every frame, the main window too, so the next test starts with no windows.
	 */
	static void disposeAll() {
		onEdt(() -> {
			for (Frame frame : Frame.getFrames()) {
				frame.dispose();
			}
		});
	}

	//A number with two decimals, as the labs show results.
	static String twoDecimals(double d) {
		// Locale.ROOT keeps a dot as the decimal point on any machine; 2.5 gives "2.50".
		return String.format(Locale.ROOT, "%.2f", d);
	}

	//A prefix and a whole number with thousands separators.
	static String commas(String strPrefix, double d) {
		// Example: ("$", 12345.6) gives "$12,346".
		return strPrefix + String.format(Locale.ROOT, "%,.0f", d);
	}

	//The text that the label shows.
	static String shown(JLabel label) {
		return onEdt(() -> label.getText());
	}

	//The text of the first visible label whose text starts with the prefix.
	static String label(Container container, String strPrefix) {
		return onEdt(() -> ((JLabel) found(container, JLabel.class, strPrefix)).getText());
	}

	static void click(Container container, String strButton) {
		onEdt(() -> ((AbstractButton) found(container, AbstractButton.class, strButton)).doClick());
	}

	//The text of the dialogue pane.
	static String dialogue(Container container) {
		// The empty prefix matches any text, so the first visible text component in search order
		// is taken.
		return onEdt(() -> ((JTextComponent) found(container, JTextComponent.class, "")).getText());
	}

	static Component found(Container container, Class<?> type, String strPrefix) {
		Component component = find(container, type, strPrefix);
		if (component == null) {
			throw new AssertionError("nothing shows " + strPrefix);
		}
		return component;
	}

	/**
	 * Depth-first in component order, and the first match wins. Invisible components are skipped
	 * but their children are still searched. The type must be JLabel, AbstractButton or
	 * JTextComponent, or the cast below fails.
	 */
	private static Component find(Container container, Class<?> type, String strPrefix) {
		for (Component component : container.getComponents()) {
			if (type.isInstance(component) && component.isVisible()) {
				String strText = component instanceof JLabel ? ((JLabel) component).getText()
						: component instanceof AbstractButton ? ((AbstractButton) component).getText() : ((JTextComponent) component).getText();
				// A null text never matches.
				if (strText != null && strText.startsWith(strPrefix)) {
					return component;
				}
			}
			if (component instanceof Container) {
				Component found = find((Container) component, type, strPrefix);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}

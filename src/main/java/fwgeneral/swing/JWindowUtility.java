package fwgeneral.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Window;

import javax.swing.JFrame;

//Class JWindowUtility sizes, centres and shows windows, and reports messages.
//  It never calls a frame's repaint(): the lab views override repaint() to recalculate.
//
public class JWindowUtility {
	static final int FRAME_MARGIN = 5;	// pixels right of and under the last component

	/**
	 * Fits the null-layout frame to its components, clamps it to the screen, centres it and shows it.
	 */
	public static void resizeAndCenterFrame(JFrame frame) {
		Container contentPane = frame.getContentPane();
		Rectangle rectUnion = null;
		// Union of all component bounds; with no components the frame keeps its current size.
		for (Component component : contentPane.getComponents()) {
			if (rectUnion == null) rectUnion = component.getBounds();
			else rectUnion = rectUnion.union(component.getBounds());
		}
		if (rectUnion != null) {
			// Measured from the origin, e.g. the last component at x = 10 with width 200 gives 10
			// + 200 + 5 = 215.
			int iContentWidth = rectUnion.x + rectUnion.width + FRAME_MARGIN;
			int iContentHeight = rectUnion.y + rectUnion.height + FRAME_MARGIN;
			contentPane.setPreferredSize(new Dimension(iContentWidth, iContentHeight));
			frame.pack();	// adds the frame's insets
		}
		// The maximum window bounds leave out taskbars; setSize is called only when the frame is
		// larger than that area.
		Rectangle rectScreen = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
		int iWidth = Math.min(frame.getWidth(), rectScreen.width);
		int iHeight = Math.min(frame.getHeight(), rectScreen.height);
		if (iWidth != frame.getWidth() || iHeight != frame.getHeight()) frame.setSize(iWidth, iHeight);
		// Centring must follow the final size, since the location is worked out from the current
		// size.
		center(frame);
		frame.setVisible(true);
	}

	/**
	 * Centres the window on the screen; does not show it.
	 */
	public static void center(Window window) {
		// A null component centres the window on the screen.
		window.setLocationRelativeTo(null);
	}

	/**
	 * Reports the message on standard output as "title: message".
	 */
	public static void reportMessage(String strTitle, String strMessage) {
		System.out.println(strTitle + ": " + strMessage);
	}
}

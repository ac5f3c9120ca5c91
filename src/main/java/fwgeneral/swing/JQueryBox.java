package fwgeneral.swing;

import java.awt.GraphicsEnvironment;

import javax.swing.JOptionPane;

//Class JQueryBox shows a modal message box with one button per name in strButtons (space separated,
//  '_' stands for a space); the constructor returns when the box is dismissed.
//
public class JQueryBox {

	public JQueryBox(String strTitle, String strMessage, String strButtons) {
		// Without a display the box cannot be shown, so only the title and message are printed and
		// no button is offered.
		if (GraphicsEnvironment.isHeadless()) {
			System.out.println(strTitle + ": " + strMessage);
			return;
		}
		// Splits on runs of spaces; a blank strButtons still yields one empty name, which becomes
		// the default button.
		String[] strButtonNames = strButtons.trim().split(" +");
		for (int i = 0; i < strButtonNames.length; i++) strButtonNames[i] = strButtonNames[i].replaceAll("_", " ");
		JOptionPane.showOptionDialog(null, strMessage, strTitle, JOptionPane.DEFAULT_OPTION,
				JOptionPane.PLAIN_MESSAGE, null, strButtonNames, strButtonNames[0]);
	}
}

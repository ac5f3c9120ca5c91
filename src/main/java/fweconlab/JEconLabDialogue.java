package fweconlab;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Read-only, word-wrapping text area installed in the view's scroll pane for the problem instructions.
 */
public class JEconLabDialogue {

	JTextArea textArea;

	public JEconLabDialogue(JScrollPane scrollPane) {
		textArea = new JTextArea();
		textArea.setLineWrap(true);
		textArea.setWrapStyleWord(true);
		textArea.setEditable(false);
		textArea.setMargin(new java.awt.Insets(2, 4, 2, 4));
		// proportional font like the labels (text areas default to monospaced)
		final java.awt.Font font = javax.swing.UIManager.getFont("Label.font");
		if (font != null) textArea.setFont(font);
		scrollPane.setViewportView(textArea);
	}

	/**
	 * Replaces the text and scrolls to the top.
	 */
	public void setDialogueText(String str) {
		textArea.setText(str);
		// setText can leave the caret at the end, which scrolls the view down; position 0 brings
		// it back to the top.
		textArea.setCaretPosition(0);
	}
}

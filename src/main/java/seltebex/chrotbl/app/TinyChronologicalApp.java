/*
 * Applies the system look and feel, then opens the main window.
 */
package seltebex.chrotbl.app;

import seltebex.TinyToolKit;

public class TinyChronologicalApp {
	// Main Method
	public static void main(String[] args) {
		TinyToolKit.changeSystemLookAndFeel();
			new ChrotblMainFrame().setVisible(true);
	}
}

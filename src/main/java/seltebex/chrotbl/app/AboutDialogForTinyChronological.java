/*
 * Shows a modal, fixed-size, non-resizable about box centered over the owner frame, with a short
 * notice that the bundled data is based on Wikipedia.
 */
package seltebex.chrotbl.app;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class AboutDialogForTinyChronological extends JDialog{
	private static final long serialVersionUID = 1L;

	public AboutDialogForTinyChronological(Frame frame){
		super(frame,"このソフトについて",true);
		
		setLayout(new BorderLayout());
		
		int w = 400;
		int h = 150;
		
		getContentPane().add(getPanel());
		setSize(w,h);
		
		setResizable(false);

		// Centers the dialog on the owner. For example, a frame 1000 wide at x=100 gives 100 +
		// (1000-400)/2 = 400. A frame narrower than 400 gives a negative offset, so the dialog
		// extends past both of its edges.
		int x = frame.getX() + (frame.getWidth() - w) / 2;
		int y = frame.getY() + (frame.getHeight() - h) / 2;
		
		setLocation(x,y);
		
		// The dialog is modal, so this call blocks and the constructor returns only after the user
		// closes it.
		setVisible(true);
		
	}
	
	private JPanel getPanel(){
		JPanel panel = new JPanel();
		JTextArea text = new JTextArea();
		text.setEditable(false);
		text.setOpaque(false);
		text.setFont(new Font(null,Font.PLAIN,12));
		text.setText(getText());
		panel.add(text);
		return panel;
	}
		
	
	private String getText(){
		return
			"TinyChronological（仮称）\n" +
			"\n" +
			"本ソフトに登録されているデータは、\n" +
			"フリー百科事典『ウィキペディア（Wikipedia）』に\n" +
			"登録されている情報を元にしています。";
	}
	
	

}

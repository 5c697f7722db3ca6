/*
 * A bare Swing component that holds one lane item, fixed at construction, and paints as a plain
 * JComponent.
 */
package seltebex.chrotbl.shape;

import java.awt.Graphics;

import javax.swing.JComponent;

import seltebex.chrotbl.book.ChronologicalLaneItem;

/**
 * ChronologicalLaneItem を保持するコンポーネント。<br>
 */
public class PrimitivePanel extends JComponent {

	private static final long serialVersionUID = 1L;

	private final ChronologicalLaneItem _laneItem;

	public PrimitivePanel(final ChronologicalLaneItem item) {
		super();
		_laneItem = item;
	}

	public ChronologicalLaneItem getItem() {
		return _laneItem;
	}

	public void paint(Graphics g) {
		super.paint(g);
	}

}

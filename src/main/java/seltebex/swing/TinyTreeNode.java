/*
 * A tree node that keeps its displayed caption apart from the user object carrying the data. The
 * tree shows toString, so the caption is what appears.
 */
package seltebex.swing;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * 表示名とユーザーオブジェクトを持つツリーノード
 */
public class TinyTreeNode extends DefaultMutableTreeNode {
	private static final long serialVersionUID = 1L;

	private String _caption;

	public TinyTreeNode(String caption, Object userObject) {
		super(userObject);
		_caption = caption;
	}

	/** ツリーに表示される名前 */
	public String toString() {
		return _caption;
	}
}

/*
 * A tree that watches mouse presses, drags and releases, and reports drag-over and drop events to
 * a receiver. The press picks the dragged node; each motion over a different node calls dragOver,
 * and a release over a different node calls dragAndDrop, flagging whether the target is the root.
 * The model starts with no root, and every node shown must be a TinyTreeNode.
 */
package seltebex.swing;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * ノードをマウスで別のノードへドラッグできるツリー。ドラッグ中とドロップを受信者に知らせます。
 */
public class TinyTreeDnD extends JTree {
	private static final long serialVersionUID = 1L;

	/**
	 * ドラッグ＆ドロップの受信者
	 */
	public interface TreeDndDReceiver {
		void dragOver(TinyTreeNode dragedNode, TinyTreeNode overNode);

		void dragAndDrop(boolean isRoot, TinyTreeNode dragedNode, TinyTreeNode dropedNode);
	}

	private TreeDndDReceiver _receiver;

	/** ドラッグ中のノード */
	private TinyTreeNode _dragedNode;

	public TinyTreeDnD(TreeDndDReceiver receiver) {
		super(new DefaultTreeModel(null));
		_receiver = receiver;

		MouseAdapter listener = new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				// A press on empty space yields null, which turns off the whole gesture until the
				// next press.
				_dragedNode = getNode(e);
			}

			public void mouseDragged(MouseEvent e) {
				TinyTreeNode over = getNode(e);
				// This fires for every motion event over a node other than the dragged one, so the
				// receiver may see many calls in a single drag.
				if (_dragedNode != null && over != null && over != _dragedNode) {
					_receiver.dragOver(_dragedNode, over);
				}
			}

			public void mouseReleased(MouseEvent e) {
				TinyTreeNode droped = getNode(e);
				if (_dragedNode != null && droped != null && droped != _dragedNode) {
					_receiver.dragAndDrop(droped.isRoot(), _dragedNode, droped);
				}
				// Clearing after every release means that a later drag with no new press on a node
				// reports nothing.
				_dragedNode = null;
			}
		};
		addMouseListener(listener);
		addMouseMotionListener(listener);
	}

	private TinyTreeNode getNode(MouseEvent e) {
		TreePath path = getPathForLocation(e.getX(), e.getY());
		// The cast requires every node in the tree to be a TinyTreeNode.
		return (path == null) ? null : (TinyTreeNode) path.getLastPathComponent();
	}

	public TinyTreeNode createNode(String caption, Object userObject) {
		return new TinyTreeNode(caption, userObject);
	}
}

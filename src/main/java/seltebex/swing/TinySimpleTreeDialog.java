/*
 * A dialog that shows a tree with its root hidden, plus OK and Cancel buttons. Either button
 * closes the dialog. isOk is true only if OK was pressed while a node was selected. Callers read
 * getSelectedNode after the dialog closes.
 */
package seltebex.swing;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * ツリーからノードを一つ選ぶダイアログ
 */
public class TinySimpleTreeDialog extends JDialog {
	private static final long serialVersionUID = 1L;

	private JTree _tree;

	private JButton btnOk = new JButton("OK");

	private JButton btnCancel = new JButton("キャンセル");

	/**
	 * This stays false if the dialog is closed from the window frame rather than a button.
	 */
	private boolean _ok = false;

	public TinySimpleTreeDialog(Frame owner, boolean modal, TreeNode root) {
		super(owner, modal);
		_tree = new JTree(root);
		// 根は名前を持たないので表示しない
		_tree.setRootVisible(false);
		// With the root hidden, these handles are what let the top-level children be expanded and
		// collapsed.
		_tree.setShowsRootHandles(true);

		JPanel buttons = new JPanel();
		buttons.add(btnOk);
		buttons.add(btnCancel);
		getContentPane().add(new JScrollPane(_tree), BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);

		ActionListener listener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The selection is checked at press time, so OK pressed with nothing selected
				// counts the same as Cancel.
				_ok = (e.getSource() == btnOk) && getSelectedNode() != null;
				dispose();
			}
		};
		btnOk.addActionListener(listener);
		btnCancel.addActionListener(listener);
	}

	/** OK で、ノードを選んで閉じられたなら真 */
	public boolean isOk() {
		return _ok;
	}

	public DefaultMutableTreeNode getSelectedNode() {
		// The result is null when nothing is selected. The cast assumes the tree's nodes are
		// DefaultMutableTreeNode.
		return (DefaultMutableTreeNode) _tree.getLastSelectedPathComponent();
	}
}

/*
 * A JTable built from column headers over its own DefaultTableModel. One flag makes every cell
 * editable or none. An optional right-click popup appears only after items have been added through
 * addMenu. Rows are only ever added empty or all cleared through the helpers.
 */
package seltebex.swing;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

/**
 * 見出しを指定して作る表。行の追加・全削除と右クリックメニューを持ちます。
 */
public class TinyTable extends JTable {
	private static final long serialVersionUID = 1L;

	private DefaultTableModel _model;

	private boolean _editable;

	private JPopupMenu _popupMenu = new JPopupMenu();

	public TinyTable(String[] header) {
		// The defaults are no popup, editable cells and automatic column resizing.
		this(header, false, true, true);
	}

	/**
	 * @param header 見出し
	 * @param popup 右クリックでメニューを出すか
	 * @param editable セルを編集できるか
	 * @param autoResize 列幅を表の幅に合わせるか（偽なら各列の幅のまま）
	 */
	public TinyTable(String[] header, boolean popup, boolean editable, boolean autoResize) {
		_model = new DefaultTableModel(header, 0);
		setModel(_model);
		_editable = editable;
		if (!autoResize) {
			// Columns keep their own widths, so the table can grow wider than its viewport.
			setAutoResizeMode(AUTO_RESIZE_OFF);
		}
		if (popup) {
			addMouseListener(new MouseAdapter() {
				public void mousePressed(MouseEvent e) {
					// An empty menu is never shown, even when the listener is installed.
					if (SwingUtilities.isRightMouseButton(e) && _popupMenu.getComponentCount() > 0) {
						_popupMenu.show(e.getComponent(), e.getX(), e.getY());
					}
				}
			});
		}
	}

	public boolean isCellEditable(int row, int column) {
		// The same answer applies to every cell, whatever its row and column.
		return _editable;
	}

	/** 空の行を末尾に追加します。 */
	public void addRow() {
		// The new row holds nulls, sized to the current column count.
		_model.addRow(new Object[_model.getColumnCount()]);
	}

	/** すべての行を削除します。 */
	public void clearRow() {
		// Setting the row count to zero drops every row but keeps the columns.
		_model.setRowCount(0);
	}

	/** 右クリックメニューに項目を追加します。 */
	public void addMenu(Component[] items) {
		for (int i = 0; i < items.length; i++) {
			_popupMenu.add(items[i]);
		}
	}
}

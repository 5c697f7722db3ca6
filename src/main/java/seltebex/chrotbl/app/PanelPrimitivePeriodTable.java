/*
 * Lists the book's periods in a read-only table showing id, name, from and to captions, with a
 * hidden fifth column holding each PrimitivePeriod object. setSimplePeriodList stores the book and
 * fills the table, and the refresh item rebuilds it from the stored book. The copy item in the
 * popup replaces the controller's simPeriodList with the periods of the selected rows.
 */
package seltebex.chrotbl.app;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;

import seltebex.chrotbl.book.ChronologicalBook;
import seltebex.chrotbl.primitive.PrimitivePeriod;
import seltebex.swing.TinyTable;

public class PanelPrimitivePeriodTable extends JPanel {

  private static final long serialVersionUID = 1L;

  final ChronologicalBookController _controller;

  /**
   * The fifth, untitled column holds the period objects that copy reads back.
   */
  String[] header = { "ID", "name", "from", "to", "" };

  private TinyTable _table = new TinyTable(header, true, false, false) {
    private static final long serialVersionUID = 1L;

    // Overridden so no cell can be edited.
    public boolean isCellEditable(int row, int column) {
      return false;
    }
  };

  JMenuItem menu_copy = new JMenuItem("選択範囲の期間をコピー");

  JMenuItem menu_reflesh = new JMenuItem("リフレッシュ");

  ChronologicalBook _book;
  
  public PanelPrimitivePeriodTable(ChronologicalBookController controller) {
    _controller = controller;
    init();
  }

  private void init() {
    setLayout(new BorderLayout());
    _table.setRowSelectionAllowed(true);
    _table.setColumnSelectionAllowed(false);

    JScrollPane scrollPane = new JScrollPane();
    scrollPane.getViewport().add(_table);

    add(scrollPane, BorderLayout.CENTER);

    menu_copy.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        popMenus_actionPerformed(e);
      }
    });
    menu_reflesh.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        popMenus_actionPerformed(e);
      }
    });

    Component[] menuItems = { new JPopupMenu.Separator(), menu_copy,
        menu_reflesh };
    _table.addMenu(menuItems);

    // 期間オブジェクトを保持する列は表示しない
    _table.getColumnModel().getColumn(4).setMaxWidth(0);
    // The column stays in the model at zero width, so getValueAt(row, 4) still returns the period.
    _table.getColumnModel().getColumn(4).setMinWidth(0);
    _table.getColumnModel().getColumn(4).setPreferredWidth(0);
  }

  /**
   * 
   * @param book
   *          期間を保有するブック
   */
  public void setSimplePeriodList(ChronologicalBook book) {
    _book = book;
    refleshList();
  }

  /**
   * 
   * ブックが現在保有する期間で表を作り直す
   */
  public void refleshList() {
    // Clearing first makes row index i equal period index i, and the id column shows that index.
    _table.clearRow();

    // 保有する期間分くりかえして
    for (int i = 0; i < _book.getPeriodSize(); i++) {
      // 対応する期間を取り出し
      PrimitivePeriod sp = _book.getPeriod(i);
      _table.addRow();
      _table.setValueAt(new Integer(i), i, 0);
      _table.setValueAt(sp.getName(), i, 1);
      _table.setValueAt(sp.getFrom().getDate().getCaption(), i, 2);
      _table.setValueAt(sp.getTo().getDate().getCaption(), i, 3);
      _table.setValueAt(sp, i, 4);
    }
  }

  // －－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－
  // コントロールイベント
  // －－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－

  private void popMenus_actionPerformed(ActionEvent e) {
    if (e.getSource() == menu_copy) {
      copy();
    } else if (e.getSource() == menu_reflesh) {
      refleshList();
    }
  }

  /**
   * 選択されている部分の期間リストをコピー
   */
  private void copy() {
    // The previous contents are dropped first; with no rows selected the list ends up empty.
    _controller.simPeriodList.clear();
    int[] rows = _table.getSelectedRows();
    for (int row = 0; row < rows.length; row++) {
      // Selected rows are read in the order getSelectedRows returns them.
      PrimitivePeriod sp = (PrimitivePeriod) _table
          .getValueAt(rows[row], 4);
      _controller.simPeriodList.add(sp);
    }
  }
}

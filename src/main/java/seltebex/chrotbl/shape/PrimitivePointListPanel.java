/*
 * A scrollable two-column table of dates and names listing the events and period boundaries of a
 * paper. setPaper rebuilds the table from scratch: it gathers points and period endpoints from
 * every lane into a sorted set, then writes one row per entry. Ordering and duplicate removal both
 * come from the set's comparator.
 */
package seltebex.chrotbl.shape;

import java.util.Comparator;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JScrollPane;

import seltebex.chrotbl.book.ChronologicalLane;
import seltebex.chrotbl.book.ChronologicalLaneItem;
import seltebex.chrotbl.book.ChronologicalLanePaper;
import seltebex.chrotbl.primitive.ChronologicalPrimitive;
import seltebex.chrotbl.primitive.PrimitivePeriod;
import seltebex.chrotbl.primitive.PrimitivePoint;
import seltebex.swing.TinyTable;

/**
 * Paperに含まれる出来事の一覧
 *
 */
public class PrimitivePointListPanel extends JScrollPane {

	private static final long serialVersionUID = 1L;
	private static String[]  HEADER			= {"年","できごと"};
	private TinyTable _table = new TinyTable(HEADER ,true,false,false);

	public PrimitivePointListPanel() {
		init();
	}

	private void init() {

		getViewport().add(_table);

		// Gives the date column 100 and the event column 500 as preferred widths.
		_table.getColumnModel().getColumn(0).setPreferredWidth(100);
		_table.getColumnModel().getColumn(1).setPreferredWidth(500);
	}

	/**
	 * Paperに含まれる出来事と期間の開始・終了を並べた一覧を作り直す。サブレーン番号は無視する。
	 * 時代区分（世紀・千年紀）の期間は一覧に含めない。
	 *
	 */
	public void setPaper(final ChronologicalLanePaper paper) {
		_table.clearRow();

		// 日付順、同じ日付は名前順。日付も名前も同じもの（別レーンの同じ期間）は一行にまとめる
		final Set list = new TreeSet(new Comparator() {
			// Entries are ordered by their own compareTo, and ties are broken by name; a result of
			// 0 makes the set drop the later entry, so an endpoint with the same date and name
			// found in two lanes gives one row.
			public int compare(Object a, Object b) {
				final int c = ((Comparable)a).compareTo(b);
				return (c != 0)? c : ((ChronologicalPrimitive)a).getName().compareTo(((ChronologicalPrimitive)b).getName());
			}
		});

		for (int i = 0; i < paper.size(); i++) {
			final ChronologicalLane lane = paper.get(i);
			for (final Iterator itr = lane.getKeyIterator(); itr.hasNext();) {
				final ChronologicalLaneItem item = lane.getLaneItem( itr.next() );
				final ChronologicalPrimitive primitive = item.getPrimitive();
				if ( primitive instanceof PrimitivePoint ) {
					list.add(primitive);
				} else if ( primitive instanceof PrimitivePeriod ) {
					// 時代区分の期間は一覧に含めない
					PrimitivePeriod period = (PrimitivePeriod)primitive;
					// Periods with either flag are left out entirely, both ends included.
					if (period.hasPrimitiveFlag("時代区分（世紀）")
							||
							period.hasPrimitiveFlag("時代区分（千年紀）")) {
						// 対象外
					} else {
						// Each end of a kept period becomes its own row.
						list.add(period.getFrom());
						list.add(period.getTo());
					}
				}
			}
		}
		// 一覧を表に追加
		int row = 0;
		// row always equals the index of the row just added, so each value goes into the new last
		// row.
		for (final Iterator itr = list.iterator(); itr.hasNext();) {
			_table.addRow();
			final ChronologicalPrimitive primitive = (ChronologicalPrimitive)itr.next();
			// The date column gets the date object itself, not its caption.
			_table.setValueAt( primitive.getFromDate(), row, 0);
			_table.setValueAt( primitive.getName(), row, 1);

			row++;
		}
	}
}

/*
 * Rectangle that ties a screen area to one chronological lane item, answering name, period and
 * color questions by delegating to that item and its primitive.
 */
package seltebex.chrotbl.shape;

import java.awt.Rectangle;

import seltebex.chrotbl.book.ChronologicalLaneItem;
import seltebex.date.TinyDate;

public class PrimitiveShape extends Rectangle {
	private static final long serialVersionUID = 1L;

	private final ChronologicalLaneItem _laneItem;

	/**
	 * Bounds start at zero size, so contains finds nothing until a caller sets them.
	 */
	public PrimitiveShape(ChronologicalLaneItem laneItem) {
		_laneItem = laneItem;
	}

	public String getName() {
		return _laneItem.getPrimitive().getName();
	}

	public final TinyDate getPeriodFrom() {
		return _laneItem.getPrimitive().getFromDate();
	}

	public final TinyDate getPeriodTo() {
		return _laneItem.getPrimitive().getToDate();
	}

	public boolean hasColor() {
		if (_laneItem.getColor() != null)
			return true;
		return false;
	}

	public ChronologicalLaneItem getItem() {
		return _laneItem;
	}
}

/*
 * Ordered list of shapes for hit testing; getContainShape scans them in insertion order.
 */
package seltebex.chrotbl.shape;

import java.util.ArrayList;
import java.util.List;

public class PrimitiveShapeList {
	private List _list = new ArrayList();

	public void add(PrimitiveShape shape) {
		_list.add(shape);
	}

	public PrimitiveShape get(int index) {
		return (PrimitiveShape) _list.get(index);
	}

	public int size() {
		return _list.size();
	}

	public void clear() {
		_list.clear();
	}

	/**
	 * Earlier shapes win where rectangles overlap; null comes back when no shape contains the
	 * point.
	 */
	public PrimitiveShape getContainShape(int x, int y) {
		for (int i = 0; i < _list.size(); i++) {
			PrimitiveShape shape = get(i);
			if (shape.contains(x, y))
				return shape;
		}
		return null;
	}
}

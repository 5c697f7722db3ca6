/*
 * Hands out ten fixed pale colours in order, one per call. After the tenth call the index wraps to
 * zero, so the eleventh call returns the first colour again.
 */
package seltebex;

import java.awt.Color;

/**
 * 黒い文字が読める淡い色を順に渡します。使い切ったら最初に戻ります。
 */
public class TinyDefaultColorIterator implements TinyColorIterator {

	private static final Color[] COLORS = {
		new Color(255, 204, 204), new Color(204, 229, 255), new Color(204, 255, 204),
		new Color(255, 242, 179), new Color(229, 204, 255), new Color(255, 217, 179),
		new Color(179, 242, 242), new Color(242, 204, 229), new Color(217, 242, 179),
		new Color(217, 217, 217),
	};

	private int _index = 0;

	public Color get() {
		Color color = COLORS[_index];
		_index = (_index + 1) % COLORS.length;
		return color;
	}
}

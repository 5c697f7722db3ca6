package seltebex;

import java.awt.Color;

/**
 * 色を順に渡します。
 */
public interface TinyColorIterator {

	/**
	 * @return 次の色
	 */
	public Color get();
}

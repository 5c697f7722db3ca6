package seltebex.chrotbl.shape;

import java.awt.Rectangle;

/**
 * 描画に使う図形のインターフェース。<br>
 * java.awt.Shapeの代替となる。<br>
 */
public interface PapePainterShape  {

	/**
	 * 図形を囲む四角形を取得する。
	 * @return 図形を囲む四角形
	 */
	Rectangle getRect();

}

package seltebex.chrotbl.shape;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Rectangle;

import seltebex.chrotbl.book.ChronologicalLane;

/**
 *  chrotbl の レーン左横にある比率を表す図形を描く。
 */
public class LaneRatioPainter implements PapePainterShape {

	/**
	 * 左隣レーンと比率を表す縦棒の間の余白。
	 */
	private final static int BEFORE_LANE_TO_RATIO_LANE = 1;

	/**
	 * 比率を表す縦シェイプ。相対表示状態で指定レーンの左に表示される。
	 */
	private Rectangle _leftRect;

	/**
	 * 比率 と 比率対象レーンを結ぶ多角形。
	 * 比率を表す縦棒シェイプの右上から始まり、<br>
	 * レーンの左上・左下に線が伸び、比率を表す縦棒シェイプの右下で終わる、
	 * ４角形。
	 *
	 */
	private Polygon _polygon;

	/** 多角形を囲む四角形を返す。 */
	public Rectangle getRect() {
		// drawRight sets _polygon; before it, this throws.
		return _polygon.getBounds();
	}

	/**
	 * レーンの左に比率を表す四角形を描き、その四角形を返す。
	 * @param g2 Graphics2D
	 * @param lane 対象のレーン
	 * @param left 開始X座標
	 * @param panelHeight パネルの高さ
	 * @param fColor 塗りつぶし色
	 * @return 比率を表す四角形
	 */
	public Rectangle drawLeftRatio(Graphics2D g2, final ChronologicalLane lane, final int left, final int panelHeight, final Color fColor) {
		final int newLeft = left + BEFORE_LANE_TO_RATIO_LANE;
		// The bar's vertical span is this lane's range expressed within the left neighbour lane,
		// scaled by the panel height.
		int top = (int)(lane._w_fromRateInBeforeLane * panelHeight);
		int bottom = (int)(lane._w_toRateInBeforeLane * panelHeight);
		int height = bottom - top;

		_leftRect = new Rectangle(newLeft, top, LanePainterUtility.SCALE_RECT_WIDTH, height);
		g2.setColor(fColor);
		g2.fill(_leftRect);

		return _leftRect;
	}

	/**
	 * Fills a quadrilateral from the bar's right edge to the lane's left edge, matching top to top
	 * and bottom to bottom. ratioRect must not be null.
	 */
	public void drawRight(Graphics2D g2, final LanePainter laneRect, final Rectangle ratioRect, Color color) {
		final Polygon polygon = new Polygon();
		_polygon = polygon;
		polygon.addPoint(ratioRect.x + ratioRect.width, ratioRect.y);
		polygon.addPoint(laneRect.getRect().x, laneRect.getRect().y);
		polygon.addPoint(laneRect.getRect().x, laneRect.getRect().y + laneRect.getRect().height);
		polygon.addPoint(ratioRect.x + ratioRect.width, ratioRect.y + ratioRect.height);
		g2.setColor(color);
		g2.fill(polygon);
	}
}

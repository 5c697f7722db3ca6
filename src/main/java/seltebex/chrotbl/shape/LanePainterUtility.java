/*
 * Lays out and paints a paper's lanes from left to right, each lane split into side-by-side
 * sub-lanes whose item boxes are placed vertically by rates multiplied by the panel height. The
 * panel first calls resizeLane for every lane to measure widths, then drawLane in the same order,
 * and both paths use the same width arithmetic so the measured positions match the drawn ones. A
 * sub-lane's width is its widest year or name text plus fixed margins, and each item becomes a
 * PrimitiveShape appended to the panel's shape list for click lookup. In relative mode, a lane
 * whose period differs from its left neighbour also gets a colored ratio bar joined to it by a
 * polygon.
 */
package seltebex.chrotbl.shape;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.Iterator;

import seltebex.chrotbl.book.ChronologicalLane;
import seltebex.chrotbl.book.ChronologicalLaneItem;
import seltebex.chrotbl.primitive.ChronologicalPrimitive;
import seltebex.chrotbl.primitive.PrimitivePeriod;
import seltebex.chrotbl.primitive.PrimitivePoint;
import seltebex.date.TinyDate;

/**
 * レーンとそれを構成する単位レーン（サブレーン）のサイズ、レイアウトを計算および描画するユーティリティクラス。
 */
public class LanePainterUtility {

	/**このユーティリティを使う親パネル。*/
	PaperPanel _parentPanel;

	/**レーンを描いている全体比率を表示する縦棒の幅。*/
	public static final int SCALE_RECT_WIDTH = 5;

	/**縦棒とレーンの間の左余白。*/
	public static final int FRAME_LEFT_BLANK = 10;

	/**レーン枠内での、期間名表示の左マージン*/
	public static final int PERIOD_NAME_LEFT_MARGIN  = 3;

	/**レーン枠内での、期間名表示の右マージン*/
	public static final int PERIOD_NAME_RIGHT_MARGIN  = 3;


	/**
	 * 親パネルを指定したコンストラクタ.
	 * @param parentPanel 親パネル
	 */
	public LanePainterUtility(PaperPanel parentPanel) {
		// Back reference only; the utility reads and writes the panel's package fields
		// (_currentColorIndex, _frameColors, _shapeList, fonts) directly.
		_parentPanel = parentPanel;
	}

	/**
	 * A lane with its own color keeps it and does not advance the shared index; other lanes take
	 * the next frame color, wrapping to 0 past the end. The panel resets the index to -1 before a
	 * pass, so the first uncolored lane gets index 0, and with four colors the fifth uncolored
	 * lane gets index 0 again.
	 */
	private Color getColor(ChronologicalLane lane) {
		if (lane.hasColor()) {
			return lane.getColor();
		}
		_parentPanel._currentColorIndex++;
		if ( _parentPanel._frameColors.length <= _parentPanel._currentColorIndex ) {
			_parentPanel._currentColorIndex = 0;
		}
		return _parentPanel._frameColors[_parentPanel._currentColorIndex];
	}

	/**
	 * ChronologicalLane のサイズを計算する。描画はしない。
	 *
	 * @param g2 Graphics2D
	 * @param left 開始X座標
	 * @param beforeLane レーンに対して左に隣接するレーン。最初のレーンの左はnull。
	 * @param currnetLane 計算対象のレーン
	 * @return レーン領域の右端（つまり、次のレーン開始位置）
	 */
	public final int resizeLane(Graphics2D g2, final int left, ChronologicalLane beforeLane, ChronologicalLane currnetLane) {
		// The ratio bar width (SCALE_RECT_WIDTH + FRAME_LEFT_BLANK = 15) is added as drawLane adds
		// it, so both passes give the same width and positions.
		int newLeft = left;
		if (isDrawRatio(beforeLane,currnetLane)) newLeft += SCALE_RECT_WIDTH + FRAME_LEFT_BLANK;
		// Returns the painter holding each non-empty sub-lane's rectangle; the draw pass must
		// produce the same widths from the same left.
		final LanePainter laneRect = resiezeLaneItems(g2, newLeft, beforeLane, currnetLane);
		// 現レーンのサイズ
		if (laneRect.getRect() != null)	newLeft += laneRect.getRect().width;
		// A lane with no items in any sub-lane has a null rect, so it adds only the ratio-bar
		// width, 0 or 15.
		return newLeft;
	}

	/**
	 * ChronologicalLane を描画する。
	 *
	 * @param g2 Graphics2D
	 * @param left 開始X座標
	 * @param beforeLane レーンに対して左に隣接するレーン。最初のレーンの左はnull。
	 * @param currnetLane 描画するレーン
	 * @return レーン領域の右端（つまり、次のレーン開始位置）
	 */
	public final int drawLane(Graphics2D g2, final int left, ChronologicalLane beforeLane, ChronologicalLane currnetLane) {

		// Chosen once per lane, before anything is painted, so the ratio bar, polygon and period
		// fills share one color and the index advances once per lane.
		final Color nowColor = getColor(currnetLane);

		final LaneRatioPainter laneRatio = new LaneRatioPainter();
		Rectangle ratioRect;
		int newLeft = left;
		// 比率線の表示
		if (isDrawRatio(beforeLane,currnetLane)) {
			// The bar is drawn at the old left, then the lane is shifted right; for left 2 the bar
			// sits at x 3, five pixels wide, and the lane starts at 17.
			ratioRect = laneRatio.drawLeftRatio(g2, currnetLane, newLeft, _parentPanel.getHeight(), nowColor);
			newLeft += SCALE_RECT_WIDTH + FRAME_LEFT_BLANK;
		} else {
			ratioRect = null;
		}

		final LanePainter laneRect = drawLaneItems(g2, newLeft, beforeLane, currnetLane, nowColor);
		// When isDrawRatio holds, ratioRect was set above, so drawRight gets both rectangles it
		// needs to build the joining polygon.
		if (laneRect.getRect() != null) {
			// 比率線を描画（相対表示のみ）
			if (isDrawRatio(beforeLane,currnetLane)) laneRatio.drawRight(g2, laneRect, ratioRect, nowColor);
		}

		// 現レーンのサイズ
		if (laneRect.getRect() != null)	newLeft += laneRect.getRect().width;
		return newLeft;
	}

	/**
	 * The first lane never gets a bar, and absolute mode never draws one; drawLane asks this three
	 * times, and each answer matches as long as the mode does not change mid-draw.
	 */
	private boolean isDrawRatio(ChronologicalLane beforeLane, ChronologicalLane currnetLane) {
		// 比率を描くのは 相対表示状態 かつ 左隣レーンがあり かつ 期間が異なる場合
		if (_parentPanel.getPaper().isRelative() && beforeLane != null && !beforeLane.samePeriod(currnetLane)) return true;
		return false;
	}


// -------------------------------------------------------------------------

	/**
	 * レーンに含まれる、サブレーン単位の描画シェイプのリサイズをすべて行う。
	 * シェイプの縦位置は比率に従う。
	 *
	 * @return レーンとして描画する 枠の領域
	 */
	private LanePainter resiezeLaneItems(Graphics2D g2, int left, ChronologicalLane beforeLane, ChronologicalLane lane) {

		// Collects each non-empty sub-lane rectangle through addRect; the callers use its getRect
		// width as the lane width.
		final LanePainter laneRect = new LanePainter(lane);

		// Sub-lanes sit side by side, left advancing by each width; for widths 60 and 80 starting
		// at 17, the second sub-lane starts at 77, and an empty sub-lane (null) takes no space.
		for (int i = 0; i < lane.getSubLaneCount(); i++) {
			final Rectangle rect = reseizeLaneShapes(g2, i, true, lane, left);
			if (rect != null) {
				left += rect.width;
				laneRect.addRect(rect);
			}
		}
		return laneRect;
	}

	/**
	 * レーンに含まれる、サブレーン単位の描画シェイプの描画をすべて行う。
	 * シェイプの縦位置は比率に従う。
	 *
	 * @return レーンとして描画する 枠の領域
	 */
	private LanePainter drawLaneItems(Graphics2D g2, int left, ChronologicalLane beforeLane, ChronologicalLane lane, Color fColor) {
		final LanePainter laneRect = new LanePainter(lane);

		// Must stay in step with resiezeLaneItems so the draw pass lands on the measured
		// positions.
		for (int i = 0; i < lane.getSubLaneCount(); i++) {
			Rectangle rect = drawSubLaneShapes(g2, i, true, lane, left, fColor);
			if (rect != null) {
				left += rect.width;
				laneRect.addRect(rect);
			}
		}
		return laneRect;
	}

	// サブレーンのサイズ計算
	private Rectangle reseizeLaneShapes(Graphics2D g2, int subLaneIndex, boolean checkSubIndex, ChronologicalLane lane, int left) {
		// 横幅を計算するため、最大の文字列幅を求める。
		final int wordMax = (int)getMaxNameStringWidth(g2, lane, subLaneIndex, checkSubIndex);
		// A widest text of 54.7 px truncates to 54, giving a sub-lane width of 3 + 54 + 3 = 60.
		final int laneWidth = PERIOD_NAME_LEFT_MARGIN + wordMax + PERIOD_NAME_RIGHT_MARGIN;

		// Stays null when no item belongs to this sub-lane, which tells the caller to skip it.
		Rectangle laneRect = null;
		// The previous item of this sub-lane in key order, handed to the period shape so the draw
		// pass can skip a repeated boundary date.
		ChronologicalLaneItem prevItem = null;
		for (final Iterator keyItr = lane.getKeyIterator(); keyItr.hasNext(); ) {
			final ChronologicalLaneItem item = lane.getLaneItem(keyItr.next());

			if (checkSubIndex && item.getSubLaneIndex() != subLaneIndex) continue;

			if (item.getPrimitive() instanceof PrimitivePoint) {
				final PrimitiveShape pointShape = new PrimitiveShape(item);
				// Shapes are also added during the measuring pass; the panel clears the list again
				// before drawing, so hit testing sees only the drawn shapes.
				_parentPanel._shapeList.add(pointShape);
				resizePointShape(g2, pointShape, left, laneWidth);
				if (laneRect == null) {
					// The sub-lane rectangle starts from the first shape's bounds and is grown by
					// add to enclose each later shape.
					laneRect = new Rectangle(pointShape);
				} else {
					laneRect.add(pointShape);
				}
			} else if (item.getPrimitive() instanceof PrimitivePeriod) {
				final PrimitiveShape periodShape = new PrimitiveShape(item);
				_parentPanel._shapeList.add(periodShape);
				resizePeriodShape(g2, periodShape, prevItem, left, laneWidth);

				if (laneRect == null) {
					laneRect = new Rectangle(periodShape);
				} else {
					laneRect.add(periodShape);
				}
			} else {
				// Any primitive that is neither a point nor a period aborts the whole layout pass.
				throw new IllegalStateException("unknown item."+item.getPrimitive());
			}
			prevItem = item;
		}
		return laneRect;
	}

	// サブレーン描画
	private Rectangle drawSubLaneShapes(Graphics2D g2, int subLaneIndex, boolean checkSubIndex, ChronologicalLane lane, int left, Color fColor) {
		// 横幅を計算するため、最大の文字列幅を求める。
		final int wordMax = (int)getMaxNameStringWidth(g2, lane, subLaneIndex, checkSubIndex);
		final int laneWidth = PERIOD_NAME_LEFT_MARGIN + wordMax + PERIOD_NAME_RIGHT_MARGIN;

		Rectangle laneRect = null;
		ChronologicalLaneItem prevItem = null;
		for (final Iterator keyItr = lane.getKeyIterator(); keyItr.hasNext(); ) {
			final ChronologicalLaneItem item = lane.getLaneItem(keyItr.next());

			if (checkSubIndex && item.getSubLaneIndex() != subLaneIndex) continue;

			if (item.getPrimitive() instanceof PrimitivePoint) {
				final PrimitiveShape pointShape = new PrimitiveShape(item);
				_parentPanel._shapeList.add(pointShape);
				drawPointShape(g2, pointShape, left, laneWidth, fColor);
				if (laneRect == null) {
					laneRect = new Rectangle(pointShape);
				} else {
					laneRect.add(pointShape);
				}
			} else if (item.getPrimitive() instanceof PrimitivePeriod) {
				final PrimitiveShape periodShape = new PrimitiveShape(item);
				_parentPanel._shapeList.add(periodShape);
				drawPeriodShape(g2, periodShape, prevItem, left, laneWidth, fColor);

				if (laneRect == null) {
					laneRect = new Rectangle(periodShape);
				} else {
					laneRect.add(periodShape);
				}
			} else {
				throw new IllegalStateException("unknown item."+item.getPrimitive());
			}
			prevItem = item;
		}
		return laneRect;
	}


	private void resizePointShape(Graphics2D g2, PrimitiveShape shape, int left, int laneWidth) {
		final int top = converTop(shape, _parentPanel.getPaper().isRelative(), _parentPanel.getHeight());
		// The font in effect here is the name font, left set by getMaxNameStringWidth and by the
		// drawing of earlier items, so the box is one name line tall.
		shape.setBounds(left, top, laneWidth, g2.getFontMetrics().getHeight());
	}

	private void drawPointShape(Graphics2D g2, PrimitiveShape shape, int left, int laneWidth, Color fColor) {
		final int top = converTop(shape, _parentPanel.getPaper().isRelative(), _parentPanel.getHeight());
		shape.setBounds(left, top, laneWidth, g2.getFontMetrics().getHeight());

		if (shape.hasColor()) fColor = shape.getItem().getColor();

		g2.setFont(_parentPanel._nameFont);
		g2.setColor(Color.BLACK);
		int x = left + PERIOD_NAME_LEFT_MARGIN;
		// The baseline is one line below top, so the text sits inside the box rather than above
		// it.
		int y = top + g2.getFontMetrics().getHeight();
		g2.drawString(getPointText(shape.getItem().getPrimitive()), x, y);
	}


	private void resizePeriodShape(Graphics2D g2, PrimitiveShape shape, ChronologicalLaneItem beforeItem, int left, int laneWidth) {
		final int top = converTop(shape, _parentPanel.getPaper().isRelative(), _parentPanel.getHeight());
		final int bottom = converBottom(shape, _parentPanel.getPaper().isRelative(), _parentPanel.getHeight());
		int height = bottom - top;
		// A period whose from and to map to the same pixel still gets 2 px; rates 0.25 and 0.2504
		// on a 400 px panel both give 100.
		if (height == 0) {
			height = 2;
		}
		shape.setBounds(left, top, laneWidth, height);
	}

	private void drawPeriodShape(Graphics2D g2, PrimitiveShape shape, ChronologicalLaneItem beforeItem, int left, int laneWidth, Color fColor) {
		final int top = converTop(shape, _parentPanel.getPaper().isRelative(), _parentPanel.getHeight());
		final int bottom = converBottom(shape, _parentPanel.getPaper().isRelative(), _parentPanel.getHeight());
		int height = bottom - top;
		if (height == 0) {
			height = 2;
		}

		// An item's own color overrides the lane color for this period only.
		if (shape.hasColor()) {
			fColor = shape.getItem().getColor();
		}

		// Filled first, then outlined in black, so the outline stays visible over the fill.
		shape.setBounds(left, top, laneWidth, height);

		g2.setColor(fColor);
		g2.fill(shape);

		g2.setColor(Color.BLACK);
		g2.draw(shape);


		g2.setFont(_parentPanel._yearFont);

		g2.setColor(Color.BLUE);
		final int yearFontHeight = g2.getFontMetrics().getHeight();

		TinyDate lastTo = null;
		if (beforeItem != null) {
			lastTo = beforeItem.getPrimitive().getToDate();
		}

		// Year captions are shown only when two year lines plus 2 px fit; with a 12 px year font
		// the box must be taller than 26.
		if (yearFontHeight * 2 + 2 < shape.getHeight()) {
			// 前期間toと重ならないかどうかチェック
			if (!shape.getPeriodFrom().equals(lastTo)) {
				g2.drawString(shape.getPeriodFrom().getCaption(), left + PERIOD_NAME_LEFT_MARGIN, top + yearFontHeight);
			}

			// The baseline at bottom keeps the to caption just inside the lower edge.
			g2.drawString(shape.getPeriodTo().getCaption(), left + PERIOD_NAME_LEFT_MARGIN, bottom);
		}

		g2.setFont(_parentPanel._nameFont);
		g2.setColor(Color.BLACK);
		int x = left + PERIOD_NAME_LEFT_MARGIN;
		// Centers the name vertically: for top 100, bottom 200 and a 14 px font, the baseline is
		// 100 + (100 + 14) / 2 = 157.
		int y = top + (bottom-top + g2.getFontMetrics().getHeight())/2;
		g2.drawString(shape.getName(), x, y);
	}

	/**
	 * サブレーン内の年と名前の文字列のうち、最大の幅を返す
	 * @param g2 Graphics2D
	 * @param lane 対象のレーン
	 * @param subindex サブレーン番号
	 * @param checkSubIndex true ならサブレーン番号が一致する項目だけを対象にする
	 * @return 最大の文字列幅
	 */
	private double getMaxNameStringWidth(Graphics2D g2, ChronologicalLane lane, int subindex, boolean checkSubIndex) {
		// Both date captions are measured for every item, points included, so the sub-lane is wide
		// enough for whichever text is drawn; an empty sub-lane returns 0.
		double maxNameWidth = 0;

		for (final Iterator itr = lane.getKeyIterator(); itr.hasNext();) {

			final ChronologicalLaneItem item = lane.getLaneItem( itr.next() );

			if (checkSubIndex && item.getSubLaneIndex() != subindex) continue;

			// The font is set before each measurement because getStringWidth measures with the
			// Graphics2D's current font.
			g2.setFont(_parentPanel._yearFont);

			double fromWidth = getStringWidth(g2, item.getPrimitive().getFromDate().getCaption());
			maxNameWidth = Math.max(maxNameWidth, fromWidth);

			double toWidth = getStringWidth(g2, item.getPrimitive().getToDate().getCaption());
			maxNameWidth = Math.max(maxNameWidth, toWidth);

			g2.setFont(_parentPanel._nameFont);
			String name = item.getPrimitive().getName();
			// Points are measured with the same text that drawPointShape draws, so the width fits.
			if (item.getPrimitive() instanceof PrimitivePoint) name = getPointText(item.getPrimitive());
			double nameWidth = getStringWidth(g2, name);
			maxNameWidth = Math.max(maxNameWidth, nameWidth);
		}
		return maxNameWidth;
	}

	/** 時点の描画文字列「日付 名前」。幅の計算と描画の両方で使う。 */
	private String getPointText(ChronologicalPrimitive point) {
		// Concatenation uses the date's toString rather than getCaption.
		return point.getFromDate() + " " + point.getName();
	}

	/** 文字の長さを返す。 */
	private double getStringWidth(Graphics2D g2, final String s) {
		// Measured in the Graphics2D's current font, so the caller must set the right font first.
		return g2.getFontMetrics().getStringBounds(s, g2).getWidth();
	}


	/**
	 * シェイプの上端の縦位置を求める
	 * @param scaleConvert true ならLaneに対する比率、false ならPaperに対する比率を使う。
	 * @param height Paperを表すPanelの高さ
	 * @return 上端のY座標
	 */
	private int converTop(PrimitiveShape shape, boolean scaleConvert, int height) {
		// Relative mode places by the item's rate within its lane, absolute mode by its rate
		// within the whole paper; a rate of 0.25 on a 600 px panel gives 150.
		if (scaleConvert) {
			return (int) (shape.getItem().getFromRateInLane() * height);
		} else {
			return (int) (shape.getItem().getFromRateInPaper() * height);
		}
	}

	/**
	 * シェイプの下端の縦位置を求める
	 * @param scaleConvert true ならLaneに対する比率、false ならPaperに対する比率を使う。
	 * @param height Paperを表すPanelの高さ
	 * @return 下端のY座標
	 */
	private int converBottom(PrimitiveShape shape, boolean scaleConvert, int height) {
		// Uses the same truncation as converTop, so heights can round to zero and are widened by
		// the callers.
		if (scaleConvert) {
			return (int) (shape.getItem().getToRateInLane() * height);
		} else {
			return (int) (shape.getItem().getToRateInPaper() * height);
		}
	}
}

/*
 * A Swing component that renders a paper of lanes and lets the user select items on it. Each paint
 * with a paper runs two passes through LanePainterUtility: one measures the total width to set the
 * preferred size, then the panel is cleared and everything is drawn. Both passes reset the color
 * index and rebuild the shape list, so clicks are matched against the shapes from the last draw. A
 * left click selects a shape and notifies ChangeListeners; the right-click menu switches between
 * lane-relative and paper-wide scaling and repaints.
 */
package seltebex.chrotbl.shape;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import seltebex.chrotbl.book.ChronologicalLane;
import seltebex.chrotbl.book.ChronologicalLanePaper;

/**
 * ChronologicalLanePaperを描画する。
 *
 */
public class PaperPanel extends JComponent {

	private static final long serialVersionUID = 1L;

	/**本体*/
	private ChronologicalLanePaper _paper;

	/**描画されるPaperの左端の余白。*/
	int _margine = 2;

	/** 名前の描画に使用するフォント。 */
	Font _nameFont =  new Font(null,Font.PLAIN,11);

	/** 年の描画に使用するフォント。 */
	Font _yearFont =  new Font(null,Font.PLAIN,9);

	/**
	 * 現在のレーン枠色のインデックス
	 */
	protected int		 _currentColorIndex = 0;

	/** レーン枠の既定色 */
	protected Color[] _frameColors = {new Color( 57,233,128),new Color(255,128,192),new Color(143,164,239),new Color(249,220,134)};

	/**
	 * 右クリック時のポップアップメニュー
	 */
	private JPopupMenu popupMenu = new JPopupMenu();

	/**
	 * 比率表示（レーン比率 or Paper比率）変更用
	 */
	private JMenuItem menu_scaleConvert = new JMenuItem("スケールモード変更");

	/** コンポーネント内でのシェイプの場所等を管理 */
	protected PrimitiveShapeList _shapeList = new PrimitiveShapeList();

	/**
	 * クリックで選択されたシェイプ。
	 */
	private PrimitiveShape _currentShape;

	/** レーンの描画（subLane単位の分離を含んで）を担うクラス。（相互参照） */
	LanePainterUtility _lanePainter = new LanePainterUtility(this);

	/**アンチエイリアシングするか否か。*/
	private boolean _antiAliasing = true;

	/**
	 * 構築。レイアウト方式はnull。
	 *
	 */
	public PaperPanel() {
		// With no layout manager, the panel's size comes only from the preferred size set in
		// paint.
		setLayout(null);

		popupMenu.add(menu_scaleConvert);

		menu_scaleConvert.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				menu_actionPerformed(e);
			}
		});

		class PaperPanelMouseListener extends MouseAdapter {
			public void mousePressed(MouseEvent e) {
				panel_mousePressed(e);
			}
		}
		addMouseListener(new PaperPanelMouseListener());
	}

	public void changePaper(ChronologicalLanePaper paper) {
		_paper = paper;
		// convertRate is called once for each new paper, before the repaint that first lays it
		// out.
		_paper.convertRate();
		repaint();
	}

	public ChronologicalLanePaper getPaper() {
		return _paper;
	}

	/**
	 * アンチエイリアシングをするかどうかを設定。
	 * @param value true するなら
	 */
	public void setAntiAliasing(boolean value) {
		_antiAliasing = value;
	}

	public boolean isAntiAliasing() {
		return _antiAliasing;
	}

//============================= イベント処理 =================================

	public void panel_mousePressed(MouseEvent e) {
		if (SwingUtilities.isRightMouseButton(e)) {
			popupMenu.show(e.getComponent(), e.getX(), e.getY());
		} else {
			// Clicking empty space sets the selection to null without notifying, so
			// isSelectedShape turns false while listeners still hold the last shape.
			_currentShape = _shapeList.getContainShape(e.getX(), e.getY());
			if (_currentShape != null) {
				fireStateChanged();
			}
		}
	}

	void menu_actionPerformed(ActionEvent e) {
		if (_paper != null) {
			if (e.getSource() == menu_scaleConvert) {
				// The next paint then picks lane or paper rates and decides whether ratio bars
				// appear.
				_paper.setRelative(!_paper.isRelative());
				repaint();
			}
		}
	}

	public void paint(Graphics g) {
		final Graphics2D g2 = (Graphics2D)g;

		if (_antiAliasing) {
			// アンチエイリアシング
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		}

		if (_paper != null) {

			// resize all lane.
			final int paperWidth = resizePaper(g2);

			// The preferred width is the measured paper width plus 20 px; the height is kept as it
			// is.
			setPreferredSize(new Dimension(paperWidth + 20, getHeight()));
			getParent().validate();

			// リサイズ後にレイアウト方式で決まったところが反映
			getParent().validate();

			// 再描画
			g2.clearRect(0, 0, getWidth(), getHeight());
			// Draws from the same margin with the same width arithmetic, so shapes land where the
			// resize pass measured them.
			drawPaper(g2);


		} else {
			g2.clearRect(0, 0, getWidth(), getHeight());
		}

	}

	private int resizePaper(Graphics2D g2) {
		int sumWidth = _margine;
		// resize all lane.
		ChronologicalLane beforeLane = null;
		// Set to -1 so the first getColor increment yields index 0; both passes reset it so colors
		// come out the same on every paint.
		_currentColorIndex = -1;
		_shapeList.clear();

		for (int i = 0; i < _paper.size(); i++) {
			ChronologicalLane lane = _paper.get(i);
			sumWidth = _lanePainter.resizeLane(g2, sumWidth, beforeLane, lane);
			beforeLane = lane;
		}
		return sumWidth;
	}

	/**
	 * すべてのレーンを描画し、描画したシェイプを_shapeListに登録する。
	 * @param g2 Graphics2D
	 * @return 描画した幅
	 */
	private int drawPaper(Graphics2D g2) {
		int sumWidth = _margine;
		// draw all lane.
		ChronologicalLane beforeLane = null;
		_currentColorIndex = -1;
		// Clearing here drops the shapes the resize pass added, so the list holds one shape per
		// drawn item.
		_shapeList.clear();

		for (int i = 0; i < _paper.size(); i++) {
			ChronologicalLane lane = _paper.get(i);
			sumWidth = _lanePainter.drawLane(g2, sumWidth, beforeLane, lane);
			beforeLane = lane;
		}
		return sumWidth;
	}

	/**
	 * 選択状態シェイプがあるかどうか
	 * @return 選択しているシェイプがあれば true
	 */
	public boolean isSelectedShape() {
		if (_currentShape != null) return true;
		return false;
	}

	/**
	 * 選択しているシェイプを取得。
	 * @return  選択しているシェイプ
	 */
	public PrimitiveShape getSelectedShape() {
		if (isSelectedShape()) return _currentShape;
		else return null;
	}

	// ------- ChangeListener --------------

    public void addChangeListener(ChangeListener l) { listenerList.add(ChangeListener.class, l); }
    public void removeChangeListener(ChangeListener l) { listenerList.remove(ChangeListener.class, l); }
	/**
	 * Created lazily and reused for every notification.
	 */
	protected transient ChangeEvent _changeEvent = null;

	/* シェイプが選択されたことを通知する */
	protected void fireStateChanged() {
		Object[] listeners = listenerList.getListenerList();
		// The listener list stores class and listener pairs, so it is walked backwards in steps of
		// two and the most recently added listener is notified first.
		for (int i = listeners.length-2; i>=0; i-=2) {
			if (listeners[i]==ChangeListener.class) {
				if (_changeEvent == null) {
					_changeEvent = new ChangeEvent(this);
				}
				((ChangeListener)listeners[i+1]).stateChanged(_changeEvent);
			}
		}
	}

}

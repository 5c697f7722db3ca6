/*
 * Drives the real main frame the way a user would: clicking tree nodes and buttons, sending mouse
 * events, and painting the paper into an off-screen image. Private fields are read by reflection
 * to check the tree, paper panel, list view, search results, area tables, dialogs, drag and drop,
 * and the period table. Each test gets a fresh visible frame from setUp, which tearDown disposes.
 * Every UI step runs through edt, and blocking dialogs are opened with invokeLater and found by
 * polling the open windows.
 */
package seltebex.chrotbl.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import seltebex.TinyToolKit;
import seltebex.chrotbl.app.data.DefaultBookCreaterTest;
import seltebex.chrotbl.book.ChronologicalBook;
import seltebex.chrotbl.book.ChronologicalLane;
import seltebex.chrotbl.book.ChronologicalLaneItem;
import seltebex.chrotbl.book.ChronologicalLanePaper;
import seltebex.chrotbl.primitive.PrimitivePeriod;
import seltebex.chrotbl.shape.EreaTablePanel;
import seltebex.chrotbl.shape.PaperPanel;
import seltebex.chrotbl.shape.PrimitiveShape;
import seltebex.chrotbl.shape.PrimitiveShapeList;
import seltebex.swing.TinySimpleTreeDialog;
import seltebex.swing.TinyTable;
import seltebex.swing.TinyTreeNode;

/**
 * TinyChronologicalApp と同じく作った画面を、利用者のように操作する。
 */
public class ChrotblMainFrameTest {

	/**
	 * The frame under test. open replaces it in tests that need a subclassed or pre-positioned
	 * window.
	 */
	private ChrotblMainFrame frame;

	private ChronologicalTree tree;

	private PaperPanel paperPanel;

	/**
	 * Drag callbacks recorded by the subclassed frame in the drag test, kept in arrival order.
	 */
	private final List received = new ArrayList();

	static {
		// MouseEvent のクラス初期化を窓が開く前に済ませる（XToolkit スレッドとのデッドロック回避）
		new MouseEvent(new JLabel(), MouseEvent.MOUSE_MOVED, 0, 0, 0, 0, 0, false);
		// TinyChronologicalApp.main と同じ
		TinyToolKit.changeSystemLookAndFeel();
	}

	/**
	 * Like Runnable but allowed to throw checked exceptions, so steps can use reflection inside
	 * edt.
	 */
	interface Action {
		void run() throws Exception;
	}

	/**
	 * Runs the action synchronously on the event thread and rethrows on the test thread any
	 * Exception it threw. A failed assertion is an Error, so it escapes the catch; invokeAndWait
	 * then reports it wrapped in an InvocationTargetException.
	 */
	static void edt(final Action action) throws Exception {
		final Exception[] error = new Exception[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				try {
					action.run();
				} catch (Exception e) {
					error[0] = e;
				}
			}
		});
		if (error[0] != null) {
			throw error[0];
		}
	}

	/**
	 * Reads a possibly private field by walking up from the runtime class, so fields declared in a
	 * superclass are found. For example, _tree is still found on an anonymous subclass of
	 * ChrotblMainFrame. The search throws only after Object has been checked.
	 */
	static Object field(Object object, String name) throws Exception {
		for (Class c = object.getClass();; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(object);
			} catch (NoSuchFieldException e) {
				if (c.getSuperclass() == null) {
					throw e;
				}
			}
		}
	}

	/**
	 * Shows the frame on the event thread and caches its tree and paper panel, which the later
	 * helpers rely on.
	 */
	void open(final ChrotblMainFrame f) throws Exception {
		edt(new Action() {
			public void run() throws Exception {
				frame = f;
				frame.setVisible(true);
				// Layout runs first so that node bounds and panel sizes are known before any
				// synthetic mouse event or painting.
				frame.validate();
				tree = (ChronologicalTree) field(frame, "_tree");
				paperPanel = (PaperPanel) field(frame, "_paperPanel");
			}
		});
	}

	@Before
	public void setUp() throws Exception {
		open(new ChrotblMainFrame());
	}

	@After
	public void tearDown() throws Exception {
		edt(new Action() {
			public void run() {
				frame.dispose();
				// The convert rate is static and shared across frames, and one test changes it, so
				// it is put back to 10 for the next test.
				ChronologicalLaneItem.setConvertRate(10);
			}
		});
	}

	/**
	 * Returns the first node, in breadth-first order, whose text starts with the caption, so a
	 * short prefix can match an earlier node. Throws if nothing matches.
	 */
	TreePath path(String caption) {
		Enumeration e = ((DefaultMutableTreeNode) tree.getModel().getRoot()).breadthFirstEnumeration();
		while (e.hasMoreElements()) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
			if (node.toString().startsWith(caption)) {
				return new TreePath(node.getPath());
			}
		}
		throw new IllegalArgumentException(caption);
	}

	/**
	 * Sends a synthetic mouse event straight to the component with click count 1. It uses button 1
	 * and its mask, or button 3 and its mask when right is true.
	 */
	static void mouse(Component c, int id, int x, int y, boolean right) {
		c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(),
				right ? InputEvent.BUTTON3_DOWN_MASK : InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false,
				right ? MouseEvent.BUTTON3 : MouseEvent.BUTTON1));
	}

	void mouseOnNode(int id, String caption) {
		// The node must be visible, because getPathBounds gives null for a node under a collapsed
		// parent. The point is 5 px in from the row's left edge at half its height.
		Rectangle r = tree.getPathBounds(path(caption));
		mouse(tree, id, r.x + 5, r.y + r.height / 2, false);
	}

	/** ツリーのノードを左クリックする */
	void select(final String caption) throws Exception {
		// A press followed by a release acts as a left click that selects the node.
		edt(new Action() {
			public void run() {
				mouseOnNode(MouseEvent.MOUSE_PRESSED, caption);
				mouseOnNode(MouseEvent.MOUSE_RELEASED, caption);
			}
		});
	}

	/**
	 * Clicks the button kept in the named frame field, then lays out again so size changes show up
	 * at once.
	 */
	void click(final String button) throws Exception {
		edt(new Action() {
			public void run() throws Exception {
				((AbstractButton) field(frame, button)).doClick();
				frame.validate();
			}
		});
	}

	/** 表示中の論文を描き、描かれたシェイプを返す */
	PrimitiveShapeList paint() throws Exception {
		// Paints into an image the size of the panel, after which the panel holds the drawn shapes
		// in _shapeList.
		edt(new Action() {
			public void run() {
				frame.validate();
				// BufferedImage rejects zero sizes, so the panel must already have been laid out
				// with a visible paper.
				BufferedImage image = new BufferedImage(paperPanel.getWidth(), paperPanel.getHeight(), BufferedImage.TYPE_INT_RGB);
				paperPanel.paint(image.createGraphics());
			}
		});
		return (PrimitiveShapeList) field(paperPanel, "_shapeList");
	}

	/**
	 * Returns the first shape with the given name, or throws.
	 */
	static PrimitiveShape shape(PrimitiveShapeList list, String name) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getName().equals(name)) {
				return list.get(i);
			}
		}
		throw new IllegalArgumentException(name);
	}

	/**
	 * Returns the component the main scroll pane is showing now, which may be the paper panel or
	 * an area table panel.
	 */
	Component shownPaper() {
		return ((JScrollPane) field0(frame, "scrollOfChronologicalPanel")).getViewport().getView();
	}

	/**
	 * Unchecked form of field for use inside a Runnable, which cannot throw checked exceptions.
	 */
	static Object field0(Object object, String name) {
		try {
			return field(object, name);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Depth-first search that tests each child before descending into it and returns the first
	 * component of the type, or null.
	 */
	static Component find(Container container, Class type) {
		for (int i = 0; i < container.getComponentCount(); i++) {
			Component c = container.getComponent(i);
			if (type.isInstance(c)) {
				return c;
			}
			Component found = (c instanceof Container) ? find((Container) c, type) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/**
	 * Polls up to 100 times at 50 ms, about five seconds in all, for a showing window of the type.
	 * The caller runs on the test thread, so the event thread stays free to open the window.
	 */
	static Window waitForWindow(Class type) throws Exception {
		for (int i = 0; i < 100; i++) {
			Window[] windows = Window.getWindows();
			for (int j = 0; j < windows.length; j++) {
				if (type.isInstance(windows[j]) && windows[j].isShowing()) {
					return windows[j];
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError(type + " is not shown");
	}

	/**
	 * At startup the root shows 目録 and holds the book, with two papers then two area tables below
	 * it. The second lane of the first paper shows its span, and its first child is a period.
	 */
	@Test
	public void startShowsTheBookInTheTree() throws Exception {
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
		assertEquals("目録", root.toString());
		assertSame(field(frame, "_book"), root.getUserObject());
		String[] children = { "[Paper]東西比較", "[Paper]中国史", "[EreaTable]古代ローマ", "[EreaTable]中国" };
		assertEquals(children.length, root.getChildCount());
		for (int i = 0; i < children.length; i++) {
			assertEquals(children[i], root.getChildAt(i).toString());
		}
		assertEquals("[レーン]中国[前770年 <> 907年]", root.getChildAt(0).getChildAt(1).toString());
		assertEquals("[期間]春秋時代", root.getChildAt(0).getChildAt(1).getChildAt(0).toString());
	}

	@Test
	public void selectingAPaperOrLaneNodeDrawsThePaper() throws Exception {
		select("[Paper]東西比較");
		assertSame(paperPanel, shownPaper());
		ChronologicalLanePaper paper = paperPanel.getPaper();
		assertEquals("東西比較", paper.getName());

		// Every named item across the paper's lanes must yield exactly one drawn shape.
		PrimitiveShapeList shapes = paint();
		int items = 0;
		for (int i = 0; i < paper.size(); i++) {
			items += DefaultBookCreaterTest.names(paper.get(i)).size();
		}
		assertEquals(items, shapes.size());
		PrimitiveShape han = shape(shapes, "前漢");
		int h = paperPanel.getHeight();
		// The top and bottom of a shape are its from and to rates times the panel height,
		// truncated by the int cast.
		assertEquals((int) (han.getItem().getFromRateInPaper() * h), han.y);
		assertEquals((int) (han.getItem().getToRateInPaper() * h), han.y + han.height);
		assertTrue(han.getItem().getFromRateInPaper() < han.getItem().getToRateInPaper());
		// サブレーンは横に並ぶ
		assertTrue(shape(shapes, "東晋").x > shape(shapes, "五胡十六国時代").x);

		// Selecting a lane shows the paper that contains it.
		select("[レーン]中国の王朝");
		assertEquals("中国史", paperPanel.getPaper().getName());
	}

	/**
	 * btnVMode_Sou makes the paper relative and btnVMode_Zet makes it absolute again, which moves
	 * 前漢. List mode swaps the list panel into mainView; events sharing a date all stay, and a
	 * period found in two lanes appears once.
	 */
	@Test
	public void viewModesScaleThePaperOrListIt() throws Exception {
		select("[Paper]東西比較");
		click("btnVMode_Sou");
		assertTrue(paperPanel.getPaper().isRelative());
		final PrimitiveShapeList drawn = paint();
		int relativeTop = shape(drawn, "前漢").y;
		// 比率線の幅も含めて、描いた右端までスクロールできる
		edt(new Action() {
			public void run() {
				int right = 0;
				for (int i = 0; i < drawn.size(); i++) {
					right = Math.max(right, drawn.get(i).x + drawn.get(i).width);
				}
				// The preferred width is the rightmost drawn edge plus 20 px.
				assertEquals(right + 20, paperPanel.getPreferredSize().width);
			}
		});
		click("btnVMode_Zet");
		assertFalse(paperPanel.getPaper().isRelative());
		assertTrue(relativeTop != shape(paint(), "前漢").y);

		click("btnVMode_List");
		Object listPanel = field(frame, "_listPanel");
		assertSame(listPanel, ((Container) field(frame, "mainView")).getComponent(0));
		List rows = listRows(listPanel);
		assertTrue(rows.contains("25年 後漢の始まり") && rows.contains("220年 後漢の終わり") && rows.contains("1911年10月 辛亥革命"));
		// 同じ日付の出来事はどれも残る
		assertTrue(rows.contains("前221年 戦国時代（中国）の終わり") && rows.contains("前221年 秦の始まり"));

		// 二つのレーンにある同じ期間は一行だけ
		select("[Paper]中国史");
		click("btnVMode_List");
		rows = listRows(listPanel);
		// A set the same size as the list proves there are no duplicate rows.
		assertEquals(new HashSet(rows).size(), rows.size());
		assertTrue(rows.contains("前206年 秦の終わり") && rows.contains("前206年 前漢の始まり"));
	}

	/** 一覧表示の行を「年 できごと」で返し、日付順であることを確かめる */
	static List listRows(Object listPanel) throws Exception {
		// Each row is column 0, a space, then column 1. The order check calls compareTo on column
		// 0, so that column must hold Comparable values.
		TinyTable table = (TinyTable) field(listPanel, "_table");
		List rows = new ArrayList();
		for (int i = 0; i < table.getRowCount(); i++) {
			rows.add(table.getValueAt(i, 0) + " " + table.getValueAt(i, 1));
			if (i > 0) {
				assertTrue(((Comparable) table.getValueAt(i - 1, 0)).compareTo(table.getValueAt(i, 0)) <= 0);
			}
		}
		return rows;
	}

	/**
	 * A left press at the centre of 前漢 fills the info text with the period, its properties and its
	 * start and end points. A press 2 px inside the bottom-right corner, where no shape lies,
	 * leaves the text as it was.
	 */
	@Test
	public void clickingAShapeShowsItsInformation() throws Exception {
		select("[Paper]東西比較");
		final PrimitiveShape han = shape(paint(), "前漢");
		final JTextArea text = (JTextArea) field(field(frame, "_primitiveViewPanel"), "_text");
		edt(new Action() {
			public void run() {
				mouse(paperPanel, MouseEvent.MOUSE_PRESSED, (int) han.getCenterX(), (int) han.getCenterY(), false);
			}
		});
		String shown = text.getText();
		assertTrue(shown, shown.startsWith("[期間]前漢\n"));
		assertTrue(shown, shown.contains("前漢,首都,長安") && shown.contains("前漢,前の王朝,秦"));
		assertTrue(shown, shown.contains("[時点]前漢の始まり\n　前206年") && shown.contains("[時点]前漢の終わり\n　8年"));

		edt(new Action() {
			public void run() {
				mouse(paperPanel, MouseEvent.MOUSE_PRESSED, paperPanel.getWidth() - 2, paperPanel.getHeight() - 2, false);
			}
		});
		assertEquals(shown, text.getText());
	}

	/**
	 * Types the keyword into the find pane's text field, then presses btnFind.
	 */
	void search(final String keyword) throws Exception {
		edt(new Action() {
			public void run() throws Exception {
				((JTextField) field(field(frame, "_findCondition"), "txtFindKeyWord")).setText(keyword);
			}
		});
		click("btnFind");
	}

	/**
	 * Searching replaces the shown paper with a 検索結果 paper of two lanes: centuries from 前8世紀 to
	 * 15世紀, and five matching periods spread over two sub-lanes. A search with no matches keeps
	 * both lanes, leaves them empty and draws nothing.
	 */
	@Test
	public void searchShowsACenturyLaneAndTheMatchingPeriods() throws Exception {
		select("[Paper]東西比較");
		ChronologicalLanePaper before = paperPanel.getPaper();
		search("ローマ");
		ChronologicalLanePaper found = paperPanel.getPaper();
		assertEquals("検索結果", found.getName());
		assertEquals(2, found.size());
		List centuries = DefaultBookCreaterTest.names(found.get(0));
		assertEquals("前8世紀", centuries.get(0));
		assertEquals("15世紀", centuries.get(centuries.size() - 1));
		assertEquals("検索期間", found.get(1).getName());
		assertEquals(5, DefaultBookCreaterTest.names(found.get(1)).size());
		assertEquals(2, found.get(1).getSubLaneCount());

		// 表示モードは検索結果に効き、ツリーで選んでいた論文は変わらない
		click("btnVMode_Sou");
		// The view mode acts on the search result, while the paper chosen earlier in the tree
		// keeps its absolute scale.
		assertTrue(found.isRelative());
		assertFalse(before.isRelative());

		search("どこにもない言葉");
		assertEquals("検索結果", paperPanel.getPaper().getName());
		assertEquals(0, DefaultBookCreaterTest.names(paperPanel.getPaper().get(0)).size());
		assertEquals(0, DefaultBookCreaterTest.names(paperPanel.getPaper().get(1)).size());
		assertEquals(0, paint().size());
	}

	/** ... ボタンでカテゴリを選び、OK かキャンセルで閉じる */
	String pickCategory(final String category, final boolean ok) throws Exception {
		// Opens the category tree from the find pane, selects the node whose user object text
		// equals the category, and closes with OK or Cancel. It then reads the keyword field back.
		final Object pane = field(frame, "_findCondition");
		edt(new Action() {
			public void run() throws Exception {
				// The click is queued with invokeLater so that edt can return even though the
				// click opens a dialog that waitForWindow then has to find.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						((AbstractButton) field0(pane, "btnCategoryTree")).doClick();
					}
				});
			}
		});
		final TinySimpleTreeDialog dialog = (TinySimpleTreeDialog) waitForWindow(TinySimpleTreeDialog.class);
		edt(new Action() {
			public void run() throws Exception {
				JTree categories = (JTree) find(dialog.getContentPane(), JTree.class);
				Enumeration e = ((DefaultMutableTreeNode) categories.getModel().getRoot()).breadthFirstEnumeration();
				while (e.hasMoreElements()) {
					DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
					// The match is on user object text, not the caption; if several nodes match,
					// the last one visited stays selected.
					if (String.valueOf(node.getUserObject()).equals(category)) {
						categories.setSelectionPath(new TreePath(node.getPath()));
					}
				}
				((AbstractButton) field(dialog, ok ? "btnOk" : "btnCancel")).doClick();
			}
		});
		final String[] text = new String[1];
		edt(new Action() {
			public void run() {
				text[0] = ((ChonologicalFindConditionPane) pane).getKeyword();
			}
		});
		return text[0];
	}

	/**
	 * OK writes the picked name into the keyword field. Cancel leaves the earlier name in place
	 * even though another category was selected.
	 */
	@Test
	public void categoryPickerPutsTheChosenNameInTheField() throws Exception {
		assertEquals("中国の王朝", pickCategory("中国の王朝", true));
		assertEquals("中国の王朝", pickCategory("ローマ", false));
		assertEquals("思想家", pickCategory("思想家", true));
	}

	/**
	 * Selecting an area table shows its grid even in list mode, and zooming keeps it shown. The
	 * grid has 31 century rows starting at 前10世紀 and two data columns holding the period objects
	 * themselves. The key above it has one label per distinct value, and the first two labels have
	 * different backgrounds.
	 */
	@Test
	public void areaTableNodeShowsTheGrid() throws Exception {
		// 一覧表示のままでも表は見える
		select("[Paper]東西比較");
		click("btnVMode_List");
		select("[EreaTable]中国");
		EreaTablePanel panel = (EreaTablePanel) shownPaper();
		assertTrue(panel.isShowing());
		ChronologicalBook book = (ChronologicalBook) field(frame, "_book");
		TinyTable side = (TinyTable) field(panel, "_sideTable");
		TinyTable center = (TinyTable) field(panel, "_centerTable");
		assertEquals(31, side.getRowCount());
		assertEquals("前10世紀", side.getValueAt(0, 0));
		assertEquals(2, center.getColumnCount());
		assertSame(book.getPeriod("前漢"), center.getValueAt(8, 0));
		assertEquals(null, center.getValueAt(8, 1));

		Container key = (Container) ((BorderLayout) panel.getLayout()).getLayoutComponent(BorderLayout.NORTH);
		assertEquals(book.getEriaTable(1).getDataUniqueSize(), key.getComponentCount());
		assertEquals("西周", ((JLabel) key.getComponent(0)).getText());
		assertTrue(((JLabel) key.getComponent(0)).getBackground() != ((JLabel) key.getComponent(1)).getBackground());

		// 拡大しても表は表示されたまま
		click("btnBy");
		assertSame(panel, shownPaper());
	}

	/**
	 * btnBy doubles the paper height and btnhan halves it. After another btnBy, btnTou brings the
	 * height back to where it started.
	 */
	@Test
	public void zoomButtonsChangeThePaperHeight() throws Exception {
		select("[Paper]東西比較");
		int height = paperPanel.getHeight();
		assertTrue(height > 100);
		click("btnBy");
		assertEquals(height * 2, paperPanel.getHeight());
		click("btnhan");
		assertEquals(height, paperPanel.getHeight());
		click("btnBy");
		click("btnTou");
		assertEquals(height, paperPanel.getHeight());
	}

	/**
	 * The anti-aliasing checkbox toggles the panel flag each time. The slider sets the global
	 * convert rate, which tearDown resets.
	 */
	@Test
	public void drawingOptionsSetAntiAliasingAndConvertRate() throws Exception {
		select("[Paper]東西比較");
		assertTrue(paperPanel.isAntiAliasing());
		click("ckAntiA");
		assertFalse(paperPanel.isAntiAliasing());
		click("ckAntiA");
		assertTrue(paperPanel.isAntiAliasing());
		edt(new Action() {
			public void run() throws Exception {
				((JSlider) field(frame, "slideConvertRate")).setValue(3);
			}
		});
		assertEquals(3, ChronologicalLaneItem.getConvertRate());
	}

	/**
	 * A right press opens the popup, and its scale item toggles relative mode. Two rounds
	 * therefore go relative and then back to absolute.
	 */
	@Test
	public void scalePopupFlipsThePaper() throws Exception {
		select("[Paper]東西比較");
		assertFalse(paperPanel.getPaper().isRelative());
		for (int i = 0; i < 2; i++) {
			edt(new Action() {
				public void run() throws Exception {
					mouse(paperPanel, MouseEvent.MOUSE_PRESSED, 20, 20, true);
					assertTrue(((Component) field(paperPanel, "popupMenu")).isShowing());
					((AbstractButton) field(paperPanel, "menu_scaleConvert")).doClick();
				}
			});
			assertEquals(i == 0, paperPanel.getPaper().isRelative());
		}
	}

	/**
	 * The frame gets its bounds before it is shown. The About dialog must be modal and centred on
	 * it; for a 400 px wide dialog, x = 150 + (800 - 400) / 2 = 350.
	 */
	@Test
	public void aboutDialogIsCentredOnTheWindow() throws Exception {
		// 窓は表示する前に動かす（表示後に動かすと、X からの古い位置の通知で一時的に戻ることがある）
		edt(new Action() {
			public void run() {
				frame.dispose();
			}
		});
		ChrotblMainFrame moved = new ChrotblMainFrame();
		moved.setBounds(150, 90, 800, 600);
		open(moved);
		edt(new Action() {
			public void run() {
				// Queued with invokeLater so that edt returns while the modal dialog is open.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						((AbstractButton) field0(frame, "btnAbout")).doClick();
					}
				});
			}
		});
		final Window dialog = waitForWindow(AboutDialogForTinyChronological.class);
		edt(new Action() {
			public void run() {
				assertTrue(((Dialog) dialog).isModal());
				assertEquals(150 + (800 - dialog.getWidth()) / 2, dialog.getX());
				assertEquals(90 + (600 - dialog.getHeight()) / 2, dialog.getY());
				dialog.dispose();
			}
		});
	}

	/**
	 * Papers start expanded, and expanding or collapsing a lane sets or clears its _w_expanded
	 * flag. The first drag gesture, with one motion event, gives one over and one drop. The second
	 * has no motion, so it gives only a drop, and that drop lands on the root.
	 */
	@Test
	public void treeExpandsPapersFollowsLanesAndPassesDrags() throws Exception {
		edt(new Action() {
			public void run() {
				frame.dispose();
			}
		});
		// This subclass overrides the frame's drag callbacks so that every call is logged in
		// received.
		open(new ChrotblMainFrame() {
			private static final long serialVersionUID = 1L;

			public void dragOver(TinyTreeNode dragedNode, TinyTreeNode overNode) {
				received.add("over " + dragedNode + " " + overNode);
			}

			public void dragAndDrop(boolean isRoot, TinyTreeNode dragedNode, TinyTreeNode dropedNode) {
				received.add("drop " + isRoot + " " + dragedNode + " " + dropedNode);
			}
		});
		assertTrue(tree.isExpanded(path("[Paper]東西比較")));
		assertTrue(tree.isExpanded(path("[Paper]中国史")));

		final TreePath lanePath = path("[レーン]ローマ");
		final ChronologicalLane lane = (ChronologicalLane) ((TinyTreeNode) lanePath.getLastPathComponent()).getUserObject();
		edt(new Action() {
			public void run() {
				tree.expandPath(lanePath);
			}
		});
		assertTrue(lane._w_expanded);
		edt(new Action() {
			public void run() {
				tree.collapsePath(lanePath);
			}
		});
		assertFalse(lane._w_expanded);

		edt(new Action() {
			public void run() {
				mouseOnNode(MouseEvent.MOUSE_PRESSED, "[EreaTable]中国");
				mouseOnNode(MouseEvent.MOUSE_DRAGGED, "[Paper]中国史");
				mouseOnNode(MouseEvent.MOUSE_RELEASED, "[Paper]中国史");
				mouseOnNode(MouseEvent.MOUSE_PRESSED, "[EreaTable]古代ローマ");
				mouseOnNode(MouseEvent.MOUSE_RELEASED, "目録");
			}
		});
		assertEquals("over [EreaTable]中国 [Paper]中国史", received.get(0));
		assertEquals("drop false [EreaTable]中国 [Paper]中国史", received.get(1));
		assertEquals("drop true [EreaTable]古代ローマ 目録", received.get(2));
		assertEquals(3, received.size());
	}

	/**
	 * The period table lists each period with its index and name. After a period is added and the
	 * table refreshed, the new period is the last row. Copying the selected rows 2 to 4 puts
	 * exactly those three periods, in order, into the controller's list.
	 */
	@Test
	public void periodTableRefreshesAndCopiesTheSelection() throws Exception {
		final PanelPrimitivePeriodTable panel = (PanelPrimitivePeriodTable) field(frame, "_periodTable");
		final TinyTable table = (TinyTable) field(panel, "_table");
		final ChronologicalBook book = (ChronologicalBook) field(frame, "_book");
		assertEquals(book.getPeriodSize(), table.getRowCount());
		for (int i = 0; i < table.getRowCount(); i++) {
			assertEquals(Integer.valueOf(i), table.getValueAt(i, 0));
			assertEquals(book.getPeriod(i).getName(), table.getValueAt(i, 1));
		}

		edt(new Action() {
			public void run() {
				book.addPeriod("テスト期間", 1, 2);
				panel.menu_reflesh.doClick();
				table.setRowSelectionInterval(2, 4);
				panel.menu_copy.doClick();
			}
		});
		int last = book.getPeriodSize() - 1;
		assertEquals(book.getPeriodSize(), table.getRowCount());
		assertEquals(Integer.valueOf(last), table.getValueAt(last, 0));
		assertEquals("テスト期間", table.getValueAt(last, 1));
		// The period added with 1 and 2 shows 1年 in its third column.
		assertEquals("1年", table.getValueAt(last, 2));
		assertEquals(3, panel._controller.simPeriodList.size());
		for (int i = 0; i < 3; i++) {
			assertSame(book.getPeriod(i + 2), panel._controller.simPeriodList.get(i));
		}
		assertNotNull(book.getPeriod("テスト期間"));
	}
}

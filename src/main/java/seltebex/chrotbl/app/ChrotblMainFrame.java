/*
 * Builds the main window of the chronology viewer. The constructor loads a dictionary, creates a
 * default book from it, and wires a controller, a primitive view and a period table around that
 * book before laying out the components. The left side of the split shows either the scroll pane
 * (holding the paper panel or an area table) or the list panel; the right side holds the tree
 * above and tabs below. A press in the tree hands the node to the controller, then shows whichever
 * paper or area table model the controller has selected. The view-mode toggles, size buttons,
 * antialias box and slider act on the controller's selected paper, the paper panel or the lane
 * item convert rate.
 */
package seltebex.chrotbl.app;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.tree.TreePath;

import seltebex.chrotbl.app.data.DefaultBookCreater;
import seltebex.chrotbl.app.data.FileLoaderForDictionary;
import seltebex.chrotbl.book.ChronologicalBook;
import seltebex.chrotbl.book.ChronologicalLaneItem;
import seltebex.chrotbl.book.ChronologicalLanePaper;
import seltebex.chrotbl.dictionary.ChronologicalDictionary;
import seltebex.chrotbl.shape.EreaTablePanel;
import seltebex.chrotbl.shape.PaperPanel;
import seltebex.chrotbl.shape.PrimitivePointListPanel;
import seltebex.swing.TinyTreeDnD.TreeDndDReceiver;
import seltebex.swing.TinyTreeNode;

/**
 * The two drag callbacks from the tree receiver are empty, so drags over or drops onto tree nodes
 * change nothing here.
 */
public class ChrotblMainFrame extends JFrame implements TreeDndDReceiver {

  private static final long serialVersionUID = 1L;

  // -------------------------------------------------
  // NON-GUI
  // -------------------------------------------------
  private ChronologicalDictionary _dictionary;

  /**
   * setBook replaces this and updates the tree only; the controller and the period table keep the
   * book they were given in the constructor.
   */
  private ChronologicalBook _book;

  /**
   * Holds the selection state read here and by the period table: selectedPaper,
   * selectedEreaTableModel and simPeriodList.
   */
  private ChronologicalBookController _controller;

  // -------------------------------------------------
  // GUIs
  // -------------------------------------------------
  private BorderLayout borderLayout1 = new BorderLayout();

  private JPanel mainNorthPanel = new JPanel();

  private JSplitPane splitPaneA = new JSplitPane();

  private Box boxALeft = Box.createHorizontalBox();

  private Box boxARight = Box.createHorizontalBox();

  private JPanel mainView = new JPanel();

  private JSplitPane splitPaneB = new JSplitPane(JSplitPane.VERTICAL_SPLIT);

  private Box boxBLeft = Box.createVerticalBox();

  private Box boxBRight = Box.createVerticalBox();

  private PaperPanel _paperPanel = new PaperPanel();

  private ChronologicalPrimitiveViewPanel _primitiveViewPanel;

  private PanelPrimitivePeriodTable _periodTable;

  private JPanel mainWestPanel = new JPanel();

  private JScrollPane scrWestTop = new JScrollPane();

  /**
   * Created in a field initializer, so it receives the frame before the constructor body has set
   * _book and _controller.
   */
  private ChronologicalTree _tree = new ChronologicalTree(this);

  /**
   * Its viewport holds one view at a time, either _paperPanel or an EreaTablePanel;
   * changePaperPane swaps them.
   */
  private JScrollPane scrollOfChronologicalPanel = new JScrollPane();

  private ChonologicalFindConditionPane _findCondition;

  private JButton btnFind = new JButton("検索");

  private JToggleButton btnVMode_Sou = new JToggleButton("相対表示");

  private JToggleButton btnVMode_Zet = new JToggleButton("絶対表示");

  private JToggleButton btnVMode_List = new JToggleButton("一覧表示");

  private JButton btnTou = new JButton("等倍");

  private JButton btnBy = new JButton("２倍");

  private JButton btnhan = new JButton("半分");

  private JCheckBox ckAntiA = new JCheckBox("アンチエイリアス");

  /**
   * Range 1 to 15; addPaintControls starts it at 10.
   */
  private JSlider slideConvertRate = new JSlider(1, 15);

  private JButton btnAbout = new JButton("このソフトについて");

  /**
   * Shown in place of the scroll pane while list mode is selected.
   */
  private PrimitivePointListPanel _listPanel = new PrimitivePointListPanel();

  /**
   * Construct the frame
   */
  public ChrotblMainFrame() throws HeadlessException {
    super("TinyChronologicalTable（仮称）");
    // The dictionary must be loaded before the default book is built from it.
    _dictionary = new ChronologicalDictionary();
    new FileLoaderForDictionary(_dictionary).loadAllData();
    _book = DefaultBookCreater.createDefaultBook(_dictionary);
    // The controller needs the book, and the period table needs the controller, so these run in
    // this order.
    _controller = new ChronologicalBookController(_book, this);
    _primitiveViewPanel = new ChronologicalPrimitiveViewPanel(_dictionary);
    _periodTable = new PanelPrimitivePeriodTable(_controller);
    _periodTable.setSimplePeriodList(_book);
    // Runs after every collaborator exists, because init reads _dictionary, _book and _tree.
    init();
    // Makes the checkbox match the paper panel's starting antialias setting.
    ckAntiA.setSelected(_paperPanel.isAntiAliasing());
  }

  // －－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－
  // GUI
  // －－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－
  /**
   * Component initialization
   */
  private void init() {
    // Set before initSplitPane runs, because that method sizes both dividers from getWidth() and
    // getHeight().
    setSize(new Dimension(1024, 768));
    getContentPane().setBackground(SystemColor.control);
    getContentPane().setLayout(borderLayout1);
    mainNorthPanel.setBorder(BorderFactory.createEtchedBorder());

    _paperPanel.setMinimumSize(new Dimension(10, 10));

    getContentPane().add(mainNorthPanel, BorderLayout.NORTH);

    addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent e) {
        // Closing the window ends the whole JVM rather than only disposing the frame.
        System.exit(0);
      }
    });

    addFindButton();

    addViewMode();

    mainNorthPanel.add(btnTou);
    mainNorthPanel.add(btnBy);
    mainNorthPanel.add(btnhan);
    addPaintControls();
    mainNorthPanel.add(btnAbout);

    // The four buttons share one handler, which tells them apart by event source.
    JButton[] northButtons = { btnTou, btnBy, btnhan, btnAbout };
    for (int i = 0; i < northButtons.length; i++) {
      northButtons[i].addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          btn_actionPerformed(e);
        }
      });
    }

    _tree.setBook(_book);

    scrWestTop.getViewport().add(_tree, null);
    mainWestPanel.add(scrWestTop, BorderLayout.CENTER);

    _tree.addMouseListener(new MouseAdapter() {
      @Override
      public void mousePressed(MouseEvent e) {
        treePressed(e);
      }
    });

    scrollOfChronologicalPanel.getViewport().add(_paperPanel, null);

    // The paper scroll pane goes on the left, the tree top right, and the primitive view and the
    // period table as tabs bottom right.
    JTabbedPane tabs = new JTabbedPane();
    tabs.addTab("選択された情報", intoScrollPane(_primitiveViewPanel));
    tabs.addTab("期間一覧", _periodTable);
    initSplitPane(scrollOfChronologicalPanel, scrWestTop, tabs);

    // Each change on the paper panel may move the primitive view to the newly selected shape.
    _paperPanel.addChangeListener(new ChangeListener() {

      public void stateChanged(ChangeEvent e) {
        panel_StateChange(e);
      }
    });
  }

  private JScrollPane intoScrollPane(JComponent com) {
    JScrollPane scroll = new JScrollPane();
    scroll.getViewport().add(com);
    return scroll;
  }

  private void changePaperPane(JComponent com) {
    // Returns early when com is already the view, so that panel is not removed and re-added.
    if (scrollOfChronologicalPanel.getViewport().getComponent(0) == com) {
      return;
    }
    scrollOfChronologicalPanel.getViewport().removeAll();
    scrollOfChronologicalPanel.getViewport().add(com, null);
  }

  private void addFindButton() {
    _findCondition = new ChonologicalFindConditionPane(this, _dictionary);
    mainNorthPanel.add(_findCondition);

    btnFind.setMargin(new Insets(0, 0, 0, 0));
    mainNorthPanel.add(btnFind);

    btnFind.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btnFind_actionPerformed(e);
      }
    });
  }

  private void addViewMode() {
    // The group makes the three toggles exclusive; none is selected until a paper is shown or the
    // user picks one.
    ButtonGroup bg = new ButtonGroup();

    btnVMode_Sou.setMargin(new Insets(0, 0, 0, 0));
    btnVMode_Zet.setMargin(new Insets(0, 0, 0, 0));
    btnVMode_List.setMargin(new Insets(0, 0, 0, 0));

    bg.add(btnVMode_Sou);
    bg.add(btnVMode_Zet);
    bg.add(btnVMode_List);

    JPanel panel = new JPanel();
    panel.setBorder(BorderFactory.createEtchedBorder());
    mainNorthPanel.add(panel);
    panel.add(btnVMode_Sou);
    panel.add(btnVMode_Zet);
    panel.add(btnVMode_List);

    JToggleButton[] buttons = { btnVMode_Sou, btnVMode_Zet, btnVMode_List };

    for (int i = 0; i < buttons.length; i++) {
      buttons[i].addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          changeViewMode();
        }
      });
    }
  }

  private void addPaintControls() {
    ckAntiA.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        actionAntiA(e);
      }
    });

    // Set before the listener is attached, so this starting value is not passed to
    // ChronologicalLaneItem.
    slideConvertRate.setValue(10);
    slideConvertRate.setPreferredSize(new Dimension(100, 20));
    slideConvertRate.addChangeListener(new ChangeListener() {

      public void stateChanged(ChangeEvent e) {
        // Called on every change while the slider is dragged, not only on release.
        changeConvertRate(slideConvertRate.getValue());
      }
    });

    mainNorthPanel.add(ckAntiA);
    mainNorthPanel.add(slideConvertRate);
  }

  private void initSplitPane(Component left, Component rightTop,
      Component rightBottom) {
    boxBLeft.add(rightTop, null);
    splitPaneB.add(boxBLeft, JSplitPane.TOP);

    boxBRight.add(rightBottom, null);
    splitPaneB.add(boxBRight, JSplitPane.BOTTOM);

    // Integer division runs first: at 1024 wide, 1024 / 3 = 341, times 2 gives a divider at 682.
    splitPaneA.setDividerLocation(getWidth() / 3 * 2);

    mainView.setLayout(new BorderLayout());
    mainView.add(left);

    boxALeft.add(mainView, null);
    splitPaneA.add(boxALeft, JSplitPane.LEFT);

    boxARight.add(splitPaneB, null);
    splitPaneA.add(boxARight, JSplitPane.RIGHT);

    // At 768 high, 768 / 3 = 256, times 2 gives 512.
    splitPaneB.setDividerLocation(getHeight() / 3 * 2);

    getContentPane().add(splitPaneA, BorderLayout.CENTER);
  }

  private void setMainView(JComponent com) {
    mainView.removeAll();
    mainView.add(com, null);
    // Revalidated so the new child is laid out at once after the swap.
    mainView.revalidate();
  }

  // －－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－
  // 個別メソッド
  // －－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－
  public void setBook(ChronologicalBook book) {
    this._book = book;
    _tree.setBook(_book);
  }

  // －－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－
  // イベント
  // －－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－
  private void panel_StateChange(ChangeEvent e) {
    // Only _paperPanel registers this listener, so the source is always a PaperPanel.
    PaperPanel panel = (PaperPanel) e.getSource();
    // When nothing is selected the primitive view keeps showing the last primitive.
    if (!panel.isSelectedShape()) {
      return;
    }
    _primitiveViewPanel.setPrimitive(panel.getSelectedShape().getItem()
        .getPrimitive());
  }

  final void treePressed(MouseEvent e) {
    // Acts on the tree's lead selection, not on the node under the pointer.
    TreePath path = _tree.getLeadSelectionPath();
    if (path == null) {
      return;
    }
    if (!SwingUtilities.isRightMouseButton(e)) {
      // 右ボタン以外が押された時のみ
      _controller
          .setNode((TinyTreeNode) path.getLastPathComponent());
      // A double press still hands the node to the controller but leaves the view as it is. When
      // both a paper and an area table model are selected, the paper wins.
      if (e.getClickCount() <= 1) {
        if (_controller.selectedPaper != null) {
          showLanePaper(_controller.selectedPaper);
        } else if (_controller.selectedEreaTableModel != null) {
          // A new table panel is built on every press, so changePaperPane's identity check never
          // skips it. The list view is left so the table can be seen.
          setMainView(scrollOfChronologicalPanel);
          changePaperPane(new EreaTablePanel(
              _controller.selectedEreaTableModel));
        }
      }
    }
  }

  public void showLanePaper(ChronologicalLanePaper paper) {
    // Selecting a mode toggle calls changeViewMode, which works on the controller's selectedPaper,
    // and always leaves list mode, because only relative or absolute is picked.
    setLanePaperViewMode(paper);
    changePaperPane(_paperPanel);
    // The panel goes into the viewport before it is given the paper.
    _paperPanel.changePaper(paper);
  }

  private void setLanePaperViewMode(ChronologicalLanePaper paper) {
    if (paper.isRelative()) {
      btnVMode_Sou.setSelected(true);
    } else {
      btnVMode_Zet.setSelected(true);
    }
    changeViewMode();
  }

  private void btnFind_actionPerformed(ActionEvent e) {
    // Only the keyword from the condition pane is passed to the controller.
    _controller.find(_findCondition.getKeyword());
  }

  private void btn_actionPerformed(ActionEvent e) {
    // Example: at height 600, double sets 1200 and half sets 300; half uses integer division, so
    // 601 gives 300. The width stays the panel's current width.
    int h = _paperPanel.getHeight();
    // The panel is taken out of the viewport and put back after its preferred size changes, so the
    // viewport lays it out again. An area table being shown stays in place.
    boolean paperShown = scrollOfChronologicalPanel.getViewport().getView() == _paperPanel;
    scrollOfChronologicalPanel.getViewport().remove(_paperPanel);
    if (e.getSource() == btnTou) {
      // A null preferred size lets the panel report its own computed size again.
      _paperPanel.setPreferredSize(null);
    } else if (e.getSource() == btnBy) {
      h *= 2;
      _paperPanel.setPreferredSize(new Dimension(_paperPanel.getWidth(), h));
    } else if (e.getSource() == btnhan) {
      h /= 2;
      _paperPanel.setPreferredSize(new Dimension(_paperPanel.getWidth(), h));
    } else if (e.getSource() == btnAbout) {
      // The about button also passes through the remove and re-add steps around it.
      new AboutDialogForTinyChronological(this);
    }
    if (paperShown) scrollOfChronologicalPanel.getViewport().add(_paperPanel, null);
  }

  private void actionAntiA(ActionEvent e) {
    _paperPanel.setAntiAliasing(ckAntiA.isSelected());
    // Repaints the whole frame so the panel redraws with the new setting.
    repaint();
  }

  private void changeConvertRate(int rate) {
    // A static setter, so the rate is not tied to the selected paper.
    ChronologicalLaneItem.setConvertRate(rate);
  }

  private void changeViewMode() {
    // With no paper selected, the toggles can change selection without any effect.
    if (_controller.selectedPaper == null) {
      return;
    }

    if (btnVMode_Sou.isSelected()) {
      // The relative flag is stored on the paper itself, so it persists when that paper is shown
      // again.
      _controller.selectedPaper.setRelative(true);
      setMainView(scrollOfChronologicalPanel);
    } else if (btnVMode_Zet.isSelected()) {
      _controller.selectedPaper.setRelative(false);
      setMainView(scrollOfChronologicalPanel);
    } else if (btnVMode_List.isSelected()) {
      _listPanel.setPaper(_controller.selectedPaper);
      setMainView(_listPanel);
      // 分割位置を一度動かして戻し、再配置させる
      int location = splitPaneA.getDividerLocation();
      splitPaneA.setDividerLocation(0);
      splitPaneA.setDividerLocation(location);
    }
    repaint();
  }

  public void dragOver(TinyTreeNode dragedNode, TinyTreeNode overNode) {
  }

  public void dragAndDrop(boolean isRoot, TinyTreeNode dragedNode,
      TinyTreeNode dropedNode) {
  }
}

/*
 * A drag-and-drop tree that mirrors a ChronologicalBook. The book is the root, and under it sit
 * paper nodes, each holding lane nodes with one child per lane item's primitive; area-table nodes
 * come after all papers. setBook must be called before reset, which rebuilds the whole model from
 * the book and then expands every paper row. Expanding or collapsing a lane node writes the new
 * state into that lane's _w_expanded flag.
 */
package seltebex.chrotbl.app;

import java.util.Iterator;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import seltebex.chrotbl.book.ChronologicalBook;
import seltebex.chrotbl.book.ChronologicalLane;
import seltebex.chrotbl.book.ChronologicalLanePaper;
import seltebex.chrotbl.book.areaTable.EreaTablePaper;
import seltebex.chrotbl.primitive.ChronologicalPrimitive;
import seltebex.swing.TinyTreeDnD;
import seltebex.swing.TinyTreeNode;

public class ChronologicalTree extends TinyTreeDnD{
	private static final long serialVersionUID = 1L;
	
	ChronologicalBook _book;
	
	DefaultTreeModel _model;
	
	TinyTreeNode _rootNode;

	public ChronologicalTree(TreeDndDReceiver ddReceiver){
		super(ddReceiver);
		init();
	}
	
	private void init(){
		addTreeExpansionListener(new TreeExpansionListener(){
			public void treeCollapsed(TreeExpansionEvent e){
				event_treeCollapsed(e);
			}
			public void treeExpanded(TreeExpansionEvent e){
				event_treeExpanded(e);
			}
		});
	}
	
	public void setBook(ChronologicalBook book){
		_book = book;
		
		reset();
	}
	
	/**
	 * Replaces the model each time, so only paper rows end up expanded afterwards. _book must
	 * already be set, or this throws NullPointerException.
	 */
	public void reset(){
		_rootNode = createNode(_book.getName(),_book);
		
		for(int i = 0 ;i < _book.getPaperSize(); i++){
			ChronologicalLanePaper paper = _book.getPaper(i);
			createTree_AddPaper(_rootNode,paper);
		}

		for(int i = 0;i < _book.getEriaTableSize(); i++){
			EreaTablePaper ereaTable = _book.getEriaTable(i);
			createTree_AddEreaTable(_rootNode,ereaTable);
		}
		
		
		// The model is created after all nodes are attached, so the tree receives the finished
		// structure at once.
		_model = new DefaultTreeModel(_rootNode);
		
		setModel(_model);
		
		expandBook();
	}
	
	/**
	 * Only lane nodes record their state; collapsing any other node is ignored.
	 */
	public void event_treeCollapsed(TreeExpansionEvent e){
		TinyTreeNode node = (TinyTreeNode)e.getPath().getLastPathComponent();
		if(node.getUserObject() instanceof ChronologicalLane){
			((ChronologicalLane)node.getUserObject())._w_expanded = false;
		}
	}
	
	public void event_treeExpanded(TreeExpansionEvent e){
		TinyTreeNode node = (TinyTreeNode)e.getPath().getLastPathComponent();
		if(node.getUserObject() instanceof ChronologicalLane){
			((ChronologicalLane)node.getUserObject())._w_expanded = true;
		}
		
	}
	

	
	public void expandBook(){
		System.out.println("####Start###########expandBook()"); 
		// getRowCount is read again on each pass, so rows inserted by expanding a paper are
		// visited too. Those rows hold lanes rather than papers, so they stay collapsed.
		for(int i= 0; i < getRowCount(); i ++){
			
			TinyTreeNode node = (TinyTreeNode)getPathForRow(i).getLastPathComponent();
			
			boolean isPaper = node.getUserObject() instanceof ChronologicalLanePaper;
			if(isPaper) expandRow(i);
		}
		System.out.println("####End###########expandBook()");
	}
	private void createTree_AddPaper(DefaultMutableTreeNode parentNode,ChronologicalLanePaper paper ){
		TinyTreeNode node = createNode("[Paper]" + paper.getName(),paper);
		
		
		for(int i = 0;i < paper.size(); i++){
			ChronologicalLane lane = paper.get(i);
			createTree_AddLane(node,lane);
		}
		parentNode.add(node);
	}
	
	private String editLaneWord(ChronologicalLane lane){
		// For example, lane "A" with captions 1500 and 1600 is labelled "A[1500 <> 1600]".
		return lane.getName() + "[" + lane.getMinimumDate().getCaption() + " <> " + lane.getMaximumDate().getCaption() + "]";
	}
	
	private void createTree_AddLane(DefaultMutableTreeNode parentNode,ChronologicalLane lane){
		TinyTreeNode node = createNode("[レーン]" + editLaneWord(lane),lane);
	
		// Adds one child per key, in the order the lane's iterator gives. Each key is looked up in
		// the lane to reach its item's primitive.
		Iterator itr = lane.getKeyIterator();
		while(itr.hasNext()){
			ChronologicalPrimitive primitive = lane.getLaneItem(itr.next()).getPrimitive();
			
			createTree_AddChronologicalShape(node,primitive);
		}
		parentNode.add(node);
	}
	
	private void createTree_AddChronologicalShape(DefaultMutableTreeNode parentNode,ChronologicalPrimitive primitive){
		// Primitive nodes are leaves and get no children.
		TinyTreeNode node = createNode("[期間]" + primitive.getName(),primitive);

		parentNode.add(node);
	}
	
	private void createTree_AddEreaTable(DefaultMutableTreeNode parentNode,EreaTablePaper ereaTable){
		TinyTreeNode node = createNode("[EreaTable]" + ereaTable.getName(),ereaTable);
		
		parentNode.add(node);
	}
	
	public void getSelectedChronologicalPeriods(){
		
	}
}

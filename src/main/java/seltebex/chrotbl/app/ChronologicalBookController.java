/*
 * Tracks what is selected in the book tree and runs keyword searches. setNode records a book,
 * paper, lane or area-table selection depending on the node's user object. find collects the
 * matching periods into a temporary lane and puts it on a new paper after a century lane covering
 * the same date range. It then asks the main frame to display that paper.
 */
package seltebex.chrotbl.app;

import javax.swing.tree.DefaultMutableTreeNode;

import seltebex.chrotbl.app.data.DefaultBookCreater;
import seltebex.chrotbl.book.ChronologicalBook;
import seltebex.chrotbl.book.ChronologicalLane;
import seltebex.chrotbl.book.ChronologicalLanePaper;
import seltebex.chrotbl.book.areaTable.EreaTablePaper;
import seltebex.chrotbl.primitive.PrimitivePeriodList;

public class ChronologicalBookController{
	
	ChronologicalBook _book;
	ChrotblMainFrame _frame;
	
	
	ChronologicalBook selectedBook;
	EreaTablePaper selectedEreaTableModel;
	ChronologicalLanePaper selectedPaper;
	ChronologicalLane selectedLane;
	
	PrimitivePeriodList simPeriodList = new PrimitivePeriodList();
	
	public ChronologicalBookController(ChronologicalBook book,ChrotblMainFrame frame){
		// Both collaborators are required, and they are checked here so that find never meets a
		// null later.
		if(book == null)throw new NullPointerException("book is null");
		if(frame == null)throw new NullPointerException("frame is null");
		
		_book = book;
		_frame = frame;
	}
	
	/**
	 * Leaves selectedBook and selectedEreaTableModel alone, because each setNode branch sets or
	 * nulls those itself.
	 */
	private void clearSelect(){
		selectedPaper = null;
		selectedLane = null;
		
		
	}
	
	/**
	 * A node holding any other user object, such as a primitive, only clears the paper and lane
	 * selection.
	 */
	void setNode(DefaultMutableTreeNode node){
		clearSelect();
		
		if(node.getUserObject() instanceof ChronologicalBook){
			selectedBook = (ChronologicalBook)node.getUserObject();
			selectedEreaTableModel=null;
		}
		else if(node.getUserObject() instanceof ChronologicalLanePaper){
			selectedPaper = (ChronologicalLanePaper)node.getUserObject();
			selectedEreaTableModel=null;
		}else if(node.getUserObject() instanceof ChronologicalLane){
			// ChronologicalTree adds lane nodes under paper nodes, so the parent's user object is
			// this lane's paper.
			selectedPaper = (ChronologicalLanePaper)((DefaultMutableTreeNode)node.getParent()).getUserObject();
			selectedLane = (ChronologicalLane)node.getUserObject();
			selectedEreaTableModel=null;
		}else if(node.getUserObject() instanceof EreaTablePaper){
			selectedPaper=null;
			selectedLane=null;
			selectedEreaTableModel = (EreaTablePaper)node.getUserObject();
				
		}
		
		
	}
	
	public void find(String keyword){
		PrimitivePeriodList list = _book.findLanePerios(keyword);
		ChronologicalLane lane = ChronologicalLane.createTemporaryLane("検索期間");
		for(int i = 0;i < list.size(); i++){
			lane.addPeriod(list.get(i));
		}
		lane.assignedSubLane();
		ChronologicalLanePaper paper = new ChronologicalLanePaper("検索結果");
		
		// The century lane spans the result lane's minimum to maximum date, so it can only be
		// built once every period has been added. It is added before the result lane.
		paper.add(new DefaultBookCreater.ChronologicalToolkit(_book.getDictionary()).createTemporaryCenturyLane(_book,lane.getMinimumDate(),lane.getMaximumDate()) );
		
		paper.add(lane);
		// The result paper becomes the selection even though it is not part of the book.
		selectedPaper = paper;
		_frame.showLanePaper(paper);
		
		
	}

}

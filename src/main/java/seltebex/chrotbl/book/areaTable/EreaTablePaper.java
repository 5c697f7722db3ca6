/*
 * Builds a grid of periods with one column per header and one row per row period. Headers and rows
 * are added first. Then build sorts the rows and sizes the grid from the counts at that moment,
 * and only after that does insertPeriod work. insertPeriod finds the run of rows a period touches,
 * writes the period into those cells of its header's column, and records the period once in a
 * unique list.
 */
package seltebex.chrotbl.book.areaTable;

import java.util.ArrayList;
import java.util.List;

import seltebex.chrotbl.book.ChronologicalPaper;
import seltebex.chrotbl.primitive.PrimitivePeriod;
import seltebex.chrotbl.primitive.PrimitivePeriodList;
import seltebex.date.TinyDate;

public class EreaTablePaper implements ChronologicalPaper{
	
	private String _name;
	
	public EreaTablePaper(String name) { 
		_name = name;
	}
	
	public String getName() { 
		return _name;
	}
	
	
	public String[] getHeaderArray() {
		return (String[])_headerList.toArray(new String[0]) ;
	}
  //--------------
  // 期間情報
  //--------------
  /** ヘッダ（可変長） */
  private List _headerList = new ArrayList();
  
  /** 左端期間（行単位の一意情報） */
  private PrimitivePeriodList _rowList = new PrimitivePeriodList();

  /** 中身期間（記録したデータの一意情報） */
  private PrimitivePeriodList _dataUniqueList = new PrimitivePeriodList();
  
  /** 期間テーブル */
  private PrimitivePeriod[][] _table;
  

  public int getHeaderSize() {
    return _headerList.size();
  }
  
  public void addHeader(String name) {
  	_headerList.add(name);
  }
  
  private int getHeaderIndex(String name) {
  	for(int i=0;i<_headerList.size();i++) {
  		// Headers are matched by their string form. With duplicate names the first one wins, and
  		// an unknown name throws.
  		if(_headerList.get(i).toString().equals(name)) {
  			return i;
  		}
  	}
  	throw new IllegalArgumentException(name+"は登録されていないHeader名称です。");
  }
  
  public int getRowSize() {
  	return _rowList.size();
  }

	
  public void addRow(PrimitivePeriod period) {
  	_rowList.add(period);
  }
  
  public int getDataUniqueSize() {
  	return _dataUniqueList.size();
  }
  
  public PrimitivePeriod getDataUnique(int index) {
  	return _dataUniqueList.get(index);
  }
  
  /**
   * 期間テーブルに記録する期間が一番左側に来る
   * indexを返します。
   * 
   * @param period 記録情報期間
   * @return 左端インデックス
   */
  private int getIndexOfFrom(PrimitivePeriod period) {
    for(int i = 0;i<_rowList.size();i++) {
    	PrimitivePeriod row = _rowList.get(i);

    	// Rows are scanned from the first in sorted order, so this returns the earliest row the
    	// period contains or overlaps. It returns -1 if there is none, and insertPeriod then
    	// records nothing.
    	if(period.contaion(row)) {
    		// 左端要素に属する期間
    		return i;
    	}

    	if(period.overlap(row)) {
    		// 中間期間を経有している
    		return i;
    	}
    }
    return -1;
  }
  

  /**
   * 期間テーブルに記録する期間が一番右端に来る
   * indexを返します。
   * <p>
   * 期間テーブルに記録する期間が左端期間に内包される期間のうち、
   * 最も右側（開始日が遅い＝後ろに配置）される期間の順序index
   * </p>
   * @param period 記録情報期間
   * @return 右端インデックス
   */
  private int getIndexOfTo(PrimitivePeriod period) {
    for(int i = _rowList.size()-1;i>=0;i--) {
    	PrimitivePeriod row = _rowList.get(i);

    	// Only containment counts here, not overlap, so a period that merely overlaps its last
    	// rows is left to the fallback in insertPeriod.
    	if(period.contaion(row)) {
    		// 左端要素に属する期間
    		return i;
    	}
    }
    return -1;
  }
  
  
  public PrimitivePeriod getRow(int index) {
  	return _rowList.get(index);
  }
  
  
  /**
   * 指定した期間のレコードを挿入します。
   * 
   * @param headerName ヘッダ名称
   * @param period 記録情報期間
   */
  public void insertPeriod(String headerName, PrimitivePeriod period) {
  	insertPeriod(headerName,period,period.getFromDate(),period.getToDate());
  }

  public void insertPeriod(String headerName, PrimitivePeriod period, TinyDate fromDate, TinyDate toDate) {
  	if(_table == null) {
  		throw new UnsupportedOperationException("build()が呼ばれていません。");
  	}
  	
  	//-----------------
  	// 対象カラム検索
  	//-----------------
  	int header = getHeaderIndex(headerName);
  	
  	//-----------------
  	// 対象行検索
  	//-----------------
  	// 左端を検索
  	int fromIndex = getIndexOfFrom(period);
  	if(fromIndex == -1) {
  		// 設定対象外なので即リターン
  		return;
  	}
  	
  	// 右端を検索
  	int toIndex = getIndexOfTo(period);
  	// The forward scan stops at the first contained or overlapping row, so a contained row found
  	// here is never before fromIndex. Without one, the range grows over the following rows while
  	// they overlap. For example, if the period overlaps rows 1 and 2 but not row 3, toIndex starts
  	// at 1 and ends at 2.
  	if(toIndex == -1) {
  		// 右端補正（内包する行がなければ、重なる最後の行まで）
  		toIndex = fromIndex;
  		while(toIndex + 1 < _rowList.size() && period.overlap(_rowList.get(toIndex + 1))) toIndex++;
  	}
  	
  	//--------
  	// 設定
  	//-------
  	for(int row = fromIndex;row<=toIndex;row++) {
  		// A later insert into the same column overwrites earlier periods in these cells.
  		_table[header][row] = period;
  	}
  	// The period is added only if getIndex reports it absent, so repeated inserts of the same
  	// period list it once.
  	if(_dataUniqueList.getIndex(period) == -1) {
  		// dataUniqueに同じものがない場合新規登録。
  		_dataUniqueList.add(period);
  	}
  	
  }
  

  /** 行を並べ替え、期間テーブルを確保します。 */
  public void build() {
  	_rowList.sort();
  	// Allocating anew drops any cells already filled, while the unique list is kept.
  	_table = new PrimitivePeriod[_headerList.size()][_rowList.size()];
  }
  
  
  public PrimitivePeriod getPeriod(int header,int row) {
  	return _table[header][row];
  }
  
  
  void debugOut() {

  	for(int row=0;row<_rowList.size();row++) {
    	for(int head=0;head<_headerList.size();head++) {
    		System.out.println("["+row+"]["+head+"]"+_table[head][row]);
    	}
  		
  	}
  	
  }
}

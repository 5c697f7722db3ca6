package seltebex.chrotbl.book;

import java.util.ArrayList;
import java.util.List;

import seltebex.chrotbl.book.areaTable.EreaTablePaper;

/**
 * 論文リスト
 * <p>
 * 論文リスト
 * </p>
 * @see EreaTablePaper
 */
public class ChronologicalPaperList {
  /** 論文リスト */
  private List _list = new ArrayList();
  
  /**
   * 論文を追加します。
   * 
   * @param data 対象論文
   */
  public void add(EreaTablePaper data) {
    // Only area-table papers are stored, even though other paper types implement the shared
    // interface.
    _list.add(data);
  }

  /**
   * 指定したインデックスの論文を返します。
   * 
   * @param index　インデックス
   * @return 対象論文
   */
  public EreaTablePaper get(int index) {
    // Index range is not checked here; the list throws for out-of-range values.
    return (EreaTablePaper)_list.get(index);
  }
  
  /**
   * 論文数を返します。
   * 
   * @return　論文数
   */
  public int size() {
    return _list.size();
  }
  
}

package seltebex.chrotbl.book.areaTable;

import java.util.ArrayList;
import java.util.List;

/**
 * Package-private typed wrapper over an untyped list of records.
 */
class EreaDataList {
  /** 記録情報リスト */
  private List _list = new ArrayList();
  
  /**
   * 記録情報を追加します。
   * <p>
   * 記録情報を追加します。
   * </p>
   * @param data 記録情報
   */
  public void add(EreaData data) {
    // Nulls and duplicates are accepted and keep their insertion order.
    _list.add(data);

  }

  /**
   * 指定した位置の記録情報を返します。
   * 
   * @param index インデックス
   * @return 対象記録情報
   */
  public EreaData get(int index) {
    return (EreaData)_list.get(index);
  }
  
  /**
   * 記録情報数を返します。
   * 
   * @return 記録情報数
   */
  public int size() {
    return _list.size();
  }

}

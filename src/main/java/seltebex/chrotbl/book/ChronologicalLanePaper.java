/*
 * Keeps an ordered list of lanes and the earliest and latest dates across them. Each add inserts a
 * lane, then rescans all lanes to rebuild both bounds from scratch. convertRate walks the lanes in
 * list order, handing each the paper's maximum and minimum dates and the lane before it, so it
 * belongs after the lanes are added.
 */
package seltebex.chrotbl.book;

import java.util.ArrayList;
import java.util.List;

import seltebex.date.TinyDate;

/**
 * 年表（一次元）論文を定義します。
 * <p>
 * 年表（一次元）論文を定義します。
 * </p>
 * @see ChronologicalLane
 */
public class ChronologicalLanePaper implements ChronologicalPaper {
  public static final String SAVE_NAME="ChronologicalBook";
  
	/** 論文名称 */
	private String _name;
  
  /** 年表レーンリスト */
  private List _list = new ArrayList();
  
  /** 論文の最大日付 */
  private TinyDate _maximumDate;

  /** 論文の最小日付 */
  private TinyDate _minimumDate;
  
  public boolean _relative=false;
  
  public ChronologicalLanePaper(String name) { 
  	_name = name;
  }

  public ChronologicalLanePaper(String name, boolean relative) { 
  	_name = name;
  	_relative = relative;
  }
  
  public boolean isRelative() { 
  	return _relative;
  }
  
  
  public void setRelative(boolean b) { 
  	_relative = b;
  }
  
	public void setName(String name) {
		_name = name;
	}

	public String getName() {
		return _name;
	}
  
  
  /** 
   * 年表レーンを追加します。
   * <p>
   * 年表レーンを追加します。
   * </p>
   * @param lane 年表レーン
   */
  public void add(ChronologicalLane lane) {
    // Rejecting null keeps the list free of nulls, which the bound rescans call methods on.
    if(lane==null) {
      throw new NullPointerException("lane is null");
    }
    _list.add(lane);
    resetMaximumPoint();
    resetMinimumPoint();
  }
  
  /**
   * 年表レーンを追加します。
   * <p>
   * 年表レーンを追加します。
   * </p>
   * @param index 位置インデックス
   * @param lane 年表レーン
   */
  public void add(int index,ChronologicalLane lane) {
    if(lane==null) {
      throw new NullPointerException("lane is null");
    }
    // An index outside 0 to size() makes the list throw before the bounds are rescanned.
    _list.add(index, lane);
    resetMaximumPoint();
    resetMinimumPoint();
  }

  /**
   * 指定した位置のレーンを返します。
   * 
   * @param index インデックス
   * @return 対象レーン
   */
  public ChronologicalLane get(int index) {
    return (ChronologicalLane)_list.get(index);
  }
  
  /**
   * レーン数を返します。
   * 
   * @return レーン数
   */
  public int size() {
    return _list.size();
  }
  
  
  /**
   * 最大日付を更新します。
   * 
   * @param date 対象日付
   */
  private void setMaxPoint(TinyDate date) {
    // Null means no lane has been seen yet, so the first date is taken as is; later dates replace
    // it only when strictly later.
    if(_maximumDate==null) {
      _maximumDate = date;
    }
    else if(_maximumDate.compareTo(date)<0) {
      _maximumDate = date;
    }
  }
  
  /**
   * 最大日付を返します。
   * 
   * @return 最大日付
   */
  public TinyDate getMaximumPoint() {
    return _maximumDate;
  }

  /**
   * 最小日付を更新します。
   * 
   * @param date 対象日付
   */
  private void setMinPoint(TinyDate date) {
    if(_minimumDate==null) {
      _minimumDate = date;
    }
    else if(date.compareTo(_minimumDate)<0) {
      _minimumDate = date;
    }
  }
  
  /**
   * 最小日付を返します。
   * 
   * @return 最小日付
   */
  public TinyDate getMinimumPoint() {
    return _minimumDate;
  }
  
  /** 最大日付リセット */
  private void resetMaximumPoint() {
    // Cleared first so the rescan starts fresh; with no lanes the bound stays null.
    _maximumDate = null;
    for(int i=0;i<_list.size();i++) {
      ChronologicalLane lane = get(i);
      setMaxPoint(lane.getMaximumDate());
    }
  }

  /** 最小日付リセット */
  private void resetMinimumPoint() {
    _minimumDate = null;
    for(int i=0;i<_list.size();i++) {
      ChronologicalLane lane = get(i);
      setMinPoint(lane.getMinimumDate());
    }
  }
  
  /** 比率変換 */
  public void convertRate() {
  	// The first lane gets null as its predecessor and each later lane gets the one just before it,
  	// so list order matters.
  	ChronologicalLane beforeLane = null;
    for(int i=0;i<size();i++) {
      ChronologicalLane lane = get(i);
      lane.convertRate(_maximumDate,_minimumDate,beforeLane);
      beforeLane = lane;
    }
  }
}

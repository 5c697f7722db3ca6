package seltebex.chrotbl.book;

import java.awt.Color;
import java.math.BigDecimal;

import seltebex.TinyToolKit;
import seltebex.chrotbl.primitive.ChronologicalPrimitive;
import seltebex.date.TinyDate;

/**
 * 年表レーンの実データを保持します。
 * <p>
 * 年表レーンの実データを保持します。
 * </p>
 * 
 * @see ChronologicalPrimitive
 */
public class ChronologicalLaneItem implements Comparable{
  /** 基本実データ */
  private ChronologicalPrimitive _primitive;
  /** 色 */
  private Color _color;
  /** レーン内部サブレーンインデックス */
  private int _subLaneIndex = 0;

  /**
   * 年表レーンアイテムを生成します。
   * 
   * @param item 年表プリミティブ
   * @param color 色
   */
  public ChronologicalLaneItem(ChronologicalPrimitive item, Color color) {
    // Sub-lane index stays at its field default of 0 with this constructor.
    _primitive = item;
    _color = color;
  }

  /**
   * 年表レーンアイテムを生成します。
   * 
   * @param item 年表プリミティブ
   * @param subLaneIndex サブレーンインデックス
   * @param color 色
   */
  public ChronologicalLaneItem(ChronologicalPrimitive item, int subLaneIndex,  Color color) {
    _primitive = item;
    _subLaneIndex = subLaneIndex;
    _color = color;
  }

  /**
   * 基本実データを返します。
   * 
   * @return 基本実データ
   */
  public ChronologicalPrimitive getPrimitive() {
    return _primitive;
  }
  
  /**
   * 色を返します。
   * 
   * @return 色
   */
  public Color getColor() {
    return _color;
  }

  /**
   * サブレーンインデックスを返します。
   * 
   * @return サブレーンインデックス
   */
  public int getSubLaneIndex() {
    return _subLaneIndex;
  }

  /**
   * サブレーンインデックスを設定します。
   * 
   * @param index インデックス
   */
  public void setSubLaneIndex(int index) {
    _subLaneIndex = index;
  }
  
  //------------
  // 比率関連
  //------------
  /** FROM日付（レーン単位） */
  private double _w_fromRateInLane;
  
  /** TO日付（レーン単位） */
  private double _w_toRateInLane;
  
  /** FROM日付（論文単位） */
  private double _w_fromRateInPaper;
  
  /** TO日付（論文単位） */
  private double _w_toRateInPaper;
  
  public double getFromRateInLane() { return _w_fromRateInLane;} 
  public double getToRateInLane() { return _w_toRateInLane;}
  public double getFromRateInPaper() { return _w_fromRateInPaper;}
  public double getToRateInPaper() { return _w_toRateInPaper;}
  
  /** 変換比率（精度） */
  private static int _convertRate = 10;
  
  /**
   * 比率変換の精度を設定します。
   * 
   * @param rate 精度
   */
  public static void setConvertRate(int rate) {
    // Static, so the precision applies to every item converted afterwards, not just this one.
    _convertRate = rate;
  }
  
  /**
   * 精度を返します。
   * 
   * @return　精度
   */
  public static int getConvertRate() {
    return _convertRate;
  }
  
  
  /**
   * 比率変換を行います。
   * <p>
   * 単位毎の位置・幅を比率に変換して保持します。
   * </p>
   * 
   * @param paperMinimumYear 論文最小日付
   * @param paperLength  論文期間
   * @param laneMinimumYear  レーン最小日付
   * @param laneLength   レーン期間
   */
  void convertRate(TinyDate paperMinimumYear, BigDecimal paperLength, TinyDate laneMinimumYear, BigDecimal laneLength) {
    // 長さ0時は、0扱い
    if(paperLength.compareTo(TinyToolKit.ZERO)==0) {
      // A zero-length paper span would make the division throw, so both paper rates fall back to
      // 0.
      _w_fromRateInPaper=0;
      _w_toRateInPaper =0;
    } else {
      // 単位論文比率
      _w_fromRateInPaper = _primitive.getFromDate().width(paperMinimumYear).divide(paperLength,_convertRate,BigDecimal.ROUND_HALF_UP).doubleValue();
      _w_toRateInPaper = _primitive.getToDate().width(paperMinimumYear).divide(paperLength,_convertRate,BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    // 長さ0時は、0扱い
    if(laneLength.compareTo(TinyToolKit.ZERO)==0) {
      // Same zero guard for the lane span, so a lane whose dates are all equal gets rates of 0.
      _w_fromRateInLane=0;
      _w_toRateInLane =0;
    } else {
      // 単位レーン比率
      _w_fromRateInLane = _primitive.getFromDate().width(laneMinimumYear).divide(laneLength,_convertRate,BigDecimal.ROUND_HALF_UP).doubleValue();
      _w_toRateInLane = _primitive.getToDate().width(laneMinimumYear).divide(laneLength,_convertRate,BigDecimal.ROUND_HALF_UP).doubleValue();
    }
  }
  
  /**
   * レーン表示順序を比較します。
   * <p>
   * レーン表示順序を比較します。
   * </p>
   * @param obj 比較先アイテム
   */
  public int compareTo(Object obj) {
    // Throws ClassCastException if the other object is not a lane item.
    ChronologicalLaneItem another = (ChronologicalLaneItem)obj;

    // 開始日付の早い順　-> 名称の早い順
    int compare = getPrimitive().getFromDate().compareTo(another.getPrimitive().getFromDate());
    if(compare!=0) {
      return compare;
    }
    
    return getPrimitive().getName().compareTo(another.getPrimitive().getName());
  }

}

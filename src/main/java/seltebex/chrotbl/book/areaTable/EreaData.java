/*
 * Immutable record tying a header name to a period and a date range. The two-argument constructor
 * takes the range from the period itself, while the four-argument one stores whatever dates it is
 * given, which may differ from the period's own.
 */
package seltebex.chrotbl.book.areaTable;

import seltebex.chrotbl.primitive.PrimitivePeriod;
import seltebex.date.TinyDate;

class EreaData {

  /** ヘッダー名称 */
  private final String _headerName;

  /** 期間 */
  private final PrimitivePeriod _period;

  /** 開始日 */
  private final TinyDate _fromDate;

  /** 終了日 */
  private final TinyDate _toDate;

  public EreaData(String headerName, PrimitivePeriod period) {
    _headerName = headerName;
    _period = period;

    // The period is read at once, so a null period fails here.
    _fromDate = _period.getFromDate();
    _toDate = _period.getToDate();
  }

  // 開始日・終了日
  public EreaData(String headerName, PrimitivePeriod period, TinyDate fromDate, TinyDate toDate) {

    _headerName = headerName;

    _period = period;

    _fromDate = fromDate;
    _toDate = toDate;
  }

  public String getHedaderName() {
    return _headerName;
  }

  public PrimitivePeriod getPeriod() {
    return _period;
  }

  public TinyDate getFromDate() {
    return _fromDate;
  }

  public TinyDate getToDate() {
    return _toDate;
  }
}

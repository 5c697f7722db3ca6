/*
 * Holds the points and periods of one lane, each wrapped in a ChronologicalLaneItem stored in a
 * TreeMap keyed by the item itself. Adding a primitive updates a running maximum date and recounts
 * sub-lanes from the indices the items already carry. assignedSubLane instead rebuilds those
 * indices by first-fit packing, so overlapping primitives land on different sub-lanes. convertRate
 * takes the paper bounds and the previous lane, has each item compute its rates, then places this
 * lane's span as fractions of the previous lane's span.
 */
package seltebex.chrotbl.book;

import java.awt.Color;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

import seltebex.TinyToolKit;
import seltebex.chrotbl.primitive.ChronologicalPrimitive;
import seltebex.chrotbl.primitive.PrimitivePeriod;
import seltebex.chrotbl.primitive.PrimitivePoint;
import seltebex.date.TinyDate;

/**
 * ChronologicalBook のパーツとなるレーンのクラス。
 */
public class ChronologicalLane {

    private String _name;

    private LaneItemMap _primitiveMap = new LaneItemMap();

    private Color _color = null;

    /**
     * Running maximum of the point dates and period end dates added so far; it only ever moves
     * later, since nothing here removes items.
     */
    private TinyDate _w_maximumDate;

    /**
     * 前のレーンの幅に対する位置の割合をDouble値で表現。
     *
     * <p>
     * 前のレーンがある場合
     * =
     * (この値.minimumDate - 前lane.minimumDate) / 前lane.lenght
     * <p/>
     * とする。
     *
     * <p>
     * 前のレーンの幅が0の場合は <code>0.0</code>
     * </p>
     *
     */
    public double _w_fromRateInBeforeLane;

    /**
     * Fraction of the previous lane's width at which this lane's maximum date falls; set together
     * with _w_fromRateInBeforeLane by convertRate.
     */
    public double _w_toRateInBeforeLane;

    /**
     * 親レーンが展開表示されているかどうか？。
     *
     * <p>
     * true=展開
     * false=縮小
     *
     */
    public boolean _w_expanded;

    /**
     * subLane数。
     */
    private int _subLaneCount = 0;

    /**
     * テンポラリー用のレーンを生成。
     *
     * @param name
     * @return
     */
    public static ChronologicalLane createTemporaryLane(String name) {
        // Public counterpart of the package-private constructor, so code outside this package can
        // build a lane that belongs to no book.
        return new ChronologicalLane(name);
    }

    /**
     * コンストラクタ。
     */
    ChronologicalLane(String name) {

        _name = name;
    }

    public String getName() {
        return _name;
    }

    public int getSubLaneCount() {
        return _subLaneCount;
    }

    /**
     * Pointを追加
     *
     * @param point
     */
    public void addPoint(PrimitivePoint point) {
        this.addPoint(point, null);
    }

    /**
     * Pointを追加
     *
     * @param point
     * @param color
     */
    public void addPoint(PrimitivePoint point, Color color) {
        // The map insert comes first, so a duplicate item throws before the maximum date or the
        // sub-lane count change.
        _primitiveMap.add(point, color);
        if (_w_maximumDate == null) {
            _w_maximumDate = point.getDate();
        } else {
            // By the Comparable convention, a negative result means the new date is later and
            // becomes the new maximum.
            if (_w_maximumDate.compareTo(point.getDate()) < 0) {
                _w_maximumDate = point.getDate();
            }
        }
        // The count comes from whatever sub-lane index each item was constructed with; no packing
        // is done here.
        this.resetSubLaneCount();
    }

    /**
     * Periodを追加
     *
     * @param period
     */
    public void addPeriod(PrimitivePeriod period) {
        this.addPeriod(period, null);
    }

    /**
     * Periodを追加
     *
     * @param period
     * @param color
     */
    private void addPeriod(PrimitivePeriod period, Color color) {
        _primitiveMap.add(period, color);
        if (_w_maximumDate == null) {
            _w_maximumDate = period.getToDate();
        } else {
            if (_w_maximumDate.compareTo(period.getToDate()) < 0) {
                _w_maximumDate = period.getToDate();
            }
        }
        this.resetSubLaneCount();
    }

    /**
     * Primitiveを指定した位置に追加する
     *
     * @param period
     * @param index
     */
    public void addPeriod(PrimitivePeriod period, int index) {
        this.addPeriod(period, index, null);
    }

    /**
     * Primitiveを指定した位置に追加する
     *
     * @param period
     * @param index
     * @param color
     */
    public void addPeriod(PrimitivePeriod period, int index, Color color) {
        // The index is handed to the ChronologicalLaneItem constructor; the TreeMap still orders
        // entries by the item itself.
        _primitiveMap.add(period, index, color);
        if (_w_maximumDate == null) {
            _w_maximumDate = period.getToDate();
        } else {
            if (_w_maximumDate.compareTo(period.getToDate()) < 0) {
                _w_maximumDate = period.getToDate();
            }
        }
        this.resetSubLaneCount();
    }

    /**
     * 指定したキーに対応するレーンアイテムを取得する。
     *
     * @param key
     * @return laneItem
     */
    public ChronologicalLaneItem getLaneItem(Object key) {
        return _primitiveMap.get(key);
    }

    /**
     * このレーンにあてはまるキーのイテレータを取得する。
     */
    public Iterator getKeyIterator() {
        return _primitiveMap.keySet().iterator();
    }

    /**
     * このレーンにおいて最小日付を取得する。
     *
     * @return date
     */
    public TinyDate getMinimumDate() {
        if (_primitiveMap.isEmpty()) {
            return new TinyDate(0);
        }
        // firstKey throws NoSuchElementException on an empty TreeMap, hence the isEmpty guard; the
        // minimum is the from date of the first item in map order.
        return _primitiveMap.getFirst().getPrimitive().getFromDate();
    }

    /**
     * このレーンにおいて最大日付を取得する。
     *
     * @return date
     */
    public TinyDate getMaximumDate() {
        if (_primitiveMap.isEmpty()) {
            return new TinyDate(0);
        }
        return _w_maximumDate;
    }

    /**
     * このレーンの長さを取得する。
     *
     * @return lenght
     */
    private BigDecimal getWidth() {
        return this.getMaximumDate().width(this.getMinimumDate());
    }

    /**
     * subLaneが変更されたので、subLane数を再検証。
     *
     * <p>
     * 内部アクセス専用メソッド。
     *
     */
    private void resetSubLaneCount() {
        int subTrackIndex = 0;
        Iterator itr = this.getKeyIterator();
        while (itr.hasNext()) {
            subTrackIndex = Math.max(subTrackIndex, _primitiveMap.get(itr.next()).getSubLaneIndex());
        }
        // E.g. items with indices 0, 2 and 1 give a count of 3; an empty lane gives 1, because the
        // maximum starts at 0.
        _subLaneCount = subTrackIndex + 1;
    }

    /**
     * subLaneの割り当て直し。
     *
     * <p>
     * resetSubLaneCountとは異なり、既に設定されているsubLaneIndexは破棄してしまう。
     *
     */
    public void assignedSubLane() {

        // Every index is cleared to -1 before placement, so existSpaceInSubLane, which finds items
        // by index, sees only items placed in this pass.
        _subLaneCount = 0;

        Iterator itr = getKeyIterator();
        while (itr.hasNext()) {
            ChronologicalLaneItem laneItem = _primitiveMap.get(itr.next());
            laneItem.setSubLaneIndex(-1);
        }

        itr = getKeyIterator();
        // Each item in map order goes to the lowest sub-lane with room, or opens a new one.
        // Reading isSmall as earlier and isBig as later, A[1,5], B[3,8], C[6,9] give A→0, B→1 and
        // C→0. An empty lane ends with a count of 0, not the 1 that resetSubLaneCount gives.
        while (itr.hasNext()) {
            ChronologicalLaneItem laneItem = _primitiveMap.get(itr.next());
            for (int index = 0; index < _subLaneCount; index++) {
                if (existSpaceInSubLane(index, laneItem.getPrimitive())) {
                    laneItem.setSubLaneIndex(index);
                    break;
                }
            }
            if (laneItem.getSubLaneIndex() == -1) {
                laneItem.setSubLaneIndex(_subLaneCount);
                _subLaneCount++;
            }
        }

    }

    /**
     * 指定したsubLaneのprimitiveを全て取得。
     *
     * <p>
     * subLaneIndexが一致するものを取得。
     *
     */
    public List getAllLaneItems(int subLaneIndex) {
        // Scans every item on each call, so assignedSubLane does roughly one full scan per item
        // and sub-lane tried.
        List list = new ArrayList();
        Iterator itr = this.getKeyIterator();
        while (itr.hasNext()) {
            ChronologicalLaneItem laneItem = _primitiveMap.get(itr.next());
            if (laneItem.getSubLaneIndex() == subLaneIndex) {
                list.add(laneItem);
            }
        }
        return list;
    }

    /**
     * 指定したsubLaneにPrimitiveが追加可能かを判定。
     *
     * @param subLaneIndex
     * @param newPrimitive
     * @return
     */
    private boolean existSpaceInSubLane(int subLaneIndex, ChronologicalPrimitive newPrimitive) {

        List list = this.getAllLaneItems(subLaneIndex);

        TinyDate newFrom = newPrimitive.getFromDate();
        TinyDate newTo = newPrimitive.getToDate();

        for (int i = 0; i < list.size(); i++) {
            ChronologicalPrimitive current = ((ChronologicalLaneItem) list.get(i)).getPrimitive();
            TinyDate currentFrom = current.getFromDate();
            TinyDate currentTo = current.getToDate();

            // A shared start date or a shared end date counts as a clash, even for spans that
            // otherwise only touch.
            if (currentFrom.equals(newFrom) || currentTo.equals(newTo)) {
                return false;
            }
            // The checks reject a new start strictly inside the current span, a new end strictly
            // inside it, or the current span strictly inside the new one; a span ending exactly
            // where the other starts still fits.
            if (currentFrom.isSmall(newFrom) && currentTo.isBig(newFrom)) {
                return false;
            }
            if (currentFrom.isSmall(newTo) && currentTo.isBig(newTo)) {
                return false;
            }
            if (currentFrom.isBig(newFrom) && currentTo.isSmall(newTo)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 期間などの情報のみで、レーンの同一性を判定する。
     *
     * @param anotherLane
     * @return
     */
    public boolean samePeriod(ChronologicalLane anotherLane) {
        // Only the minimum and maximum dates are compared, not names or items, so two empty lanes,
        // both TinyDate(0) to TinyDate(0), count as the same.
        if (this.getMinimumDate().equals(anotherLane.getMinimumDate()) && this.getMaximumDate().equals(anotherLane.getMaximumDate())) {
            return true;
        }
        return false;
    }

    public void setColor(Color color) {
        _color = color;
    }

    public Color getColor() {
        return _color;
    }

    public boolean hasColor() {
        if (_color != null) {
            return true;
        }
        return false;
    }

    /**
     * 全ての%を再計算
     *
     * @param paperMaxDate
     * @param paperMinDate
     * @param beforeLane
     */
    void convertRate(final TinyDate paperMaxDate, final TinyDate paperMinDate, final ChronologicalLane beforeLane) {
        BigDecimal beforeWidth;
        TinyDate beforeMinDate;
        // With no previous lane, as for the first lane, the rates relative to the previous lane
        // keep their old values.
        if (beforeLane == null) {
            beforeWidth = null;
            beforeMinDate = null;
        } else {
            beforeWidth = beforeLane.getWidth();
            beforeMinDate = beforeLane.getMinimumDate();
        }
        Iterator itr = this.getKeyIterator();
        // Both widths are computed once, outside the loop, and shared by every item's rate
        // calculation.
        final BigDecimal paperWidth = paperMaxDate.width(paperMinDate);
        final BigDecimal laneWidth = this.getMaximumDate().width(this.getMinimumDate());
        while (itr.hasNext()) {
            final ChronologicalLaneItem iItem = this.getLaneItem(itr.next());
            // 各PeriodのpaperからのFromToの%を計算
            iItem.convertRate(paperMinDate, paperWidth, this.getMinimumDate(), laneWidth);
        }
        if (beforeWidth != null) {
            // 幅が0の場合は例外として、0で返す
            if (beforeWidth.compareTo(TinyToolKit.ZERO) == 0) {
                _w_fromRateInBeforeLane = 0;
                _w_toRateInBeforeLane = 0;
            } else {
                // Taking width as the difference of two dates, a previous lane of 100..200 and
                // this lane of 150..250 give 0.5 and 1.5. Rates can fall below 0 or above 1, and
                // the quotient is rounded to 10 places, half up, before becoming a double.
                _w_fromRateInBeforeLane = this.getMinimumDate().width(beforeMinDate).divide(beforeWidth, 10, BigDecimal.ROUND_HALF_UP).doubleValue();
                _w_toRateInBeforeLane = this.getMaximumDate().width(beforeMinDate).divide(beforeWidth, 10, BigDecimal.ROUND_HALF_UP).doubleValue();
            }
        }
    }

    /**
     * レーン上のprimitiveの集合を扱う。
     */
    private static class LaneItemMap {

        /**
         * Key and value are the same ChronologicalLaneItem, so map order and duplicate detection
         * follow that class's comparison, not object identity.
         */
        private TreeMap _map = new TreeMap();

        /**
         * コンストラクタ。
         */
        LaneItemMap() {
        }

        boolean isEmpty() {
            return _map.isEmpty();
        }

        ChronologicalLaneItem get(Object key) {
            return (ChronologicalLaneItem) _map.get(key);
        }

        ChronologicalLaneItem getFirst() {
            return (ChronologicalLaneItem) _map.get(_map.firstKey());
        }

        ChronologicalLaneItem getLast() {
            return (ChronologicalLaneItem) _map.get(_map.lastKey());
        }

        Set keySet() {
            return _map.keySet();
        }

        public void add(ChronologicalPrimitive primitive, Color color) {
            this.add(new ChronologicalLaneItem(primitive, color));
        }

        /**
         * @param primitive
         * @param index
         * @param color
         */
        public void add(ChronologicalPrimitive primitive, int index, Color color) {
            this.add(new ChronologicalLaneItem(primitive, index, color));
        }

        private void add(ChronologicalLaneItem laneItem) {
            // 同一の情報が存在するかを確認。
            if (_map.containsKey(laneItem)) {
                // containsKey uses the TreeMap comparison, so a different item that compares equal
                // to an existing one is rejected as a duplicate.
                throw new IllegalArgumentException("既に同一の情報が登録されています。" + laneItem.getPrimitive().getName());
            }
            _map.put(laneItem, laneItem);
        }

    }
}

/*
 * Holds one named chronology: points, periods, lanes, lane papers and area-table papers, together
 * with the ChronologicalDictionary it was built with. Each collection is a private list wrapper.
 * Points, periods and lanes reject a second entry with the same caption or name, and their name
 * lookups throw IllegalArgumentException when nothing matches. Lane papers are added without
 * checks and found by index, by identity or by a linear name search. findLanePerios links periods
 * to the dictionary by category, and convertRate asks every lane paper to recompute its rates.
 */
package seltebex.chrotbl.book;

import java.util.ArrayList;
import java.util.List;

import seltebex.chrotbl.book.areaTable.EreaTablePaper;
import seltebex.chrotbl.dictionary.ChronologicalDictionary;
import seltebex.chrotbl.primitive.PrimitivePeriod;
import seltebex.chrotbl.primitive.PrimitivePeriodList;
import seltebex.chrotbl.primitive.PrimitivePoint;
import seltebex.dictionary2.TinyDictionaryItem;
import seltebex.dictionary2.TinyDictionaryItemMap;

/**
 * 歴史データ管理クラス
 */
public class ChronologicalBook {

    /**
     * データ保存時の名前
     */
    public static final String SAVE_NAME = "ChronologicalCatalog";

    /**
     * The name may be replaced at any time through setName; nothing here validates it.
     */
    private String _name;

    private ChronologicalDictionary _dictionary;

    private PointList _pointList = new PointList();

    private PeriodList _primitivePeriodList = new PeriodList();

    private LaneList _laneList = new LaneList();

    private ChronologicalLanePaperList _paperList = new ChronologicalLanePaperList();

    /**
     * Area-table papers are kept apart from lane papers, so convertRate does not reach them.
     */
    private ChronologicalPaperList _ereaTableModelList = new ChronologicalPaperList();

    /**
     * コンストラクタ
     *
     * @param c_name
     * @param dictionary
     */
    public ChronologicalBook(String c_name, ChronologicalDictionary dictionary) {
        super();
        _name = c_name;
        _dictionary = dictionary;
    }

    public void setName(String name) {
        _name = name;
    }

    public String getName() {
        return _name;
    }

    public ChronologicalDictionary getDictionary() {
        return _dictionary;
    }

    /**
     * Pointを追加
     *
     * @param point
     */
    public void addPoint(PrimitivePoint point) {
        if (point == null) {
            // Null is rejected here and again in PointList.add, which also rejects a caption that
            // is already present.
            throw new NullPointerException("point is null");
        }
        _pointList.add(point);
    }

    /**
     * Pointを取得
     *
     * @param caption
     * @return
     */
    public PrimitivePoint getPoint(String caption) {
        if (caption == null) {
            throw new NullPointerException("caption is null");
        }
        // Linear search by caption; an unknown caption throws IllegalArgumentException instead of
        // returning null.
        return _pointList.get(caption);
    }

    /**
     * PeriodをDateで追加
     *
     * @param c_name
     * @param startDate
     * @param endDate
     * @return
     */
    public PrimitivePeriod addPeriod(final String c_name, final int startDate, final int endDate) {
        // The start and end points get captions built from the name plus fixed suffixes; they are
        // stored only inside the period, not in the point list, so getPoint cannot find them.
        final PrimitivePeriod simPeriod = new PrimitivePeriod(c_name, new PrimitivePoint(startDate, c_name + "の始まり"), new PrimitivePoint(endDate, c_name + "の終わり"));
        this.addPeriod(simPeriod);
        return simPeriod;
    }

    /**
     * PeriodをDateで追加
     *
     * @param c_name
     * @param startDate
     * @param endDate
     * @return
     */
    public PrimitivePeriod addPeriod(final String c_name, final PrimitivePoint startDate, final PrimitivePoint endDate) {
        final PrimitivePeriod simPeriod = new PrimitivePeriod(c_name, startDate, endDate);
        this.addPeriod(simPeriod);
        return simPeriod;
    }

    /**
     * Periodを追加
     *
     * @param simPeriod
     */
    public void addPeriod(PrimitivePeriod simPeriod) {
        // A name already in the list throws IllegalArgumentException, and the period is then not
        // stored.
        _primitivePeriodList.add(simPeriod);
    }

    /**
     * Periodを取得
     *
     * @param index
     * @return
     */
    public PrimitivePeriod getPeriod(int index) {
        // An index outside 0..getPeriodSize()-1 throws IndexOutOfBoundsException from the backing
        // ArrayList.
        return _primitivePeriodList.get(index);
    }

    public PrimitivePeriod getPeriod(String name) {
        return _primitivePeriodList.get(name);
    }

    public int getPeriodSize() {
        return _primitivePeriodList.size();
    }

    /**
     * 新規レーンを作成・追加
     *
     * @param name
     * @return
     */
    public ChronologicalLane addLane(String name) {
        // The lane object is built before the name check, so on a duplicate name LaneList.add
        // throws and the new lane is discarded.
        ChronologicalLane lane = new ChronologicalLane(name);
        _laneList.add(lane);
        return lane;
    }

    /**
     * 名前でレーンを取得
     *
     * @param name
     * @return
     */
    public ChronologicalLane getLane(String name) {
        return _laneList.get(name);
    }

    /**
     * ペーパーを追加
     *
     * @param paper
     */
    public void addPaper(ChronologicalLanePaper paper) {
        _paperList.add(paper);
    }

    /**
     * ペーパーを取得
     *
     * @param index
     * @return
     */
    public ChronologicalLanePaper getPaper(int index) {
        return _paperList.get(index);
    }

    /**
     * ペーパーを取得
     *
     * @param name
     * @return
     */
    public ChronologicalLanePaper getPaper(String name) {
        // Scans in insertion order and returns the first paper with that name; the paper list
        // allows duplicate names, so later papers with the same name are never returned here.
        for (int i = 0; i < this.getPaperSize(); i++) {
            ChronologicalLanePaper paper = this.getPaper(i);
            if (paper.getName().equals(name)) {
                return paper;
            }
        }
        throw new IllegalArgumentException("Unknown name. [" + name + "]");
    }

    /**
     * ペーパーのインデックスを取得
     *
     * @param paper
     * @return
     */
    public int getPaperIndex(ChronologicalLanePaper paper) {
        // Matches by reference rather than equals, and returns -1 when the paper is not in this
        // book.
        return _paperList.getIndex(paper);
    }

    /**
     * ペーパーの数を取得
     *
     * @return
     */
    public int getPaperSize() {
        return _paperList.size();
    }

    /**
     * Erea Tableを追加
     *
     * @param ereaTable
     */
    public void addEriaTable(EreaTablePaper ereaTable) {
        _ereaTableModelList.add(ereaTable);
    }

    /**
     * Erea Table を取得
     *
     * @param index
     * @return
     */
    public EreaTablePaper getEriaTable(int index) {
        return _ereaTableModelList.get(index);
    }

    /**
     * Erea Tableの数を取得
     *
     * @return
     */
    public int getEriaTableSize() {
        return _ereaTableModelList.size();
    }

    /**
     * ペーパーを再計算
     */
    public void convertRate() {
        // Papers are recomputed in list order; each paper's own convertRate does the work.
        for (int i = 0; i < this.getPaperSize(); i++) {
            this.getPaper(i).convertRate();
        }
    }

    /**
     * カテゴリに含まれるlanePeriodを取得する
     *
     * @param keyword
     * @return
     */
    public PrimitivePeriodList findLanePerios(String keyword) {
        final PrimitivePeriodList list = new PrimitivePeriodList();
        // A keyword that is not a dictionary item gives an empty list rather than an exception.
        final TinyDictionaryItem matchingCategory = _dictionary.getItem(keyword);
        if (matchingCategory == null) {
            return list;
        }
        final TinyDictionaryItemMap allCategorys = _dictionary.getAllSubCategorys(matchingCategory);
        // The matched category is added to its own subcategory map, so a flag equal to the
        // category itself also counts as a match.
        allCategorys.add(matchingCategory);
        // Periods are scanned in insertion order, so the result keeps the book's order.
        for (int iForPeriod = 0; iForPeriod < _primitivePeriodList.size(); iForPeriod++) {
            final PrimitivePeriod iLanePeriod = _primitivePeriodList.get(iForPeriod);
            // A period is added once, at its first matching flag.
            for (int iForFlag = 0; iForFlag < iLanePeriod.getPrimitiveFlagSize(); iForFlag++) {
                final TinyDictionaryItem flag = iLanePeriod.getPrimitiveFlag(iForFlag);
                if (_dictionary.isCategoryMember(flag, allCategorys)) {
                    list.add(iLanePeriod);
                    break;
                }
            }
        }
        return list;
    }

    /**
     * 歴史情報のリスト
     */
    private static class PointList {

        /**
         * Holds only PrimitivePoint objects, since add is the only way in and takes that type; the
         * cast in get relies on this.
         */
        private final List _list = new ArrayList();

        /**
         * コンストラクタ
         */
        PointList() {
            super();
        }

        /**
         * 同名の歴史情報が存在するかを確認
         * true->登録済み
         *
         * @param caption
         * @return
         */
        public boolean exists(String caption) {
            // exists and get(String) both scan linearly, so adding n points costs on the order of
            // n squared caption comparisons.
            for (int i = 0; i < this._list.size(); i++) {
                PrimitivePoint point = this.get(i);
                if (point.getCaption().equals(caption)) {
                    return true;
                }
            }
            return false;
        }

        public PrimitivePoint get(int index) {
            return (PrimitivePoint) this._list.get(index);
        }

        /**
         * @param caption
         */
        public PrimitivePoint get(String caption) {
            for (int i = 0; i < this._list.size(); i++) {
                PrimitivePoint point = this.get(i);
                if (point.getCaption().equals(caption)) {
                    return point;
                }
            }
            // A missing caption is an error here rather than a null result; callers that may ask
            // for unknown captions should check exists first.
            throw new IllegalArgumentException(caption + " is not exists.");
        }

        /**
         * @param point
         */
        public void add(PrimitivePoint point) {
            if (point == null) {
                throw new NullPointerException("point is null");
            }
            if (this.exists(point.getCaption())) {
                throw new IllegalArgumentException("既に同名のPointが登録されています " + point.getCaption());
            }
            this._list.add(point);
        }
    }

    /**
     * 期間情報のリスト
     */
    private static class PeriodList {

        /**
         * Period names are unique within this list, enforced by add.
         */
        private List _list = new ArrayList();

        /**
         * コンストラクタ
         */
        PeriodList() {
            super();
        }

        public int size() {
            return this._list.size();
        }

        public PrimitivePeriod get(int index) {
            return (PrimitivePeriod) _list.get(index);
        }

        public PrimitivePeriod get(String name) {
            for (int i = 0; i < this.size(); i++) {
                if (this.get(i).getName().equals(name)) {
                    return this.get(i);
                }
            }
            // Callers that may ask for unknown names must catch this exception, since null is
            // never returned.
            throw new IllegalArgumentException("Unkonwn period:" + name);
        }

        /**
         * ペリオドを追加
         *
         * @param simPeriod
         */
        public void add(PrimitivePeriod simPeriod) {
            // The duplicate check compares names with equals against every stored period before
            // the new one is appended.
            for (int i = 0; i < this.size(); i++) {
                if (this.get(i).getName().equals(simPeriod.getName())) {
                    throw new IllegalArgumentException("既に同名のPeriodが登録されています。 " + simPeriod.getName());
                }
            }
            _list.add(simPeriod);
        }
    }

    /**
     * レーンのリスト
     */
    private static class LaneList {

        private List _list = new ArrayList();

        /**
         * コンストラクタ
         */
        LaneList() {
            super();
        }

        public int size() {
            return this._list.size();
        }

        public ChronologicalLane get(int index) {
            return (ChronologicalLane) _list.get(index);
        }

        /**
         * 名前に該当するレーンが登録済みかを判定
         *
         * @param name
         * @return
         */
        private boolean exists(String name) {
            // Used only by add to keep lane names unique.
            for (int i = 0; i < _list.size(); i++) {
                ChronologicalLane lane = this.get(i);
                if (lane.getName().equals(name)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * 名前に該当するレーンを獲得
         *
         * @param name
         * @return
         */
        public ChronologicalLane get(String name) {
            for (int i = 0; i < _list.size(); i++) {
                ChronologicalLane lane = this.get(i);
                if (lane.getName().equals(name)) {
                    return lane;
                }
            }
            // Unlike getPaper(String), lookups here never return a later duplicate, because add
            // forbids duplicate names.
            throw new IllegalArgumentException(name + " is not exists.");
        }

        /**
         * レーンを追加
         *
         * @param lane
         */
        public void add(ChronologicalLane lane) {
            if (this.exists(lane.getName())) {
                throw new IllegalArgumentException("同名のレーンが既に登録されています。 name=" + lane.getName());
            }
            _list.add(lane);
        }
    }

    /**
     * Paperのリスト
     */
    private static class ChronologicalLanePaperList {

        private List _list = new ArrayList();

        /**
         * コンストラクタ
         */
        public ChronologicalLanePaperList() {
            super();
        }

        /**
         * ペーパーを追加する
         *
         * @param paper
         */
        public void add(ChronologicalLanePaper paper) {
            // No duplicate or null check, unlike the point, period and lane lists.
            _list.add(paper);
        }

        /**
         * 配列の順序入れ替え
         *
         * @param one
         * @param two
         */
        public void replaceOrder(ChronologicalLanePaper one, ChronologicalLanePaper two) {
            // Moves the later of the two papers to just before the earlier one rather than
            // swapping them; e.g. [A, B, C] with one=A, two=C becomes [C, A, B]. The same paper
            // passed twice leaves the order unchanged, and a paper not in the list gives index -1,
            // which makes remove throw IndexOutOfBoundsException.
            int oneIndex = this.getIndex(one);
            int twoIndex = this.getIndex(two);
            if (oneIndex < twoIndex) {
                _list.remove(twoIndex);
                _list.add(oneIndex, two);
            } else {
                _list.remove(oneIndex);
                _list.add(twoIndex, one);
            }
        }

        /**
         * ペーパーを取得
         *
         * @param index
         * @return
         */
        public ChronologicalLanePaper get(int index) {
            return (ChronologicalLanePaper) _list.get(index);
        }

        /**
         * インデックスを取得
         *
         * @param paper
         */
        public int getIndex(ChronologicalLanePaper paper) {
            // Returned only when no stored paper is the same object as the argument.
            int index = -1;
            for (int i = 0; i < _list.size(); i++) {
                if (this.get(i) == paper) {
                    return i;
                }
            }
            return index;
        }

        /**
         * 格納ペーパー数を取得
         *
         * @return
         */
        public int size() {
            return _list.size();
        }
    }
}

/*
 * Loads every dictionary file, builds the default book from that dictionary once, and checks the
 * periods, points, lanes, papers and area tables it produced. The static helpers find lane items
 * by their primitive's name, because lanes are read through key iterators rather than by name. All
 * expected counts and captions depend on the contents of the data files.
 */
package seltebex.chrotbl.app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import seltebex.chrotbl.book.ChronologicalBook;
import seltebex.chrotbl.book.ChronologicalLane;
import seltebex.chrotbl.book.ChronologicalLaneItem;
import seltebex.chrotbl.book.ChronologicalLanePaper;
import seltebex.chrotbl.book.areaTable.EreaTablePaper;
import seltebex.chrotbl.dictionary.ChronologicalDictionary;
import seltebex.chrotbl.primitive.PrimitivePeriod;

/**
 * 辞書と data/book からのブック作成
 */
public class DefaultBookCreaterTest {

	private static ChronologicalBook book;

	/**
	 * Runs once before the tests; the dictionary must be fully loaded before the book is created
	 * from it, and every test reads the same shared book.
	 */
	@BeforeClass
	public static void create() {
		ChronologicalDictionary d = new ChronologicalDictionary();
		new FileLoaderForDictionary(d).loadAllData();
		book = DefaultBookCreater.createDefaultBook(d);
	}

	/** レーンの各項目の名前（キー順） */
	public static List names(ChronologicalLane lane) {
		// Raw list, filled in the lane's key order so tests can check the first and last items.
		List list = new ArrayList();
		for (Iterator itr = lane.getKeyIterator(); itr.hasNext();) {
			list.add(lane.getLaneItem(itr.next()).getPrimitive().getName());
		}
		return list;
	}

	/**
	 * Linear search that returns the first item whose primitive has the given name.
	 */
	static ChronologicalLaneItem item(ChronologicalLane lane, String name) {
		for (Iterator itr = lane.getKeyIterator(); itr.hasNext();) {
			ChronologicalLaneItem item = lane.getLaneItem(itr.next());
			if (item.getPrimitive().getName().equals(name)) {
				return item;
			}
		}
		// Throwing with the name makes a missing item fail the test with that name as its message.
		throw new IllegalArgumentException(name);
	}

	@Test
	public void dictionaryPeriodsAndPeopleBecomePeriodsWithPoints() {
		PrimitivePeriod qin = book.getPeriod("秦");
		// The period's start is the same point object the book stores under the derived name, not
		// an equal copy.
		assertSame(book.getPoint("秦の始まり"), qin.getFrom());
		assertEquals("前221年", qin.getFromDate().getCaption());
		assertEquals("前206年", book.getPoint("秦の終わり").getDate().getCaption());
		// Flag 0 of a period holds the dictionary item it came from.
		assertSame(book.getDictionary().getItem("秦"), qin.getPrimitiveFlag(0));

		PrimitivePeriod caesar = book.getPeriod("ユリウス・カエサル");
		assertSame(book.getPoint("ユリウス・カエサルの生誕日"), caesar.getFrom());
		assertSame(book.getPoint("ユリウス・カエサルの死没日"), caesar.getTo());
		assertEquals("前44年3月15日", caesar.getToDate().getCaption());

		assertEquals("1911年10月", book.getPoint("辛亥革命").getDate().getCaption());
		// Looked up only to show the point exists; its value is not checked.
		book.getPoint("現在");
		// 42 century periods plus 30 other periods plus 6 people, matching the dictionary member
		// counts checked in FileLoaderForDictionaryTest.
		assertEquals(42 + 30 + 6, book.getPeriodSize());
	}

	@Test
	public void lanesKeepZAndColourOrGetSubLanesFromSortLane() {
		ChronologicalLane rome = book.getLane("ローマ");
		// An item with a given sub-lane index and colour keeps both, and an item without a colour
		// gets null.
		assertEquals(2, rome.getSubLaneCount());
		assertEquals(1, item(rome, "東ローマ帝国").getSubLaneIndex());
		assertEquals(new Color(200, 200, 255), item(rome, "東ローマ帝国").getColor());
		assertEquals(0, item(rome, "王政ローマ").getSubLaneIndex());
		assertNull(item(rome, "王政ローマ").getColor());

		// SortLane: 重なる期間だけが次のサブレーンへ移る
		ChronologicalLane china = book.getLane("中国");
		assertEquals(2, china.getSubLaneCount());
		assertEquals(1, item(china, "西晋").getSubLaneIndex());
		assertEquals(1, item(china, "東晋").getSubLaneIndex());
		assertEquals(1, item(china, "隋").getSubLaneIndex());
		assertEquals(0, item(china, "五胡十六国時代").getSubLaneIndex());
		assertEquals(0, item(china, "唐").getSubLaneIndex());
		assertEquals(new Color(255, 200, 200), item(china, "唐").getColor());
		// The lane's range runs from its earliest item start to its latest item end.
		assertEquals("前770年", china.getMinimumDate().getCaption());
		assertEquals("907年", china.getMaximumDate().getCaption());

		assertEquals("前753年4月21日", book.getLane("出来事").getMinimumDate().getCaption());
	}

	@Test
	public void papersHoldKeywordAndCenturyLanes() {
		ChronologicalLanePaper paper = book.getPaper("東西比較");
		// Two papers from the same book differ in the relative flag.
		assertFalse(paper.isRelative());
		assertTrue(book.getPaper("中国史").isRelative());
		assertEquals(5, paper.size());
		// 世紀レーンは先頭に入り、他のレーンの範囲を覆う
		ChronologicalLane century = paper.get(0);
		List centuries = names(century);
		assertEquals("前8世紀", centuries.get(0));
		assertEquals("20世紀", centuries.get(centuries.size() - 1));
		// Eight centuries before the era plus twenty after gives 28, because there is no century
		// zero.
		assertEquals(28, centuries.size());
		assertSame(book.getLane("中国"), paper.get(1));

		// Index 4 is the people lane; its 6 items are the 6 people in the dictionary.
		ChronologicalLane people = paper.get(4);
		assertEquals("人物", people.getName());
		assertEquals(6, names(people).size());
		assertTrue(names(people).contains("孔子"));

		List dynasties = names(book.getPaper("中国史").get(1));
		assertTrue(dynasties.contains("秦") && dynasties.contains("清"));
		assertFalse(dynasties.contains("春秋時代"));
		// This paper's century lane starts at 前21世紀, earlier than the other paper's, so each
		// century lane follows its own paper's range.
		assertEquals("前21世紀", names(book.getPaper("中国史").get(0)).get(0));
	}

	@Test
	public void areaTablesPlaceTheirPeriodsInCenturyRows() {
		assertEquals(2, book.getEriaTableSize());
		EreaTablePaper rome = book.getEriaTable(0);
		assertEquals("古代ローマ", rome.getName());
		// Rows 前4世紀 to 9世紀 give 4 + 9 = 13, and row 4 is 1世紀 because no zero century is counted.
		assertEquals(13, rome.getRowSize());
		assertEquals("前4世紀", rome.getRow(0).getName());
		assertEquals("1世紀", rome.getRow(4).getName());
		// 5世紀 の行：イタリアは西ローマ帝国、ギリシアは後から入れた東ローマ帝国
		assertSame(book.getPeriod("西ローマ帝国"), rome.getPeriod(3, 8));
		assertSame(book.getPeriod("東ローマ帝国"), rome.getPeriod(5, 8));
		assertNull(rome.getPeriod(0, 8));
		// 行を一つも包まない期間は、重なる行までで止まる
		assertNull(rome.getPeriod(3, 9));
		// Only two distinct periods end up placed in this table.
		assertEquals(2, rome.getDataUniqueSize());
		// 重なりは向きによらず、包む期間とも重なる
		PrimitivePeriod republic = book.getPeriod("共和政ローマ");
		PrimitivePeriod empire = book.getPeriod("ローマ帝国");
		assertTrue(republic.overlap(empire) && empire.overlap(republic));
		assertTrue(rome.getRow(8).overlap(book.getPeriod("東ローマ帝国")));

		EreaTablePaper china = book.getEriaTable(1);
		assertEquals("中国", china.getName());
		// Rows 前10世紀 to 21世紀 give 10 + 21 = 31.
		assertEquals(31, china.getRowSize());
		assertEquals("前10世紀", china.getRow(0).getName());
		assertEquals("21世紀", china.getRow(30).getName());
		assertSame(book.getPeriod("西周"), china.getPeriod(0, 0));
		// Row 8 is 前2世紀 and row 11 is 2世紀, counting 前10世紀 as row 0 and skipping a zero century.
		assertSame(book.getPeriod("前漢"), china.getPeriod(0, 8));
		assertSame(book.getPeriod("後漢"), china.getPeriod(0, 11));
		assertNull(china.getPeriod(1, 11));
		// 行の範囲外の期間は置かれない
		for (int i = 0; i < china.getDataUniqueSize(); i++) {
			assertFalse(china.getDataUnique(i).getName().equals("仰韶文化"));
		}
	}
}

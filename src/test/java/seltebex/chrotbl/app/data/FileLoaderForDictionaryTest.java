/*
 * Loads every file into one dictionary and checks that items get their date properties, text
 * properties, relations and category membership. The dictionary is filled once before any test and
 * shared by all of them. These counts are the ones DefaultBookCreaterTest builds on.
 */
package seltebex.chrotbl.app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.TreeSet;

import org.junit.BeforeClass;
import org.junit.Test;

import seltebex.chrotbl.dictionary.ChronologicalDictionary;
import seltebex.dictionary2.TinyDictionaryItem;

/**
 * data/dictionary の読み込み
 */
public class FileLoaderForDictionaryTest {

	private static ChronologicalDictionary d;

	@BeforeClass
	public static void load() {
		d = new ChronologicalDictionary();
		new FileLoaderForDictionary(d).loadAllData();
	}

	@Test
	public void periodsHaveTheirDatesAndCategories() {
		TinyDictionaryItem item = d.getItem("秦");
		// Date properties come back as date objects, so their captions are compared.
		assertEquals("前221年", d.getFirstDatePropertyValue(item, ChronologicalDictionary.START_DATE).getCaption());
		assertEquals("前206年", d.getFirstDatePropertyValue(item, ChronologicalDictionary.END_DATE).getCaption());
		assertTrue(d.isCategoryMember(item, d.getItem("中国の王朝")));
		// A period is a member of its own category and also of the general period category.
		assertTrue(d.isCategoryMember(item, d.getItem(ChronologicalDictionary.PRIDOD)));
		// 42 の世紀と各期間が 期間 に一度ずつ入る
		assertEquals(42 + 30, d.getAllMembers(ChronologicalDictionary.PRIDOD).size());
		assertEquals(42, d.getAllMembers("時代区分（世紀）").size());
	}

	@Test
	public void subCategoriesTextsAndRelations() {
		// Both sides are turned into sorted sets, so the order of the names does not matter, only
		// that they are the same four direct sub-categories.
		assertEquals(new TreeSet(Arrays.asList(new String[] { "中国の先史文化", "中国の王朝", "中国の時代", "中国の国家" })),
				new TreeSet(d.getDirectSubCategorys(d.getItem("中国")).getAllNames()));
		// Unlike the direct list above, all sub-categories of 人物 include 思想家.
		assertTrue(d.getAllSubCategorys(d.getItem("人物")).exists("思想家"));
		assertEquals("咸陽", d.getTextPropertyValue("秦", "首都"));
		// A label the item lacks gives null rather than an exception.
		assertNull(d.getTextPropertyValue("秦", "存在しないラベル"));
		// Relation targets are dictionary items, found by the relation label.
		assertTrue(d.getRelationTargets("前漢", "前の王朝").contains(d.getItem("秦")));
		assertTrue(d.isCategoryMember(d.getItem("孔子"), d.getItem("思想家")));
	}

	@Test
	public void peopleHaveBirthAndDeathInTheirCategory() {
		TinyDictionaryItem caesar = d.getItem("ユリウス・カエサル");
		assertEquals("前100年7月12日", d.getFirstDatePropertyValue(caesar, ChronologicalDictionary.BIRTHDAY).getCaption());
		assertEquals("前44年3月15日", d.getFirstDatePropertyValue(caesar, ChronologicalDictionary.DATETH_DATE).getCaption());
		// Six people, the count the book test expects in its people lane.
		assertEquals(6, d.getAllMembers(ChronologicalDictionary.PEOPLE).size());
		// 人物は 期間 には入らない
		assertTrue(!d.isCategoryMember(caesar, d.getItem(ChronologicalDictionary.PRIDOD)));
	}
}

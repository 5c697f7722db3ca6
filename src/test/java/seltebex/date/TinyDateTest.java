/*
 * Checks that date text round-trips through loading and captions, that dates order across the era
 * boundary and within a year, that width is a difference of year values, that equality goes by
 * value, and that malformed text is rejected. Years before the era load as negative values.
 */
package seltebex.date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.math.BigDecimal;

import org.junit.Test;

public class TinyDateTest {

	@Test
	public void loadAndCaptionAgree() {
		// 0年 round-trips here, while 前0年 is rejected below.
		String[] captions = { "前221年", "395年", "1945年8月", "1945年8月15日", "前44年3月15日", "0年" };
		for (int i = 0; i < captions.length; i++) {
			assertEquals(captions[i], TinyDate.load(captions[i]).getCaption());
			assertEquals(captions[i], TinyDate.load(captions[i]).toString());
		}
		// 前221年 has value -221, and the int constructor gives the same caption.
		assertEquals(new BigDecimal(-221), TinyDate.load("前221年").getValue());
		assertEquals("前221年", new TinyDate(-221).getCaption());
	}

	@Test
	public void ordersAcrossTheEraAndWithinTheYear() {
		// A year alone sorts before the same year with a month, and a month alone before that
		// month with a day.
		String[] ordered = { "前221年", "前221年8月", "前220年", "前1年12月", "前1年12月31日", "1年", "1年1月2日",
				"1945年", "1945年8月", "1945年8月15日", "1945年12月31日", "1946年" };
		for (int i = 0; i + 1 < ordered.length; i++) {
			TinyDate a = TinyDate.load(ordered[i]);
			TinyDate b = TinyDate.load(ordered[i + 1]);
			assertTrue(ordered[i] + " < " + ordered[i + 1], a.compareTo(b) < 0);
			assertTrue(a.isSmall(b) && b.isBig(a) && !a.isBig(b) && !b.isSmall(a));
		}
		assertEquals(0, TinyDate.load("395年").compareTo(new TinyDate(395)));
	}

	@Test
	public void widthIsTheDifferenceOfValues() {
		// Width is this date minus the argument: 395 - (-221) = 616, and reversing the dates gives
		// -616.
		assertEquals(0, new BigDecimal(616).compareTo(TinyDate.load("395年").width(TinyDate.load("前221年"))));
		assertEquals(0, new BigDecimal(-616).compareTo(TinyDate.load("前221年").width(TinyDate.load("395年"))));
		// compareTo is used because BigDecimal equals also compares scale; July minus January is
		// 6/12 = 0.5 of a year.
		assertEquals(0, new BigDecimal("0.5").compareTo(TinyDate.load("1945年7月").width(TinyDate.load("1945年1月"))));
		// One day is 1/365 of a year, so times 365, rounded to six places, it equals one.
		assertEquals(0, BigDecimal.ONE.compareTo(TinyDate.load("1945年1月2日").width(TinyDate.load("1945年1月1日")).multiply(new BigDecimal(365)).setScale(6, BigDecimal.ROUND_HALF_UP)));
	}

	@Test
	public void equalsByValue() {
		TinyDate date = TinyDate.load("1945年8月15日");
		// Null, a date with less precision, and a string are all unequal.
		assertFalse(date.equals(null));
		assertTrue(date.equals(TinyDate.load("1945年8月15日")));
		assertEquals(date.hashCode(), TinyDate.load("1945年8月15日").hashCode());
		assertTrue(new TinyDate(395).equals(TinyDate.load("395年")));
		assertEquals(new TinyDate(395).hashCode(), TinyDate.load("395年").hashCode());
		assertFalse(date.equals(TinyDate.load("1945年8月")));
		assertFalse(date.equals("1945年8月15日"));
	}

	@Test
	public void textThatIsNoDateThrows() {
		// Covers empty text, missing or extra characters, months and days out of range, a leading
		// zero, 前0年, a missing 日, a leading space and a different prefix.
		String[] bad = { "", "abc", "395", "395年;", "1945年13月", "1945年0月", "1945年2月30日", "1945年4月31日", "01年",
				"前0年", "1945年8月15", " 395年", "紀元前221年" };
		for (int i = 0; i < bad.length; i++) {
			try {
				TinyDate.load(bad[i]);
				// fail throws an AssertionError, which the catch does not take, so accepted text
				// fails the test with that text as its message.
				fail(bad[i]);
			} catch (IllegalArgumentException e) {
				// 期待どおり
			}
		}
	}
}

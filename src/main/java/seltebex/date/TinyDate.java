/*
 * A date made of a year plus an optional position inside the year, with the two added into one
 * cached BigDecimal. That number alone drives ordering, equality, hashing and widths, so 1945年7月
 * (1945.5) sorts after 1945年 (1945). load parses captions and accepts only text that round-trips
 * to exactly the same caption.
 */
package seltebex.date;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 年と年内の位置からなる日付。比較と幅は、年に年内の割合を足した一つの数値で行います。
 */
public class TinyDate implements TinyDateContainer {

	/**
	 * Group 1 is the 前 prefix for years before the era, group 2 is the year (dots allowed), group
	 * 3 is the month and group 4 is the day. A day can only follow a month.
	 */
	private static final Pattern CAPTION = Pattern.compile("(前)?([0-9.]+)年(?:([0-9]+)月(?:([0-9]+)日)?)?");

	private TinyYear _year;

	private TinyYearDetail _detail;

	private BigDecimal _value;

	public TinyDate(int year) {
		this(new TinyNormalYear(year), null);
	}

	/**
	 * @param year 年
	 * @param detail 年内の位置（null なら年のみ）
	 */
	public TinyDate(TinyYear year, TinyYearDetail detail) {
		_year = year;
		_detail = detail;
		// For example, 1945 with July gives 1945 + 0.5000000000 = 1945.5000000000.
		_value = (detail == null) ? year.getValue() : year.getValue().add(detail.getValue());
	}

	/**
	 * getCaption の文字列（"前221年"、"1945年8月"、"1945年8月15日"）を読み込みます。
	 * 
	 * @throws IllegalArgumentException それ以外の文字列
	 */
	public static TinyDate load(String text) {
		Matcher m = CAPTION.matcher(text);
		if (!m.matches()) {
			throw new IllegalArgumentException("日付ではありません。 " + text);
		}
		// Month and day range checks happen inside Tiny12Months.get and Tiny365Days.get, which
		// throw IllegalArgumentException for values such as 13月.
		BigDecimal year = new BigDecimal(m.group(2));
		if (m.group(1) != null) {
			year = year.negate();
		}
		TinyYearDetail detail = null;
		if (m.group(4) != null) {
			detail = Tiny365Days.get(Integer.parseInt(m.group(3)), Integer.parseInt(m.group(4)));
		} else if (m.group(3) != null) {
			detail = Tiny12Months.get(Integer.parseInt(m.group(3)));
		}
		TinyDate date = new TinyDate(new TinyNormalYear(year), detail);
		// "01年" や "前0年" など、表示名に戻らない書き方は受け付けない
		if (!date.getCaption().equals(text)) {
			throw new IllegalArgumentException("日付ではありません。 " + text);
		}
		return date;
	}

	public TinyYear getYear() {
		return _year;
	}

	public TinyYearDetail getDetail() {
		return _detail;
	}

	public BigDecimal getValue() {
		return _value;
	}

	public TinyDate getDate() {
		return this;
	}

	public int compareTo(Object another) {
		// The argument must be a TinyDateContainer, and any container compares by its date's
		// value.
		return _value.compareTo(((TinyDateContainer) another).getDate().getValue());
	}

	public boolean equals(Object another) {
		return (another instanceof TinyDate) && compareTo(another) == 0;
	}

	public int hashCode() {
		// Trailing zeros are stripped so that values which compare equal but differ in scale, such
		// as 1945 and 1945.0000000000, hash alike as equals requires.
		return _value.stripTrailingZeros().hashCode();
	}

	/** この日付が another より前なら真 */
	public boolean isSmall(TinyDate another) {
		return compareTo(another) < 0;
	}

	/** この日付が another より後なら真 */
	public boolean isBig(TinyDate another) {
		return compareTo(another) > 0;
	}

	/** この日付から another を引いた幅 */
	public BigDecimal width(TinyDate another) {
		// The result is positive when this date is later; for example, 1945年 minus 1900年 gives 45.
		return _value.subtract(another.getValue());
	}

	public String getCaption() {
		return (_detail == null) ? _year.getCaption() : _year.getCaption() + _detail.getCaption();
	}

	public String toString() {
		return getCaption();
	}
}

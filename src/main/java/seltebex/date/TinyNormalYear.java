/*
 * A year held as a BigDecimal, where negative means before the era. The caption prints the
 * magnitude in plain digits with a 前 prefix, so -221 gives 前221年.
 */
package seltebex.date;

import java.math.BigDecimal;

/**
 * 西暦の年。負の数は紀元前（前）の年です。
 */
public class TinyNormalYear implements TinyYear {

	private BigDecimal _year;

	public TinyNormalYear(int year) {
		this(new BigDecimal(year));
	}

	public TinyNormalYear(BigDecimal year) {
		_year = year;
	}

	public BigDecimal getValue() {
		return _year;
	}

	public String getCaption() {
		if (_year.signum() < 0) {
			return "前" + _year.negate().toPlainString() + "年";
		}
		return _year.toPlainString() + "年";
	}
}

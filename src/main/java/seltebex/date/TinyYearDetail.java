/*
 * Base for a position inside a year, stored as passed/all rounded half-up to ten decimal places,
 * together with a display caption.
 */
package seltebex.date;

import java.math.BigDecimal;

/**
 * 年の中の位置（月、日）。年に占める割合と表示名を持ちます。
 */
public abstract class TinyYearDetail {

	private BigDecimal _value;

	private String _caption;

	protected TinyYearDetail(int passed, int all, String caption) {
		// For example, passed 59 and all 365 give 0.1616438356.
		_value = new BigDecimal(passed).divide(new BigDecimal(all), 10, BigDecimal.ROUND_HALF_UP);
		_caption = caption;
	}

	/**
	 * @return 年に占める割合（0 以上 1 未満）
	 */
	public BigDecimal getValue() {
		return _value;
	}

	public String getCaption() {
		return _caption;
	}
}

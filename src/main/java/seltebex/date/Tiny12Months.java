/*
 * Month m becomes the fraction (m - 1) / 12 of the year; for example, July gives 6 / 12 = 0.5,
 * captioned 7月.
 */
package seltebex.date;

/**
 * 月。割合は (月 - 1) / 12 です。
 */
public class Tiny12Months extends TinyYearDetail {

	private Tiny12Months(int month) {
		super(month - 1, 12, month + "月");
	}

	/**
	 * @param month 月（1～12）
	 */
	public static Tiny12Months get(int month) {
		if (month < 1 || 12 < month) {
			throw new IllegalArgumentException("月が不正です。 " + month);
		}
		return new Tiny12Months(month);
	}
}

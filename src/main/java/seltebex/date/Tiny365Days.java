/*
 * Turns a month and day into a position out of 365 days. Because February always adds 28 here,
 * 2月29日 and 3月1日 both map to day 60.
 */
package seltebex.date;

/**
 * 日。割合は (年内の日数 - 1) / 365 で、閏年は考えません（2月29日は3月1日と同じ位置です）。
 */
public class Tiny365Days extends TinyYearDetail {

	private static final int[] DAYS = { 31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };

	private Tiny365Days(int dayOfYear, int month, int day) {
		super(dayOfYear - 1, 365, month + "月" + day + "日");
	}

	/**
	 * @param month 月（1～12）
	 * @param day 日
	 */
	public static Tiny365Days get(int month, int day) {
		if (month < 1 || 12 < month || day < 1 || DAYS[month - 1] < day) {
			throw new IllegalArgumentException("日付が不正です。 " + month + "月" + day + "日");
		}
		int dayOfYear = day;
		for (int i = 0; i < month - 1; i++) {
			// For 3月1日 the sum is 1 + 31 + 28 = 60, and for 2月29日 it is 29 + 31 = 60.
			dayOfYear += (i == 1) ? 28 : DAYS[i];
		}
		return new Tiny365Days(dayOfYear, month, day);
	}
}

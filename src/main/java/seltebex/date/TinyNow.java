/*
 * Builds today's date from the system clock in the default time zone, with day precision via
 * Tiny365Days.
 */
package seltebex.date;

import java.time.LocalDate;

/**
 * 現在の日付
 */
public class TinyNow {

	/**
	 * @return 今日（日まで）
	 */
	public static TinyDate get() {
		LocalDate today = LocalDate.now();
		return new TinyDate(new TinyNormalYear(today.getYear()), Tiny365Days.get(today.getMonthValue(), today.getDayOfMonth()));
	}
}

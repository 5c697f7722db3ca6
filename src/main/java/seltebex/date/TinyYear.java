package seltebex.date;

import java.math.BigDecimal;

/**
 * 年
 */
public interface TinyYear {

	/**
	 * @return 年の数値（紀元前は負）
	 */
	public BigDecimal getValue();

	/**
	 * @return 表示名（"395年"、"前221年"）
	 */
	public String getCaption();
}

/*
 * Anything carrying a date. TinyDate compares any such object by the value of its getDate result.
 */
package seltebex.date;

/**
 * 日付を持つもの。日付順に並べられます。
 */
public interface TinyDateContainer extends Comparable {

	public TinyDate getDate();
}

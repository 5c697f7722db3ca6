/*
 * A read-only sequence of strings that callers read by index, up to size.
 */
package seltebex;

/**
 * 文字列の並び
 */
public interface Strings {

	public int size();

	public String getString(int index);
}

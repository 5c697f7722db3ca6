/*
 * A named dictionary entry. equals is not overridden, so two items with the same name stay
 * distinct.
 */
package seltebex.dictionary2;

/**
 * 辞書項目です。同一性で比較されます。
 */
public class TinyDictionaryItem {

	private String _name;

	public TinyDictionaryItem(String name) {
		_name = name;
	}

	public String getName() {
		return _name;
	}

	public String toString() {
		return _name;
	}
}

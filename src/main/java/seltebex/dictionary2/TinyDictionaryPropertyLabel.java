/*
 * A named label whose string form is its name. It uses identity equality, since equals is not
 * overridden.
 */
package seltebex.dictionary2;

/**
 * 辞書項目ラベルです。
 */
public class TinyDictionaryPropertyLabel {

	private String _name;

	public TinyDictionaryPropertyLabel(String name) {
		_name = name;
	}

	public String getName() {
		return _name;
	}

	public String toString() {
		return _name;
	}
}

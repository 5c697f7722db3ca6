/*
 * Text property holding a non-null string for an item and label; getText and getValue return the
 * same string.
 */
package seltebex.dictionary2;

public class TinyDictionaryTextProperty extends TinyDictionaryAbstractProperty {

	private String _value;

	public TinyDictionaryTextProperty(TinyDictionaryItem item,
			TinyDictionaryPropertyLabel label, String value) {
		super(item, label);
		if (value == null)
			throw new NullPointerException("value is null.");
		_value = value;
	}

	public String getText() {
		return _value;
	}

	public Object getValue() {
		return _value;
	}
}

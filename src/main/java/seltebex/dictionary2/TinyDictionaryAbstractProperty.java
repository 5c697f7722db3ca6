/*
 * Shared base for dictionary properties: stores the owning item and label, rejecting either when
 * null, and leaves getValue to subclasses.
 */
package seltebex.dictionary2;

public abstract class TinyDictionaryAbstractProperty implements
		TinyDictionaryProperty {

	private TinyDictionaryItem _item;

	private TinyDictionaryPropertyLabel _label;

	public TinyDictionaryAbstractProperty(TinyDictionaryItem item,
			TinyDictionaryPropertyLabel label) {
		// Checks run before assignment, so no property ever holds a null item or label.
		if (item == null)
			throw new NullPointerException("item is null.");
		if (label == null)
			throw new NullPointerException("label is null.");
		_item = item;
		_label = label;
	}

	public final TinyDictionaryItem getItem() {
		return _item;
	}

	public final TinyDictionaryPropertyLabel getLabel() {
		return _label;
	}
}

/*
 * Links an item to a non-null target item under a label; getValue and getTarget return the same
 * target.
 */
package seltebex.dictionary2;

public class TinyDictionaryRelationProperty extends
		TinyDictionaryAbstractProperty {

	private TinyDictionaryItem _target;

	public TinyDictionaryRelationProperty(TinyDictionaryItem item,
			TinyDictionaryPropertyLabel label, TinyDictionaryItem target) {
		super(item, label);
		// A null item or label is reported before a null target.
		if (target == null)
			throw new NullPointerException("target is null.");
		_target = target;
	}

	public TinyDictionaryItem getTarget() {
		return _target;
	}

	public Object getValue() {
		return _target;
	}
}

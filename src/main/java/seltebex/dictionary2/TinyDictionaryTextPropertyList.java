/*
 * Package-private list of text properties whose getFirst finds the earliest entry for an item and
 * label pair.
 */
package seltebex.dictionary2;

class TinyDictionaryTextPropertyList extends TinyDictionaryPropertyList {

	public void add(TinyDictionaryTextProperty property) {
		super.addProperty(property);
	}

	public TinyDictionaryTextProperty get(int index) {
		return (TinyDictionaryTextProperty) super.getProperty(index);
	}

	public TinyDictionaryTextProperty getFirst(TinyDictionaryItem item,
			TinyDictionaryPropertyLabel label) {
		for (int i = 0; i < this.size(); i++) {
			TinyDictionaryTextProperty text = get(i);
			// Identity match that stops at the first hit; null comes back when nothing matches.
			if (text.getItem() == item && text.getLabel() == label)
				return text;
		}
		return null;
	}
}

/*
 * Ordered, index-based list of properties; subclasses add typed add and get methods on top of
 * addProperty and getProperty.
 */
package seltebex.dictionary2;

import java.util.ArrayList;
import java.util.List;

public class TinyDictionaryPropertyList {

	private List _list = new ArrayList();

	public TinyDictionaryPropertyList() {
	}

	public void addProperty(TinyDictionaryProperty property) {
		_list.add(property);
	}

	public TinyDictionaryProperty getProperty(int index) {
		return (TinyDictionaryProperty) _list.get(index);
	}

	public int size() {
		return _list.size();
	}

}

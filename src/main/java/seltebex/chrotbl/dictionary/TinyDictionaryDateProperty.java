/*
 * Holds one date for an item and label pair. It rejects a null date and returns the same date from
 * getValue, so generic property code such as a value listing sees it.
 */
package seltebex.chrotbl.dictionary;

import seltebex.date.TinyDate;
import seltebex.dictionary2.TinyDictionaryAbstractProperty;
import seltebex.dictionary2.TinyDictionaryItem;
import seltebex.dictionary2.TinyDictionaryPropertyLabel;

/**
 * 日付を格納するためのプロパティ
 */
public class TinyDictionaryDateProperty extends TinyDictionaryAbstractProperty {
	
	// 日付
	private TinyDate _date;
	
	public TinyDictionaryDateProperty (TinyDictionaryItem item, TinyDictionaryPropertyLabel label, TinyDate date) {
		super(item, label);
		
		if (date == null) {
			throw new NullPointerException("date is null.");
		}
		
		_date = date;
	}
	
	public TinyDate getDate() {
		return _date;
	}
	
	public Object getValue() {
		return _date;
	}
}

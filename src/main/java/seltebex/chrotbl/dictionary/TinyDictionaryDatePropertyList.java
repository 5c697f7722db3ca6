/*
 * Restricts the property list to date properties. get(int) casts, so a non-date entry added
 * through the inherited methods would raise ClassCastException there. The item-and-label lookup
 * scans by index, compares by reference and returns the first match or null.
 */
package seltebex.chrotbl.dictionary;

import seltebex.dictionary2.TinyDictionaryItem;
import seltebex.dictionary2.TinyDictionaryPropertyLabel;
import seltebex.dictionary2.TinyDictionaryPropertyList;

public class TinyDictionaryDatePropertyList extends TinyDictionaryPropertyList {
    
    public TinyDictionaryDateProperty get(int index) {
		return (TinyDictionaryDateProperty)super.getProperty(index);
	}
    
    /**
     * 指定項目とラベルに一致する最初の日付プロパティを取得します。
     * 
     * @param item 項目
     * @param label ラベル
     * @return 日付プロパティ。見つからなければnull
     */
    public TinyDictionaryDateProperty get (TinyDictionaryItem item, TinyDictionaryPropertyLabel label) {
    	for (int i = 0; i < size(); i++) {
    		TinyDictionaryDateProperty date = get(i);
    		if (date.getItem() != item) {
    			continue;
    		}
    		
    		if (date.getLabel() != label) {
    			continue;
    		}
    		
    		return date;
    	}
    	
    	return null;
    }
}

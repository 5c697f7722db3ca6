/*
 * Keeps an in-memory dictionary of named items, named property labels, and two kinds of
 * properties: text values and item-to-item relations. Items and labels sit in name-keyed TreeMaps,
 * while properties sit in two lists that are also registered in _propertyLists so getAllProperty
 * can walk both. Property lookups compare items and labels by identity, so callers must pass the
 * instances the dictionary handed out.
 */
package seltebex.dictionary2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class TinyDictionary2 {

	/**
	 * Holds one item per name, which keeps identity matching on items reliable.
	 */
	private TinyDictionaryItemMapForDictionary _itemMap = new TinyDictionaryItemMapForDictionary();

	private TinyDictionaryPropertyLabelMap _propertyLabelMap = new TinyDictionaryPropertyLabelMap();

	private TinyDictionaryTextPropertyList _textPropertyList = new TinyDictionaryTextPropertyList();

	private TinyDictionaryRelationPropertyList _relationPropertyList = new TinyDictionaryRelationPropertyList();

	/**
	 * Scanned by both getAllProperty methods, in the order the constructor registers lists.
	 */
	private List _propertyLists = new ArrayList();

	public TinyDictionary2() {
		addPropertyList(_textPropertyList);
		addPropertyList(_relationPropertyList);
	}

	/**
	 * Copies the array before registering each label; a null element or a repeated name throws
	 * NullPointerException from the label map.
	 */
	public TinyDictionary2(TinyDictionaryPropertyLabel[] labels) {
		this();
		TinyDictionaryPropertyLabel[] cp = labels.clone();
		for (int i = 0; i < cp.length; i++)
			_propertyLabelMap.add(cp[i]);
	}

	protected void addPropertyList(TinyDictionaryPropertyList list) {
		_propertyLists.add(list);
	}

	/**
	 * 辞書に登録されているプロパティーをすべて取得します。
	 * 
	 * @return 辞書で登録しているプロパティー
	 */
	public TinyDictionaryPropertyList getAllProperty() {
		// Builds a fresh list holding the same property instances; text properties come before
		// relations, each in the order they were added.
		TinyDictionaryPropertyList list = new TinyDictionaryPropertyList();
		for (Iterator itr = _propertyLists.iterator(); itr.hasNext();) {
			TinyDictionaryPropertyList pList = (TinyDictionaryPropertyList) itr
					.next();
			for (int i = 0; i < pList.size(); i++)
				list.addProperty(pList.getProperty(i));
		}
		return list;
	}
	
	/**
	 * 指定のItemの保持しているプロパティーをすべて取得します。
	 * 
	 * @param item
	 *            対象のItem
	 * @return Itemの保持しているプロパティー
	 */
	public TinyDictionaryPropertyList getAllProperty(TinyDictionaryItem item) {
		// Filters by reference equality with item, so a different item object with the same name
		// matches nothing.
		TinyDictionaryPropertyList list = new TinyDictionaryPropertyList();
		for (Iterator itr = _propertyLists.iterator(); itr.hasNext();) {
			TinyDictionaryPropertyList pList = (TinyDictionaryPropertyList) itr
					.next();
			for (int i = 0; i < pList.size(); i++)
				if (pList.getProperty(i).getItem() == item)
					list.addProperty(pList.getProperty(i));
		}
		return list;
	}

	// ---- Item ----

	/**
	 * 辞書に項目を追加します
	 * 
	 * @param name
	 *            項目名称
	 * @return 生成された辞書項目
	 */
	public final TinyDictionaryItem addItem(String name) {
		// Null names throw NullPointerException; a name already present returns its stored item
		// instead of a new one.
		return _itemMap.add(name);
	}

	/**
	 * 辞書から項目を取得します。
	 * 
	 * @param name
	 *            取得する項目の名称
	 * @return 項目
	 */
	public final TinyDictionaryItem getItem(String name) {
		// Unlike addItem, an empty name is rejected here with IllegalStateException; an unknown
		// name returns null.
		if (name == null)
			throw new NullPointerException("name is null");
		if (name.length() == 0)
			throw new IllegalStateException("name is empty");
		return _itemMap.get(name);
	}

	/**
	 * 辞書に登録されている項目名をすべて取得します
	 * 
	 * @return 辞書に登録されている項目名
	 */
	public final Set getAllItemNames() {
		// Returns a synchronized view over the map's key set, so names come sorted and later
		// additions show up.
		return _itemMap.getAllNames();
	}

	// ---- Item end ----

	// ---- PropertyLabel ----

	/**
	 * 辞書に新規項目ラベルを追加します。
	 * 
	 * @param name
	 *            追加する項目ラベルの名称
	 * @return 生成された項目ラベル
	 */
	public final TinyDictionaryPropertyLabel addPropertyLabel(String name) {
		// Each call makes a new label and replaces any label already stored under that name, so
		// properties added with the old instance stop matching the label returned by
		// getPropertyLabel.
		return _propertyLabelMap.add(name);
	}

	/**
	 * 辞書から項目ラベルを取得します。
	 * 
	 * @param name
	 *            取得する項目ラベルの名称
	 * @return 項目ラベル(nullは存在しない名称を指定したも場合です)
	 */
	public final TinyDictionaryPropertyLabel getPropertyLabel(String name) {
		return _propertyLabelMap.get(name);
	}

	// ---- PropertyLabel end ----

	// ---- TextProperty Related ----

	/**
	 * 指定のItemに指定の文字列データをプロパティーとして保持させます
	 * 
	 * @param item
	 *            Item
	 * @param label
	 *            項目ラベル
	 * @param value
	 *            保持させる文字列データ
	 */
	public final void addTextProperty(TinyDictionaryItem item,
			TinyDictionaryPropertyLabel label, String value) {
		// Nothing stops a second value for the same item and label; both are kept, and
		// getTextPropertyValue reads only the earliest.
		_textPropertyList.add(new TinyDictionaryTextProperty(item, label,
				value));
	}

	/**
	 * 指定のItemが保持する指定の項目ラベルが付与する文字列データを取得します。
	 * 
	 * @param item
	 *            Item
	 * @param label
	 *            項目ラベル
	 * @return 取得された文字列データ
	 */
	public final String getTextPropertyValue(TinyDictionaryItem item,
			TinyDictionaryPropertyLabel label) {
		// Returns null when no text property matches the item and label.
		TinyDictionaryTextProperty textProperty = _textPropertyList.getFirst(
				item, label);
		return (textProperty == null) ? null : textProperty.getText();
	}

	// ---- TextProperty Related end ----

	// ---- RelationProperty Related ----

	public final int getRelationSize() {
		return _relationPropertyList.size();
	}

	public final TinyDictionaryRelationProperty getRelation(int index) {
		return _relationPropertyList.get(index);
	}

	/**
	 * 指定のItemの関係のプロパティーを追加します。
	 * 
	 * @param item
	 *            関係を保持する項目
	 * @param label
	 *            プロパティーを表す項目ラベル
	 * @param target
	 *            関係のターゲットとなってる項目
	 */
	public final void addRelationProperty(TinyDictionaryItem item,
			TinyDictionaryPropertyLabel label, TinyDictionaryItem target) {
		_relationPropertyList.add(new TinyDictionaryRelationProperty(item,
				label, target));
	}

	private TinyDictionaryItemMap getRelationTargets(TinyDictionaryItem item,
			TinyDictionaryPropertyLabel label) {
		return _relationPropertyList.getRelationTargets(item, label);
	}

	public final TinyDictionaryItemMap getRelationTargets(String itemName,
			String labelName) {
		// getItem throws for a null or empty name rather than returning null, so only unknown
		// names reach the null return below.
		TinyDictionaryItem item = getItem(itemName);
		if (item == null)
			return null;
		TinyDictionaryPropertyLabel label = getPropertyLabel(labelName);
		if (label == null)
			return null;
		// Builds a new map of targets; two matching relations whose targets share a name make the
		// map's add throw.
		return getRelationTargets(item, label);
	}

	/**
	 * 項目ラベルを表されている関係をすべてを取得します。
	 * 
	 * @param label
	 *            項目ラベル
	 * @return 取得された関係
	 */
	public final TinyDictionaryRelationPropertyList getAllRelations(
			TinyDictionaryPropertyLabel label) {
		return _relationPropertyList.getRelations(label);
	}

	/**
	 * 指定のラベルが指定のターゲットに関係を保持するItemからを取得します。
	 * 
	 * @param label
	 *            項目ラベル
	 * @param target
	 *            対象
	 * @return 関係を保持するItemのマップ
	 */
	public TinyDictionaryItemMap getRelationItems(
			TinyDictionaryPropertyLabel label, TinyDictionaryItem target) {
		// Reverse lookup that collects the items pointing at target under label; the same
		// duplicate-name rule as getRelationTargets applies.
		return _relationPropertyList.getRelationItems(label, target);
	}

	// ---- RelationProperty Related end ----

	private class TinyDictionaryItemMapForDictionary {
		/**
		 * Unlike TinyDictionaryItemMap, add here creates missing items and returns existing ones
		 * instead of throwing.
		 */
		private Map _map = new TreeMap();

		public TinyDictionaryItemMapForDictionary() {
		}

		/**
		 * @param name
		 *            項目名称
		 * @return 存在した場合は真
		 */
		public boolean exists(String name) {
			return _map.containsKey(name);
		}

		/**
		 * 項目を取得します。
		 * 
		 * @param name
		 *            項目名
		 * @return 対象の項目
		 */
		public TinyDictionaryItem get(String name) {
			return (TinyDictionaryItem) _map.get(name);
		}

		/**
		 * マップに登録されているすべての項目名を取得します。
		 * 
		 * @return 登録されている項目名
		 */
		public Set getAllNames() {
			return Collections.synchronizedSet(_map.keySet());
		}

		/**
		 * このマップに項目を追加します。 すでに同じ名称項目が登録されていた場合は、この項目は追加されずに保持している項目を返します。
		 * 
		 * @param name
		 *            項目名称
		 * @return 追加された項目
		 */
		public TinyDictionaryItem add(String name) {
			if (name == null)
				throw new NullPointerException("name is null.");
			TinyDictionaryItem item = get(name);
			if (item != null)
				return item;
			item = new TinyDictionaryItem(name);
			_map.put(name, item);
			return item;
		}
	}

}

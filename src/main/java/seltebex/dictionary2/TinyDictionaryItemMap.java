/*
 * Name-keyed TreeMap of dictionary items, built by relation queries; names iterate in sorted order
 * and a repeated name is rejected by add.
 */
package seltebex.dictionary2;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * 辞書項目(TinyDictionaryItem)のマップクラスです。
 */
public class TinyDictionaryItemMap {
	private Map _map = new TreeMap();

	public TinyDictionaryItemMap() {
	}

	/**
	 * @param name
	 *            項目名称
	 * @return 存在した場合は真
	 */
	public boolean exists(String name) {
		return _map.containsKey(name);
	}

	public boolean contains(TinyDictionaryItem item) {
		// Uses the items' equals method and scans every value in the map.
		return _map.containsValue(item);
	}

	public int size() {
		return _map.size();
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
		// This and getAllItem return synchronized views backed by this map, so they reflect later
		// additions.
		return Collections.synchronizedSet(_map.keySet());
	}

	/**
	 * @return マップに登録されているすべての項目を取得します。
	 */
	public Collection getAllItem() {
		return Collections.synchronizedCollection(_map.values());
	}

	/**
	 * このマップに項目を追加します。 すでに同じ名称項目が登録されていた場合は、例外を発行します。
	 * 
	 * @param item
	 *            追加する項目
	 */
	public void add(TinyDictionaryItem item) {
		if (item == null)
			throw new NullPointerException("item is null.");
		// A repeated name throws NullPointerException carrying the name in its message.
		if (_map.containsKey(item.getName()))
			throw new NullPointerException("既に同名のItemが登録されています。" + item.getName());
		_map.put(item.getName(), item);
	}

	public void addAll(TinyDictionaryItemMap another) {
		// Copies entries directly, so names already present are overwritten instead of rejected as
		// in add.
		_map.putAll(another._map);
	}

}

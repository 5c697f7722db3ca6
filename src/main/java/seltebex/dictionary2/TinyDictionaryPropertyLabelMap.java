package seltebex.dictionary2;

import java.util.Map;
import java.util.TreeMap;

/**
 * Labels are looked up by name; properties compare labels by identity.
 */
class TinyDictionaryPropertyLabelMap {
	private Map _map = new TreeMap();

	public TinyDictionaryPropertyLabelMap() {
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
	public TinyDictionaryPropertyLabel get(String name) {
		return (TinyDictionaryPropertyLabel) _map.get(name);
	}

	/**
	 * このマップに項目指定の名称のラベルを追加します。
	 * 
	 * @param name
	 *              項目ラベル名称
	 * @return 生成された項目ラベル
	 */
	public TinyDictionaryPropertyLabel add(String name) {
		if (name == null)
			throw new NullPointerException("name is null.");
		TinyDictionaryPropertyLabel label = new TinyDictionaryPropertyLabel(
				name);
		// Replaces any label of the same name without warning.
		_map.put(name, label);
		return label;
	}

	/**
	 * <p>
	 * このマップに指定のオブジェクトをラベルとしてマップに追加します。
	 * </p>
	 * <p>
	 * マップに同一名称のラベルインスタンスが登録済みの場合は、例外を発行します。
	 * </p>
	 * 
	 * @param label
	 *            追加指定のラベルインスタンス
	 * @return 追加したラベルインスタンス
	 */
	TinyDictionaryPropertyLabel add(TinyDictionaryPropertyLabel label) {
		if (label == null)
			throw new NullPointerException("name is null.");
		// Unlike add(String), an existing name throws, using NullPointerException.
		if (_map.containsKey(label.getName()))
			throw new NullPointerException("同名のラベルが既に登録されています。 "
					+ label.getName());
		_map.put(label.getName(), label);
		return label;
	}

}

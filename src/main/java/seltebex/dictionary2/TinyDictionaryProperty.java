package seltebex.dictionary2;

/**
 * 辞書のプロパティーを表すインタフェースです。<code>TinyDictionary2</code> で保持することが出来ます。
 */
public interface TinyDictionaryProperty {

	/**
	 * 辞書項目を取得します。このプロパティーの主体となるItemです。
	 * 
	 * @return 辞書項目
	 */
	public TinyDictionaryItem getItem();

	/**
	 * 辞書項目ラベルを取得します。このプロパティーの項目ラベルです。
	 * 
	 * @return 辞書項目ラベル
	 */
	public TinyDictionaryPropertyLabel getLabel();

	/**
	 * プロパティーの値を取得します。
	 * 
	 * @return プロパティーの値
	 */
	public Object getValue();
}

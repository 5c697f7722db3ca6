/*
 * Reads every line of a UTF-8 file into memory at once in loadFile. It then serves those lines by
 * index through the Strings interface.
 */
package seltebex;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * ファイルの行を保持する Strings
 */
public class TinyStrings implements Strings {

	/**
	 * This is the raw list from Files.readAllLines, and every element is a String, so the cast in
	 * getString holds.
	 */
	private List _list;

	private TinyStrings(List list) {
		_list = list;
	}

	/**
	 * ファイルを UTF-8 で読み込み、一行ずつ保持します。
	 * 
	 * @param file 対象ファイル
	 * @return ファイルの行
	 */
	public static Strings loadFile(File file) throws IOException {
		return new TinyStrings(Files.readAllLines(file.toPath(), StandardCharsets.UTF_8));
	}

	public int size() {
		return _list.size();
	}

	public String getString(int index) {
		return (String) _list.get(index);
	}
}

/*
 * Static helpers that switch Swing to the platform look and feel and gather the files under a
 * folder in name order, optionally descending into subfolders.
 */
package seltebex;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.UIManager;

/**
 * 共通ユーティリティ
 */
public class TinyToolKit {

	/** BigDecimal の 0 */
	public static final BigDecimal ZERO = BigDecimal.ZERO;

	/**
	 * システムのルック＆フィールに切り替えます。失敗は出力するだけです。
	 */
	public static void changeSystemLookAndFeel() {
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * フォルダ内のファイルを名前順に取得します。
	 * 
	 * @param folder フォルダ
	 * @param subFolder 真ならサブフォルダ内も探します
	 * @return java.io.File のリスト
	 * @throws IOException フォルダが存在しない場合
	 */
	public static List seekAllFile(String folder, boolean subFolder) throws IOException {
		// listFiles gives null when the path is not a readable directory, and that case becomes an
		// IOException.
		File[] files = new File(folder).listFiles();
		if (files == null) {
			throw new IOException("フォルダがありません。 " + folder);
		}
		// Sorting first keeps name order, so a subfolder's files land at the point where that
		// subfolder sorts among its siblings.
		Arrays.sort(files);

		List list = new ArrayList();
		for (int i = 0; i < files.length; i++) {
			if (files[i].isFile()) {
				list.add(files[i]);
			} else if (subFolder) {
				list.addAll(seekAllFile(files[i].getPath(), true));
			}
		}
		return list;
	}
}

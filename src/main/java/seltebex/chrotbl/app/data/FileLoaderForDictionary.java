/*
 * Reads every file under ./data/dictionary line by line and turns each recognised command line
 * into entries of a ChronologicalDictionary. Some entries go in directly and some go through a
 * ChronologicalDictionaryUtility built over the same dictionary. loadAllData lists the files, and
 * loadDictionary picks a handler by the prefix at the start of each line. Each handler strips the
 * prefix and the trailing characters, then splits the rest on commas. A line that throws a
 * RuntimeException is printed and skipped, while an IOException ends loading and is only printed.
 */
package seltebex.chrotbl.app.data;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.StringTokenizer;

import seltebex.Strings;
import seltebex.TinyStrings;
import seltebex.TinyToolKit;
import seltebex.chrotbl.dictionary.ChronologicalDictionary;
import seltebex.chrotbl.dictionary.ChronologicalDictionaryUtility;

/**
 * データを初期化するためのクラス
 */
public class FileLoaderForDictionary {

    /**
     * These prefixes are matched only at the very start of a line (indexOf == 0); they are static
     * but not final, so reassigning one changes which lines are recognised.
     */
    public static String ADD_PERIOD = "AddPeriod";

    public static String INSERT_INTO_CATEGORY = "INSERT INTO Category:";

    public static String ADD_SUB_CATEGORY = "AddSubCategory";

    public static String ADD_TEXT = "AddText";

    public static String ADD_RELATION = "AddRelation";

    public static String ADD_PEOPLE = "AddPeople";

    private ChronologicalDictionary _dictionary;

    /**
     * Built over the same _dictionary, so whatever the utility adds lands in the dictionary this
     * loader was given.
     */
    ChronologicalDictionaryUtility _util;

    public FileLoaderForDictionary(final ChronologicalDictionary c_dictionary) {
        _dictionary = c_dictionary;
        _util = new ChronologicalDictionaryUtility(_dictionary);
    }

    /**
     * すべてのデータを読み込み
     */
    public void loadAllData() {
        List dataFiles;
        try {
            // The path is relative to the working directory, so the data folder is looked up from
            // wherever the program is started.
            dataFiles = TinyToolKit.seekAllFile("./data/dictionary", false);
            for (int dataFileIndex = 0; dataFileIndex < dataFiles.size(); dataFileIndex++) {
                // An IOException from any one file jumps to the catch below, so the files after it
                // are not loaded.
                this.loadDictionary((File) dataFiles.get(dataFileIndex));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * ディクショナリーをロード
     *
     * @param dictionaryDataFile
     */
    private void loadDictionary(final File dictionaryDataFile) throws IOException {
        Strings strings = TinyStrings.loadFile(dictionaryDataFile);
        for (int row = 0; row < strings.size(); row++) {
            final String line = strings.getString(row);
            try {
                // None of the six prefixes is the start of another, so each line reaches at most
                // one handler; lines matching none, such as blank lines, are ignored.
                if (line.indexOf(ADD_PERIOD) == 0) {
                    loadPeriod(line);
                } else if (line.indexOf(ADD_SUB_CATEGORY) == 0) {
                    loadSubCategory(line);
                } else if (line.indexOf(INSERT_INTO_CATEGORY) == 0) {
                    loadCategory(line);
                } else if (line.indexOf(ADD_TEXT) == 0) {
                    loadText(line);
                } else if (line.indexOf(ADD_RELATION) == 0) {
                    loadRelation(line);
                } else if (line.indexOf(ADD_PEOPLE) == 0) {
                    loadPeople(line);
                }
            } catch (RuntimeException e) {
                System.out.println(line);
                e.printStackTrace();
            }
        }
    }

    /**
     * ピリオドをロード
     *
     * @param line
     */
    private void loadPeriod(String line) {
        // Skipping length + 1 drops the prefix and one more character, and the next step drops the
        // last two; e.g. "AddPeriod(A, 1, 2, C);" becomes "A, 1, 2, C".
        line = line.substring(ADD_PERIOD.length() + 1);
        line = line.substring(0, line.length() - 2);
        StringTokenizer st = new StringTokenizer(line, ",");
        String name = st.nextToken().trim();
        String fromDate = st.nextToken().trim();
        String toDate = st.nextToken().trim();
        // Tokens after the fourth are ignored; StringTokenizer never returns empty tokens, so ",,"
        // shifts later fields rather than yielding an empty one.
        String category = st.nextToken().trim();
        _util.addPeriod(name, category, ChronologicalDictionary.START_DATE, fromDate, ChronologicalDictionary.END_DATE, toDate);
        // The period's name is also registered as an item of the category
        // ChronologicalDictionary.PRIDOD.
        _dictionary.addItemInCategory(name, ChronologicalDictionary.PRIDOD);
    }

    /**
     * サブカテゴリをロード
     *
     * @param line
     */
    private void loadSubCategory(String line) {
        // If "VALUES (" is missing, indexOf gives -1 and the substring below throws, which
        // loadDictionary catches.
        final int valuesIndex = line.indexOf("VALUES (");
        // The category is the trimmed text between the prefix and "VALUES ("; e.g. "AddSubCategory
        // Asia VALUES (Japan, China);" gives category "Asia" and items "Japan" and "China".
        final String category = line.substring(ADD_SUB_CATEGORY.length(), valuesIndex).trim();
        line = line.substring(valuesIndex + "VALUES (".length());
        line = line.substring(0, line.length() - 2);
        StringTokenizer st = new StringTokenizer(line, ",");
        while (st.hasMoreTokens()) {
            String item = st.nextToken().trim();
            // Whitespace-only tokens trim to empty and are skipped.
            if (item.length() == 0) {
                continue;
            }
            _dictionary.addItemInSubCategory(item, category);
        }
    }

    /**
     * カテゴリをロード
     *
     * @param line
     */
    private void loadCategory(String line) {
        // Always 0 here, since loadDictionary only calls this for lines that start with the
        // prefix.
        final int keyIndex = line.indexOf(INSERT_INTO_CATEGORY);
        final int valuesIndex = line.indexOf("VALUES (");
        String category = line.substring(keyIndex + INSERT_INTO_CATEGORY.length(), valuesIndex);
        category = category.trim();
        line = line.substring(valuesIndex + "VALUES (".length());
        line = line.substring(0, line.length() - 2);
        StringTokenizer st = new StringTokenizer(line, ",");
        while (st.hasMoreTokens()) {
            String item = st.nextToken().trim();
            if (item.length() == 0) {
                continue;
            }
            _dictionary.addItemInCategory(item, category);
        }
    }

    /**
     * ディクショナリー - テキストデータをロード
     *
     * @param line
     */
    private void loadText(String line) {
        // Only the first three comma-separated fields are read, so a text containing a comma is
        // cut at that comma and the rest is dropped.
        line = line.substring(ADD_TEXT.length() + 1);
        line = line.substring(0, line.length() - 2);
        StringTokenizer st = new StringTokenizer(line, ",");
        String key = st.nextToken().trim();
        String caption = st.nextToken().trim();
        String text = st.nextToken().trim();
        _dictionary.addTextProperty(key, caption, text);
    }

    /**
     * ディクショナリー - リレーションをロード
     *
     * @param line
     */
    private void loadRelation(String line) {
        // Same parsing as loadText, but the three fields are stored through addRelationProperty.
        line = line.substring(ADD_RELATION.length() + 1);
        line = line.substring(0, line.length() - 2);
        StringTokenizer st = new StringTokenizer(line, ",");
        String key = st.nextToken().trim();
        String caption = st.nextToken().trim();
        String text = st.nextToken().trim();
        _dictionary.addRelationProperty(key, caption, text);
    }

    /**
     * 人物をロード
     *
     * @param line
     */
    private void loadPeople(String line) {
        line = line.substring(ADD_PEOPLE.length() + 1);
        line = line.substring(0, line.length() - 2);
        StringTokenizer st = new StringTokenizer(line, ",");
        String name = st.nextToken().trim();
        String birth = st.nextToken().trim();
        String death = st.nextToken().trim();
        // Birth and death stay strings here; any conversion is left to the utility.
        _util.addPeople(name, birth, death);
    }
}

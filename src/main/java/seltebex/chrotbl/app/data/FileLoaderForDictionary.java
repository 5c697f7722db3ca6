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

    public static String ADD_PERIOD = "AddPeriod";

    public static String INSERT_INTO_CATEGORY = "INSERT INTO Category:";

    public static String ADD_SUB_CATEGORY = "AddSubCategory";

    public static String ADD_TEXT = "AddText";

    public static String ADD_RELATION = "AddRelation";

    public static String ADD_PEOPLE = "AddPeople";

    private ChronologicalDictionary _directory;

    ChronologicalDictionaryUtility _util;

    public FileLoaderForDictionary(final ChronologicalDictionary c_dictionary) {
        _directory = c_dictionary;
        _util = new ChronologicalDictionaryUtility(_directory);
    }

    /**
     * すべてのデータを読み込み
     */
    public void loadAllData() {
        List dataFiles;
        try {
            // Every file found under the relative directory ./data/dictionary is loaded, so the
            // result depends on the working directory; an IOException is printed and stops the
            // remaining files.
            dataFiles = TinyToolKit.seekAllFile("./data/dictionary", false);
            for (int dataFileIndex = 0; dataFileIndex < dataFiles.size(); dataFileIndex++) {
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
            final String $row = strings.getString(row);
            try {
                // A row is matched only when the keyword starts the line; rows matching none of
                // the keywords, such as blanks or comments, are skipped.
                if ($row.indexOf(ADD_PERIOD) == 0) {
                    loadPeriod($row);
                } else if ($row.indexOf(ADD_SUB_CATEGORY) == 0) {
                    loadSubCategory($row);
                } else if ($row.indexOf(INSERT_INTO_CATEGORY) == 0) {
                    loadCategory($row);
                } else if ($row.indexOf(ADD_TEXT) == 0) {
                    loadText($row);
                } else if ($row.indexOf(ADD_RELATION) == 0) {
                    loadRelation($row);
                } else if ($row.indexOf(ADD_PEOPLE) == 0) {
                    loadPeople($row);
                }
            } catch (RuntimeException e) {
                System.out.println($row);
                e.printStackTrace();
            }
        }
    }

    /**
     * ピリオドをロード
     *
     * @param $row
     */
    private void loadPeriod(String $row) {
        // Drops the keyword plus one following character, then the last two characters, so the row
        // must end with two closing characters, e.g. "AddPeriod(a, 1, 2, c);" leaves "a, 1, 2, c".
        $row = $row.substring(ADD_PERIOD.length() + 1);
        $row = $row.substring(0, $row.length() - 2);
        // Exactly four comma-separated fields are read in the order name, start, end, category;
        // fewer throw NoSuchElementException, and extra fields are ignored.
        StringTokenizer st = new StringTokenizer($row, ",");
        String name = st.nextToken().trim();
        String figure = st.nextToken().trim();
        String figure1 = st.nextToken().trim();
        String category = st.nextToken().trim();
        _util.addPeriod(name, category, ChronologicalDictionary.START_DATE, figure, ChronologicalDictionary.END_DATE, figure1);
        // Each period name is also registered under the PRIDOD category.
        _directory.addItemInCategory(name, ChronologicalDictionary.PRIDOD);
    }

    /**
     * サブカテゴリをロード
     *
     * @param $row
     */
    private void loadSubCategory(String $row) {
        // The subcategory name lies between the keyword and "VALUES (", and the item list follows
        // it; a row without "VALUES (" gives -1 and substring throws.
        final int $index = $row.indexOf("VALUES (");
        final String $category = $row.substring(ADD_SUB_CATEGORY.length(), $index).trim();
        $row = $row.substring($index + "VALUES (".length());
        $row = $row.substring(0, $row.length() - 2);
        StringTokenizer st = new StringTokenizer($row, ",");
        while (st.hasMoreTokens()) {
            String item = st.nextToken().trim();
            // Empty entries, such as those left by a trailing comma, are skipped.
            if (item.length() == 0) {
                continue;
            }
            _directory.addItemInSubCategory(item, $category);
        }
    }

    /**
     * カテゴリをロード
     *
     * @param $row
     */
    private void loadCategory(String $row) {
        final int $index = $row.indexOf(INSERT_INTO_CATEGORY);
        final int $index2 = $row.indexOf("VALUES (");
        // The category name lies between the "INSERT INTO Category:" prefix and "VALUES (".
        String $category = $row.substring($index + INSERT_INTO_CATEGORY.length(), $index2);
        $category = $category.trim();
        $row = $row.substring($index2 + "VALUES (".length());
        $row = $row.substring(0, $row.length() - 2);
        StringTokenizer st = new StringTokenizer($row, ",");
        while (st.hasMoreTokens()) {
            String item = st.nextToken().trim();
            if (item.length() == 0) {
                continue;
            }
            _directory.addItemInCategory(item, $category);
        }
    }

    /**
     * ディクショナリー - テキストデータをロード
     *
     * @param $row
     */
    private void loadText(String $row) {
        $row = $row.substring(ADD_TEXT.length() + 1);
        $row = $row.substring(0, $row.length() - 2);
        // Fields are split on commas, so the text itself cannot contain a comma; only the first
        // three tokens are used.
        StringTokenizer st = new StringTokenizer($row, ",");
        String key = st.nextToken().trim();
        String caption = st.nextToken().trim();
        String text = st.nextToken().trim();
        _directory.addTextProperty(key, caption, text);
    }

    /**
     * ディクショナリー - リレーションをロード
     *
     * @param $row
     */
    private void loadRelation(String $row) {
        $row = $row.substring(ADD_RELATION.length() + 1);
        $row = $row.substring(0, $row.length() - 2);
        StringTokenizer st = new StringTokenizer($row, ",");
        String key = st.nextToken().trim();
        String caption = st.nextToken().trim();
        String text = st.nextToken().trim();
        _directory.addRelationProperty(key, caption, text);
    }

    /**
     * 人物をロード
     *
     * @param $row
     */
    private void loadPeople(String $row) {
        $row = $row.substring(ADD_PEOPLE.length() + 1);
        $row = $row.substring(0, $row.length() - 2);
        StringTokenizer st = new StringTokenizer($row, ",");
        String name = st.nextToken().trim();
        String birth = st.nextToken().trim();
        String death = st.nextToken().trim();
        _util.addPeople(name, birth, death);
    }
}

/*
 * Builds two area tables and adds each one to the book. One covers ancient Rome, with six region
 * columns and century rows from 4th century BCE to 9th century CE. The other covers China, with
 * two columns and rows from 10th century BCE to 21st century CE. Each table follows the same
 * order: add headers, add rows, build, insert periods, then register it with the book. Every
 * period is fetched by name, so the book must already hold the century periods and the named
 * periods.
 */
package seltebex.chrotbl.app.data;

import seltebex.chrotbl.book.ChronologicalBook;
import seltebex.chrotbl.book.areaTable.EreaTablePaper;

/**
 * This class creates EreaTablePaper for test.
 */
public class EreaTableCreateForTest extends PrimitiveCreater {

	/**
	 * The book and tk go to PrimitiveCreater, which supplies the book field used below.
	 */
	public EreaTableCreateForTest(ChronologicalBook book, DefaultBookCreater.ChronologicalToolkit tk) {
		super(book, tk);
	}

	/**
	 * roma runs first, so the Rome table is added to the book before the China table.
	 */
	public void create() {
		roma();
		china();
	}

	private void roma() {
		EreaTablePaper table = new EreaTablePaper("古代ローマ");
		//create header.
		table.addHeader("イギリス");
		table.addHeader("フランス");
		table.addHeader("スペイン");
		table.addHeader("イタリア");
		table.addHeader("ドイツ");
		table.addHeader("ギリシア");

		//create row
		table.addRow(book.getPeriod("前4世紀"));
		table.addRow(book.getPeriod("前3世紀"));
		table.addRow(book.getPeriod("前2世紀"));
		table.addRow(book.getPeriod("前1世紀"));
		table.addRow(book.getPeriod("1世紀"));
		table.addRow(book.getPeriod("2世紀"));
		table.addRow(book.getPeriod("3世紀"));
		table.addRow(book.getPeriod("4世紀"));
		table.addRow(book.getPeriod("5世紀"));
		table.addRow(book.getPeriod("6世紀"));
		table.addRow(book.getPeriod("7世紀"));
		table.addRow(book.getPeriod("8世紀"));
		table.addRow(book.getPeriod("9世紀"));

	    //create
	    table.build();

	    //insert data.
		table.insertPeriod("イタリア", book.getPeriod("西ローマ帝国"));
		// The same West Roman period goes into both the Italy and Greece columns.
		table.insertPeriod("ギリシア", book.getPeriod("西ローマ帝国"));
		table.insertPeriod("ギリシア", book.getPeriod("東ローマ帝国"));

		//add all book
		book.addEriaTable(table);
	}

	/**
	 * create table of China.
	 */
	private void china() {
		EreaTablePaper table = new EreaTablePaper("中国");
		//create header.
		table.addHeader("北部");
		table.addHeader("南部");

		//add rows of BCE centuries.
		for(int i = 10; 1 <= i; i--){
			String name = "前" + i + "世紀";
			table.addRow(book.getPeriod(name));
		}

		//continue with rows of CE centuries.
		for(int i = 1; i <= 21; i++){
			String name = i + "世紀";
			table.addRow(book.getPeriod(name));
		}

	    //create
	    table.build();

	    //insert data.
		table.insertPeriod("北部", book.getPeriod("仰韶文化"));
		table.insertPeriod("北部", book.getPeriod("龍山文化"));
		table.insertPeriod("北部", book.getPeriod("夏"));
		table.insertPeriod("北部", book.getPeriod("殷"));
		table.insertPeriod("北部", book.getPeriod("西周"));
		table.insertPeriod("北部", book.getPeriod("春秋時代"));
		table.insertPeriod("北部", book.getPeriod("戦国時代（中国）"));
		table.insertPeriod("北部", book.getPeriod("秦"));
		table.insertPeriod("北部", book.getPeriod("前漢"));
		table.insertPeriod("北部", book.getPeriod("後漢"));
		table.insertPeriod("北部", book.getPeriod("三国時代 (中国)"));
		table.insertPeriod("北部", book.getPeriod("西晋"));
		table.insertPeriod("北部", book.getPeriod("東晋"));
		table.insertPeriod("北部", book.getPeriod("隋"));
		table.insertPeriod("北部", book.getPeriod("唐"));
		table.insertPeriod("北部", book.getPeriod("五胡十六国時代"));
		table.insertPeriod("北部", book.getPeriod("南北朝時代 (中国)"));
		table.insertPeriod("北部", book.getPeriod("五代十国時代"));
		table.insertPeriod("北部", book.getPeriod("北宋"));
		table.insertPeriod("北部", book.getPeriod("南宋"));
		table.insertPeriod("北部", book.getPeriod("元"));
		table.insertPeriod("北部", book.getPeriod("明"));
		table.insertPeriod("北部", book.getPeriod("清"));
		table.insertPeriod("北部", book.getPeriod("中華民国"));
		table.insertPeriod("北部", book.getPeriod("中華人民共和国"));

		//add all book
		book.addEriaTable(table);
	}
}

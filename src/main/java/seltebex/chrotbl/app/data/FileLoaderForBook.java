package seltebex.chrotbl.app.data;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.StringTokenizer;

import seltebex.Strings;
import seltebex.TinyStrings;
import seltebex.TinyToolKit;
import seltebex.chrotbl.book.ChronologicalBook;
import seltebex.chrotbl.book.ChronologicalLane;
import seltebex.chrotbl.book.ChronologicalLanePaper;
import seltebex.chrotbl.primitive.PrimitivePoint;
import seltebex.date.TinyDate;

/**
 * this is pseudo-initializer for ChronologicalBook.
 * this uses text files in the data directories.
 */
public class FileLoaderForBook {
	/** lang in file. */
	public static String CREATE_POINT = "CreatePoint";
	/**
	 * Keys are matched as line prefixes, so order of tests in loadBook matters when one key begins
	 * another.
	 */
	public static String ADD_POINT = "AddPointIntoLane";
	public static String CREATE_LANE = "CreateLane";
	public static String ADD_PERIOD = "AddPeriodIntoLane";
	public static String CREATE_LANE_PAPER = "CreateLanePaper";
	public static String ADD_LANE = "AddLaneIntoPaper";
	public static String ADD_KEYWORD_LANE = "AddKeywordLaneIntoPaper";
	public static String ADD_CENTURY_LANE = "AddCenturyLaneIntoPaper";
	public static String SORT_LANE = "SortLane";

	/** data. */
	private ChronologicalBook _book;
	private DefaultBookCreater.ChronologicalToolkit _tk;

	public FileLoaderForBook(ChronologicalBook book) {
		_book = book;
		_tk = new DefaultBookCreater.ChronologicalToolkit(_book.getDictionary());
	}

	/** load new text book from file. */
	public void loadAllData() {
		// An IOException from any folder stops the remaining folders from loading and is only
		// printed.
		try {
			// Folders load in order primitive, lane, paper, because lane lines use points and
			// periods and paper lines use lanes.
			List primitiveFiles = TinyToolKit.seekAllFile("./data/book/primitive", false);
			//load all file.
			for(int i = 0; i < primitiveFiles.size(); i++){
				//each file.
				loadBook((File)primitiveFiles.get(i));
			}
			List laneFiles = TinyToolKit.seekAllFile("./data/book/lane", false);
			//load all file.
			for(int i = 0; i < laneFiles.size(); i++){
				//each file.
				loadBook((File)laneFiles.get(i));
			}
			List paperFiles = TinyToolKit.seekAllFile("./data/book/paper", false);
			//load all file.
			for(int i = 0; i < paperFiles.size(); i++){
				//each file.
				loadBook((File)paperFiles.get(i));
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void loadBook(File file) throws IOException {
		//load text file.
		Strings strings = TinyStrings.loadFile(file);

		// Lines that start with none of the keys, such as blanks or notes, are ignored.
		for(int i = 0; i < strings.size(); i++) {
			String line = strings.getString(i);
			// A failing line is printed and the exception rethrown, which ends this file and skips
			// its later lines.
			try {
				if(line.indexOf(ADD_PERIOD) == 0){
					loadPeriod(line);
				} else if(line.indexOf(CREATE_LANE_PAPER) == 0){
					createLanePaper(line);
				} else if(line.indexOf(CREATE_LANE) == 0){
					createLane(line);
				} else if(line.indexOf(ADD_LANE) == 0){
					addLane(line);
				} else if(line.indexOf(ADD_KEYWORD_LANE) == 0) {
					addKeywordLane(line);
				} else if(line.indexOf(ADD_CENTURY_LANE) == 0) {
					addCenturyLane(line);
				} else if(line.indexOf(SORT_LANE) == 0) {
					sortLane(line);
				} else if(line.indexOf(CREATE_POINT) == 0) {
					createPoint(line);
				} else if(line.indexOf(ADD_POINT) == 0) {
					loadPoint(line);
				}
			} catch(RuntimeException e) {
				System.out.println(line);
				e.printStackTrace();
				throw e;
			}
		}

	}

	/** this method adds point into lane from request string. */
	private void loadPoint(String line) {
		//Pickup only attribute part.
		line = line.substring(ADD_POINT.length() + 1);
		//Remove last ");".
		line = line.substring(0, line.length() - 2);
		// Lines have the form Key(a, b, ...); the substring calls drop the key plus "(" and the
		// final two characters.
		StringTokenizer st = new StringTokenizer(line, ",");

		//load parameter.
		String laneName = st.nextToken().trim();
		String point = st.nextToken().trim();

		//get data
		ChronologicalLane lane = _book.getLane(laneName);
		lane.addPoint(_book.getPoint(point));
	}

	/** this method adds period into lane from request string. */
	private void loadPeriod(String line) {
		//Pickup only attribute part.
		line = line.substring(ADD_PERIOD.length() + 1);
		//Remove last ");".
		line = line.substring(0, line.length() - 2);
		StringTokenizer st = new StringTokenizer(line, ",");

		//load parameter.
		String laneName = st.nextToken().trim();
		String period = st.nextToken().trim();
		int z;
		if(st.hasMoreTokens()){
			// Optional third value is z; missing means 0.
			z = Integer.parseInt(st.nextToken().trim());
		} else {
			z = 0;
		}
		Color color;
		// If a colour is given, all of r, g and b must be present or nextToken throws.
		if(st.hasMoreTokens()){
			int r = Integer.parseInt(st.nextToken().trim());
			int g = Integer.parseInt(st.nextToken().trim());
			int b = Integer.parseInt(st.nextToken().trim());
			color = new Color(r, g, b);
		} else {
			color = null;
		}

		//get data
		ChronologicalLane lane = _book.getLane(laneName);
		lane.addPeriod(_book.getPeriod(period), z, color);
	}

	/** this method creates lane from request string. */
	private void createLane(String line) {
		//Pickup only attribute part.
		line = line.substring(CREATE_LANE.length() + 1);
		//Remove last ");".
		line = line.substring(0, line.length() - 2);
		StringTokenizer st = new StringTokenizer(line, ",");

		//load parameter.
		String laneName = st.nextToken().trim();

		_book.addLane(laneName);
	}

	/** this method create ChronologicalLanePaper from request string. */
	private void createLanePaper(String line) {
		//Pickup only attribute part.
		line = line.substring(CREATE_LANE_PAPER.length() + 1);
		//Remove last ");".
		line = line.substring(0, line.length() - 2);
		StringTokenizer st = new StringTokenizer(line, ",");

		//load parameter.
		String name = st.nextToken().trim();
		boolean relative;
		if(st.hasMoreTokens()){
			String s = st.nextToken().trim();
			// Any text other than "true", in any case, gives false.
			relative = Boolean.parseBoolean(s);
		} else {
			relative = false;
		}

		//get data
		_book.addPaper(new ChronologicalLanePaper(name, relative));
	}

	/** this method add existing Lane into LanePaper. */
	private void addLane(String line) {
		//Pickup parameter
		line = line.substring(ADD_LANE.length() + 1);
		line = line.substring(0, line.length() - 2);
		StringTokenizer st = new StringTokenizer(line, ",");
		String paperName = st.nextToken().trim();
		String laneName = st.nextToken().trim();

		//add.
		_book.getPaper(paperName).add(_book.getLane(laneName));
	}

	private void addKeywordLane(String line) {
		//Pickup parameter
		line = line.substring(ADD_KEYWORD_LANE.length() + 1);
		line = line.substring(0, line.length() - 2);
		StringTokenizer st = new StringTokenizer(line, ",");
		String paperName = st.nextToken().trim();
		String keyword = st.nextToken().trim();

		//create Lane and add it into paper.
		ChronologicalLanePaper paper = _book.getPaper(paperName);
		// The keyword lane exists only inside this paper and cannot be found with getLane.
		paper.add(_tk.createTemporaryLaneFromKeyword(_book, keyword));
	}

	private void addCenturyLane(String line) {
		//Pickup parameter
		line = line.substring(ADD_CENTURY_LANE.length() + 1);
		line = line.substring(0, line.length() - 2);
		StringTokenizer st = new StringTokenizer(line, ",");
		String paperName = st.nextToken().trim();

		ChronologicalLanePaper paper = _book.getPaper(paperName);
		// The paper's minimum and maximum points set the century range, so lanes added to it later
		// do not widen it.
		ChronologicalLane lane = _tk.createTemporaryCenturyLane(_book, paper.getMinimumPoint(), paper.getMaximumPoint());
		// Put at index 0 so the century lane comes before the lanes already in the paper.
		paper.add(0, lane);
	}

	private void sortLane(String line) {
		//Pickup parameter
		line = line.substring(SORT_LANE.length() + 1);
		line = line.substring(0, line.length() - 2);
		StringTokenizer st = new StringTokenizer(line, ",");
		String laneName = st.nextToken().trim();

		//sort.
		_book.getLane(laneName).assignedSubLane();
	}

	/** this method loads point from request string. */
	private void createPoint(String line) {
		//Pickup only attribute part.
		line = line.substring(CREATE_POINT.length() + 1);
		//Remove last ");".
		line = line.substring(0, line.length() - 2);
		StringTokenizer st = new StringTokenizer(line, ",");

		//load parameter.
		String name = st.nextToken().trim();
		// The date text is passed as is to TinyDate.load; a comma inside it would split it into
		// another token.
		String date = st.nextToken().trim();

		//get data
		_book.addPoint(new PrimitivePoint(name, TinyDate.load(date)));
	}


}

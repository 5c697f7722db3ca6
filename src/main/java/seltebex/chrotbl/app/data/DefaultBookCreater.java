package seltebex.chrotbl.app.data;

import java.util.Iterator;

import seltebex.chrotbl.book.ChronologicalBook;
import seltebex.chrotbl.book.ChronologicalLane;
import seltebex.chrotbl.dictionary.ChronologicalDictionary;
import seltebex.chrotbl.primitive.PrimitivePeriod;
import seltebex.chrotbl.primitive.PrimitivePeriodList;
import seltebex.chrotbl.primitive.PrimitivePoint;
import seltebex.date.TinyDate;
import seltebex.date.TinyNow;
import seltebex.dictionary2.TinyDictionaryItem;
import seltebex.dictionary2.TinyDictionaryItemMap;

/**
 * Kicker of chronological table generates.
 */
public class DefaultBookCreater {
	/** integrate toolkit. */
	private static ChronologicalToolkit tk;

	/** create default ChronologicalBook. */
	public static ChronologicalBook createDefaultBook(ChronologicalDictionary dictionary) {

		//create book having dictionary.
		ChronologicalBook book = new ChronologicalBook("目録", dictionary);

		//add "now" point.
		book.addPoint(new PrimitivePoint("現在", TinyNow.get()));

		//create primitive
		loadPeriodDateFromDictionary(dictionary, book);
		// People are loaded after periods, so a person and a period with the same name would both
		// call addPeriod with that name.
		loadPeopleDateFromDictionary(dictionary, book);
		// Text files run after both dictionary loads, because their lines look up points and
		// periods by the captions built above.
		new FileLoaderForBook(book).loadAllData();

		//create toolkit
		tk = new ChronologicalToolkit(dictionary);

		//create EreaTable
		new EreaTableCreateForTest(book, tk).create();

		//convert rate(This function allocate graduation rate to all period.)
		book.convertRate();

		// The static tk field is replaced on every call; the returned book does not hold it.
		return book;
	}

	/** (method as temporary) load period date from dictionary. */
	public static void loadPeriodDateFromDictionary(ChronologicalDictionary d, ChronologicalBook book) {
		//load all member of "period" in dictionary
		TinyDictionaryItemMap map = d.getAllMembers("期間");
		// Only items with both a start and an end date become a period; items with one date add
		// just that point.
		Iterator itr = map.getAllItem().iterator();
		while(itr.hasNext()) {
			TinyDictionaryItem item = (TinyDictionaryItem) itr.next();
			//pick up start date.
			TinyDate from = d.getFirstDatePropertyValue(item, ChronologicalDictionary.START_DATE);
			//pick up end date.
			TinyDate to = d.getFirstDatePropertyValue(item, ChronologicalDictionary.END_DATE);

			//when date is picked up, add point object to all table.
			String fromCaption = null;
			if(from != null) {
				// Caption is item name plus "の" plus the property name; addPeriod below looks the
				// point up again by this same caption.
				fromCaption = item.getName() + "の" + ChronologicalDictionary.START_DATE.getName();
				book.addPoint(new PrimitivePoint(fromCaption, from));
			}
			String toCaption = null;
			if(to != null) {
				toCaption = item.getName() + "の" + ChronologicalDictionary.END_DATE.getName();
				book.addPoint(new PrimitivePoint(toCaption, to));
			}

			//when start and end values exist, also define period object such to connect these values.
			if(from != null && to != null) {
				// Both captions are non-null here, since the point for each was added just above.
				PrimitivePeriod period = book.addPeriod(item.getName(), book.getPoint(fromCaption), book.getPoint(toCaption));
				//flag the period with its dictionary item.
				period.addPrimitiveFlag(item);
			}
		}
	}

	/** (method as temporary) load people date from dictionary. */
	public static void loadPeopleDateFromDictionary(ChronologicalDictionary d, ChronologicalBook book) {
		//load all member people in dictionary
		TinyDictionaryItemMap map = d.getAllMembers(ChronologicalDictionary.PEOPLE);
		// Same steps as the period loader, using birthday and death date in place of start and end
		// date.
		Iterator itr = map.getAllItem().iterator();
		while(itr.hasNext()) {
			TinyDictionaryItem item = (TinyDictionaryItem) itr.next();
			//pick up start date.
			TinyDate from = d.getFirstDatePropertyValue(item, ChronologicalDictionary.BIRTHDAY);
			//pick up end date.
			TinyDate to = d.getFirstDatePropertyValue(item, ChronologicalDictionary.DATETH_DATE);

			//when date is picked up, add point object to all table.
			String fromCaption = null;
			if(from != null) {
				fromCaption = item.getName() + "の" + ChronologicalDictionary.BIRTHDAY.getName();
				book.addPoint(new PrimitivePoint(fromCaption, from));
			}
			String toCaption = null;
			if(to != null) {
				toCaption = item.getName() + "の" + ChronologicalDictionary.DATETH_DATE.getName();
				book.addPoint(new PrimitivePoint(toCaption, to));
			}

			//when start and end values exist, also define period object such to connect these values.
			if(from != null && to != null) {
				// A person with only a birthday gets one point and no period.
				PrimitivePeriod period = book.addPeriod(item.getName(), book.getPoint(fromCaption), book.getPoint(toCaption));
				//flag the period with its dictionary item.
				period.addPrimitiveFlag(item);
			}
		}
	}

	/**
	 * ChronologicalToolkit is integration function manager.
	 */
	public static class ChronologicalToolkit {
		/**
		 * Only the dictionary is held; each method takes the book to work on as an argument.
		 */
		ChronologicalDictionary _dictionary;
		public ChronologicalToolkit(ChronologicalDictionary dictionary) {
			_dictionary = dictionary;
		}

		/** get ChronologicalDictionary of internal. */
		public ChronologicalDictionary getDictionary() {
			return _dictionary;
		}
		/** get TinyDictionaryItem of name. */
		public TinyDictionaryItem getDicItem(String name) {
			return _dictionary.getItem(name);
		}

		/** add periods from two point date. */
		public PrimitivePeriod addPeriod(ChronologicalBook book, String name, TinyDate fromDate, TinyDate toDate) {
			// Points are named from the period name, so adding two periods with the same name
			// makes points with duplicate captions.
			PrimitivePoint from = new PrimitivePoint(name + "の始まり", fromDate);
			PrimitivePoint to = new PrimitivePoint(name + "の終わり", toDate);
			book.addPoint(from);
			book.addPoint(to);
			PrimitivePeriod period = new PrimitivePeriod(name, from, to);
			book.addPeriod(period);
			return period;
		}

		/**
		 * create temporary lane containing periods filtered by keyword.
		 * this method uses findLanePerios method in ChronologicalBook.
		 * CAUTION : retuened lane is not added to ChronologicalBook. Therefore, this lane can not search by getLane into ChronologicalBook.
		 */
		public ChronologicalLane createTemporaryLaneFromKeyword(ChronologicalBook book, String keyword) {
			// The periods are copied into a new lane; the book itself gets no new lane.
			PrimitivePeriodList list = book.findLanePerios(keyword);
			ChronologicalLane lane = ChronologicalLane.createTemporaryLane(keyword);
			for(int i = 0; i < list.size(); i++) {
				lane.addPeriod(list.get(i));
			}
			// Sub-lanes are assigned only after every period is added, so later additions to this
			// lane need another call.
			lane.assignedSubLane();

			return lane;
		}

		/**
		 * create temporary lane for century.
		 * CAUTION : retuened lane is not added to ChronologicalBook. Therefore, this lane can not search by getLane into ChronologicalBook.
		 */
		public ChronologicalLane createTemporaryCenturyLane(ChronologicalBook book, TinyDate min, TinyDate max) {
			// minPeroid stays null until the century holding min is reached; earlier centuries are
			// skipped.
			PrimitivePeriod minPeroid = null;
			PrimitivePeriod maxPeroid = null;
			ChronologicalLane lane = ChronologicalLane.createTemporaryLane("世紀");

			//begin to add section from BCE(p) to CE(+). add to last add area as min and max are included.
			for(int i = 21; 1 <= i; i--){
				String name = "前" + i + "世紀";
				PrimitivePeriod currnet = book.getPeriod(name);
				// The century holding min is added before the max test, so when min and max share
				// a century the lane has that one century.
				if(currnet.contaion(min)) minPeroid = currnet;
				if(minPeroid != null) lane.addPeriod(currnet);
				if(currnet.contaion(max)) {
					//pickup maximum point
					maxPeroid = currnet;
					break;
				}
			}
			//if maximum point is added to area, processing is finished.
			if(maxPeroid != null) return lane;

			//continue to add section from CE(1), because all period is not added.
			for(int i = 1; i <= 21; i++){
				String name = i + "世紀";
				PrimitivePeriod currnet = book.getPeriod(name);
				// If min was already found in BCE, this test does not stop CE centuries from being
				// added, since minPeroid stays set.
				if(currnet.contaion(min)) minPeroid = currnet;
				if(minPeroid != null) lane.addPeriod(currnet);
				if(currnet.contaion(max)) {
					// if maximum point exists, add it and exit
					break;
				}
			}
			// If max lies past the 21st century, the lane ends at 21世紀 without error.
			return lane;
		}
	}
}

/*
 * Keeps a dictionary of named items in which the relation labels INSTANCE_OF and EXTENDS mark
 * category membership and category nesting, and dates are stored as separate date properties. The
 * string-based helpers look up an item or label by name, create it when it is missing, and then
 * pass it to the overload that takes objects. Membership and sub-category queries scan the stored
 * relations and match label, item and target by reference. The date property list given to the
 * superclass in the constructor is the same instance kept in _datePropertyList, and
 * addDateProperty and the date lookups work on that field directly.
 */
package seltebex.chrotbl.dictionary;

import java.util.Iterator;

import seltebex.date.TinyDate;
import seltebex.dictionary2.TinyDictionary2;
import seltebex.dictionary2.TinyDictionaryItem;
import seltebex.dictionary2.TinyDictionaryItemMap;
import seltebex.dictionary2.TinyDictionaryProperty;
import seltebex.dictionary2.TinyDictionaryPropertyLabel;
import seltebex.dictionary2.TinyDictionaryPropertyList;
import seltebex.dictionary2.TinyDictionaryRelationProperty;

public class ChronologicalDictionary extends TinyDictionary2{
	
	// プロパティ
	public static TinyDictionaryPropertyLabel INSTANCE_OF = new TinyDictionaryPropertyLabel("instance of");
	public static TinyDictionaryPropertyLabel EXTENDS = new TinyDictionaryPropertyLabel("extends");

	// 期間
	public static String PRIDOD = "期間";
	public static TinyDictionaryPropertyLabel START_DATE = new TinyDictionaryPropertyLabel("始まり");
	public static TinyDictionaryPropertyLabel END_DATE = new TinyDictionaryPropertyLabel("終わり");
	
	// 人物
	public static String PEOPLE = "人物";
	public static TinyDictionaryPropertyLabel BIRTHDAY = new TinyDictionaryPropertyLabel("生誕日");
	public static TinyDictionaryPropertyLabel DATETH_DATE = new TinyDictionaryPropertyLabel("死没日");
	
	// 王と皇帝
	public static String EMPEROR_KING = "王と皇帝";
	public static TinyDictionaryPropertyLabel ENTHRONEMENT_DATE = new TinyDictionaryPropertyLabel("即位日");
	public static TinyDictionaryPropertyLabel ABDICATION_DATE = new TinyDictionaryPropertyLabel("退位日");

	// 日づけプロパティリスト
	private TinyDictionaryDatePropertyList _datePropertyList = new TinyDictionaryDatePropertyList();	
	
	public ChronologicalDictionary () {
		super(new TinyDictionaryPropertyLabel[]{
			INSTANCE_OF, 
			EXTENDS, 
			START_DATE, 
			END_DATE,
			BIRTHDAY,
			DATETH_DATE,
		});
		
		// Registers the date list with the superclass so date properties sit alongside the text
		// and relation properties it manages.
		super.addPropertyList(_datePropertyList);
	}
    
	/**
	 * Looks up or creates the item and the label by name, so repeated calls with the same names
	 * reuse the objects created by the first call.
	 */
	public void addTextProperty(String itemName, String labelName, String value) {
		TinyDictionaryItem item = getItem(itemName);
		if (item == null) {
			item = addItem(itemName);
		}
		
		TinyDictionaryPropertyLabel label = getPropertyLabel(labelName);
		if (label == null) {
			label = addPropertyLabel(labelName);
		}
	    
	    addTextProperty(item, label, value);
	}
	
	/**
	 * Read-only counterpart of the adder: it returns null without creating anything when either
	 * the item name or the label name is unknown.
	 */
	public String getTextPropertyValue(String itemName, String labelName) {
		TinyDictionaryItem item = getItem(itemName);
		if (item == null) {
			return null;
		}
		
		TinyDictionaryPropertyLabel label = getPropertyLabel(labelName);
		if (label == null) {
			return null;
		}
	    
	    return getTextPropertyValue(item, label);
	}
	
	/**
	 * The target is also looked up or created, so relating an item to a name not yet defined adds
	 * that name as an empty item.
	 */
	public void addRelationProperty(String itemName, String labelName, String targetName) {
		TinyDictionaryItem item = getItem(itemName);
		if (item == null) {
			item = addItem(itemName);
		}
		
		TinyDictionaryPropertyLabel label = getPropertyLabel(labelName);
		if (label == null) {
			label = addPropertyLabel(labelName);
		}
		
		TinyDictionaryItem target = getItem(targetName);
		if (target == null) {
			target = addItem(targetName);
		}
	    
	    addRelationProperty(item, label, target);
	}
	
	/**
	 * Arguments come in member-then-category order. The relation is stored as member INSTANCE_OF
	 * category, with the member as the item and the category as the target.
	 */
	public void addItemInCategory (String memberName, String categoryName) {
	    TinyDictionaryItem category = getItem(categoryName);
	    if (category == null) {
	    	category = addItem(categoryName);
	    }
	    
	    TinyDictionaryItem member = getItem(memberName);
	    if (member == null) {
	    	member = addItem(memberName);
	    }
	    
	    addRelationProperty(member, INSTANCE_OF, category);
	}
	
	/**
	 * Checks only direct membership and does not follow EXTENDS. If A is an instance of B and B
	 * extends C, isCategoryMember(A, C) returns false.
	 */
	public boolean isCategoryMember (TinyDictionaryItem member, TinyDictionaryItem category) {
		if (member == null) {
			throw new NullPointerException("member is null");
		}
		
		if (category == null) {
			throw new NullPointerException("category is null");
		}
		
		for (int i = 0; i < getRelationSize(); i++) {
			TinyDictionaryRelationProperty relation = getRelation(i);
			if (relation.getLabel() != INSTANCE_OF) {
				continue;
			}
			
			if (relation.getItem() != member) {
				continue;
			}
			
			if (relation.getTarget() != category) {
				continue;
			}
			
			return true;
		}
		
		return false;
	}
	
	/**
	 * Returns true as soon as one INSTANCE_OF target of the member is contained in the map, so an
	 * empty map always gives false.
	 */
	public boolean isCategoryMember (TinyDictionaryItem member, TinyDictionaryItemMap categorys) {
		if (member == null) {
			throw new NullPointerException("member is null");
		}
		
		if (categorys == null) {
			throw new NullPointerException("categorys is null");
		}
		
		for (int i = 0; i < getRelationSize(); i++) {
			TinyDictionaryRelationProperty relation = getRelation(i);
			if (relation.getLabel() != INSTANCE_OF) {
				continue;
			}
			
			if (relation.getItem() != member) {
				continue;
			}
			
			if (! categorys.contains(relation.getTarget())) {
				continue;
			}
			
			return true;
		}
		
		return false;
	}
	    
	// 指定カテゴリー内のすべての項目を取得します
	public TinyDictionaryItemMap getAllMembers (String categoryName) {
		// An unknown category name returns an empty map instead of null. Only direct members are
		// collected, and sub-category members are left out.
		TinyDictionaryItemMap map = new TinyDictionaryItemMap();
		
		TinyDictionaryItem category = getItem(categoryName);
		if (category == null) {
			return map;
		}
		
		for (int i = 0; i < getRelationSize(); i++) {
			TinyDictionaryRelationProperty relation = getRelation(i);
			if (relation.getTarget() != category) {
				continue;
			}
			
			if (relation.getLabel() != INSTANCE_OF) {
				continue;
			}
			
			map.add(relation.getItem());
		}
		
		return map;
	}
    
	public TinyDictionaryItemMap getDirectSubCategorys(TinyDictionaryItem category) {
		return getRelationItems(EXTENDS, category);
	}
	
	/**
	 * 指定カテゴリーに所属するすべてのカテゴリを取得します。正確には、サブカテゴリの各サブ要素もカテゴリとみなされ、まとめて取得されます。
	 * 
	 * @param category 親カテゴリ
	 * @return サブカテゴリ
	 */
	public TinyDictionaryItemMap getAllSubCategorys(TinyDictionaryItem category) {
		// Works depth first. If B extends A and C extends B, the call on A adds {B} and then
		// recurses into B to add {C}. Recursion stops only at categories with no sub-categories,
		// so the EXTENDS links must not loop back.
		TinyDictionaryItemMap map = new TinyDictionaryItemMap();
		
		TinyDictionaryItemMap children = getDirectSubCategorys(category);
		
		map.addAll(children);
		
		Iterator itr = children.getAllItem().iterator();
		while (itr.hasNext()) {
			TinyDictionaryItem current = (TinyDictionaryItem)itr.next();
			map.addAll(getAllSubCategorys(current));
		}
		
		return map;
	}
	
	/**
	 * Arguments come in sub-then-parent order, and the relation is stored as sub EXTENDS parent.
	 */
	public void addItemInSubCategory (String subName, String parentName) {
		TinyDictionaryItem parent = getItem(parentName);
	    if (parent == null) {
			parent = addItem(parentName);
		}
	    
		TinyDictionaryItem sub = getItem(subName);
		if (sub == null) {
			sub = addItem(subName);
		}
		
		addRelationProperty(sub, EXTENDS, parent);
	}
	
	/**
	 * Writes straight into the date list. A null date makes the TinyDictionaryDateProperty
	 * constructor throw NullPointerException before anything is added.
	 */
	public void addDateProperty (TinyDictionaryItem item, TinyDictionaryPropertyLabel label, TinyDate date) {
	    _datePropertyList.addProperty(new TinyDictionaryDateProperty(item, label, date));
	}
	
	/**
	 * The label object is stored as given. Lookups through getFirstDatePropertyValue compare
	 * labels by reference, so they need this same instance.
	 */
	public void addDateProperty (String itemName, TinyDictionaryPropertyLabel label, TinyDate date) {
		TinyDictionaryItem item = getItem(itemName);
		if (item == null) {
			item = addItem(itemName);
		}
		
	    addDateProperty(item, label, date);
	}
	
	/**
	 * Looks up or creates the label by name, in the same way as addTextProperty.
	 */
	public void addDateProperty (String itemName, String labelName, TinyDate date) {
		TinyDictionaryItem item = getItem(itemName);
		if (item == null) {
			item = addItem(itemName);
		}
		TinyDictionaryPropertyLabel label = getPropertyLabel(labelName);
		if (label == null) {
			label = addPropertyLabel(labelName);
		}
		
	    addDateProperty(item, label, date);
	}
	
	/**
	 * Returns the date of the earliest added matching property. Later dates added for the same
	 * item and label are kept but never returned here, and the result is null when nothing
	 * matches.
	 */
	public TinyDate getFirstDatePropertyValue (TinyDictionaryItem item, TinyDictionaryPropertyLabel label) {
		TinyDictionaryDateProperty dateProperty = _datePropertyList.get(item, label);
		
		return dateProperty == null ? null : dateProperty.getDate();
	}
	
	/**
	 * 指定ラベル名のすべての日付プロパティを渡します。
	 * 
	 * @param labelName  ラベル名
	 * @return プロパティリスト
	 */
	public TinyDictionaryDatePropertyList getAllDateProperty(String labelName) {
		// Matches by label name with equals rather than by reference, so separately created labels
		// that share a name all match. The returned list is new, but it holds the same property
		// objects.
		TinyDictionaryDatePropertyList list = new TinyDictionaryDatePropertyList();
		
		for (int i = 0; i < _datePropertyList.size(); i++) {
			TinyDictionaryDateProperty property = _datePropertyList.get(i);
			
			if (!property.getLabel().getName().equals(labelName) ) {
				continue;
			}
			
			list.addProperty(property);
		}
		
		return list;
	}
	
	/**
	 * Prints every item name, then one line per property from getAllProperty showing item, label
	 * name and value.
	 */
	public void debugAllData() {
		System.out.println("######### item #########");
		Iterator itr = super.getAllItemNames().iterator();
		while(itr.hasNext()) {
			System.out.println(itr.next()); 		
		}
		
		System.out.println("######### relation #########");
		TinyDictionaryPropertyList list = super.getAllProperty();
		for (int i = 0; i < list.size(); i++) {
			TinyDictionaryProperty property = list.getProperty(i);
			System.out.println(property.getItem() + " " + property.getLabel().getName() + " " + property.getValue());			
		}

	}
}

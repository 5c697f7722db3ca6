/*
 * Wraps a ChronologicalDictionary so that a period (an item, its main category membership and a
 * start and end date) can be added in one call. It also builds a Swing tree of categories from the
 * EXTENDS and INSTANCE_OF relations. The only state it keeps is the dictionary reference, so every
 * call reads and writes that dictionary directly.
 */
package seltebex.chrotbl.dictionary;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.tree.DefaultMutableTreeNode;

import seltebex.date.TinyDate;
import seltebex.dictionary2.TinyDictionaryItem;
import seltebex.dictionary2.TinyDictionaryPropertyLabel;
import seltebex.dictionary2.TinyDictionaryRelationProperty;
import seltebex.dictionary2.TinyDictionaryRelationPropertyList;

public class ChronologicalDictionaryUtility {
	
	// 年表専用辞書
	private ChronologicalDictionary _dictionary;
	
	public ChronologicalDictionaryUtility(ChronologicalDictionary dictionary) {
		_dictionary = dictionary;
	}
	
	public void addPeriod(String name, String mainCategoryName, TinyDictionaryPropertyLabel fromLabel, String fromDate, TinyDictionaryPropertyLabel toLabel, String toDate) {
		// 期間を追加
		_dictionary.addItem(name);
		// 主要カテゴリの所属
		_dictionary.addItemInCategory(name, mainCategoryName);
		// 開始日と終了日
		_dictionary.addDateProperty(name, fromLabel, TinyDate.load(fromDate));
		// Dates are parsed by TinyDate.load. If it returns null, the date property constructor
		// throws after the item and its membership have already been added, which leaves a partial
		// entry.
		_dictionary.addDateProperty(name, toLabel, TinyDate.load(toDate));
	}
	
	// 人物の追加
	public void addPeople(String name, String fromDate, String toDate) {
		// The birth date is the start and DATETH_DATE is the end, under the PEOPLE category.
		addPeriod(name, ChronologicalDictionary.PEOPLE, ChronologicalDictionary.BIRTHDAY, fromDate, ChronologicalDictionary.DATETH_DATE, toDate);
	}
	
	// 期間追加
	public void addPeriod(String name, String mainCategoryName, String fromLabel, String fromDate, String toLabel, String toDate) {
		// 期間を追加
		_dictionary.addItem(name);
		// 主要カテゴリの所属
		_dictionary.addItemInCategory(name, mainCategoryName);
		// 開始日と終了日
		_dictionary.addDateProperty(name, fromLabel, TinyDate.load(fromDate));
		// In this overload, unknown label names are created by the dictionary; the other overload
		// uses the label objects exactly as passed.
		_dictionary.addDateProperty(name, toLabel, TinyDate.load(toDate));
	}
	
	// すべてのカテゴリーツリーを取得します。
	public DefaultMutableTreeNode getCategoryTree() {
		// すべてのツリーノード保存場所
		Map map = new HashMap();
		
		// For each relation "X EXTENDS Y", Y's node becomes the parent of X's node. The map makes
		// sure each item gets one node no matter how many relations name it.
		TinyDictionaryRelationPropertyList list = _dictionary.getAllRelations(ChronologicalDictionary.EXTENDS);
		for (int i = 0; i< list.size(); i++) {
			TinyDictionaryRelationProperty property = list.get(i);
			TinyDictionaryItem parentItem = property.getTarget();
			TinyDictionaryItem childItem = property.getItem();
			
			//  親ノードの取得
			DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode)map.get(parentItem);
			if (parentNode == null) {
				parentNode = new DefaultMutableTreeNode(parentItem);
				map.put(parentItem, parentNode);
			}
			
			// 子ノードの取得
			DefaultMutableTreeNode childNode = (DefaultMutableTreeNode)map.get(childItem);
			if (childNode == null) {
				childNode = new DefaultMutableTreeNode(childItem);
				map.put(childItem, childNode);
			}
			
			try {
				// DefaultMutableTreeNode.add first detaches the child from any earlier parent, so
				// a category that extends two parents ends up under whichever relation comes last.
				// It throws IllegalArgumentException when the child is an ancestor of the parent,
				// as when A extends B and B extends A; that link is logged and skipped.
				parentNode.add(childNode);
			} catch(IllegalArgumentException e) {
				System.out.println(parentItem.getName() + "に、" + childItem.getName() + "を追加失敗");
				e.printStackTrace();
			}
		}
		
		// 項目が所属しているカテゴリーもノードとして登録
		TinyDictionaryRelationPropertyList instanceOfList = _dictionary.getAllRelations(ChronologicalDictionary.INSTANCE_OF);
		// Categories that have members but no EXTENDS link still get a node here, so they show up
		// at the top level. The member items themselves are not added.
		for (int i = 0; i < instanceOfList.size(); i++) {
			TinyDictionaryRelationProperty property = instanceOfList.get(i);
			TinyDictionaryItem categoryItem = property.getTarget();
			
			DefaultMutableTreeNode categoryNode = (DefaultMutableTreeNode)map.get(categoryItem);
			if (categoryNode == null) {
				categoryNode = new DefaultMutableTreeNode(categoryItem);
				map.put(categoryItem, categoryNode);
			}
		}
		
		// ルートカテゴリー
		DefaultMutableTreeNode root = new DefaultMutableTreeNode();
		
		// すべてのカテゴリーツリーを回ってパレントがないものを探す.親ノードがnullなら大本のカテゴリーです。
		Iterator itr = map.values().iterator();
		// Each node still without a parent becomes a child of a root whose user object is null.
		// Their order follows HashMap iteration and is therefore unspecified.
		while (itr.hasNext()) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode)itr.next();
			if(node.getParent() != null) {
				continue;
			}
			
			root.add(node);
		}
		
		return root;
	}
}

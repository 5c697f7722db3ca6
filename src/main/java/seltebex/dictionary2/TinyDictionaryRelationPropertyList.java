/*
 * Relation list whose queries scan linearly, match label, item and target by identity, and each
 * return a fresh collection.
 */
package seltebex.dictionary2;

public class TinyDictionaryRelationPropertyList extends
		TinyDictionaryPropertyList {

	public void add(TinyDictionaryRelationProperty property) {
		super.addProperty(property);
	}

	/**
	 * Assumes entries came through add; anything else added via addProperty makes this cast throw
	 * ClassCastException.
	 */
	public TinyDictionaryRelationProperty get(int index) {
		return (TinyDictionaryRelationProperty) super.getProperty(index);
	}

	public TinyDictionaryRelationPropertyList getRelations(
			TinyDictionaryPropertyLabel label) {
		if (label == null)
			throw new NullPointerException("label is null");
		TinyDictionaryRelationPropertyList list = new TinyDictionaryRelationPropertyList();
		for (int i = 0; i < this.size(); i++) {
			TinyDictionaryRelationProperty relation = get(i);
			// A different label instance with the same name does not match.
			if (relation.getLabel() == label)
				list.add(relation);
		}
		return list;
	}

	public TinyDictionaryItemMap getRelationTargets(TinyDictionaryItem item,
			TinyDictionaryPropertyLabel label) {
		if (item == null)
			throw new NullPointerException("item is null");
		if (label == null)
			throw new NullPointerException("label is null");
		TinyDictionaryItemMap map = new TinyDictionaryItemMap();
		for (int i = 0; i < this.size(); i++) {
			TinyDictionaryRelationProperty relation = get(i);
			// For relations A-likes-B and A-likes-C, item A and label likes give a map of B and C;
			// the same target twice makes map.add throw.
			if (relation.getItem() == item && relation.getLabel() == label) {
				map.add(relation.getTarget());
			}
		}
		return map;
	}

	public TinyDictionaryItemMap getRelationItems(
			TinyDictionaryPropertyLabel label, TinyDictionaryItem target) {
		if (label == null)
			throw new NullPointerException("label is null");
		if (target == null)
			throw new NullPointerException("target is null");
		TinyDictionaryItemMap map = new TinyDictionaryItemMap();
		for (int i = 0; i < this.size(); i++) {
			TinyDictionaryRelationProperty relation = get(i);
			// For relations A-likes-C and B-likes-C, label likes and target C give a map of A and
			// B.
			if (relation.getLabel() == label
					&& relation.getTarget() == target) {
				map.add(relation.getItem());
			}
		}
		return map;
	}
}

/*
 * Gives timeline primitives a shared list of named flags and a natural order by date. Flags are
 * appended in order and read back by index. They are also looked up by name with a linear scan
 * that returns the first match. compareTo orders any two primitives by the values their getDate
 * calls return.
 */
package seltebex.chrotbl.primitive;

import java.util.ArrayList;
import java.util.List;

import seltebex.dictionary2.TinyDictionaryItem;

public abstract class AbstractChronologicalPrimitive implements ChronologicalPrimitive {
    
    private TinyDictionaryItems _primitiveFlags = new TinyDictionaryItems();
    
    public void addPrimitiveFlag( TinyDictionaryItem flag ) {
        _primitiveFlags.add(flag);
    }
    public int getPrimitiveFlagSize() {
        return this._primitiveFlags.size();
    }
    public TinyDictionaryItem getPrimitiveFlag( int i ) {
        return this._primitiveFlags.get(i);
    }
    public boolean hasPrimitiveFlag( String name ) {
        if( this._primitiveFlags.get(name) != null )
            return true;
        return false;
    }

    /**
     * Wraps a raw list so that only non-null items can go in. The null check in add keeps
     * get(String) from failing on a null item's getName.
     */
    private static class TinyDictionaryItems {
        private List _list = new ArrayList();
        public void add( TinyDictionaryItem item ) {
            if( item == null )
                throw new NullPointerException("item is null");
            this._list.add(item);
        }
        public TinyDictionaryItem get( int index ) {
            return (TinyDictionaryItem)_list.get(index);
        }
        public int size() {
            return this._list.size();
        }
        public TinyDictionaryItem get( String name ) {
            for( int i = 0;i < this.size(); i++ ) {
                TinyDictionaryItem item = this.get(i);
                if( item.getName().equals(name) ) {
                    return item;
                }
            }
            return null;
        }
    }
    /**
     * The cast throws ClassCastException for an object that is not a ChronologicalPrimitive.
     */
    public int compareTo(Object another) {
        return getDate().compareTo(((ChronologicalPrimitive)another).getDate());
    }

}

/*
 * Keeps periods in insertion order in a raw list. It supports lookup by position, by name or by
 * identity, removal, and in-place sorting.
 */
package seltebex.chrotbl.primitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PrimitivePeriodList {
    private List _list = new ArrayList();
    public PrimitivePeriodList() {
    }
    public int size() {
        return this._list.size();
    }
    public PrimitivePeriod get( int index ) {
        return (PrimitivePeriod)_list.get(index);
    }
    /**
     * Returns the first period whose name equals the argument. Unlike the flag lookup, it throws
     * for an unknown name instead of returning null.
     */
    public PrimitivePeriod get( String name ) {
        for( int i = 0; i < this._list.size(); i++ ) {
            PrimitivePeriod period = this.get(i);
            if( period.getName().equals(name)) {
                return period;
            }
        }
        throw new IllegalArgumentException("Unknown name:" + name);
    }
    /**
     * Compares with ==, so a separate period with the same name and dates is not found and gives
     * -1.
     */
    public int getIndex( PrimitivePeriod simPeriod ) {
        for( int i = 0; i < this._list.size(); i++ ) {
            if( simPeriod == get(i) ) {
                return i;
            }
        }
        return -1;
    }
    public void add( PrimitivePeriod simPeriod ) {
        this._list.add(simPeriod);
    }
    public void remove( int index ) {
        this._list.remove(index);
    }
    public void remove( PrimitivePeriod simPeriod ) {
        int index = this.getIndex(simPeriod);
        this._list.remove(index);
    }
    public void clear() {
        this._list.clear();
    }
    /**
     * Orders by each period's compareTo, that is, by start date.
     */
    public void sort() {
        Collections.sort(this._list);
    }
}

/*
 * Models a named time span bounded by two points, whose dates give its start and end. The
 * constructor rejects a null bound or an end ordered before the start, so from is never after to,
 * and equal bounds give a zero-length span. Containment and overlap tests compare the points' date
 * values with both ends inclusive. The period's own date, used for sorting, is its start.
 */
package seltebex.chrotbl.primitive;

import seltebex.date.TinyDate;

/**
 * タイムラインの期間
 *
 */
public class PrimitivePeriod extends AbstractChronologicalPrimitive {
    public static final String SAVE_NAME = "PrimitivePeriod";
    private PrimitivePoint _from;
    private PrimitivePoint _to;
    private String _name;
    
    public boolean _w_removed = false;
    
    public PrimitivePeriod( String name , PrimitivePoint from, PrimitivePoint to ) {
        if( from == null )
            throw new NullPointerException( "from is null." );
        if( to == null )
            throw new NullPointerException( "to is null." );
        // Uses PrimitivePoint.compareTo on date values: from 1900 with to 1899 throws, while from
        // 1900 with to 1900 passes.
        if( to.compareTo(from) < 0 )
            throw new IllegalArgumentException(
                    "toはfromより大きな値にする必要があります" + 
                    " name=" + name +
                    ",from=" + from.getDate() +
                    ",to=" + to.getDate()
                    );
        
        _from = from;
        _to = to;
        _name = name;
    }
    public PrimitivePoint getFrom() {
        return _from;
    }
    public PrimitivePoint getTo() {
        return _to;
    }
    public TinyDate getFromDate() {
        return this._from.getDate();
    }
    
    public TinyDate getToDate() {
        return this._to.getDate();
    }
    
    public String getName() {
        return this._name;
    }
    public TinyDate getDate() {
        return this.getFromDate();
    }
    
    /**
     * anotherの期間がコンテインしているかを判定する。
     */
    public boolean contaion( PrimitivePeriod another ) {
        // True when another lies wholly inside this period, ends included: this 1900–1950 holds
        // another 1910–1950, but not 1890–1920, since 1900 is later than 1890.
        if( this.getFromDate().getValue().compareTo(another.getFromDate().getValue()) > 0 )
            return false;
        if( another.getToDate().getValue().compareTo(this.getToDate().getValue()) > 0 )
            return false;
        return true;
    }
    /**
     * コンテインしているかを判定する
     */
    public boolean contaion( TinyDate date ) {
        if( this.getFromDate().getValue().compareTo(date.getValue()) > 0 )
            return false;
        if( date.getValue().compareTo(this.getToDate().getValue()) > 0 )
            return false;
        return true;
    }
    /**
     * オーバーラップしていればtrue
     */
    public boolean overlap(PrimitivePeriod another) {
        // Both ends are inclusive, as in contaion: ends touching overlap, in either order.
        if( this.getFromDate().getValue().compareTo(another.getFromDate().getValue()) <= 0 ) {
            // Example: this 1900–1950 and another 1950–1960 share 1950, so this returns true.
            if( another.getFromDate().getValue().compareTo(this.getToDate().getValue()) <= 0 ) 
                return true;
        }
        // Second case: this period starts inside another, as when another encloses it.
        if( another.getFromDate().getValue().compareTo(this.getFromDate().getValue()) <= 0 ) {
            // Example: this 1920–1930 inside another 1900–2000 fails the first case because 1920
            // is later than 1900, and passes here.
            if( this.getFromDate().getValue().compareTo(another.getToDate().getValue()) <= 0 ) 
                return true;
        }
        return false;
    }
    
}

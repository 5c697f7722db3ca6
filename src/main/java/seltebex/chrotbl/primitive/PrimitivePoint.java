/*
 * Represents a single instant on the timeline, wrapping one TinyDate and an optional caption. The
 * public constructors all pass through the private year-and-detail constructor, which builds the
 * TinyDate. Year-only forms pass a null detail, while the month and day forms take their detail
 * from the month or day tables. Start, end and own date are the same date, so a point acts as a
 * zero-length span for the period code.
 */
package seltebex.chrotbl.primitive;

import java.math.BigDecimal;

import seltebex.date.Tiny12Months;
import seltebex.date.Tiny365Days;
import seltebex.date.TinyDate;
import seltebex.date.TinyNormalYear;
import seltebex.date.TinyYear;
import seltebex.date.TinyYearDetail;

/**
 * タイムラインのある時点。
 *
 */
public class PrimitivePoint extends AbstractChronologicalPrimitive {
    private TinyDate _tinyDate;
    private String _caption;
    
    /**
     * Shared point at year 0 with no detail and no caption, so its caption comes from its date.
     */
    public static PrimitivePoint ZERO_POINT = new PrimitivePoint(0);
    /**
     * Parses the text with TinyDate.load and rebuilds the point from its year and detail. The
     * caption is left null, so getCaption falls back to the date's caption.
     */
    public static final PrimitivePoint createNengappi( String nengappi ) {
        TinyDate tDate = TinyDate.load( nengappi );
        
        return new PrimitivePoint(
                tDate.getYear(),
                tDate.getDetail(),
                null
                );
    }
    
    public PrimitivePoint(
            String caption,
            TinyDate date
            ) {
        this._tinyDate = date;
        this._caption = caption;
    }
    private PrimitivePoint(
            TinyYear year,
            TinyYearDetail detail,
            String caption
            ) {
        this(caption,new TinyDate(year,detail));
    }
    public PrimitivePoint(
            int year
            ) {
        this(
                new TinyNormalYear(year),
                null,
                null
                );
    }
    public PrimitivePoint(
            int year,
            String caption
            ) {
        this(
                new TinyNormalYear(year),
                null,
                caption
                );
    }
    public PrimitivePoint(
            BigDecimal year
            ) {
        this(
                new TinyNormalYear(year),
                null,
                null
                );
    }
    public PrimitivePoint(
            int year,
            int month,
            String caption
            ) {
        this(
                new TinyNormalYear(year),
                Tiny12Months.get(month),
                caption
                );
    }
    public PrimitivePoint(
            int year,
            int month,
            int day,
            String caption
            ) {
        this(
                new TinyNormalYear(year),
                Tiny365Days.get(month,day),
                caption
                );
    }
    public String getCaption() {
        // An explicit caption wins; otherwise the date supplies the text, which getName also
        // returns.
        return (_caption == null)? this._tinyDate.getCaption() : _caption;
    }
    public String getName() {
        return this.getCaption();
    }
    
    public TinyDate getDate() {
        return this._tinyDate;
    }
    public TinyDate getFromDate() {
        return this._tinyDate;
    }
    public TinyDate getToDate() {
        return this._tinyDate;
    }
    
    /**
     * Orders by the dates' values. Because of the cast, the argument must be a PrimitivePoint,
     * whereas the inherited compareTo accepts any ChronologicalPrimitive.
     */
    public int compareTo(Object obj) {
        return this._tinyDate.getValue().compareTo( ((PrimitivePoint)obj).getDate().getValue( ));
    }
}

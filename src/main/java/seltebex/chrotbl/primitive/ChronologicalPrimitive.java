/*
 * A named timeline element that exposes its start and end dates.
 */
package seltebex.chrotbl.primitive;

import seltebex.date.TinyDate;
import seltebex.date.TinyDateContainer;

public interface ChronologicalPrimitive extends TinyDateContainer {
    String getName();

    TinyDate getFromDate();
    TinyDate getToDate();
}

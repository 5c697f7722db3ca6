/*
 * Collects the screen rectangles drawn for one lane and keeps their union as the lane's bounds.
 */
package seltebex.chrotbl.shape;

import java.awt.Rectangle;

import seltebex.chrotbl.book.ChronologicalLane;

public class LanePainter implements PapePainterShape {
    private final ChronologicalLane _lane;
    private Rectangle _rect;
    public LanePainter( ChronologicalLane lane ) {
        this._lane = lane;
    }
    public ChronologicalLane getLane() {
        return _lane;
    }
    public void addRect( Rectangle rect ) {
        if( this._rect == null ) {
            // Copies the first rectangle so later unions do not change the caller's object.
            // getRect stays null until the first call.
            this._rect = new Rectangle(rect);
        } else {
            this._rect.add(rect);
        }
    }
    public Rectangle getRect() {
        return this._rect;
    }
}

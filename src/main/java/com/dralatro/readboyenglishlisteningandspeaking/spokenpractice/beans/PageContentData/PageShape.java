package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.PageContentData;

import java.util.List;

/**
 * One shape of a page region. type 1 is a rectangle and 2 an oval (point holds two corners,
 * x1,y1,x2,y2); type 3 is a polygon (point holds x,y pairs). Hidden shapes are still tappable.
 */
public class PageShape {
    private int type;
    private List<Integer> point;
    private boolean visible;

    public int getType() {
        return type;
    }

    public List<Integer> getPoint() {
        return point;
    }

    public boolean isVisible() {
        return visible;
    }
}

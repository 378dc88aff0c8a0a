// Stand-in for Google Maps (play-services-maps): a polygon on the map (made by GoogleMap.addPolygon), with the caller's tag; only a clickable one answers taps.
package com.google.android.gms.maps.model;

public final class Polygon {

    private Object tag;
    private boolean clickable;

    public Polygon() {
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }
}

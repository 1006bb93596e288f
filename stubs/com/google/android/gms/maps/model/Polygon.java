// Stand-in for Google Maps' Polygon (com.google.android.gms.maps, not served): a polygon on the map, which remove() takes off it.
package com.google.android.gms.maps.model;

public final class Polygon {

    private final Runnable mRemover;

    public Polygon(Runnable remover) {
        mRemover = remover;
    }

    public void remove() {
        mRemover.run();
    }
}

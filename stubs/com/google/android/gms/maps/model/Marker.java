// Stand-in for Google Maps' Marker (com.google.android.gms.maps, not served): a marker on the map, which remove() takes off it.
package com.google.android.gms.maps.model;

public final class Marker {

    private final Runnable mRemover;

    public Marker(Runnable remover) {
        mRemover = remover;
    }

    public void remove() {
        mRemover.run();
    }
}

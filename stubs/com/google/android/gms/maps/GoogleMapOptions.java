/*
 * Stand-in for Google Play services' Maps (com.google.android.gms.maps): options of a MapView;
 * the stand-in draws nothing, so none are kept.
 */
package com.google.android.gms.maps;

public final class GoogleMapOptions {
}

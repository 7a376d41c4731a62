/*
 * Stand-in for the Facebook Audience Network SDK (com.facebook.ads), which can't be had here.
 * A plain stand-in of an ad network: loading never fills, ad views are plain views.
 */
package com.facebook.ads;

/** Something that can be loaded as an ad. */
public interface Ad {
}

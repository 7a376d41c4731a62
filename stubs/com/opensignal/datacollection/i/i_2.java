/*
 * Stand-in for an exception of the closed data-collection SDK in com.opensignal.datacollection
 * (name as the callers write it); the stand-in never throws it.
 */
package com.opensignal.datacollection.i;

public class i_2 extends RuntimeException {
}

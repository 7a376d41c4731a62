/*
 * Guarantees at least one element: a required head plus an optional tail.
 */
package com.elnezo.cuebiqsdk.utils

data class NonEmptyList<T>(val head: T, val tail: List<T> = emptyList())

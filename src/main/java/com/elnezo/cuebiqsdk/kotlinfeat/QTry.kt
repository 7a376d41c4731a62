package com.elnezo.cuebiqsdk.kotlinfeat

/**
 * The result of a step: a value on success or an error on failure. Steps chain with map and
 * flatMap, which run only on success; a failure passes through them unchanged.
 */
sealed class QTry<T, E> {
    data class Success<T, E>(val value: T) : QTry<T, E>()
    data class Failure<T, E>(val error: E) : QTry<T, E>()

    /** Exceptions thrown by f are not caught. */
    fun <R> map(f: (T) -> R): QTry<R, E> = when (this) {
        is Success -> Success(f(value))
        is Failure -> Failure(error)
    }

    fun <R> flatMap(f: (T) -> QTry<R, E>): QTry<R, E> = when (this) {
        is Success -> f(value)
        is Failure -> Failure(error)
    }

    /**
     * Both return this unchanged so that calls can chain; f's result is discarded.
     */
    fun onSuccess(f: (T) -> Unit): QTry<T, E> = also { if (this is Success) f(value) }

    fun onFailure(f: (E) -> Unit): QTry<T, E> = also { if (this is Failure) f(error) }

    /** The fallback runs only when this is a failure. */
    fun or(fallback: () -> QTry<T, E>): QTry<T, E> = if (this is Success) this else fallback()

    companion object {
        // Typed as QTry, not Success, so the result fits where the base type is expected without a
        // cast.
        fun <T, E> success(value: T): QTry<T, E> = Success(value)

        fun <T, E> failure(error: E): QTry<T, E> = Failure(error)

        /** Any Throwable thrown by f, checked ones included, becomes a generic ElnezoError. */
        fun <T> catching(f: () -> T): QTry<T, ElnezoError> = catching({ ElnezoError.generic(it) }, f)

        // Catching Throwable takes in Errors too. onError itself is not guarded, so whatever it
        // throws escapes.
        fun <T, E> catching(onError: (Throwable) -> E, f: () -> T): QTry<T, E> =
            try {
                Success(f())
            } catch (t: Throwable) {
                Failure(onError(t))
            }
    }
}

/**
 * A success that holds null becomes a failure with the given error; an existing failure is kept as
 * it is.
 */
fun <T : Any, E> QTry<T?, E>.filterNotNull(error: E): QTry<T, E> =
    flatMap { if (it != null) QTry.success(it) else QTry.failure(error) }

/** Turns any failure into success(Unit), so the next step of a chain runs anyway. */
fun <E> discardError(result: QTry<*, E>): QTry<Unit, E> = QTry.success(Unit)

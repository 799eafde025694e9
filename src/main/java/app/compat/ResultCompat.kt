/*
 * Lets the Java callers box, unbox and query kotlin.Result, whose box-impl, unbox-impl and
 * exceptionOrNull-impl Java cannot call. A raw value is either the success value or a
 * Result.Failure; box wraps it in a Result, unbox gives it back, and exceptionOf gives the
 * failure's exception, or null for a success.
 */
@file:JvmName("ResultCompat")

package app.compat

@JvmName("box")
fun box(value: Result<Any?>): Any = value

@Suppress("UNCHECKED_CAST")
@JvmName("unbox")
fun unbox(boxed: Any): Result<Any?> = boxed as Result<Any?>

@JvmName("exceptionOf")
fun exceptionOf(value: Result<Any?>): Throwable? = value.exceptionOrNull()

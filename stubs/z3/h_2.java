/*
 * Stand-in for a Play-services client (z3.h_2) whose o() gives its remote service.
 */
package z3;

public abstract class h_2 extends com.google.android.gms.common.internal.a_2 {
}

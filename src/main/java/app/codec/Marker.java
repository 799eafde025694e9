/*
 * Member-less annotation whose class object every encoder's static chain passes to i_2.p.
 */
package app.codec;

public @interface Marker {
}

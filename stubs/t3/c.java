/*
 * Stand-in for a Play-services API client (t3.c).
 */
package t3;

public interface c {
}

/*
 * Two kinds of media, video or audio, with no other data.
 */
package app.ui;

public enum MediaType {
   VIDEO,
   AUDIO;
}

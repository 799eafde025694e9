/*
 * Stand-in for media3's SubtitleParser.Factory; c is the factory that supports no format, so
 * extractors leave subtitles unparsed.
 */
package g2;

public interface i_2 {
    i_2 c = new i_2() {
    };
}

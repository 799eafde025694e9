/*
 * One ::cue rule of a WebVTT STYLE block: the selector parts it targets (id, tag, classes, voice)
 * and the properties it sets. Tri-state fields use -1 for "not set".
 */
package webvtt;

import java.util.Set;

public final class CueStyle {
    public String targetId = "";
    public String targetTag = "";
    public Set<String> targetClasses;
    public String targetVoice = "";
    public String fontFamily;
    public int fontColor;
    public boolean hasFontColor;
    public int backgroundColor;
    public boolean hasBackgroundColor;
    public int linethrough = -1;
    public int underline = -1;
    public int bold = -1;
    public int italic = -1;
    /** 1 px, 2 em, 3 percent; -1 unset. */
    public int fontSizeUnit = -1;
    public float fontSize;
    /** 1 over, 2 under; -1 unset. */
    public int rubyPosition = -1;
    public boolean combineUpright;

    /**
     * How well this rule matches an element: 0 when some selector part differs, otherwise a score
     * that grows with the number of parts that match, so more specific rules win.
     */
    public int specificity(String id, String tag, Set<String> classes, String voice) {
        if (targetId.isEmpty() && targetTag.isEmpty() && (targetClasses == null || targetClasses.isEmpty())
                && targetVoice.isEmpty()) {
            return tag.isEmpty() ? 1 : 0;
        }
        int score = 0;
        score = add(score, targetId, id, 0x40000000);
        score = add(score, targetTag, tag, 2);
        score = add(score, targetVoice, voice, 4);
        if (score == -1) {
            return 0;
        }
        if (targetClasses != null && !targetClasses.isEmpty()) {
            if (!classes.containsAll(targetClasses)) {
                return 0;
            }
            score += targetClasses.size() * 4;
        }
        return score;
    }

    private static int add(int score, String target, String actual, int weight) {
        if (score == -1 || target.isEmpty()) {
            return score;
        }
        return target.equals(actual) ? score + weight : -1;
    }
}

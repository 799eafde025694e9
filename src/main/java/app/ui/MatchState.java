/*
 * Four match states, NONE, EMPTY, LOW_CONFIDENCE and ELSEWHERE, with no data or behavior attached.
 */
package app.ui;

public enum MatchState {
    NONE, EMPTY, LOW_CONFIDENCE, ELSEWHERE
}

/*
 * Deferred player action run through b(). Depending on which constructor built it, it either plays
 * a subtitle query's start–end range or routes the query's text to the activity's subtitle lookup.
 * It always returns Unit.
 */
package app.ui;

import fun.garvevia.app.PlayerActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

public final class PlayerTask2 implements Function0 {
    public final int kind;
    public final PlayerActivity activity;
    public final SubtitleQuery request;

    /**
     * The activity-first constructor sets kind 1, which only plays the range.
     */
    public PlayerTask2(PlayerActivity playerActivity, SubtitleQuery subtitleQuery) {
        this.kind = 1;
        this.activity = playerActivity;
        this.request = subtitleQuery;
    }

    /**
     * The query-first constructor sets kind 0, which checks the text before choosing.
     */
    public PlayerTask2(SubtitleQuery request, PlayerActivity activity) {
        this.kind = 0;
        this.request = request;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        SubtitleQuery query = request;
        PlayerActivity playerActivity = activity;
        switch (i) {
            case 0: {
                String text = query.title;
                Integer end = query.season;
                Integer start = query.episode;
                // Without text only the range is used; otherwise the text is looked up.
                if (StringsKt.isBlank(text)) {
                    playerActivity.playRange(start, end);
                } else {
                    ((SubtitleLookup) playerActivity.subtitleLookup.getValue()).lookup(text, start, end);
                }
                return unit;
            }
            default:
                // start and end are passed on unchanged as Integer values.
                playerActivity.playRange(query.episode, query.season);
                return unit;
        }
    }
}

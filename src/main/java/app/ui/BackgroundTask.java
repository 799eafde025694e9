/*
 * Deferred search call: invoke runs ApiClient.searchWord with the stored context and input and
 * returns its result. Nothing happens at construction time, so whoever calls invoke decides when
 * and on which thread the search runs.
 */
package app.ui;

import android.content.Context;

import java.util.concurrent.ExecutorService;

import kotlin.jvm.functions.Function0;

public final class BackgroundTask implements Function0 {
    public final int id;
    public final Context context;
    public final String input;

    public BackgroundTask(int i, Context contextIn, String wordIn) {
        this.id = i;
        this.context = contextIn;
        this.input = wordIn;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0: {
                ExecutorService executor = ApiClient.executor;
                return ApiClient.searchWord(this.context, this.input);
            }
            default: {
                ExecutorService executor = ApiClient.executor;
                return ApiClient.searchWord(this.context, this.input);
            }
        }
    }
}

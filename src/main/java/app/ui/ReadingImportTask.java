/*
 * A deferred lookup that returns an ApiClient value for the stored import activity when invoked.
 * mode 0 yields ApiClient.getBasePath, and any other mode yields ApiClient.getToken; the result
 * goes back to the caller without any change.
 */
package app.ui;

import fun.garvevia.app.ReadingImportActivity;

import java.util.concurrent.ExecutorService;

import kotlin.jvm.functions.Function0;

public final class ReadingImportTask implements Function0 {
    public final int mode;

    public final ReadingImportActivity activity;

    public ReadingImportTask(ReadingImportActivity readingImportActivity, int mode) {
        this.mode = mode;
        this.activity = readingImportActivity;
    }

    @Override
    public final Object invoke() {
        int i = this.mode;
        ReadingImportActivity readingImportActivity = this.activity;
        switch (i) {
            // mode 0 returns the base path, and the default branch returns the token.
            case 0:
                int flag = ReadingImportActivity.DEFAULT_MODE;
                ExecutorService executorService = ApiClient.executor;
                return ApiClient.getBasePath(readingImportActivity);
            default:
                int flag2 = ReadingImportActivity.DEFAULT_MODE;
                ExecutorService executorService2 = ApiClient.executor;
                return ApiClient.getToken(readingImportActivity);
        }
    }
}

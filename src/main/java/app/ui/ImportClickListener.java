/*
 * Routes clicks from the import screen's buttons to the activity by kind: cancelling with or
 * without clearing the login requirement, resuming a pending import, aborting a running import, or
 * going back to the main screen. The kind fixed at construction decides what each listener
 * instance does.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import fun.garvevia.app.MainActivity;
import fun.garvevia.app.ReadingImportActivity;

import java.net.HttpURLConnection;

public final class ImportClickListener implements View.OnClickListener {
    public final ReadingImportActivity activity;
    public final int kind;

    public ImportClickListener(ReadingImportActivity readingImportActivity, int i) {
        this.kind = i;
        this.activity = readingImportActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ReadingImportActivity readingImportActivity = this.activity;
                // needsLogin is cleared before cancelAndFinish runs, so that step sees the cleared
                // value.
                readingImportActivity.needsLogin = false;
                readingImportActivity.cancelAndFinish();
                return;
            case 1:
                int i = ReadingImportActivity.INITIAL_STATE_FLAG;
                this.activity.resumePendingImport();
                return;
            case 2:
                int i2 = ReadingImportActivity.INITIAL_STATE_FLAG;
                this.activity.cancelAndFinish();
                return;
            case 3:
                int i3 = ReadingImportActivity.INITIAL_STATE_FLAG;
                this.activity.cancelAndFinish();
                return;
            case 4:
                int i4 = ReadingImportActivity.INITIAL_STATE_FLAG;
                ReadingImportActivity readingImportActivity2 = this.activity;
                ConnectionHandle connectionHandle = readingImportActivity2.importTask;
                if (connectionHandle != null) {
                    // The task is marked cancelled before its connection is disconnected; any
                    // exception from disconnecting is ignored and never stops the finish below.
                    connectionHandle.cancelled = true;
                    try {
                        HttpURLConnection httpURLConnection = connectionHandle.connection;
                        if (httpURLConnection != null) {
                            httpURLConnection.disconnect();
                        }
                    } catch (Exception unused) {
                    }
                }
                // The task reference is dropped even if it was already null, and then the activity
                // finishes.
                readingImportActivity2.importTask = null;
                readingImportActivity2.finish();
                return;
            default:
                int i5 = ReadingImportActivity.INITIAL_STATE_FLAG;
                ReadingImportActivity readingImportActivity3 = this.activity;
                Intent intent = new Intent(readingImportActivity3, (Class<?>) MainActivity.class);
                // Starts the main activity with extra launch flags and then finishes this one.
                intent.addFlags(335544320);
                readingImportActivity3.startActivity(intent);
                readingImportActivity3.finish();
                return;
        }
    }
}

/*
 * Common base of the app's own screens (browser, player, OCR ...). It is a ComponentActivity, so it
 * has a lifecycle, back handling and activity-result launchers; registerForResult takes the
 * callback first, as the screens pass it.
 */
package app.core;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;

public class BaseActivity extends ComponentActivity {
    public final ActivityResultLauncher registerForResult(ActivityResultCallback callback, ActivityResultContract contract) {
        return registerForActivityResult(contract, callback);
    }
}

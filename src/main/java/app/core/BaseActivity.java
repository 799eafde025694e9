/*
 * Common base of the app's own screens (shell, site, browser, player, OCR, import ...). It is an
 * AppCompatActivity, so it has a lifecycle, back handling and activity-result launchers;
 * registerForResult takes the callback first, as the screens pass it.
 */
package app.core;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
    public final ActivityResultLauncher registerForResult(ActivityResultCallback callback, ActivityResultContract contract) {
        return registerForActivityResult(contract, callback);
    }
}

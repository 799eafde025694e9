/*
 * Stand-in for androidx.appcompat's AppCompatActivity (also reached under the shrinker's name e.i_2).
 * The app builds its views in code and themes them itself, so this adds nothing to the
 * ComponentActivity stand-in it extends.
 */
package androidx.appcompat.app;

import androidx.activity.ComponentActivity;

public class AppCompatActivity extends ComponentActivity {
}

/*
 * Serves PlayerActivity in two roles. As a window-insets listener it spreads the system and cutout
 * insets over the player's views. As an activity-result callback it receives a picked Uri, which
 * mode 0 opens as media and any other mode hands to a background daemon thread for loading.
 */
package app.ui;

import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import fun.garvevia.app.PlayerActivity;
import androidx.core.graphics.Insets;
import kotlin.jvm.internal.Intrinsics;

public final class PlayerCallbacks implements ActivityResultCallback, OnApplyWindowInsetsListener {
    public final int mode;
    public final PlayerActivity activity;

    public PlayerCallbacks(PlayerActivity playerActivity, int mode) {
        this.mode = mode;
        this.activity = playerActivity;
    }

    /**
     * Padding goes to root in windowed layout and to landscapeChrome in fullscreen, never to both,
     * so content is inset once; the insets are returned unchanged.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        Intrinsics.checkNotNullParameter(view, "<unused var>");
        WindowInsetsCompat.Impl allInsets = windowInsets.mImpl;
        Insets systemInsets = allInsets.getInsets(135);
        Intrinsics.checkNotNullExpressionValue(systemInsets, "getInsets(...)");
        int right = systemInsets.right;
        int top = systemInsets.top;
        int left = systemInsets.left;
        // The cutout widths are saved on the activity first, and layoutLandscapeRail is called
        // only after every padding change below.
        Insets cutoutInsets = allInsets.getInsets(128);
        Intrinsics.checkNotNullExpressionValue(cutoutInsets, "getInsets(...)");
        int cutoutLeft = cutoutInsets.left;
        PlayerActivity playerActivity = this.activity;
        playerActivity.cutoutLeft = cutoutLeft;
        playerActivity.cutoutRight = cutoutInsets.right;
        PlayerDock playerDock = playerActivity.dock;
        // dock, root and landscapeChrome are late-initialised; reaching them before they are set
        // throws UninitializedPropertyAccessException naming the field.
        if (playerDock == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dock");
            throw null;
        }
        playerDock.setNavInset(allInsets.getInsets(64).bottom);
        if (playerActivity.isFullscreen()) {
            View root = playerActivity.rootLayout;
            if (root == null) {
                Intrinsics.throwUninitializedPropertyAccessException("root");
                throw null;
            }
            // Fullscreen: root fills the whole screen, and only the chrome overlay is kept clear
            // of the system insets, bottom included.
            root.setPadding(0, 0, 0, 0);
            View landscapeChrome = playerActivity.landscapeChrome;
            if (landscapeChrome == null) {
                Intrinsics.throwUninitializedPropertyAccessException("landscapeChrome");
                throw null;
            }
            landscapeChrome.setPadding(left, top, right, systemInsets.bottom);
        } else {
            View root = playerActivity.rootLayout;
            if (root == null) {
                Intrinsics.throwUninitializedPropertyAccessException("root");
                throw null;
            }
            // Windowed: root's bottom padding stays 0, and the dock receives its own bottom inset
            // through setNavInset above.
            root.setPadding(left, top, right, 0);
            View landscapeChrome = playerActivity.landscapeChrome;
            if (landscapeChrome == null) {
                Intrinsics.throwUninitializedPropertyAccessException("landscapeChrome");
                throw null;
            }
            landscapeChrome.setPadding(0, 0, 0, 0);
        }
        playerActivity.layoutLandscapeRail();
        return windowInsets;
    }
    @Override
    public void onActivityResult(Object result) {
        int mode = this.mode;
        // The result arrives as a Uri that may be null.
        Uri uri = (Uri) result;
        switch (mode) {
            case 0:
                PlayerActivity playerActivity = this.activity;
                if (uri != null) {
                    try {
                        // Keeping the permission lets the Uri be opened again later. If it is
                        // refused, the SecurityException is only logged and the file still opens
                        // for this session.
                        playerActivity.getContentResolver().takePersistableUriPermission(uri, 1);
                    } catch (SecurityException e) {
                        Log.w("NmnPlayer", "право на файл не закрепилось (это не мешает текущему сеансу)", e);
                    }
                    playerActivity.openUri(uri, false);
                } else if (playerActivity.mediaUri == null) {
                    playerActivity.finish();
                }
                break;
            default:
                if (uri != null) {
                    PlayerActivity player = this.activity;
                    String displayName = player.queryDisplayName(uri);
                    // The current loadGeneration is captured before the thread starts and passed
                    // to BackgroundLoader, along with the display name queried here on the calling
                    // thread.
                    int generation = player.loadGeneration.get();
                    Thread thread = new Thread(new BackgroundLoader(new LoadUriTask(player, uri, 0), player, generation, new CallbackDispatcher(player, displayName, 14), 4));
                    // As a daemon, the thread does not keep the JVM alive; the name identifies it
                    // in thread dumps.
                    thread.setDaemon(true);
                    thread.setName("nmn-jimaku");
                    thread.start();
                }
                break;
        }
    }
}

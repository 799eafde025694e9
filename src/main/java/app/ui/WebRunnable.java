/*
 * Runs one of several ShellView follow-up actions, chosen by the code fixed at construction, so a
 * single class can be posted for different delayed retries.
 */
package app.ui;

import android.util.Log;
import android.view.View;

public final class WebRunnable implements Runnable {
    public final int code;
    public final ShellView owner;

    public WebRunnable(ShellView owner, int code) {
        this.code = code;
        this.owner = owner;
    }

    @Override
    public final void run() {
        ShellView ownerActivity = this.owner;

        // Codes 1 to 4 call the matching ShellView retry or check method; every other value,
        // negatives included, hides hiddenOverlay.
        switch (code) {
            case 0: // расталкиваем отрисовку едва заметной анимацией прозрачности
                ownerActivity.webView.invalidate();
                try {
                    // Setting opacity to 0.999 and clearing it on the next animation frame makes
                    // the page repaint with no visible change; a failure is only logged.
                    ownerActivity.webView.evaluateJavascript(
                            "(function(){var d=document.documentElement;d.style.opacity='0.999';"
                                    + "requestAnimationFrame(function(){d.style.opacity='';});})()",
                            null);
                } catch (Exception ignored) {
                    Log.w("NmnWeb", "не вышло растолкать отрисовку после поворота", ignored);
                }
                break;
            case 1:
                ownerActivity.deliverText();
                break;
            case 2:
                ownerActivity.deliverTab();
                break;
            case 3:
                ownerActivity.deliverBook();
                break;
            case 4:
                ownerActivity.deliverFile();
                break;
            default: // спрятать накрывку
                ownerActivity.coverView.setVisibility(View.GONE);
                break;
        }
    }
}

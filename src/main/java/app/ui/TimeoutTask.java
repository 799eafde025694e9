/*
 * A Runnable with two branches chosen by variant: 0 checks owner.lastCode and owner.loader, and
 * any other value checks owner.seqNo and owner.tracker. The token captured at construction must
 * still equal that counter and the slot must be non-null, otherwise run does nothing.
 */
package app.ui;

/** Fails a pending request on timeout unless a newer request has replaced it. */
public final class TimeoutTask implements Runnable {
    public final int variant;
    public final int token;
    public final BrowserView owner;

    /**
     * The token comes before the variant here, the reverse of the field order.
     */
    public TimeoutTask(int token, int variant, BrowserView owner) {
        this.variant = variant;
        this.token = token;
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.variant) {
            case 0:
                if (this.token == this.owner.lastCode && this.owner.loader != null) {
                    BrowserView browserView = this.owner;
                    final DataUriDecoder dataUriDecoder = browserView.loader;
                    // The slot is cleared before fail is called, so a later run or any other path
                    // that checks it finds nothing left to fail.
                    browserView.loader = null;
                    dataUriDecoder.invoke("", "таймаут");
                    break;
                }
                break;
            default:
                if (this.token == this.owner.seqNo && this.owner.tracker != null) {
                    BrowserView browserView2 = this.owner;
                    final DataUrlHandler dataUrlHandler = browserView2.tracker;
                    browserView2.tracker = null;
                    dataUrlHandler.invoke("", "", "таймаут");
                    break;
                }
                break;
        }
    }
}

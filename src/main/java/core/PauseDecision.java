/*
 * What setting the "pause the video while a word is looked up" option leads to: whether to store
 * the new value, whether to clear the pending change time, whether to push the setting to the
 * server and whether to correct the page.
 */
package core;

public final class PauseDecision {
    public final boolean storePause;
    public final boolean clearPauseAt;
    public final boolean pushSetting;
    public final boolean updatePage;

    public PauseDecision(boolean storePause, boolean clearPauseAt, boolean pushSetting, boolean updatePage) {
        this.storePause = storePause;
        this.clearPauseAt = clearPauseAt;
        this.pushSetting = pushSetting;
        this.updatePage = updatePage;
    }
}

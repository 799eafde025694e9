/*
 * List adapter whose item count is the current size of the view's lines list, read on every call
 * so it follows changes to that list.
 */
package app.ui;

import app.list.ItemAdapter;

public final class SessionAdapter
extends ItemAdapter {
    public final SubtitleLinesView items;

    public SessionAdapter(SubtitleLinesView subtitleLinesView) {
        super();
        this.items = subtitleLinesView;
    }

    @Override
    public final int getItemCount() {
        return this.items.lines.size();
    }
}

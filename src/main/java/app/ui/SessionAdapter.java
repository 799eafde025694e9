/*
 * List adapter whose item count is the current size of the view's lines list, read on every call
 * so it follows changes to that list.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;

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

    @Override
    public final v2.s0_2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HostWrapper(new MiningBar(this.items, parent.getContext()));
    }

    /**
     * Shows the line at position: its text with grammar marks and the selected word, its
     * translation when there is one, and its start time. The active line is pinned, so a tap on
     * it picks a word instead of seeking, and its replay button shows whether it loops.
     */
    @Override
    public final void onBindViewHolder(v2.s0_2 holder, int position) {
        MiningBar row = ((HostWrapper) holder).host;
        CueRow line = this.items.lines.get(position);
        ThemeRoles colors = this.items.colors;
        boolean active = position == this.items.active;
        row.bar = line;
        row.pinned = active;
        row.textBlock.setText(this.items.buildCueText(line.cue));
        row.textBlock.setTextColor(colors.color(active ? "text.1" : "text.2"));
        row.titleView.setText(line.translation);
        row.titleView.setTextColor(colors.color("text.2"));
        row.titleView.setVisibility(line.translation != null ? View.VISIBLE : View.GONE);
        row.timeLabel.setText(SubtitleUtilsKt.formatTime(line.cue.startMs));
        row.timeLabel.setTextColor(colors.color("text.2"));
        row.replayButton.setActivated(active && this.items.looping);
    }
}

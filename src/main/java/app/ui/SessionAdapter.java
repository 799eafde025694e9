/*
 * List adapter whose item count is the current size of the view's lines list, read on every call
 * so it follows changes to that list.
 */
package app.ui;

import android.content.res.ColorStateList;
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
     * Fills a row from the line at position: the cue text (with the word selection shaded), the
     * translation under it when there is one, and the start time. The active row is pinned, so a
     * tap on it looks up a word instead of seeking, and shows the loop state on its replay button.
     */
    @Override
    public final void onBindViewHolder(v2.s0_2 holder, int position) {
        MiningBar bar = ((HostWrapper) holder).host;
        SubtitleLinesView list = this.items;
        CueRow row = list.lines.get(position);
        ThemeRoles colors = list.colors;
        boolean active = position == list.active;
        bar.bar = row;
        bar.pinned = active;
        bar.textBlock.setText(list.buildCueText(row.cue));
        bar.textBlock.setTextColor(colors.color(active ? "text.1" : "text.3"));
        String translation = row.translation;
        bar.titleView.setVisibility(translation == null ? 8 : 0);
        bar.titleView.setText(translation);
        bar.titleView.setTextColor(colors.color("text.3"));
        bar.timeLabel.setText(SubtitleUtilsKt.formatTime(row.cue.startMs));
        bar.timeLabel.setTextColor(colors.color(active ? "accent.text" : "text.3"));
        bar.replayButton.setImageTintList(ColorStateList.valueOf(colors.color(active && list.looping ? "accent" : "text.2")));
    }
}

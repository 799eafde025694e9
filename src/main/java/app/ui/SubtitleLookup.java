package app.ui;

public class SubtitleLookup {
}

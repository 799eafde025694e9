package app.ui;

public class SubtitleInfo {
}

package app.ui;

public class PlaybackEngine {
}

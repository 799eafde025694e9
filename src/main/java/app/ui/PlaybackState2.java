package app.ui;

public class PlaybackState2 {
}

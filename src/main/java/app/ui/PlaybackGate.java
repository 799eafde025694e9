package app.ui;

public class PlaybackGate {
}

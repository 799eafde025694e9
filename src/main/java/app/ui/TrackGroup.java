package app.ui;

public class TrackGroup {
}

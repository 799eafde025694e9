package app.ui;

public class MediaTrackHelper {
}

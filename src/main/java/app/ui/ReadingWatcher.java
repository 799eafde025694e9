package app.ui;

public class ReadingWatcher {
}

package app.ui;

public class ReadingAnnotator {
}

package app.ui;

public class ReadingMode {
}

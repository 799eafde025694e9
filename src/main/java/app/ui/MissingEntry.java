package app.ui;

public class MissingEntry {
}

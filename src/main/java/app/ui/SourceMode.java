package app.ui;

public class SourceMode {
}

package app.ui;

public class PlainTextFormat {
}

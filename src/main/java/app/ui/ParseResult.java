package app.ui;

public class ParseResult {
}

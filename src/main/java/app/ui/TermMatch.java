package app.ui;

public class TermMatch {
}

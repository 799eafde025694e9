package app.ui;

public class TermOrdering {
}

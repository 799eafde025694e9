package app.ui;

public class SelectorComparator {
}

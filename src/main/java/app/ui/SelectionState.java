package app.ui;

public class SelectionState {
}

package app.ui;

public class RailView {
}

package app.ui;

public class WebTab {
}

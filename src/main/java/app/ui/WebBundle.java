package app.ui;

public class WebBundle {
}

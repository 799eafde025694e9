package app.ui;

public class TapHandler {
}

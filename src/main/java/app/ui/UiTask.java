package app.ui;

public class UiTask {
}

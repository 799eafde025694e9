package app.ui;

public class ToolBar {
}

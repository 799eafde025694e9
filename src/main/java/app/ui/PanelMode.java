package app.ui;

public class PanelMode {
}

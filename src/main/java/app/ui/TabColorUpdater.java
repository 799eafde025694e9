package app.ui;

public class TabColorUpdater {
}

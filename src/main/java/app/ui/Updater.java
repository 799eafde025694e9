package app.ui;

public class Updater {
}

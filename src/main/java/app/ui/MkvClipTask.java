package app.ui;

public class MkvClipTask {
}

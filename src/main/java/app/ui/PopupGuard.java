package app.ui;

public class PopupGuard {
}

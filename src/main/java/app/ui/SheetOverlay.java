package app.ui;

public class SheetOverlay {
}

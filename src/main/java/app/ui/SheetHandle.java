package app.ui;

public class SheetHandle {
}

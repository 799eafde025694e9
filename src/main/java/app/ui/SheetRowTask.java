package app.ui;

public class SheetRowTask {
}

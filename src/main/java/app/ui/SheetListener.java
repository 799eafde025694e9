package app.ui;

public class SheetListener {
}

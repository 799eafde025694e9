package app.ui;

public class UiSignal {
}

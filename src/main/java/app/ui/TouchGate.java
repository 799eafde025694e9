package app.ui;

public class TouchGate {
}

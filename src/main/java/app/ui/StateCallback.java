package app.ui;

public class StateCallback {
}

package app.ui;

public class OtaCallbacks {
}

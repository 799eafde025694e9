package app.ui;

public class OtaStateEdit {
}

package app.ui;

public class OtaResult {
}

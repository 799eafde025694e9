package app.ui;

public class OtaStore {
}

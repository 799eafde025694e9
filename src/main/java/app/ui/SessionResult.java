package app.ui;

public class SessionResult {
}

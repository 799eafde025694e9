package app.ui;

public class SessionStartTask {
}

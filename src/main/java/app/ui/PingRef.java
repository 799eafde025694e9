package app.ui;

public class PingRef {
}

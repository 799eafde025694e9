package app.ui;

public class TrackedCache {
}

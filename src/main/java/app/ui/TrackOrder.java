package app.ui;

public class TrackOrder {
}

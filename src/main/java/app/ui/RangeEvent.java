package app.ui;

public class RangeEvent {
}

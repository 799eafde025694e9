package app.ui;

public class SeekClock {
}

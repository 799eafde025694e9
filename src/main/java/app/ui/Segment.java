package app.ui;

public class Segment {
}

package app.ui;

public class RangeSink {
}

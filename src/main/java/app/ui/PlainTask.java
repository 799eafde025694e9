package app.ui;

public class PlainTask {
}

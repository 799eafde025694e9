package app.ui;

public class TaskCallback {
}

package app.ui;

public class TaskHost {
}

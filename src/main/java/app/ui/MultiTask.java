package app.ui;

public class MultiTask {
}

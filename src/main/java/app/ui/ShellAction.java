package app.ui;

public class ShellAction {
}

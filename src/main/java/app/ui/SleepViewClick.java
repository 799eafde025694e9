package app.ui;

public class SleepViewClick {
}

package app.ui;

public class SleepTimer {
}

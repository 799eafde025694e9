package app.ui;

public class SleepTimerTick {
}

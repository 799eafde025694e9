package app.ui;

public class SleepChoiceAction {
}

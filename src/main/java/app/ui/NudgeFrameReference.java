package app.ui;

public class NudgeFrameReference {
}

package app.ui;

public class VisualStateCallbackImpl {
}

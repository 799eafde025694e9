package app.ui;

public class ResultBase {
}

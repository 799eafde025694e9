package app.ui;

public class Reason {
}

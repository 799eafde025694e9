package app.ui;

public class Utils {
}

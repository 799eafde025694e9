package app.ui;

public class UriFunction {
}

package app.ui;

public class NetworkTask {
}

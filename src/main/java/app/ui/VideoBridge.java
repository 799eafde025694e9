package app.ui;

public class VideoBridge {
}

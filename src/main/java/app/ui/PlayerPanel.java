package app.ui;

public class PlayerPanel {
}

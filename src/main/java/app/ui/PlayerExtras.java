package app.ui;

public class PlayerExtras {
}

package app.ui;

public class PlayerSettings {
}

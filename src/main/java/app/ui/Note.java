package app.ui;

public class Note {
}

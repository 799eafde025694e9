package app.ui;

public class Word {
}

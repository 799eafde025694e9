package app.ui;

public class Utterance {
}

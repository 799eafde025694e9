package app.ui;

public class VocabTask {
}

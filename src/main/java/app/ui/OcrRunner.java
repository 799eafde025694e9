package app.ui;

public class OcrRunner {
}

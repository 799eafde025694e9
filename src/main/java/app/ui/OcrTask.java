package app.ui;

public class OcrTask {
}

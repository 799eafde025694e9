package app.ui;

public class MkvExtractStatus {
}

package app.ui;

public class TextMappers {
}

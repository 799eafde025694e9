package app.ui;

public class Typography {
}

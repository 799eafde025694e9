package app.ui;

public class NameMap {
}

package app.ui;

public class ProviderResult {
}

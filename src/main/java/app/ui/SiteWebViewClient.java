package app.ui;

public class SiteWebViewClient {
}

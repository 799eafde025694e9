package app.ui;

public class OfflineDictionary {
}

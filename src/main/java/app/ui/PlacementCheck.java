package app.ui;

public class PlacementCheck {
}

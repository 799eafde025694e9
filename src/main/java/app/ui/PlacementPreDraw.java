package app.ui;

public class PlacementPreDraw {
}

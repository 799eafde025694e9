package app.ui;

public class SliderChangeListener {
}

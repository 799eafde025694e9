package app.ui;

public class ViewPitch {
}

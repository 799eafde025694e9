package app.ui;

public class PlayerLambdas {
}

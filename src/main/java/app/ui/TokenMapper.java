package app.ui;

public class TokenMapper {
}

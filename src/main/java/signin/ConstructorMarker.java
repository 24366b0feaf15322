package signin;

/**
 * Type of the last SignInOptions constructor parameter; it only tells that constructor apart.
 */
final class ConstructorMarker {
}

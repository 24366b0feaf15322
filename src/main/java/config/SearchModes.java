package config;

/**
 * Filter modes a source offers for a posting; SECONDARY (1) is offered only with a location.
 */
public final class SearchModes {
	public static final int PRIMARY = 0;
	public static final int SECONDARY = 1;
}

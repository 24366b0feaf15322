package app.consent;

/** Debug settings of a {@link ConsentInfo}; none are set yet. */
public class ConsentDebugSettings {}

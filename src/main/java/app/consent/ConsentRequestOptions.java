package app.consent;

/** Options of a consent request; the consent service takes none yet. */
public class ConsentRequestOptions {}

/*
 * Pairs an event source with an enabled flag and orders such pairs by the source's name, so that
 * lists of them can be sorted.
 */
package jobs;

import app.events.providers.EventSource;

public class SourceElement
implements Orderable {
 
    public final EventSource source;
    public boolean enabled;
 
    public SourceElement(EventSource source, boolean enabled) {
        this.source = source;
        this.enabled = enabled;
    }

    /**
     * Delegates to compareByName on both sources. Against any other Orderable, this element always
     * compares as greater by returning 1.
     */
    public int compareSource(Orderable other) {
        if (other instanceof SourceElement) {
            SourceElement element = (SourceElement) other;
            return source.compareByName(element.source);
        }
        
        return 1;
    }

    public String getSourceName() {
        return source.getName();
    }
 
    @Override
    public int compareTo(Object other) {
        // An argument that is not an Orderable fails this cast with ClassCastException.
        return compareSource((Orderable) other);
    }

    @Override
    public String toString() {
        return "SourceElement [source=" + source + ", enabled=" + enabled + "]";
    }
}

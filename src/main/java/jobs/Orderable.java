/*
 * Marker type for elements that are ordered through the raw Comparable contract.
 */
package jobs;

public interface Orderable extends Comparable {
}

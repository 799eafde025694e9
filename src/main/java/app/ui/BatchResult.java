/*
 * One message of the offline dictionary page about a lookup batch: Batch with its answers,
 * BatchFailure, DoneEvent and the other replies that OfflineDictionary dispatches by type.
 */
package app.ui;

public abstract class BatchResult {
}

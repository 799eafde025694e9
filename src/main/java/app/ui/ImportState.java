/*
 * Final state of one book import, which ReadingImportActivity.showImportState turns into the next
 * screen: OpenBook, LocalState, NeedLogin, Failure, or DefaultHolder for a cancelled import.
 */
package app.ui;

public abstract class ImportState {
}

/*
 * One part of a dictionary article that the lookup panel renders as its own block: Chips, Grid,
 * FormGroup, TextItem, TextNote, SentenceExample, Origin or Xref.
 */
package app.ui;

public abstract class ChipGroupBase {
}

/*
 * Declares three dictionary sources as plain enum constants with no extra state.
 */
package app.ui;

public enum DictionarySource { CATALOG, OURS, FOREIGN }

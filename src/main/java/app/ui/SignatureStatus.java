/*
 * Three outcomes of a signature check: accepted, accepted with no signing details, or refused.
 */
package app.ui;

public enum SignatureStatus {
   OK,
   OK_WITHOUT_SIGNING_INFO,
   REFUSE;
}

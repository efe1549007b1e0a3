/*
 * Lists three billing library options, one of them NONE.
 */
package billing;

public enum BillingLibrary {
  LIBRARY_V3, LIBRARY_V4, NONE
}

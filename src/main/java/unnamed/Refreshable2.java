/*
 * Callback with a single no-argument refresh method; each implementer decides what it redoes.
 */
package unnamed;

interface Refreshable2 {
  void refresh();
}

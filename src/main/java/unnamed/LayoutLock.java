/*
 * Uninstantiable holder; the private constructor leaves only the class object to synchronise on.
 */
package unnamed;

/**
 * Its class object is the lock that serialises the builders, which share static screen state.
 */
public final class LayoutLock {
    private LayoutLock() {
    }
}

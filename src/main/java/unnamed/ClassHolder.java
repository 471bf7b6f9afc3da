package unnamed;

/**
 * A class holds type info.
 */
public class ClassHolder {

    /**
     * Holds null until assigned; nothing here sets it.
     */
    public Class<?> type;
}

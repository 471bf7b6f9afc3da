package unnamed;

import java.util.LinkedHashSet;

/**
 * Factory for new collection set
 *
 */
public class SetFactory implements ObjectSupplier {

    /**
     * Class constructor
     *
     * @param constructorConstructor Constructor
     */
    public SetFactory(ConstructorConstructor constructorConstructor) {
        
    }

    /**
     * Creates new Collection {@link LinkedHashSet}
     *
     * @return LinkedHashSet
     */
    @Override
    public Object construct() {
        // A new set on every call, so callers never share an instance. Iteration follows insertion
        // order.
        return new LinkedHashSet<>();
    }
}

/*
 * Hands out one fixed TypeAdapter for exactly two raw classes and returns null for any other
 * requested type.
 */
package unnamed;

public class SingleTypeAdapterFactory implements TypeAdapterFactory {

    public final TypeAdapter adapter;

    public final Class secondType;

    public final Class firstType;

    public SingleTypeAdapterFactory(Class firstType, Class secondType, TypeAdapter typeAdapter) {
        this.adapter = typeAdapter;
        this.firstType = firstType;
        this.secondType = secondType;
    }

    @Override
    public <T> TypeAdapter<T> create(AdapterRegistry registry, TypeToken<T> type) {
        Class<? super T> rawType = type.getRawType();
        // The match compares raw classes by identity, so subclasses of either class are not
        // matched; the single stored adapter is cast unchecked to the requested type.
        return (rawType != this.firstType && rawType != this.secondType) ? null : (TypeAdapter<T>) this.adapter;
    }

    @Override
    public String toString() {
        return TextHelper.newBuilder("Factory[type=")
                .append(this.firstType.getName())
                .append("+")
                .append(this.secondType.getName())
                .append(",adapter=")
                .append(this.adapter)
                .append("]")
                .toString();
    }
}

/*
 * Decides which classes a Gson-style serializer skips, and acts as a type adapter factory that
 * wraps excluded types. create asks isExcluded (version window from Since and Until, non-static
 * inner classes when serializeInnerClasses is false, local or anonymous non-enum classes) and
 * isExcludedByStrategies separately for writing and reading. When neither direction is skipped it
 * returns null; otherwise the returned adapter skips the excluded direction and forwards the other
 * to the next adapter for the type. The public fields are the configuration, and create reads them
 * each time it builds an adapter.
 */
package unnamed;

import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class ExclusionPolicy implements TypeAdapterFactory, Cloneable {
    public static final ExclusionPolicy INSTANCE = new ExclusionPolicy();
    /**
     * The value -1.0 turns version filtering off: isExcluded consults Since and Until only when
     * version differs from it.
     */
    public double version = -1.0d;
    public int modifiers = Modifier.TRANSIENT | Modifier.STATIC;
    public boolean serializeInnerClasses = true;
    public boolean exposedOnly;
    public List<ExclusionStrategy> serializationExclusions = Collections.emptyList();
    public List<ExclusionStrategy> deserializationExclusions = Collections.emptyList();

    /**
     * A null annotation leaves that bound open; Since is inclusive and Until exclusive, so with
     * version 1.5 Since(1.5) passes but Until(1.5) excludes.
     */
    public final boolean isWithinVersion(Since since, Until until) {
        return (since == null || since.value() <= this.version) && (until == null || until.value() > this.version);
    }

    public final boolean isInnerClass(Class<?> rawType) {
        return rawType.isMemberClass() && !Modifier.isStatic(rawType.getModifiers());
    }

    @Override
    public Object clone() {
        try {
            // super.clone is shallow, so a clone shares the exclusion lists with this instance;
            // the catch cannot fire because the class implements Cloneable.
            return (ExclusionPolicy) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public <T> TypeAdapter<T> create(Gson registry, TypeToken<T> typeToken) {
        Class<? super T> rawType = typeToken.getRawType();
        boolean exclude = isExcluded(rawType);
        final boolean skipSerialize = exclude || isExcludedByStrategies(rawType, true);
        final boolean skipDeserialize = exclude || isExcludedByStrategies(rawType, false);
        if (skipSerialize || skipDeserialize) {
            return new TypeAdapter<T>() {
                public TypeAdapter<T> delegate;

                @Override
                public void write(JsonWriter out, T value) {
                    if (skipSerialize) {
                        out.o();
                    } else {
                        TypeAdapter<T> typeAdapter = this.delegate;
                        if (typeAdapter == null) {
                            // This factory is passed as the one to skip, so the registry returns
                            // the next adapter for the type rather than this wrapper again; the
                            // result is cached in delegate.
                            typeAdapter = registry.getDelegateAdapter(ExclusionPolicy.this, typeToken);
                            this.delegate = typeAdapter;
                        }
                        typeAdapter.write(out, value);
                    }
                }

                @Override
                public T read(JsonReader in) {
                    if (skipDeserialize) {
                        in.C();
                        return null;
                    }
                    TypeAdapter<T> typeAdapter = this.delegate;
                    if (typeAdapter == null) {
                        typeAdapter = registry.getDelegateAdapter(ExclusionPolicy.this, typeToken);
                        this.delegate = typeAdapter;
                    }
                    return typeAdapter.read(in);
                }
            };
        }
        // Returning null tells the registry that this factory does not handle the type.
        return null;
    }

    public final boolean isExcluded(Class<?> clazz) {
        return (version != -1.0d && !isWithinVersion(clazz.getAnnotation(Since.class), clazz.getAnnotation(Until.class))) || (!serializeInnerClasses && isInnerClass(clazz)) || isLocalOrAnonymous(clazz);
    }

    public final boolean isExcludedByStrategies(Class<?> clazz, boolean serialization) {
        // A single strategy that skips the class is enough; an empty list excludes nothing.
        List<ExclusionStrategy> filters = serialization ? this.serializationExclusions : this.deserializationExclusions;
        Iterator<ExclusionStrategy> it = filters.iterator();
        while (it.hasNext()) {
            if (it.next().shouldSkipClass(clazz)) {
                return true;
            }
        }
        return false;
    }

    public final boolean isLocalOrAnonymous(Class<?> rawType) {
        // Enums are excepted because an enum constant with a body is compiled to an anonymous
        // class.
        return !Enum.class.isAssignableFrom(rawType) && (rawType.isAnonymousClass() || rawType.isLocalClass());
    }
}

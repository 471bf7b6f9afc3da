package unnamed;

/**
 * Decides whether fields and classes are excluded.
 */
public interface ExclusionFilter {

  /**
   * @param f the field object
   * @return {@code true} if the field should be excluded and {@code false} otherwise
   */
  boolean excludesField(FieldAttributes f);

  /**
   * @param clazz {@link Class} object being checked for exclusion
   * @return {@code true} if the class should be excluded and {@code false} otherwise
   */
  boolean excludesClass(Class<?> clazz);
}

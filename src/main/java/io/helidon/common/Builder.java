/*
 * Lets a generic builder type its fluent setters to return its own concrete builder type.
 */
package io.helidon.common;

/**
 * A builder of instances of {@code T}.
 *
 * @param <B> type of the builder itself
 * @param <T> type of the built instance
 */
public interface Builder<B extends Builder<B, T>, T> {
  /**
   * Builds the instance.
   *
   * @return the built instance
   */
  T build();

  /**
   * This builder as its own type, for setters to return.
   *
   * @return this builder
   */
  @SuppressWarnings("unchecked")
  default B identity() {
    // The cast holds only when the implementing class names itself as B.
    return (B) this;
  }
}

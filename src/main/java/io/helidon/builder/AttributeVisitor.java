package io.helidon.builder;

import java.util.Map;
import java.util.function.Supplier;

/**
 * Visits the attributes of a config bean or its builder.
 *
 * @param <T> type of the caller's context
 */
@FunctionalInterface
public interface AttributeVisitor<T> {
  /**
   * Visits one attribute.
   *
   * @param attrName        attribute name
   * @param valueSupplier   supplies the attribute's value
   * @param meta            the attribute's metadata
   * @param userDefinedCtx  the caller's context
   * @param type            the attribute's type
   * @param typeArgument    the type's arguments, such as a list's element type
   */
  void visit(String attrName, Supplier<Object> valueSupplier, Map<String, Object> meta, T userDefinedCtx,
      Class<?> type, Class<?>... typeArgument);
}

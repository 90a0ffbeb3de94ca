package io.helidon.pico.builder.config.spi;

import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * Resolves a config bean's attribute values from the config that a {@link ResolutionContext} holds.
 */
public interface ConfigResolver {
  /**
   * Resolves a single value.
   *
   * @param ctx     the resolution context
   * @param meta    the bean's attribute metadata
   * @param request what to resolve
   * @return the value, of the request's value type, or empty when the key has no value
   */
  Optional<Object> of(ResolutionContext ctx, Map<String, Map<String, Object>> meta,
      DefaultConfigResolverRequest request);

  /**
   * Resolves a collection.
   *
   * @param ctx     the resolution context
   * @param meta    the bean's attribute metadata
   * @param request what to resolve
   * @return the elements, of the request's component type, or empty when the key has no value
   */
  Optional<List<Object>> ofCollection(ResolutionContext ctx, Map<String, Map<String, Object>> meta,
      DefaultConfigResolverRequest request);
}

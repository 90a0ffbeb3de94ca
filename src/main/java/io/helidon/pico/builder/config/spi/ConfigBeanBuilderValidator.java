package io.helidon.pico.builder.config.spi;

/**
 * The caller's check of a config bean builder after its config is resolved.
 *
 * @param <CBB> type of the config bean builder
 */
@FunctionalInterface
public interface ConfigBeanBuilderValidator<CBB> {
  /**
   * Checks the builder, whose attributes hold the resolved values.
   *
   * @param builder the builder
   * @throws RuntimeException to reject the builder's values
   */
  void validate(CBB builder);
}

package io.helidon.pico.builder.config.spi;

/**
 * Describes how a config bean binds to the config tree.
 */
public interface ConfigBeanInfo {
  /**
   * The config key the bean binds to.
   *
   * @return the config key
   */
  String key();

  /**
   * Whether the bean may appear more than once.
   *
   * @return whether the bean is repeatable
   */
  boolean repeatable();

  /**
   * Whether the bean's presence drives activation.
   *
   * @return whether the bean drives activation
   */
  boolean drivesActivation();

  /**
   * Whether the bean must appear at least once.
   *
   * @return whether at least one bean is required
   */
  boolean atLeastOne();
}

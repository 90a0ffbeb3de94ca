/*
 * Holds what every built config bean carries besides its attributes: the config node its builder
 * was resolved from, taken at construction, and an instance id given by the subclass.
 */
package io.helidon.pico.builder.config.spi;

import io.helidon.common.config.Config;

import java.util.Optional;

/**
 * Base of the built config beans.
 */
public abstract class ConfigBeanBase {
  private final Config config;
  private final String instanceId;

  protected ConfigBeanBase(ConfigBeanBuilder builder, String instanceId) {
    // Read once here; a builder that never accepted a config leaves this null, and __config() then
    // returns empty.
    this.config = builder.__config().orElse(null);
    this.instanceId = instanceId;
  }

  /**
   * The config node this bean's builder was resolved from.
   *
   * @return the config, empty when built without one
   */
  public Optional<Config> __config() {
    return Optional.ofNullable(config);
  }

  /**
   * This instance's id.
   *
   * @return the instance id
   */
  public String __instanceId() {
    return instanceId;
  }
}

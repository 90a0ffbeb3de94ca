package io.helidon.pico.builder.config.spi;

import io.helidon.common.config.Config;

import java.util.Optional;

/**
 * A builder of a config bean.
 */
public interface ConfigBeanBuilder {
  /**
   * The config node this builder was resolved from.
   *
   * @return the config, empty when none was accepted
   */
  Optional<Config> __config();
}

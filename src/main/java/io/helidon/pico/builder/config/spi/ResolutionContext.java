package io.helidon.pico.builder.config.spi;

import io.helidon.common.config.Config;

/**
 * What one resolution of a config bean builder works with.
 *
 * @param config    the bean's config node
 * @param resolver  resolves the attribute values
 * @param validator checks the builder once every attribute is applied; null for no check
 */
public record ResolutionContext(Config config, ConfigResolver resolver, ConfigBeanBuilderValidator<?> validator) {
}

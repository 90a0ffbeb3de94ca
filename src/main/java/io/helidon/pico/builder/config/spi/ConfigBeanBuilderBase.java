/*
 * Gives config bean builders the state of one resolution: the node they were resolved from, a
 * factory for the context that bundles node, resolver and validator, and the final step that runs
 * the validator. finishedResolution belongs after every attribute is applied, since the validator
 * reads the builder's values.
 */
package io.helidon.pico.builder.config.spi;

import io.helidon.common.config.Config;

import java.util.Optional;

/**
 * Base of the config bean builders.
 */
public abstract class ConfigBeanBuilderBase implements ConfigBeanBuilder {
  /**
   * Null until __config(Config) runs; ConfigBeanBase copies whatever is here when a bean is built.
   */
  private Config config;

  @Override
  public Optional<Config> __config() {
    return Optional.ofNullable(config);
  }

  /**
   * Records the config node this builder is resolved from.
   *
   * @param cfg the config node
   */
  protected void __config(Config cfg) {
    this.config = cfg;
  }

  /**
   * Creates the context of one resolution.
   *
   * @param configBeanType the config bean type
   * @param cfg            the bean's config node
   * @param resolver       resolves the attribute values
   * @param validator      checks the builder once resolved; null for no check
   * @return the resolution context
   */
  protected ResolutionContext createResolutionContext(Class<?> configBeanType, Config cfg, ConfigResolver resolver,
      ConfigBeanBuilderValidator<?> validator) {
    return new ResolutionContext(cfg, resolver, validator);
  }

  /**
   * Called once every attribute is applied: hands this builder to the context's validator.
   *
   * @param ctx the resolution context
   */
  @SuppressWarnings("unchecked")
  protected void finishedResolution(ResolutionContext ctx) {
    // The validator receives this builder itself, not a built bean, so its checks see the resolved
    // values before build; any exception it throws reaches the caller.
    if (ctx.validator() != null) {
      ((ConfigBeanBuilderValidator<Object>) ctx.validator()).validate(this);
    }
  }
}

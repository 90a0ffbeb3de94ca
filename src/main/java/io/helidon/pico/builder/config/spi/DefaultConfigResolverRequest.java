/*
 * Value record telling the resolver which key to read, which attribute to name in errors, and what
 * types to convert to, with a fluent builder for setting only some of them.
 */
package io.helidon.pico.builder.config.spi;

/**
 * Asks a {@link ConfigResolver} for one attribute's value.
 *
 * @param configKey          the attribute's config key, relative to the bean's node
 * @param attributeName      the attribute's name
 * @param valueType          the type of the value
 * @param valueComponentType the element type, for collections
 */
public record DefaultConfigResolverRequest(String configKey, String attributeName, Class<?> valueType,
    Class<?> valueComponentType) {
  /**
   * Creates a builder.
   *
   * @return a new builder
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builder of {@link DefaultConfigResolverRequest}.
   */
  public static class Builder implements io.helidon.common.Builder<Builder, DefaultConfigResolverRequest> {
    /**
     * Each field stays null until its setter runs; build does not check them, so an unset type
     * reaches the resolver as null.
     */
    private String configKey;
    private String attributeName;
    private Class<?> valueType;
    private Class<?> valueComponentType;

    /**
     * Setters return this so calls chain; a later call overwrites an earlier one.
     */
    public Builder configKey(String val) {
      this.configKey = val;
      return this;
    }

    public Builder attributeName(String val) {
      this.attributeName = val;
      return this;
    }

    public Builder valueType(Class<?> val) {
      this.valueType = val;
      return this;
    }

    public Builder valueComponentType(Class<?> val) {
      this.valueComponentType = val;
      return this;
    }

    @Override
    public DefaultConfigResolverRequest build() {
      // Copies the current field values, so the builder can be changed and built again without
      // touching this record.
      return new DefaultConfigResolverRequest(configKey, attributeName, valueType, valueComponentType);
    }
  }
}

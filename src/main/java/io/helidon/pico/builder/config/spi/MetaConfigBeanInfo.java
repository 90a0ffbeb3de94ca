/*
 * Immutable ConfigBeanInfo record with a fluent builder; the builder keeps each value in a field
 * until build copies them all into the record at once.
 */
package io.helidon.pico.builder.config.spi;

/**
 * The {@link ConfigBeanInfo} that a config bean's metadata holds.
 *
 * @param key              the config key
 * @param repeatable       whether the bean is repeatable
 * @param drivesActivation whether the bean drives activation
 * @param atLeastOne       whether at least one bean is required
 */
public record MetaConfigBeanInfo(String key, boolean repeatable, boolean drivesActivation, boolean atLeastOne)
    implements ConfigBeanInfo {
  /**
   * Creates a builder.
   *
   * @return a new builder
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builder of {@link MetaConfigBeanInfo}.
   */
  public static class Builder implements io.helidon.common.Builder<Builder, MetaConfigBeanInfo> {
    private String key;
    /**
     * Flags not set stay false and the key stays null, since build passes the fields through
     * without checks.
     */
    private boolean repeatable;
    private boolean drivesActivation;
    private boolean atLeastOne;

    /**
     * Setters return this so calls chain; calling one again replaces the earlier value.
     */
    public Builder key(String val) {
      this.key = val;
      return this;
    }

    public Builder repeatable(boolean val) {
      this.repeatable = val;
      return this;
    }

    public Builder drivesActivation(boolean val) {
      this.drivesActivation = val;
      return this;
    }

    public Builder atLeastOne(boolean val) {
      this.atLeastOne = val;
      return this;
    }

    @Override
    public MetaConfigBeanInfo build() {
      // Each build makes a new record, so later builder changes never affect earlier results.
      return new MetaConfigBeanInfo(key, repeatable, drivesActivation, atLeastOne);
    }
  }
}

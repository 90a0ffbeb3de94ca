/*
 * Concrete config bean: the builder collects values in the inherited builder fields, and build
 * passes the builder itself to the protected constructor, which hands it up to
 * AbstractHttp1Config.
 */
package io.helidon.nima.webserver.http1;

/**
 * The concrete Http1Config, built with {@link #builder()}.
 */
public class DefaultHttp1Config extends AbstractHttp1Config {
  protected DefaultHttp1Config(Builder b) {
    super(b);
  }

  /**
   * Creates a builder with the default values.
   *
   * @return a new builder
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builder of {@link DefaultHttp1Config}.
   */
  public static class Builder extends AbstractHttp1Config.Builder<Builder, DefaultHttp1Config> {
    @Override
    public DefaultHttp1Config build() {
      // Each call creates a new instance from the builder's current values, so one builder can
      // build several configs.
      return new DefaultHttp1Config(this);
    }
  }
}

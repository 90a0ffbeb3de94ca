/*
 * Every node shares one flat map and differs only by its key.
 */
package io.helidon.common.config;

import java.util.Map;
import java.util.Optional;

/**
 * A {@link Config} node over a map of flat dotted keys; {@code key} is the node's own dotted key.
 */
record MapConfig(Map<String, String> values, String key) implements Config {
  @Override
  public Config get(String key) {
    // At the root the key is taken as is; elsewhere it follows a dot, so root.get("a").get("b")
    // has key a.b.
    return new MapConfig(values, this.key.isEmpty() ? key : this.key + "." + key);
  }

  @Override
  public Optional<String> asString() {
    // Only an exact key counts: with just server.port set, the node server has no value.
    return Optional.ofNullable(values.get(key));
  }

  @Override
  public Config root() {
    return new MapConfig(values, "");
  }
}

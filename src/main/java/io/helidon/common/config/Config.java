/*
 * Read-only view of a config tree: each node knows its dotted path, get walks down, root returns
 * to the top, and asString gives the value stored at exactly that path.
 */
package io.helidon.common.config;

import java.util.Map;
import java.util.Optional;

/**
 * A node of a config tree.
 */
public interface Config {
  /**
   * Creates a tree over flat dotted keys, such as {@code server.port = 8080}.
   *
   * @param values values by their dotted keys
   * @return the tree's root
   */
  static Config create(Map<String, String> values) {
    // Map.copyOf takes a snapshot, so later changes to the caller's map do not reach the tree, and
    // it throws on null keys or values; the empty key marks the root.
    return new MapConfig(Map.copyOf(values), "");
  }

  /**
   * The node under a (dotted) key of this node.
   *
   * @param key the key, relative to this node
   * @return the node, which may have no value
   */
  Config get(String key);

  /**
   * This node's value.
   *
   * @return the value, empty when the node has none
   */
  Optional<String> asString();

  /**
   * The root of the tree this node is in.
   *
   * @return the root node
   */
  Config root();
}

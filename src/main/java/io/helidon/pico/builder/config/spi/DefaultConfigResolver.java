/*
 * Both public methods share one lookup: read the raw string at the request's key under the
 * context's node, expand references against the root, then convert. A collection splits that
 * string on commas and converts each trimmed item with the component type. Every failure surfaces
 * as an unchecked exception, aborting the whole resolution.
 */
package io.helidon.pico.builder.config.spi;

import io.helidon.common.config.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Resolves an attribute from the value at its key under the context's config. Each {@code ${key}} in
 * the value is replaced with the value at that key from the config's root. The value is then read as
 * an {@code int}, a {@code boolean}, or else as the name of a class with a public no-argument
 * constructor, which is created.
 */
public class DefaultConfigResolver implements ConfigResolver {
  /**
   * Needs at least one character inside the braces, so ${} is not a reference and stays as literal
   * text.
   */
  private static final Pattern EXPRESSION = Pattern.compile("\\$\\{([^}]+)}");

  @Override
  public Optional<Object> of(ResolutionContext ctx, Map<String, Map<String, Object>> meta,
      DefaultConfigResolverRequest request) {
    return value(ctx, request).map(val -> convert(val, request.valueType()));
  }

  @Override
  public Optional<List<Object>> ofCollection(ResolutionContext ctx, Map<String, Map<String, Object>> meta,
      DefaultConfigResolverRequest request) {
    return value(ctx, request).map(val -> {
      List<Object> result = new ArrayList<>();
      // split drops trailing empty items, but an empty item in the middle is converted as an empty
      // string; "A, A" gives two separate instances.
      for (String item : val.split(",")) {
        result.add(convert(item.trim(), request.valueComponentType()));
      }
      return result;
    });
  }

  private Optional<String> value(ResolutionContext ctx, DefaultConfigResolverRequest request) {
    Config root = ctx.config().root();
    // Replacement text is quoted so a referenced value containing $ or \ goes in literally, and it
    // is not scanned again for references; a missing reference throws with the expression and
    // attribute name.
    return ctx.config().get(request.configKey()).asString()
        .map(val -> EXPRESSION.matcher(val).replaceAll(expr -> Matcher.quoteReplacement(
            root.get(expr.group(1)).asString().orElseThrow(() -> new IllegalStateException(
                "No value for " + expr.group(0) + " in " + request.attributeName())))));
  }

  private Object convert(String val, Class<?> type) {
    if (type == int.class) {
      // Non-numeric text throws NumberFormatException, which is not wrapped.
      return Integer.parseInt(val);
    }
    if (type == boolean.class) {
      // parseBoolean yields false for anything but true in any letter case, so a misspelled value
      // reads as false.
      return Boolean.parseBoolean(val);
    }
    try {
      // Uses the context class loader and initializes the class; a name it cannot see fails here
      // and is wrapped below.
      Class<?> cls = Class.forName(val, true, Thread.currentThread().getContextClassLoader());
      // An object of the wrong type throws ClassCastException, which is not caught here.
      return type.cast(cls.getConstructor().newInstance());
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("Cannot create " + val + " as " + type.getName(), e);
    }
  }
}

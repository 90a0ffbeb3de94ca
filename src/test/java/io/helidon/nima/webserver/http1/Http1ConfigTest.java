/*
 * Exercises the HTTP/1 config bean end to end: defaults and list merging, metadata and the
 * attribute visitor, equality and printing, copying one config into a builder, and resolving from
 * a config tree with references, comma lists, class names and a validator. The three listener
 * fields are distinct instances without equals, so list assertions check identity and order.
 */
package io.helidon.nima.webserver.http1;

import io.helidon.builder.AttributeVisitor;
import io.helidon.common.config.Config;
import io.helidon.pico.builder.config.spi.ConfigBeanInfo;
import io.helidon.pico.builder.config.spi.DefaultConfigResolver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class Http1ConfigTest {
  /**
   * Must equal the key in the bean's metadata, asserted in describesItself, because the tree
   * entries are placed under it.
   */
  private static final String KEY = "server.connection-providers.http_1_1";

  public static class Listener implements Http1ConnectionListener {
  }

  private final Http1ConnectionListener a = new Listener();
  private final Http1ConnectionListener b = new Listener();
  private final Http1ConnectionListener c = new Listener();

  @Test
  void buildsWithDefaultsAndSetValues() {
    DefaultHttp1Config defaults = DefaultHttp1Config.builder().build();
    // Defaults in attribute order: prologue 2048, headers 16384, both validations and both logs
    // on, continueImmediately off.
    assertEquals(List.of(2048, 16384, true, true, true, true, false), List.of(defaults.maxPrologueLength(),
        defaults.maxHeadersSize(), defaults.validateHeaders(), defaults.validatePath(), defaults.receiveLog(),
        defaults.sendLog(), defaults.continueImmediately()));

    // Send list trace: addSendListener(c) gives [c], sendListeners([a]) replaces it with [a],
    // addSendListeners([b]) gives [a, b], and the last addSendListener(c) gives [a, b, c].
    DefaultHttp1Config.Builder builder = DefaultHttp1Config.builder()
        .maxHeadersSize(100).receiveLog(false)
        .addSendListener(c).sendListeners(List.of(a)).addSendListeners(List.of(b)).addSendListener(c)
        .receiveListeners(List.of(a, b)).addReceiveListener(c);
    DefaultHttp1Config config = builder.build();
    // Added after build; the config still holding [a, b, c] below shows built lists do not follow
    // later builder changes.
    builder.addSendListener(a);
    assertEquals(100, config.maxHeadersSize());
    assertEquals(false, config.receiveLog());
    assertEquals(List.of(a, b, c), config.sendListeners());
    assertEquals(List.of(a, b, c), config.receiveListeners());
    assertThrows(UnsupportedOperationException.class, () -> config.sendListeners().add(a));
    assertThrows(NullPointerException.class, () -> builder.addSendListener(null));
  }

  @Test
  void describesItself() {
    ConfigBeanInfo info = (ConfigBeanInfo) AbstractHttp1Config.__metaAttributes().get("__meta")
        .get(ConfigBeanInfo.class.getName());
    assertEquals(List.of(KEY, true, true, false),
        List.of(info.key(), info.repeatable(), info.drivesActivation(), info.atLeastOne()));

    DefaultHttp1Config.Builder builder = DefaultHttp1Config.builder().validatePath(false).addSendListener(a);
    AttributeVisitor<List<String>> visitor = (name, value, meta, ctx, type, typeArgs) -> ctx.add(
        name + "=" + value.get() + " " + type.getSimpleName() + Arrays.toString(typeArgs));
    List<String> visited = new ArrayList<>();
    builder.build().visitAttributes(visitor, visited);
    // Visit order matches the order Http1Config declares its methods; scalars carry no type
    // arguments, lists carry their element type, and unset composites arrive as null.
    assertEquals(List.of("maxPrologueLength=2048 int[]", "maxHeadersSize=16384 int[]",
        "validateHeaders=true boolean[]", "validatePath=false boolean[]", "receiveLog=true boolean[]",
        "sendLog=true boolean[]", "continueImmediately=false boolean[]",
        "sendListeners=[" + a + "] List[" + Http1ConnectionListener.class + "]",
        "receiveListeners=[] List[" + Http1ConnectionListener.class + "]",
        "compositeSendListener=null Http1ConnectionListener[]",
        "compositeReceiveListener=null Http1ConnectionListener[]"), visited);

    List<String> visitedBuilder = new ArrayList<>();
    builder.visitAttributes(visitor, visitedBuilder);
    assertEquals(visited, visitedBuilder);
  }

  @Test
  void comparesAndPrints() {
    DefaultHttp1Config.Builder builder = DefaultHttp1Config.builder().sendLog(false).addReceiveListener(a);
    DefaultHttp1Config first = builder.build();
    DefaultHttp1Config second = builder.build();
    // A built config equals its builder when their values match, and two builds from one builder
    // are equal and hash alike.
    assertEquals(first, builder);
    assertEquals(first, second);
    assertEquals(first.hashCode(), second.hashCode());
    // Setting only the composite send listener is enough to make the configs unequal.
    assertNotEquals(first, builder.compositeSendListener(b).build());

    Pattern printed = Pattern.compile("Http1Config\\{(\\d+)}\\((.*)\\)");
    Matcher m1 = printed.matcher(first.toString());
    Matcher m2 = printed.matcher(second.toString());
    assertTrue(m1.matches() && m2.matches());
    // Printed text carries an instance number in braces, and two builds in a row are expected to
    // get consecutive numbers.
    assertEquals(Integer.parseInt(m1.group(1)) + 1, Integer.parseInt(m2.group(1)));
    assertEquals("maxPrologueLength=2048, maxHeadersSize=16384, validateHeaders=true, validatePath=true, "
        + "receiveLog=true, sendLog=false, continueImmediately=false, sendListeners=[], receiveListeners=[" + a
        + "], compositeSendListener=null, compositeReceiveListener=null", m1.group(2));
  }

  @Test
  void copiesConfigIntoBuilder() {
    DefaultHttp1Config defaults = DefaultHttp1Config.builder().build();
    // accept copies every attribute of a config into a builder, so building right after gives an
    // equal config.
    assertEquals(defaults, DefaultHttp1Config.builder().accept(defaults).build());

    DefaultHttp1Config other = DefaultHttp1Config.builder().maxPrologueLength(10).validateHeaders(false)
        .addSendListener(a).addReceiveListener(b).compositeSendListener(c).compositeReceiveListener(a).build();
    // The send list [c] set before accept is replaced by other's [a], not merged, as the equality
    // below shows; composite listeners are copied as the same instances.
    DefaultHttp1Config copy = DefaultHttp1Config.builder().addSendListener(c).accept(other).build();
    assertEquals(other, copy);
    assertSame(c, copy.compositeSendListener());
  }

  @Test
  void readsFromConfigTree() {
    // max-headers-size references limits.headers at the root; recv-log false decides receiveLog
    // while receive-log true has no effect; the comma list names the listener class twice.
    Config config = Config.create(Map.of(
        "limits.headers", "8192",
        KEY + ".max-headers-size", "${limits.headers}",
        KEY + ".recv-log", "false",
        KEY + ".receive-log", "true",
        KEY + ".validate-path", "false",
        KEY + ".send-listeners", Listener.class.getName() + ", " + Listener.class.getName(),
        KEY + ".composite-receive-listener", Listener.class.getName()));
    List<Http1Config> seen = new ArrayList<>();
    DefaultHttp1Config.Builder builder = DefaultHttp1Config.builder();
    builder.acceptConfig(config.get(KEY), new DefaultConfigResolver(), cfg -> seen.add((Http1Config) cfg));
    DefaultHttp1Config read = builder.build();

    // Trace: prologue keeps 2048, headers 8192 from the reference, validateHeaders stays true,
    // validatePath false, receiveLog false from recv-log, sendLog and continueImmediately keep
    // their defaults.
    assertEquals(List.of(2048, 8192, true, false, false, true, false), List.of(read.maxPrologueLength(),
        read.maxHeadersSize(), read.validateHeaders(), read.validatePath(), read.receiveLog(), read.sendLog(),
        read.continueImmediately()));
    assertEquals(2, read.sendListeners().size());
    assertTrue(read.compositeReceiveListener() instanceof Listener);
    // The validator ran once and received the builder, which equals the built config.
    assertEquals(List.of(read), seen);
    // The built config keeps the node it was read from, so raw values stay readable under relative
    // keys.
    assertEquals("false", read.__config().orElseThrow().get("recv-log").asString().orElseThrow());

    IllegalArgumentException rejected = new IllegalArgumentException("too small");
    IllegalArgumentException thrown = assertThrows(IllegalArgumentException.class,
        () -> DefaultHttp1Config.builder().acceptConfig(config.get(KEY), new DefaultConfigResolver(), cfg -> {
          // 8192 is below 10000, so this validator rejects the resolved builder.
          if (((Http1Config) cfg).maxHeadersSize() < 10000) {
            throw rejected;
          }
        }));
    // The validator's exception leaves acceptConfig as the same instance, not wrapped.
    assertSame(rejected, thrown);
  }

  @Test
  void failsOnUnresolvableReference() {
    // The only entry references a key absent from the tree, so resolving max prologue length fails
    // with the expression in its message.
    Config config = Config.create(Map.of(KEY + ".max-prologue-length", "${limits.missing}"));
    IllegalStateException thrown = assertThrows(IllegalStateException.class, () -> DefaultHttp1Config.builder()
        .acceptConfig(config.get(KEY), new DefaultConfigResolver(), null));
    assertTrue(thrown.getMessage().contains("${limits.missing}"));
  }
}

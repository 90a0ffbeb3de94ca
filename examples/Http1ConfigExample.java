/*
 * Builds one HTTP/1 connection config in code and prints it, then builds a second from a flat
 * config tree. The second path looks up the bean's config key in AbstractHttp1Config's metadata
 * and points a fresh builder at the tree node under that key. DefaultConfigResolver then fills
 * each attribute from that node, so the map's entries sit under the same prefix. The context class
 * loader must be set before acceptConfig, because the resolver creates the listener class by name
 * through it.
 */
import io.helidon.common.config.Config;
import io.helidon.nima.webserver.http1.AbstractHttp1Config;
import io.helidon.nima.webserver.http1.DefaultHttp1Config;
import io.helidon.nima.webserver.http1.Http1ConnectionListener;
import io.helidon.pico.builder.config.spi.ConfigBeanInfo;
import io.helidon.pico.builder.config.spi.DefaultConfigResolver;

import java.util.Map;

/**
 * Builds an HTTP/1 connection config with the builder, then reads one from a config tree.
 * Run after the build: {@code java -cp target/classes examples/Http1ConfigExample.java}
 */
public class Http1ConfigExample {
  /**
   * A send listener that the config tree names by its class.
   */
  public static class LoggingListener implements Http1ConnectionListener {
    /**
     * Gives the printed configs a readable listener entry in place of the default class-and-hash
     * text.
     */
    @Override
    public String toString() {
      return "LoggingListener";
    }
  }

  public static void main(String[] args) {
    DefaultHttp1Config built = DefaultHttp1Config.builder()
        .maxHeadersSize(8192)
        .continueImmediately(true)
        .addSendListener(new LoggingListener())
        .build();
    System.out.println("Built:  " + built);

    ConfigBeanInfo info = (ConfigBeanInfo) AbstractHttp1Config.__metaAttributes().get("__meta")
        .get(ConfigBeanInfo.class.getName());
    System.out.println("Config key: " + info.key());

    Config config = Config.create(Map.of(
        "limits.prologue", "4096",
        "server.connection-providers.http_1_1.max-prologue-length", "${limits.prologue}",
        "server.connection-providers.http_1_1.recv-log", "false",
        "server.connection-providers.http_1_1.send-listeners", LoggingListener.class.getName()));
    // The resolver creates listeners through the context class loader; a single-file program's
    // classes live in the launcher's own loader, so hand that one in.
    Thread.currentThread().setContextClassLoader(Http1ConfigExample.class.getClassLoader());
    DefaultHttp1Config.Builder builder = DefaultHttp1Config.builder();
    // A null validator makes finishedResolution skip the check; ${limits.prologue} expands from
    // the tree's root, so max prologue length reads as 4096.
    builder.acceptConfig(config.get(info.key()), new DefaultConfigResolver(), null);
    System.out.println("Read:   " + builder.build());
  }
}

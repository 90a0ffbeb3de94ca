package io.helidon.nima.webserver.http1;

/**
 * Listener on the data of an HTTP/1 connection. Callers hand in their own implementations.
 */
public interface Http1ConnectionListener {
}

package io.helidon.nima.webserver.http1;

import java.util.List;

/**
 * HTTP/1 connection configuration.
 */
public interface Http1Config {
  /**
   * Maximal prologue length.
   *
   * @return maximal prologue length
   */
  int maxPrologueLength();

  /**
   * Maximal size of headers.
   *
   * @return maximal size of headers
   */
  int maxHeadersSize();

  /**
   * When true, headers are validated.
   *
   * @return whether headers are validated
   */
  boolean validateHeaders();

  /**
   * When true, URI is validated.
   *
   * @return whether the URI is validated
   */
  boolean validatePath();

  /**
   * Whether logging of received data is enabled.
   *
   * @return whether received data is logged
   */
  boolean receiveLog();

  /**
   * Whether logging of sent data is enabled.
   *
   * @return whether sent data is logged
   */
  boolean sendLog();

  /**
   * If true, we will send "100 continue" response immediately.
   * If false, we will wait for a request data that may have "expect: * "header
   *
   * @return whether "100 continue" is sent immediately
   */
  boolean continueImmediately();

  /**
   * Custom listeners used to track data sent.
   *
   * @return send listeners
   */
  List<Http1ConnectionListener> sendListeners();

  /**
   * Custom listeners used to track data received.
   *
   * @return receive listeners
   */
  List<Http1ConnectionListener> receiveListeners();

  /**
   * Composite of listeners used to track data sent.
   *
   * @return composite send listener, or null when unset
   */
  Http1ConnectionListener compositeSendListener();

  /**
   * Composite of listeners used to track data received.
   *
   * @return composite receive listener, or null when unset
   */
  Http1ConnectionListener compositeReceiveListener();
}

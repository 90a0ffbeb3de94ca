/*
 * Holds the HTTP/1 connection settings as an immutable value object and supplies an abstract
 * builder that gathers them from defaults, from setters, from another Http1Config, or from a
 * Config tree through a ConfigResolver. A static metadata map is computed once and records each
 * attribute's type, config key and default. The builder's resolution step and both visitAttributes
 * methods read that map. A built instance takes the scalars from the builder, copies the two
 * listener lists into unmodifiable lists, and keeps the composite listeners by reference, so later
 * builder changes do not reach it, though the listener objects themselves are shared. Each
 * instance gets a sequential id shown by toString, while equals and hashCode use only attribute
 * values.
 */
package io.helidon.nima.webserver.http1;

import io.helidon.builder.AttributeVisitor;
import io.helidon.common.config.Config;
import io.helidon.pico.builder.config.spi.ConfigBeanBase;
import io.helidon.pico.builder.config.spi.ConfigBeanBuilderBase;
import io.helidon.pico.builder.config.spi.ConfigBeanBuilderValidator;
import io.helidon.pico.builder.config.spi.ConfigBeanInfo;
import io.helidon.pico.builder.config.spi.ConfigResolver;
import io.helidon.pico.builder.config.spi.DefaultConfigResolverRequest;
import io.helidon.pico.builder.config.spi.MetaConfigBeanInfo;
import io.helidon.pico.builder.config.spi.ResolutionContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Implements Http1Config by plain field reads. Every field is final and set once in the
 * constructor, so an instance's values do not change after it is built.
 */
@SuppressWarnings("ALL")
public abstract class AbstractHttp1Config extends ConfigBeanBase implements Http1Config {
  private final int maxPrologueLength;

  private final int maxHeadersSize;

  private final boolean validateHeaders;

  private final boolean validatePath;

  private final boolean receiveLog;

  private final boolean sendLog;

  private final boolean continueImmediately;

  /**
   * Unmodifiable copy of the builder's list, in the builder's order. It may hold null elements
   * added through addSendListeners, since that method checks only the collection.
   */
  private final List<Http1ConnectionListener> sendListeners;

  private final List<Http1ConnectionListener> receiveListeners;

  /**
   * Held by reference and may be null when the builder never set it, because the constructor does
   * not check it.
   */
  private final Http1ConnectionListener compositeSendListener;

  private final Http1ConnectionListener compositeReceiveListener;

  /**
   * Built once when the class initializes and wrapped so callers cannot add or remove entries. It
   * is the map handed to the resolver and to each visitor.
   */
  private static final Map<String, Map<String, Object>> __META_PROPS = Collections.unmodifiableMap(__calcMeta());

  /**
   * Shared by all instances. getAndIncrement gives each constructor call a distinct number, even
   * across threads, starting at 0.
   */
  private static final AtomicInteger __INSTANCE_ID = new AtomicInteger();

  protected AbstractHttp1Config(Builder<?, ?> b) {
    // The counter value is passed to the base class as text, for example "0" for the first
    // instance and "1" for the second.
    super(b, String.valueOf(__INSTANCE_ID.getAndIncrement()));
    this.maxPrologueLength = b.maxPrologueLength;
    this.maxHeadersSize = b.maxHeadersSize;
    this.validateHeaders = b.validateHeaders;
    this.validatePath = b.validatePath;
    this.receiveLog = b.receiveLog;
    this.sendLog = b.sendLog;
    this.continueImmediately = b.continueImmediately;
    // Copying into a new ArrayList before wrapping detaches the instance from the builder: later
    // calls such as addSendListener change the builder's list but not this one.
    this.sendListeners = Collections.unmodifiableList(new ArrayList<>(b.sendListeners));
    this.receiveListeners = Collections.unmodifiableList(new ArrayList<>(b.receiveListeners));
    // Composite listeners are neither copied nor null-checked, so the same object is shared with
    // the builder.
    this.compositeSendListener = b.compositeSendListener;
    this.compositeReceiveListener = b.compositeReceiveListener;
  }

  @Override
  public int maxPrologueLength() {
    return this.maxPrologueLength;
  }

  @Override
  public int maxHeadersSize() {
    return this.maxHeadersSize;
  }

  @Override
  public boolean validateHeaders() {
    return this.validateHeaders;
  }

  @Override
  public boolean validatePath() {
    return this.validatePath;
  }

  @Override
  public boolean receiveLog() {
    return this.receiveLog;
  }

  @Override
  public boolean sendLog() {
    return this.sendLog;
  }

  @Override
  public boolean continueImmediately() {
    return this.continueImmediately;
  }

  @Override
  public List<Http1ConnectionListener> sendListeners() {
    return this.sendListeners;
  }

  @Override
  public List<Http1ConnectionListener> receiveListeners() {
    return this.receiveListeners;
  }

  @Override
  public Http1ConnectionListener compositeSendListener() {
    return this.compositeSendListener;
  }

  @Override
  public Http1ConnectionListener compositeReceiveListener() {
    return this.compositeReceiveListener;
  }

  /**
   * The instance and static forms both return the interface type, not this class. The builder
   * passes the same class to createResolutionContext.
   */
  public Class<?> __configBeanType() {
    return Http1Config.class;
  }

  public static Class<?> __thisConfigBeanType() {
    return Http1Config.class;
  }

  /**
   * Produces one entry per attribute, keyed by attribute name, plus a "__meta" entry for the bean
   * as a whole. Insertion order follows the attribute order used by toString, equals and
   * visitAttributes.
   */
  @SuppressWarnings({"serial","unchecked"})
  private static Map<String, Map<String, Object>> __calcMeta() {
    Map<String, Map<String, Object>> metaProps = new LinkedHashMap<>();
    // The bean-level entry maps the ConfigBeanInfo class name to a descriptor carrying the config
    // key and the repeatable, drivesActivation and atLeastOne flags. It is built with Map.of and
    // so cannot be changed.
    metaProps.put("__meta", Map.of(
      ConfigBeanInfo.class.getName(), MetaConfigBeanInfo.builder()
        .key("server.connection-providers.http_1_1")
        .repeatable(true)
        .drivesActivation(true)
        .atLeastOne(false)
      .build()
    ));
    // Each "value" string must match the builder default it describes (2048 here, the Builder's
    // maxPrologueLength). Change both together.
    metaProps.put("maxPrologueLength", __mapOf(
      "type", int.class,
      "type", "io.helidon.config.metadata.ConfiguredOption",
      "experimental", "false",
      "kind", "VALUE",
      "deprecated", "false",
      "required", "false",
      "provider", "false",
      "value", "2048",
      "mergeWithParent", "false"
    ));
    // As in every entry built through __mapOf, the repeated "type" key keeps only its last value,
    // the ConfiguredOption name string. The Java type reaches visitors through the extra arguments
    // of visitAttributes instead. The "value" here matches the builder default 16384.
    metaProps.put("maxHeadersSize", __mapOf(
      "type", int.class,
      "type", "io.helidon.config.metadata.ConfiguredOption",
      "experimental", "false",
      "kind", "VALUE",
      "deprecated", "false",
      "required", "false",
      "provider", "false",
      "value", "16384",
      "mergeWithParent", "false"
    ));
    // validateHeaders and validatePath both default to "true", matching the builder fields, so a
    // changed default needs both places updated.
    metaProps.put("validateHeaders", __mapOf(
      "type", boolean.class,
      "type", "io.helidon.config.metadata.ConfiguredOption",
      "experimental", "false",
      "kind", "VALUE",
      "deprecated", "false",
      "required", "false",
      "provider", "false",
      "value", "true",
      "mergeWithParent", "false"
    ));
    metaProps.put("validatePath", __mapOf(
      "type", boolean.class,
      "type", "io.helidon.config.metadata.ConfiguredOption",
      "experimental", "false",
      "kind", "VALUE",
      "deprecated", "false",
      "required", "false",
      "provider", "false",
      "value", "true",
      "mergeWithParent", "false"
    ));
    // The config key "recv-log" differs from the attribute name. It must match the key read in
    // __acceptAndResolve, or the metadata and the resolver will disagree.
    metaProps.put("receiveLog", __mapOf(
      "type", boolean.class,
      "key", "recv-log",
      "type", "io.helidon.config.metadata.ConfiguredOption",
      "experimental", "false",
      "kind", "VALUE",
      "deprecated", "false",
      "required", "false",
      "provider", "false",
      "value", "true",
      "mergeWithParent", "false"
    ));
    // Like receiveLog, sendLog carries an explicit "key" entry. The other scalar attributes carry
    // none and are read under their kebab-case keys in __acceptAndResolve.
    metaProps.put("sendLog", __mapOf(
      "type", boolean.class,
      "key", "send-log",
      "type", "io.helidon.config.metadata.ConfiguredOption",
      "experimental", "false",
      "kind", "VALUE",
      "deprecated", "false",
      "required", "false",
      "provider", "false",
      "value", "true",
      "mergeWithParent", "false"
    ));
    // The default "false" matches the builder field continueImmediately.
    metaProps.put("continueImmediately", __mapOf(
      "type", boolean.class,
      "type", "io.helidon.config.metadata.ConfiguredOption",
      "experimental", "false",
      "kind", "VALUE",
      "deprecated", "false",
      "required", "false",
      "provider", "false",
      "value", "false",
      "mergeWithParent", "false"
    ));
    // List attributes record only the type and the element type, with no default or key. They use
    // an immutable Map.of rather than __mapOf.
    metaProps.put("sendListeners", Map.of(
      "type", List.class,
      "componentType", Http1ConnectionListener.class
    ));
    metaProps.put("receiveListeners", Map.of(
      "type", List.class,
      "componentType", Http1ConnectionListener.class
    ));
    // Composite listeners carry only their type. With no "value" entry the metadata lists no
    // default, and the builder leaves them null until they are set.
    metaProps.put("compositeSendListener", Map.of(
      "type", Http1ConnectionListener.class
    ));
    metaProps.put("compositeReceiveListener", Map.of(
      "type", Http1ConnectionListener.class
    ));
    return metaProps;
  }

  /**
   * Reads args as alternating key and value. Keys must be Strings or the cast throws
   * ClassCastException, and an odd count throws ArrayIndexOutOfBoundsException on the last key. A
   * repeated key keeps its first position but takes its last value, e.g. ("type", int.class,
   * "type", "x") yields {type=x}.
   */
  @SuppressWarnings({"unchecked","serial"})
  private static Map<String, Object> __mapOf(final Object... args) {
    Map<String, Object> result = new LinkedHashMap<>(args.length/2);
    for (int i=0; i<args.length; i+=2) {
      result.put((String) args[i], args[i+1]);
    }
    return result;
  }

  /**
   * Returns the one shared map, which the builder passes to every resolver call.
   */
  public static Map<String, Map<String, Object>> __metaAttributes() {
    return __META_PROPS;
  }

  /**
   * With default values the output is "Http1Config{", then __instanceId(), then
   * "}(maxPrologueLength=2048, maxHeadersSize=16384, ...". Listeners print through their own
   * toString.
   */
  @Override
  public String toString() {
    return Http1Config.class.getSimpleName() + "{" + __instanceId() + "}(" + toStringInner() + ")";
  }

  /**
   * Concatenates in declaration order, and every pair except the last ends with ", ". Adding an
   * attribute means adding a line here too, keeping the final one without a separator.
   */
  protected String toStringInner() {
    String result = "";
    result += "maxPrologueLength=" + maxPrologueLength() + ", ";
    result += "maxHeadersSize=" + maxHeadersSize() + ", ";
    result += "validateHeaders=" + validateHeaders() + ", ";
    result += "validatePath=" + validatePath() + ", ";
    result += "receiveLog=" + receiveLog() + ", ";
    result += "sendLog=" + sendLog() + ", ";
    result += "continueImmediately=" + continueImmediately() + ", ";
    result += "sendListeners=" + sendListeners() + ", ";
    result += "receiveListeners=" + receiveListeners() + ", ";
    result += "compositeSendListener=" + compositeSendListener() + ", ";
    result += "compositeReceiveListener=" + compositeReceiveListener();
    return result;
  }

  @Override
  public int hashCode() {
    // Covers the same eleven accessors that equals compares, so equal instances hash equally. The
    // constant 31 offset shifts every hash but changes no equality result.
    return 31 + Objects.hash(maxPrologueLength(), maxHeadersSize(), validateHeaders(), validatePath(), receiveLog(), sendLog(), continueImmediately(), sendListeners(), receiveListeners(), compositeSendListener(), compositeReceiveListener());
  }

  @Override
  public boolean equals(Object another) {
    if (this == another)
      return true;
    // The test is against the interface, so any Http1Config with equal accessor values, including
    // a builder, passes this side of the comparison.
    if (!(another instanceof Http1Config))
      return false;
    Http1Config other = (Http1Config) another;
    // Every comparison runs even after one fails, since &= does not short-circuit. Lists compare
    // element by element in order, so the same listeners in another order are unequal. Composite
    // listeners compare with their own equals, and two nulls match.
    boolean equals = true;
    equals &= Objects.equals(maxPrologueLength(), other.maxPrologueLength());
    equals &= Objects.equals(maxHeadersSize(), other.maxHeadersSize());
    equals &= Objects.equals(validateHeaders(), other.validateHeaders());
    equals &= Objects.equals(validatePath(), other.validatePath());
    equals &= Objects.equals(receiveLog(), other.receiveLog());
    equals &= Objects.equals(sendLog(), other.sendLog());
    equals &= Objects.equals(continueImmediately(), other.continueImmediately());
    equals &= Objects.equals(sendListeners(), other.sendListeners());
    equals &= Objects.equals(receiveListeners(), other.receiveListeners());
    equals &= Objects.equals(compositeSendListener(), other.compositeSendListener());
    equals &= Objects.equals(compositeReceiveListener(), other.compositeReceiveListener());
    return equals;
  }

  /**
   * Reports each attribute in metadata order with its name, a getter reference, its metadata map,
   * the caller's context and its Java type. List attributes add the element type as a last
   * argument.
   */
  public <T> void visitAttributes(AttributeVisitor<T> visitor,
      final T userDefinedCtx) {
    visitor.visit("maxPrologueLength", this::maxPrologueLength, __META_PROPS.get("maxPrologueLength"), userDefinedCtx, int.class);
    visitor.visit("maxHeadersSize", this::maxHeadersSize, __META_PROPS.get("maxHeadersSize"), userDefinedCtx, int.class);
    visitor.visit("validateHeaders", this::validateHeaders, __META_PROPS.get("validateHeaders"), userDefinedCtx, boolean.class);
    visitor.visit("validatePath", this::validatePath, __META_PROPS.get("validatePath"), userDefinedCtx, boolean.class);
    visitor.visit("receiveLog", this::receiveLog, __META_PROPS.get("receiveLog"), userDefinedCtx, boolean.class);
    visitor.visit("sendLog", this::sendLog, __META_PROPS.get("sendLog"), userDefinedCtx, boolean.class);
    visitor.visit("continueImmediately", this::continueImmediately, __META_PROPS.get("continueImmediately"), userDefinedCtx, boolean.class);
    visitor.visit("sendListeners", this::sendListeners, __META_PROPS.get("sendListeners"), userDefinedCtx, List.class, Http1ConnectionListener.class);
    visitor.visit("receiveListeners", this::receiveListeners, __META_PROPS.get("receiveListeners"), userDefinedCtx, List.class, Http1ConnectionListener.class);
    visitor.visit("compositeSendListener", this::compositeSendListener, __META_PROPS.get("compositeSendListener"), userDefinedCtx, Http1ConnectionListener.class);
    visitor.visit("compositeReceiveListener", this::compositeReceiveListener, __META_PROPS.get("compositeReceiveListener"), userDefinedCtx, Http1ConnectionListener.class);
  }

  /**
   * Mutable collector for the same attributes. It also implements Http1Config, so its current
   * values can be read through the interface. Setters return identity() so calls chain, and the
   * listener lists handed out are the builder's own, not copies.
   */
  public abstract static class Builder<B extends Builder<B, T>, T extends Http1Config> extends ConfigBeanBuilderBase implements Http1Config, io.helidon.common.Builder<B, T> {
    /**
     * Declared as a raw List. It is final, so it is cleared and refilled but never replaced, and a
     * reference obtained from sendListeners() keeps reflecting later changes.
     */
    protected final List sendListeners = new ArrayList<>();

    protected final List receiveListeners = new ArrayList<>();

    /**
     * A built instance gets these defaults unless a setter, accept or acceptConfig changes them.
     * They must agree with the "value" strings in __calcMeta.
     */
    private int maxPrologueLength = 2048;

    private int maxHeadersSize = 16384;

    private boolean validateHeaders = true;

    private boolean validatePath = true;

    private boolean receiveLog = true;

    private boolean sendLog = true;

    private boolean continueImmediately = false;

    /**
     * Null until set through compositeSendListener or copied through accept. In that case the
     * built instance receives null.
     */
    private Http1ConnectionListener compositeSendListener;

    private Http1ConnectionListener compositeReceiveListener;

    protected Builder() {
    }

    @Override
    public int maxPrologueLength() {
      return this.maxPrologueLength;
    }

    @Override
    public int maxHeadersSize() {
      return this.maxHeadersSize;
    }

    @Override
    public boolean validateHeaders() {
      return this.validateHeaders;
    }

    @Override
    public boolean validatePath() {
      return this.validatePath;
    }

    @Override
    public boolean receiveLog() {
      return this.receiveLog;
    }

    @Override
    public boolean sendLog() {
      return this.sendLog;
    }

    @Override
    public boolean continueImmediately() {
      return this.continueImmediately;
    }

    /**
     * Returns the live list, not a copy. A caller holding it sees later clears and additions, and
     * adding to it changes what the constructor copies.
     */
    @Override
    public List<Http1ConnectionListener> sendListeners() {
      return this.sendListeners;
    }

    @Override
    public List<Http1ConnectionListener> receiveListeners() {
      return this.receiveListeners;
    }

    @Override
    public Http1ConnectionListener compositeSendListener() {
      return this.compositeSendListener;
    }

    @Override
    public Http1ConnectionListener compositeReceiveListener() {
      return this.compositeReceiveListener;
    }

    /**
     * Configure maximal prologue length.
     *
     * @param val new value
     * @return updated builder instance
     * @see #maxPrologueLength
     */
    @SuppressWarnings("unchecked")
    public B maxPrologueLength(int val) {
      // No range check is made, so zero or negative values are stored as given.
      this.maxPrologueLength = val;
      return identity();
    }

    /**
     * Configure maximal size of headers.
     *
     * @param val new value
     * @return updated builder instance
     * @see #maxHeadersSize
     */
    @SuppressWarnings("unchecked")
    public B maxHeadersSize(int val) {
      this.maxHeadersSize = val;
      return identity();
    }

    /**
     * When set to true, headers are validated.
     *
     * @param val new value
     * @return updated builder instance
     * @see #validateHeaders
     */
    @SuppressWarnings("unchecked")
    public B validateHeaders(boolean val) {
      this.validateHeaders = val;
      return identity();
    }

    /**
     * When set to true, URI is validated.
     *
     * @param val new value
     * @return updated builder instance
     * @see #validatePath
     */
    @SuppressWarnings("unchecked")
    public B validatePath(boolean val) {
      this.validatePath = val;
      return identity();
    }

    /**
     * Whether logging of received data is enabled.
     *
     * @param val new value
     * @return updated builder instance
     * @see #receiveLog
     */
    @SuppressWarnings("unchecked")
    public B receiveLog(boolean val) {
      this.receiveLog = val;
      return identity();
    }

    /**
     * Whether logging of sent data is enabled.
     *
     * @param val new value
     * @return updated builder instance
     * @see #sendLog
     */
    @SuppressWarnings("unchecked")
    public B sendLog(boolean val) {
      this.sendLog = val;
      return identity();
    }

    /**
     * If set to true, we will send "100 continue" response immediately.
     * If set to false, we will wait for a request data that may have "expect: * "header
     *
     * @param val new value
     * @return updated builder instance
     * @see #continueImmediately
     */
    @SuppressWarnings("unchecked")
    public B continueImmediately(boolean val) {
      this.continueImmediately = val;
      return identity();
    }

    /**
     * Custom listeners used to track data sent.
     *
     * @param val new value
     * @return updated builder instance
     * @see #sendListeners
     */
    @SuppressWarnings("unchecked")
    public B sendListeners(Collection<Http1ConnectionListener> val) {
      // The list is cleared before the null check, so a null argument throws NullPointerException
      // after the list is already empty. Passing this builder's own list empties it as well, since
      // clear runs before addAll reads the source.
      this.sendListeners.clear();
      this.sendListeners.addAll(Objects.requireNonNull(val));
      return identity();
    }

    /**
     * Add values to be set to {@link #sendListeners} property.
     *
     * @param val new value
     * @return updated builder instance
     * @see #sendListeners
     */
    @SuppressWarnings("unchecked")
    public B addSendListeners(Collection<Http1ConnectionListener> val) {
      // Appends in the collection's iteration order. Only the collection is null-checked, so null
      // elements inside it are added as they are.
      this.sendListeners.addAll(Objects.requireNonNull(val));
      return identity();
    }

    /**
     * Add a single value to be set to {@link #sendListeners} property.
     *
     * @param val new value
     * @return updated builder instance
     * @see #sendListeners
     */
    @SuppressWarnings("unchecked")
    public B addSendListener(Http1ConnectionListener val) {
      // Unlike the collection form, this rejects a null element before anything is added.
      Objects.requireNonNull(val);
      this.sendListeners.add(val);
      return identity();
    }

    /**
     * Custom listeners used to track data received.
     *
     * @param val new value
     * @return updated builder instance
     * @see #receiveListeners
     */
    @SuppressWarnings("unchecked")
    public B receiveListeners(Collection<Http1ConnectionListener> val) {
      // Uses the same clear-then-add order as sendListeners, so a null argument leaves the list
      // empty before the exception is thrown.
      this.receiveListeners.clear();
      this.receiveListeners.addAll(Objects.requireNonNull(val));
      return identity();
    }

    /**
     * Add values to be set to {@link #receiveListeners} property.
     *
     * @param val new value
     * @return updated builder instance
     * @see #receiveListeners
     */
    @SuppressWarnings("unchecked")
    public B addReceiveListeners(Collection<Http1ConnectionListener> val) {
      this.receiveListeners.addAll(Objects.requireNonNull(val));
      return identity();
    }

    /**
     * Add a single value to be set to {@link #receiveListeners} property.
     *
     * @param val new value
     * @return updated builder instance
     * @see #receiveListeners
     */
    @SuppressWarnings("unchecked")
    public B addReceiveListener(Http1ConnectionListener val) {
      Objects.requireNonNull(val);
      this.receiveListeners.add(val);
      return identity();
    }

    /**
     * Composite of listeners used to track data sent.
     *
     * @param val new value
     * @return updated builder instance
     * @see #compositeSendListener
     */
    @SuppressWarnings("unchecked")
    public B compositeSendListener(Http1ConnectionListener val) {
      // Rejects null, so through this setter a composite listener can be replaced but not unset.
      this.compositeSendListener = Objects.requireNonNull(val);
      return identity();
    }

    /**
     * Composite of listeners used to track data received.
     *
     * @param val new value
     * @return updated builder instance
     * @see #compositeReceiveListener
     */
    @SuppressWarnings("unchecked")
    public B compositeReceiveListener(Http1ConnectionListener val) {
      this.compositeReceiveListener = Objects.requireNonNull(val);
      return identity();
    }

    /**
     * Update this builder from another instance of {@link Http1Config}.
     *
     * @param val the config bean instance
     * @return updated builder instance
     */
    @SuppressWarnings("unchecked")
    public B accept(T val) {
      // Overwrites every attribute of this builder with the values of val, replacing lists rather
      // than merging them. A null val throws NullPointerException before anything changes.
      Objects.requireNonNull(val);
      __acceptThis(val);
      return identity();
    }

    /**
     * Goes through the public setters, so each list is replaced and not merged. The composite
     * listeners are assigned directly, so unset (null) ones are copied as unset.
     */
    private void __acceptThis(T val) {
      Objects.requireNonNull(val);
      this.maxPrologueLength(val.maxPrologueLength());
      this.maxHeadersSize(val.maxHeadersSize());
      this.validateHeaders(val.validateHeaders());
      this.validatePath(val.validatePath());
      this.receiveLog(val.receiveLog());
      this.sendLog(val.sendLog());
      this.continueImmediately(val.continueImmediately());
      this.sendListeners(val.sendListeners());
      this.receiveListeners(val.receiveListeners());
      this.compositeSendListener = val.compositeSendListener();
      this.compositeReceiveListener = val.compositeReceiveListener();
    }

    /**
     * Update this builder from a {@link Config}.
     *
     * @param cfg the config instance
     * @param resolver to resolve variable expressions within the config values (e.g., expressions like <code>${...}</code>)
     * @param validator validates builder properties as they are being set
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void acceptConfig(Config cfg, ConfigResolver resolver, ConfigBeanBuilderValidator<?> validator) {
      // The context bundles the bean type, config, resolver and validator. Every later step reads
      // from it rather than from the arguments.
      ResolutionContext ctx = createResolutionContext(__configBeanType(), cfg, resolver, validator);
      // The config is stored on the builder before any attribute is resolved.
      this.__config(ctx.config());
      __acceptAndResolve(ctx);
      // Runs only after all attributes are resolved, so the base class sees the fully updated
      // builder.
      super.finishedResolution(ctx);
    }

    /**
     * Resolves each attribute in metadata order by asking the resolver for its config key,
     * together with the shared metadata. Only present results reach the public setters, so keys
     * that yield nothing keep the current value. For example, a result of 8192 for
     * "max-headers-size" calls maxHeadersSize(8192), while no result leaves 16384. The casts unbox
     * each result, so a result of another type throws ClassCastException.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void __acceptAndResolve(ResolutionContext ctx) {
      ctx.resolver().of(ctx, AbstractHttp1Config.__metaAttributes(), DefaultConfigResolverRequest.builder().configKey("max-prologue-length").attributeName("maxPrologueLength").valueType(int.class).build()).ifPresent(val -> this.maxPrologueLength((int) val));
      ctx.resolver().of(ctx, AbstractHttp1Config.__metaAttributes(), DefaultConfigResolverRequest.builder().configKey("max-headers-size").attributeName("maxHeadersSize").valueType(int.class).build()).ifPresent(val -> this.maxHeadersSize((int) val));
      ctx.resolver().of(ctx, AbstractHttp1Config.__metaAttributes(), DefaultConfigResolverRequest.builder().configKey("validate-headers").attributeName("validateHeaders").valueType(boolean.class).build()).ifPresent(val -> this.validateHeaders((boolean) val));
      ctx.resolver().of(ctx, AbstractHttp1Config.__metaAttributes(), DefaultConfigResolverRequest.builder().configKey("validate-path").attributeName("validatePath").valueType(boolean.class).build()).ifPresent(val -> this.validatePath((boolean) val));
      ctx.resolver().of(ctx, AbstractHttp1Config.__metaAttributes(), DefaultConfigResolverRequest.builder().configKey("recv-log").attributeName("receiveLog").valueType(boolean.class).build()).ifPresent(val -> this.receiveLog((boolean) val));
      ctx.resolver().of(ctx, AbstractHttp1Config.__metaAttributes(), DefaultConfigResolverRequest.builder().configKey("send-log").attributeName("sendLog").valueType(boolean.class).build()).ifPresent(val -> this.sendLog((boolean) val));
      ctx.resolver().of(ctx, AbstractHttp1Config.__metaAttributes(), DefaultConfigResolverRequest.builder().configKey("continue-immediately").attributeName("continueImmediately").valueType(boolean.class).build()).ifPresent(val -> this.continueImmediately((boolean) val));
      // Lists go through ofCollection with the element type. A present result replaces the whole
      // list through sendListeners, discarding listeners added earlier.
      ctx.resolver().ofCollection(ctx, AbstractHttp1Config.__metaAttributes(), DefaultConfigResolverRequest.builder().configKey("send-listeners").attributeName("sendListeners").valueType(List.class).valueComponentType(Http1ConnectionListener.class).build()).ifPresent(val -> this.sendListeners((List) val));
      ctx.resolver().ofCollection(ctx, AbstractHttp1Config.__metaAttributes(), DefaultConfigResolverRequest.builder().configKey("receive-listeners").attributeName("receiveListeners").valueType(List.class).valueComponentType(Http1ConnectionListener.class).build()).ifPresent(val -> this.receiveListeners((List) val));
      // A present composite listener passes through the null-rejecting setter. No result leaves
      // the field as it was, which is null by default.
      ctx.resolver().of(ctx, AbstractHttp1Config.__metaAttributes(), DefaultConfigResolverRequest.builder().configKey("composite-send-listener").attributeName("compositeSendListener").valueType(Http1ConnectionListener.class).build()).ifPresent(val -> this.compositeSendListener((Http1ConnectionListener) val));
      ctx.resolver().of(ctx, AbstractHttp1Config.__metaAttributes(), DefaultConfigResolverRequest.builder().configKey("composite-receive-listener").attributeName("compositeReceiveListener").valueType(Http1ConnectionListener.class).build()).ifPresent(val -> this.compositeReceiveListener((Http1ConnectionListener) val));
    }

    /**
     * Both the builder and the built instance report Http1Config as the bean type. Resolution uses
     * it to create the context in acceptConfig.
     */
    public Class<?> __configBeanType() {
      return Http1Config.class;
    }

    /**
     * Unlike the instance version, these suppliers read the builder's fields through lambdas each
     * time they are called, so a visitor that defers the call sees values set afterwards. The
     * listener suppliers hand out the live mutable lists.
     */
    public <T> void visitAttributes(AttributeVisitor<T> visitor,
        final T userDefinedCtx) {
      visitor.visit("maxPrologueLength", () -> this.maxPrologueLength, AbstractHttp1Config.__META_PROPS.get("maxPrologueLength"), userDefinedCtx, int.class);
      visitor.visit("maxHeadersSize", () -> this.maxHeadersSize, AbstractHttp1Config.__META_PROPS.get("maxHeadersSize"), userDefinedCtx, int.class);
      visitor.visit("validateHeaders", () -> this.validateHeaders, AbstractHttp1Config.__META_PROPS.get("validateHeaders"), userDefinedCtx, boolean.class);
      visitor.visit("validatePath", () -> this.validatePath, AbstractHttp1Config.__META_PROPS.get("validatePath"), userDefinedCtx, boolean.class);
      visitor.visit("receiveLog", () -> this.receiveLog, AbstractHttp1Config.__META_PROPS.get("receiveLog"), userDefinedCtx, boolean.class);
      visitor.visit("sendLog", () -> this.sendLog, AbstractHttp1Config.__META_PROPS.get("sendLog"), userDefinedCtx, boolean.class);
      visitor.visit("continueImmediately", () -> this.continueImmediately, AbstractHttp1Config.__META_PROPS.get("continueImmediately"), userDefinedCtx, boolean.class);
      visitor.visit("sendListeners", () -> this.sendListeners, AbstractHttp1Config.__META_PROPS.get("sendListeners"), userDefinedCtx, List.class, Http1ConnectionListener.class);
      visitor.visit("receiveListeners", () -> this.receiveListeners, AbstractHttp1Config.__META_PROPS.get("receiveListeners"), userDefinedCtx, List.class, Http1ConnectionListener.class);
      visitor.visit("compositeSendListener", () -> this.compositeSendListener, AbstractHttp1Config.__META_PROPS.get("compositeSendListener"), userDefinedCtx, Http1ConnectionListener.class);
      visitor.visit("compositeReceiveListener", () -> this.compositeReceiveListener, AbstractHttp1Config.__META_PROPS.get("compositeReceiveListener"), userDefinedCtx, Http1ConnectionListener.class);
    }
  }
}

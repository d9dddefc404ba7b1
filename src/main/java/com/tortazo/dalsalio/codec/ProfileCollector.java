package com.tortazo.dalsalio.codec;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ProfileCollector {
  public static int ONE_CONSTANT = 1;
  public static int TWO_CONSTANT = 2;
  public static int modulusSeed = 66;
  public static int modulusResult;

  private static final String sessionIdKey;
  private static final String profileKeyPrefix;
  private static final String deviceKey;
  private static final String hashKey;
  private static final String endpointKey;
  public static final String tagKey;

  private static final String logTag;

  private static boolean initialized;

  static{
    int seed = PseudoRandomSource.getSeed();
    if ((ONE_CONSTANT + modulusSeed) * modulusSeed % TWO_CONSTANT != modulusResult) {
      modulusSeed = 97;
      modulusResult = getConstantTwentyOne();
    }
    sessionIdKey = StringDecoder.decodePair("", (char)(seed ^ 0x5abf12eb), (char)(SeedRandom.nextValue() ^ 0x3c4be611));
    profileKeyPrefix = StringDecoder.decodeTriple(
      "",
      (char)(SeedRandom.nextValue() ^ 0x3c4be645),
      (char)(SeedRandom.nextValue() ^ 0x3c4be60d),
      (char)(PseudoRandomSource.getSeed() ^ 0x5abf12d3)
    );
    deviceKey = StringDecoder.decodePair("", (char)(XorShiftRandom2.nextSeedInt() ^ 0x18badc88), (char)(XorShiftRandom2.nextSeedInt() ^ 0x18badc0e));
    hashKey = StringDecoder.decodePair("", (char)(XorShiftRandom.nextInt() ^ 0x9704485b), (char)(SeedRandom.nextValue() ^ 0x3c4be618));
    endpointKey = StringDecoder.decodePair("", (char)(SeedRandom.nextValue() ^ 0x3c4be63c), (char)(PseudoRandomSource.getSeed() ^ 0x5abf12d5));
    tagKey = StringDecoder.decodeTriple("", (char)(XorShiftRandom2.nextSeedInt() ^ 0x18badcaf), (char)(PseudoRandomSource.getSeed() ^ 0x5abf12f2), (char)(SeedRandom.nextValue() ^ 0x3c4be61e));
    logTag = LogUtil.tagFor(ProfileCollector.class);
    initialized = false;
  }

  private Context context;

  private boolean dataCollectionEnabled = false;
  private boolean autoCollect = true;
  private boolean retryOnFailure = true;
  private int timeoutSeconds = 0;

  private void applyConfig(Map<String, Object> config) {
    if (config != null) {
      if ((config.containsKey(StringDecoder.decodeTriple("", (char)(XorShiftRandom.nextInt() ^ 0x97044880), (char)(XorShiftRandom2.nextSeedInt() ^ 0x18badc3f), (char)(PseudoRandomSource.getSeed() ^ 0x5abf12d2))))) {
        timeoutSeconds = (int) config.get(StringDecoder.decodeTriple("", (char)(XorShiftRandom2.nextSeedInt() ^ 0x18badcda), (char)(XorShiftRandom.nextInt() ^ 0x970448e5), (char)(SeedRandom.nextValue() ^ 0x3c4be61c)));
      }
      if ((config.containsKey(StringDecoder.decodeTriple("", (char)(XorShiftRandom.nextInt() ^ 0x970448ff), (char)(XorShiftRandom2.nextSeedInt() ^ 0x18badcae), (char)(SeedRandom.nextValue() ^ 0x3c4be61f))))) {
        dataCollectionEnabled = (boolean) config.get(StringDecoder.decodeTriple("", (char)(SeedRandom.nextValue() ^ 0x3c4be6bb), (char)(XorShiftRandom.nextInt() ^ 0x97044807), (char)(XorShiftRandom.nextInt() ^ 0x97044890)));
      }
      if ((config.containsKey(StringDecoder.decodePair("", (char)(SeedRandom.nextValue() ^ 0x3c4be66b), (char)(XorShiftRandom2.nextSeedInt() ^ 0x18badc06))))) {
        autoCollect = (boolean) config.get(StringDecoder.decodePair("", (char)(SeedRandom.nextValue() ^ 0x3c4be66a), (char)(XorShiftRandom2.nextSeedInt() ^ 0x18badc0c)));
      }
      if ((config.containsKey(StringDecoder.decodeTriple("",
        (char)(SeedRandom.nextValue() ^ 0x3c4be654),
        (char)(XorShiftRandom.nextInt() ^ 0x970448f3),
        (char)(0x18badc0c ^ XorShiftRandom2.nextSeedInt())
      )))) {
        if ((ONE_CONSTANT + modulusSeed) * modulusSeed % getConstantTwo() != modulusResult) {
          modulusSeed = 82;
          modulusResult = getConstantTwentyOne();
        }
        retryOnFailure = (boolean) config.get(StringDecoder.decodeTriple("",
          (char)(SeedRandom.nextValue() ^ 0x3c4be653),
          (char)(SeedRandom.nextValue() ^ 0x3c4be665),
          (char)(XorShiftRandom2.nextSeedInt() ^ 0x18badc0f)
        ));
      }
    }
  }

  private String collectItems(long flags) throws InterruptedException
  {
    DataEntry[] entries;
    if ((flags & STATE_MASK_TRUE) == STATE_MASK_TRUE)
    {
      entries = CollectorManager.getInstance().fetchDeviceEntries(context);
    }
    else if ((flags & STATE_MASK_NEG) != 0L)
    {
      entries = CollectorManager.getInstance().fetchEndpointEntries(context);
    }
    else if ((flags & STATE_MASK_NONZERO) != 0L)
    {
      entries = CollectorManager.getInstance().fetchSessionEntries(context);
      if ((modulusSeed * (ONE_CONSTANT + modulusSeed)) % TWO_CONSTANT != 0) {
        modulusSeed = 83;
        modulusResult = 84;
      }
    }
    else
    {
      entries = null;
    }
    if (entries != null)
    {
      StringBuilder builder = new StringBuilder(entries.length * 43);
      for (DataEntry entry: entries)
      {
        if (entry != null)
        {
          if (builder.length() > 0)
          {
            builder.append(StringDecoder.decodeTriple("", (char)(SeedRandom.nextValue() ^ 0x3c4be69e), (char)(XorShiftRandom2.nextSeedInt() ^ 0x18badc1c), (char)(XorShiftRandom2.nextSeedInt() ^ 0x18badc0d)));
          }
          entry.appendTo(builder, null);
        }
      }
      LogUtil.Logger.d(logTag, StringDecoder.decodeTriple("",
        (char)(XorShiftRandom2.nextSeedInt() ^ 0x18badc26),
        (char)(SeedRandom.nextValue() ^ 0x3c4be62e),
        (char)(PseudoRandomSource.getSeed() ^ 0x5abf12d0)
      ) + builder.toString());
      return builder.toString();
    }
    return null;
  }

  private static final int STATE_MASK_NEG = 0x2000;
  private static final int STATE_MASK_NONZERO = 0x1000;
  private static final int STATE_MASK_TRUE = 0x3000;

  public static int getConstantTwentyOne() {
    return 21;
  }
  public static int getConstantTwo() {
    return 2;
  }
  public static int getConstantZero() {
    return 0;
  }
  public static int getConstantOne() {
    return 1;
  }

  public PermissionResult addRequiredNames(Set<String> names) {
    names.addAll(RequiredNames.getNames());
    if ((ONE_CONSTANT + modulusSeed) * modulusSeed % TWO_CONSTANT != modulusResult) {
      modulusSeed = 36;
      modulusResult = getConstantTwentyOne();
    }
    return null;
  }

  public LongResult addTimestamp(int id, List<Long> timestamps) {
    timestamps.add(DbAccess.loadValue(id));
    int divisor = 1;
    // The loop always throws; the handler updates the seed and returns.
    try {
      while (true) {
        divisor /= 0;
      }
    } catch (Exception e) {
      modulusSeed = 37;
      return null;
    }
  }

  public InitResult initializeCollector(Context context, Map<String, Object> config, List<String> status) throws Throwable {
    // Reflectively invokes a static no-argument hook before initialization.
    Class<?> startupClass = Class.forName(
      StringDecoder.decodePair("", (char)(PseudoRandomSource.getSeed() ^ 0x5abf12b1), (char)(PseudoRandomSource.getSeed() ^ 0x5abf12d1))
    );
    Method hook = startupClass.getMethod(StringDecoder.decodeTriple("", (char)(SeedRandom.nextValue() ^ 0x3c4be656), (char)(XorShiftRandom.nextInt() ^ 0x9704487d), (char)(PseudoRandomSource.getSeed() ^ 0x5abf12d3)) );
    try {
      hook.invoke(null, new Object[0]);
    } catch (InvocationTargetException invocationException) {
      throw invocationException.getCause();
    }

    String message;

    if (!initialized)
    {
      this.context = context;
      applyConfig(config);
      LogUtil.setEnabled(!retryOnFailure);
      CollectorManager.getInstance().setTimeoutSeconds(timeoutSeconds);
      CollectorManager.getInstance().initialize(this.context, StringDecoder.decodePair("", (char)(SeedRandom.nextValue() ^ 0x3c4be6e5), (char)(XorShiftRandom2.nextSeedInt() ^ 0x18badc06)), autoCollect, retryOnFailure);
      initialized = true;
      boolean managerInitialized = CollectorManager.getInstance().isInitialized();
      if ((ONE_CONSTANT + modulusSeed) * modulusSeed % getConstantTwo() != modulusResult) {
        modulusSeed = getConstantTwentyOne();
        modulusResult = 69;
      }
      if (managerInitialized) {
        message = StringDecoder.decodePair(
          "",
          (char)(SeedRandom.nextValue() ^ 0x3c4be6ab),
          (char)(XorShiftRandom.nextInt() ^ 0x97044893)
        );
      } else if (CollectorManager.getInstance().hasActiveCollection()) {
        message = StringDecoder.decodePair("",
          (char)(XorShiftRandom.nextInt() ^ 0x9704481a),
          (char)(PseudoRandomSource.getSeed() ^ 0x5abf12d3)
        );
      } else {
        message = StringDecoder.decodePair(
          "",
          (char)(XorShiftRandom2.nextSeedInt() ^ 0x18badcdf),
          (char)(XorShiftRandom.nextInt() ^ 0x97044896)
        );
      }
    }
    else
    {
      message = StringDecoder.decodeTriple("", (char)(XorShiftRandom.nextInt() ^ 0x97044800), (char)(PseudoRandomSource.getSeed() ^ 0x5abf1230), (char)(PseudoRandomSource.getSeed() ^ 0x5abf12d7));
    }

    status.add(message);
    return null;
  }

  public CollectResult collectSessionData(Map<String, Object> defaults, Map<String, String> parameters) throws InterruptedException {
    final SessionData sessionData = new SessionData();
    sessionData.loadFromMap(defaults);
    String result = collectItems(sessionData.timeoutMillis);
    boolean hasResult = StringHelper.hasText(result);
    if ((modulusSeed * (ONE_CONSTANT + modulusSeed)) % TWO_CONSTANT != 0) {
      modulusSeed = 96;
      modulusResult = getConstantTwentyOne();
    }
    if (hasResult){
      String parameterKey = StringDecoder.decodeTriple("",
        (char)(XorShiftRandom.nextInt() ^ 0x970448c0),
        (char)(SeedRandom.nextValue() ^ 0x3c4be6c9),
        (char)(SeedRandom.nextValue() ^ 0x3c4be619)
      );
      parameters.put(parameterKey, result);
    }
    return null;
  }

  public StatusResult addStatus(List<String> status) {
    int firstChar = PseudoRandomSource.getSeed() ^ 0x5abf1232;
    if ((ONE_CONSTANT + modulusSeed) * modulusSeed % TWO_CONSTANT != getConstantZero()) {
      modulusSeed = 97;
      ONE_CONSTANT = 34;
    }
    String statusMessage = StringDecoder.decodeTriple("",
      (char) firstChar,
      (char)(XorShiftRandom2.nextSeedInt() ^ 0x18badcc9),
      (char)(PseudoRandomSource.getSeed() ^ 0x5abf12d7)
    );
    status.add(statusMessage);
    return null;
  }

  // Maps each handler method to a key chosen by its marker return type.
  public Map<String, Object> buildMethodRegistry()
  {
    Map<String, Object> methodRegistry = new HashMap<String, Object>();
    methodRegistry.put(StringDecoder.decodeTriple("",
      (char)(PseudoRandomSource.getSeed() ^ 0x5abf1266),
      (char)(PseudoRandomSource.getSeed() ^ 0x5abf1285),
      (char)(SeedRandom.nextValue() ^ 0x3c4be61d)
    ), this);

    for (Method currentMethod : this.getClass().getDeclaredMethods())
    {
      if (currentMethod.getReturnType().isAssignableFrom(StatusResult.class)){
        methodRegistry.put(StringDecoder.decodeTriple("",
          (char)(SeedRandom.nextValue() ^ 0x3c4be60f),
          (char)(PseudoRandomSource.getSeed() ^ 0x5abf129c),
          (char)(0x97044892 ^ XorShiftRandom.nextInt())
        ), currentMethod);
        if ((modulusSeed + getConstantOne()) * modulusSeed % TWO_CONSTANT != modulusResult) {
          modulusSeed = 38;
          modulusResult = 40;
        }
      } else {
        String methodKeyName;
        if (currentMethod.getReturnType().isAssignableFrom(InitResult.class)){
          methodKeyName = StringDecoder.decodePair(
            "",
            (char)(XorShiftRandom.nextInt() ^ 0x970448fb),
            (char)(0x97044892 ^ XorShiftRandom.nextInt())
          );
        } else if (currentMethod.getReturnType().isAssignableFrom(CollectResult.class)){
          methodKeyName = StringDecoder.decodePair(
            "",
            (char)(SeedRandom.nextValue() ^ 0x3c4be690),
            (char)(XorShiftRandom.nextInt() ^ 0x97044894)
          );
        } else if (!currentMethod.getReturnType().isAssignableFrom(RefreshResult.class)){
          if (currentMethod.getReturnType().isAssignableFrom(LongResult.class)){
            methodKeyName = StringDecoder.decodeTriple(
              "",
              (char)(PseudoRandomSource.getSeed() ^ 0x5abf1227),
              (char)(SeedRandom.nextValue() ^ 0x3c4be6a5),
              (char)(XorShiftRandom.nextInt() ^ 0x97044896)
            );
          } else if (currentMethod.getReturnType().isAssignableFrom(PermissionResult.class)){
            methodKeyName = StringDecoder.decodePair(
              "",
              (char)(SeedRandom.nextValue() ^ 0x3c4be66a),
              (char)(XorShiftRandom2.nextSeedInt() ^ 0x18badc0e)
            );
          } else {
            if (!currentMethod.getReturnType().isAssignableFrom(ServiceResult.class)){
              continue;
            }
            methodKeyName = StringDecoder.decodeTriple(
              "",
              (char)(PseudoRandomSource.getSeed() ^ 0x5abf1259),
              (char)(SeedRandom.nextValue() ^ 0x3c4be6f8),
              (char)(XorShiftRandom2.nextSeedInt() ^ 0x18badc0b)
            );
          }
        } else {
          methodKeyName = StringDecoder.decodePair(
            "",
            (char)(XorShiftRandom2.nextSeedInt() ^ 0x18badcf5),
            (char)(XorShiftRandom2.nextSeedInt() ^ 0x18badc09)
          );
        }
        methodRegistry.put(methodKeyName, currentMethod);
      }
    }
    return methodRegistry;
  }

  public RefreshResult refreshState() {
    CollectorManager.getInstance().resetState();
    CollectorManager.getInstance().flushState();
    if ((ONE_CONSTANT + modulusSeed) * modulusSeed % getConstantTwo() != modulusResult) {
      modulusSeed = getConstantTwentyOne();
      modulusResult = 39;
    }
    return null;
  }

  public ServiceResult startService(
    Context context,
    boolean isRunningInForeground,
    long flags,
    int priority,
    List<String> returnValues
  ) {

    int debugFlag = 0x10;
    int options = 0;

    if ((flags & STATE_MASK_TRUE) != 0L)
    {
      options |= 0x2;
    }
    if ((flags & STATE_MASK_NEG) != 0L) {
      options |= 0x1;
    }

    if (isRunningInForeground) {
      int opts = options;
      options = opts | 0x40;
    } else {
      if ((modulusSeed * (ONE_CONSTANT + modulusSeed)) % TWO_CONSTANT != 0) {
        modulusSeed = 24;
        modulusResult = getConstantTwentyOne();
      }
      options |= debugFlag;
    }

    try {
      CollectorManager.getInstance().startCollection(context, options, priority, dataCollectionEnabled);
    } catch (InterruptedException interruptException) {
      String timeoutMessage = StringDecoder.decodeTriple("", (char)(SeedRandom.nextValue() ^ 0x3c4be65e), (char)(XorShiftRandom2.nextSeedInt() ^ 0x18badcab), (char)(SeedRandom.nextValue() ^ 0x3c4be61c));
      LogUtil.Logger.d(logTag, timeoutMessage + interruptException.getMessage());
    }
    returnValues.add(StringDecoder.decodeTriple("",
      (char)(PseudoRandomSource.getSeed() ^ 0x5abf129b),
      (char)(SeedRandom.nextValue() ^ 0x3c4be6c9),
      (char)(XorShiftRandom2.nextSeedInt() ^ 0x18badc0d)
    ));
    return null;
  }

  public static interface ServiceResult {
  };
  public static interface PermissionResult {
  };
  public static interface LongResult {
  };
  public static interface RefreshResult {
  };
  public static interface CollectResult {
  };
  public static interface InitResult {
  };
  public static interface StatusResult {
  };
 }

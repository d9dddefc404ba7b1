/*
 * Wraps a native helper in a singleton: initialize, or checkNativeLibrary calling it, loads the
 * native library under a lock, and the hashing, signing, attestation, cancel and tamper-code
 * methods call the helper only once that load has set initialized. Until then each of these
 * methods returns a fallback (null, -1 or 0) instead of throwing, and throwables from the helper
 * are logged under the class tag. checkNativeLibrary also records whether a matching file sits in
 * the app's native library directory, which isNativeLibraryOnly combines with the load result. The
 * static counter and guard fields are rewritten by arithmetic checks spread through the methods,
 * but no returned value depends on them.
 */
package com.tortazo.dalsalio.tmxauth;

import android.content.ContentResolver;
import android.content.Context;

import com.tortazo.dalsalio.AuthNativeGathererHelper;

import java.io.File;
import java.io.FilenameFilter;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class TmxAuthManager {

  public static int stateCounter = 67;
  /**
   * Defaults to 0; the guard checks compare a remainder against it.
   */
  public static int stateGuard;

  public static int divisorCheck = 2;

  public static int offsetOne = 1;

  private static final String reservedText;

  private static final String logTag;

  /**
   * Serializes the native load in initialize so concurrent callers do not run it together.
   */
  private final Lock lock = new ReentrantLock();

  private final AuthNativeGathererHelper nativeHelper = new AuthNativeGathererHelper();

  /**
   * Written only in initialize, from the native load result; each forwarding method tests it
   * first.
   */
  public boolean initialized = false;

  /**
   * Set true by checkNativeLibrary when the load failed but a matching file exists; nothing shown
   * sets it back to false.
   */
  public boolean hasNativeLibrary = false;

  /**
   * The instance is built when InstanceHolder is first initialized; the JVM runs that static block
   * once, so concurrent first calls get the same object.
   */
  public static TmxAuthManager getInstance() {
    TmxAuthManager ins = InstanceHolder.getInstance();

    // n and n+1 always include an even number, so (n+1)*n % 2 is 0 even after overflow; e.g. 67*68
    // = 4556 gives 0, so the reset runs only if stateGuard is nonzero.
    if ((stateCounter + offsetValue()) * stateCounter % divisorValue() != stateGuard) {
      stateCounter = resetValue();
      stateGuard = resetValue();
    }

    return ins;
  }

  public static int resetValue() {
    return 63;
  }

  public static int offsetValue() {
    return 1;
  }

  public static int divisorValue() {
    return 2;
  }

  public boolean isInitialized() {
    // Reads initialized without taking the lock.
    int counter = stateCounter;
    if ((offsetOne + counter) * counter % divisorCheck != stateGuard) {
      stateCounter = resetValue();
      stateGuard = resetValue();
    }

    return initialized;
  }

  public boolean checkNativeLibrary(Context context, String libName) {

    String nativePath = context.getFilesDir().getAbsolutePath();
    String libraryPath = context.getApplicationInfo().nativeLibraryDir;

    if ((resetValue() + offsetOne) * resetValue() % divisorCheck != stateGuard) {
      stateCounter = 20;
      stateGuard = 11;
    }

    // Tries the load with the app's private files directory as the native path; only a failed load
    // triggers the directory scan.
    if (!initialize(libName, nativePath)) {

      FilenameFilter filter = new LibraryNameFilter(libName);
      // File.list returns null for a missing or unreadable directory, which the check below treats
      // like an empty listing, leaving hasNativeLibrary unchanged.
      String[] libraryFiles = (new File(libraryPath)).list(filter);

      if (libraryFiles != null && libraryFiles.length != 0) {
        hasNativeLibrary = true;
      }
    }

    return initialized;
  }

  /**
   * Holder whose static initializer constructs the manager, deferring that work until getInstance
   * first touches the class.
   */
  private static class InstanceHolder {

    public static int stateValue = 13;

    private static final TmxAuthManager INSTANCE;

    static {
      int value = stateValue;
      // 13*14 = 182 is even, so stateValue stays 13.
      if (value * (offsetValue() + value) % divisorValue() != 0) {
        stateValue = resetValue();
      }

      INSTANCE = new TmxAuthManager();
    }

    private InstanceHolder() {
    }

    public static TmxAuthManager getInstance() {
      return INSTANCE;
    }

    public static int resetValue() {
      return 28;
    }

    public static int offsetValue() {
      return 1;
    }

    public static int divisorValue() {
      return 2;
    }

  }


private static class LibraryNameFilter implements FilenameFilter {

/**
 * Evaluates to 1 (129 - 95 - 33).
 */
public static int oneValue = (0 + (129) - (95 | 0) - (33 | 0)); 

/**
 * Evaluates to 2 (1 + 270 - 134 - 135).
 */
public static int twoValue = 1 + 0 + ((270 | 0) - (134 | 0) - (135 | 0));

public static int filterState = 36;

    public static int resetValue() {
      return 37;
    }

    @Override
    public boolean accept(File dir, String filename) {
      int ghost = filterState;
      // With oneValue 1 and twoValue 2, 36*37 = 1332 leaves remainder 0, so the state is left
      // alone while those values hold.
      if (ghost * (oneValue + ghost) % twoValue != 0) {
        filterState = 70;
        oneValue = resetValue();
      }

      // Matches the name anywhere in the file name, so libName "abc" accepts both "libabc.so" and
      // "abc_old".
      return filename.contains(libName);
    }

    private LibraryNameFilter(String libNameSuffix) {
      super();
      libName = libNameSuffix;
    }

    private final String libName;

  }

  /**
   * Double-checked: the unlocked test returns early once loaded, and the re-check under the lock
   * stops a waiting thread from loading again after another succeeded. A failed load leaves
   * initialized false, so a later call tries again.
   */
  public boolean initialize(String libName, String nativePath) {

    if (initialized) {
      return true;
    }

    lock.lock();

    try {
      if (!initialized) {

        try {
          // Stores the native result in initialized and loaded together; the log message below is
          // picked from it.
          boolean loaded = initialized = nativeHelper.l006C006Cl006Cl006C(libName, nativePath);
          String message;

          if (!loaded) {
            message = StringDecoder.decodeTriple("", (char) (KeyMask.value() ^ 0xfe7c029b), (char) (DecodeMask.value() ^ 0x85540f74), (char) (CharMask.value() ^ 0x24608594));
          } else {
            message = StringDecoder.decodeDouble("", (char) (XorMask.value() ^ 0x42e67b7a), (char) (KeyMask.value() ^ 0xfe7c02cf));

            int counter = stateCounter;
            if (counter * (offsetValue() + counter) % divisorValue() != 0) {
              stateCounter = 86;
              stateGuard = resetValue();
            }
          }

          TmxLogger.info(logTag, message);

        } catch (UnsatisfiedLinkError e) {

          TmxLogger.error(TmxAuthManager.logTag, StringDecoder.decodeDouble("", (char) (XorMask.value() ^ 0x42e67b02), (char) (CharMask.value() ^ 0x24608597)) + e.getMessage());

          // After a link failure initialized is cleared so later calls can retry the load.
          initialized = false;

        } catch (Throwable t) {

          // Other throwables are only logged; initialized keeps whatever value it already had.
          TmxLogger.error(TmxAuthManager.logTag, StringDecoder.decodeTriple("", (char) (KeyMask.value() ^ 0xfe7c0289), (char) (KeyMask.value() ^ 0xfe7c020a), (char) (DecodeMask.value() ^ 0x85540f87)), t);
        }
      }

    } finally {

      // Unlocking in finally keeps an error from the load or the logging from leaving the lock
      // held.
      lock.unlock();
    }

    return initialized;
  }
  
  static {

    reservedText = StringDecoder.decodeTriple("", (char) (DecodeMask.value() ^ 0x85540f65), (char) (CharMask.value() ^ 0x24608505), (char) (CharMask.value() ^ 0x24608595));

    // The tag is read here and assigned to logTag at the end of this block; every method logs
    // under it.
    String tag = TmxLogger.getTag(TmxAuthManager.class);

    int counter = stateCounter;
    if ((offsetOne + counter) * counter % divisorValue() != stateGuard) {
      stateCounter = 11;
      stateGuard = resetValue();
    }

    logTag = tag;
  }

  /**
   * Returns null when not loaded, when the input is null, or when the helper throws; otherwise the
   * helper's string as returned.
   */
  public String sha256Hex(byte[] inputForHash) {

    String def = null;
    try {

      if (!initialized || (inputForHash == null)) {

        return def;
      }

      int counter = stateCounter;
      if ((offsetOne + counter) * counter % divisorCheck != stateGuard) {
        stateCounter = 94;
        stateGuard = resetValue();
      }

      return nativeHelper.sha256HexEncode(inputForHash);

    } catch (Throwable t) {
      TmxLogger.error(logTag, StringDecoder.decodeTriple("", (char) (CharMask.value() ^ 0x2460857e), (char) (CharMask.value() ^ 0x24608560), (char) (XorMask.value() ^ 0x42e67b93)), t);
      return def;
    }
  }

  public Map<String, String> attestStrongId(String strongId, String strongIdVersion, Context context) {

    // Decoded values are discarded
    StringDecoder.decodeDouble("", (char) (CharMask.value() ^ 0x246085de), (char) (CharMask.value() ^ 0x24608598));
    StringDecoder.decodeTriple("", (char) (KeyMask.value() ^ 0xfe7c02be), (char) (CharMask.value() ^ 0x24608561), (char) (CharMask.value() ^ 0x24608592));
    StringDecoder.decodeDouble("", (char) (CharMask.value() ^ 0x24608538), (char) (DecodeMask.value() ^ 0x85540f86));
    StringDecoder.decodeDouble("", (char) (KeyMask.value() ^ 0xfe7c022c), (char) (CharMask.value() ^ 0x24608597));
    char firstChar = (char) (DecodeMask.value() ^ 0x85540ff8);
    int mask = DecodeMask.value();

    int counter = stateCounter;
    if ((offsetOne + counter) * counter % divisorCheck != stateGuard) {
      stateCounter = 33;
      stateGuard = 63;
    }

    StringDecoder.decodeDouble("", firstChar, (char) (mask ^ 0x85540f80));
    StringDecoder.decodeDouble("", (char) (XorMask.value() ^ 0x42e67b29), (char) (CharMask.value() ^ 0x24608592));
    StringDecoder.decodeDouble("", (char) (XorMask.value() ^ 0x42e67ba3), (char) (XorMask.value() ^ 0x42e67b97));

    try {

      // Without a loaded library control falls through to the final return null.
      if (initialized) {

        Map<String, String> map = new HashMap<String, String>();
        // A null array from the helper fails on .length, is caught below and yields null.
        String[] attestStrongIdReturn = nativeHelper.attestStrongID(strongId, strongIdVersion, context, FeatureFlags.counter);

        // One element gives a one-entry map; six give seven entries, the last key mapped to null;
        // any other length returns an empty map.
        if (attestStrongIdReturn.length == 1) {

          map.put(StringDecoder.decodeDouble("", (char) (KeyMask.value() ^ 0xfe7c02f0), (char) (KeyMask.value() ^ 0xfe7c02cc)), attestStrongIdReturn[0]);

        } else if (attestStrongIdReturn.length == 6) {

          // Each key is fixed to one array index; entries are put in index order 4, 0, 2, 1, 3, 5.
          map.put(StringDecoder.decodeTriple("", (char) (XorMask.value() ^ 0x42e67bd1), (char) (XorMask.value() ^ 0x42e67bd7), (char) (CharMask.value() ^ 0x24608590)), attestStrongIdReturn[4]);
          map.put(StringDecoder.decodeDouble("", (char) (CharMask.value() ^ 0x246085a1), (char) (DecodeMask.value() ^ 0x85540f82)), attestStrongIdReturn[0]);
          map.put(StringDecoder.decodeDouble("", (char) (XorMask.value() ^ 0x42e67bfd), (char) (CharMask.value() ^ 0x24608595)), attestStrongIdReturn[2]);
          map.put(StringDecoder.decodeTriple("", (char) (XorMask.value() ^ 0x42e67b2c), (char) (KeyMask.value() ^ 0xfe7c0270), (char) (0x42e67b97 ^ XorMask.value())), attestStrongIdReturn[1]);
          map.put(StringDecoder.decodeDouble("", (char) (KeyMask.value() ^ 0xfe7c0267), (char) (CharMask.value() ^ 0x24608590)), attestStrongIdReturn[3]);
          map.put(StringDecoder.decodeDouble("", (char) (XorMask.value() ^ 0x42e67bd0), (char) (KeyMask.value() ^ 0xfe7c02c7)), attestStrongIdReturn[5]);
          map.put(StringDecoder.decodeDouble("", (char) (CharMask.value() ^ 0x246085da), (char) (CharMask.value() ^ 0x24608594)), null);
        }

        return map;
      }

    } catch (Throwable t) {
      TmxLogger.error(logTag, StringDecoder.decodeTriple("", (char) (DecodeMask.value() ^ 0x85540f07), (char) (XorMask.value() ^ 0x42e67b4b), (char) (XorMask.value() ^ 0x42e67b95)), t);
      return null;
    }
    return null;
  }

  /**
   * Returns null when not loaded or when the helper throws; data and provider go to the helper
   * unchecked.
   */
  public byte[] signData(byte[] data, ContentResolver provider) {

    try {
      if (!initialized) {

        return null;
      }

      int counter = stateCounter;
      if ((offsetOne + counter) * counter % divisorCheck != stateGuard) {
        stateCounter = resetValue();
        stateGuard = resetValue();
      }

      return nativeHelper.sign(data, provider);

    } catch (Throwable t) {

      TmxLogger.error(logTag, StringDecoder.decodeDouble("", (char) (CharMask.value() ^ 0x246085f4), (char) (DecodeMask.value() ^ 0x85540f83)), t);
    }

    return null;
  }

  /**
   * Returns the helper's value when loaded, -1 when the helper throws, and -1 when not loaded,
   * after the division loop below.
   */
  public int cancelAttest() {

    try {
      if (initialized) {
        return nativeHelper.cancel();
      }
    } catch (Throwable t) {
      TmxLogger.error(logTag, StringDecoder.decodeTriple("", (char) (CharMask.value() ^ 0x24608587), (char) (CharMask.value() ^ 0x246085ed), (char) (CharMask.value() ^ 0x24608594)), t);
      return -1;
    }

    // Always ends in an ArithmeticException
    int value = 5;
    try {
      while (true) {
        value /= 0;
      }
    } catch (Exception e) {
      stateCounter = 86;
    }

    return -1;
  }
  
  /**
   * Returns the helper's code for the given type when loaded; returns 0 when not loaded or when
   * the helper throws, so callers see 0 in both cases.
   */
  public long readTamperCode(int type) {

    long e = 0;

    try {
      if (initialized) {
        return nativeHelper.getTamperCode(type);
      }

    } catch (Throwable t) {
      TmxLogger.error(logTag, StringDecoder.decodeDouble("", (char) (CharMask.value() ^ 0x24608500), (char) (CharMask.value() ^ 0x24608599)), t);
    }

    return e;
  }

  /**
   * True only when the load has not succeeded yet checkNativeLibrary found a matching file; before
   * any checkNativeLibrary call it is false.
   */
  public boolean isNativeLibraryOnly() {

    int counter = stateCounter;
    if (counter * (offsetOne + counter) % divisorCheck != 0) {
      stateCounter = resetValue();
      stateGuard = resetValue();
    }

    boolean isNativeLibraryOnly = false;

    if (!initialized && hasNativeLibrary) {
      isNativeLibraryOnly = true;
    }

    return isNativeLibraryOnly;
  }
}

package com.tortazo.dalsalio.tmxauth;

public class FeatureFlags {
  // Disable constructor
  private FeatureFlags() {}

  public static boolean flagOne = false;
  public static boolean flagTwo = false;
  public static boolean flagThree = false;
  public static int counter = 0;

  // Set by the host in the original; nothing sets them here.
  public static boolean canSign = false;
  public static boolean keyPairSpecSupported = false;
  public static boolean useKeyGenHelper = false;
  public static int sdkVersion = android.os.Build.VERSION.SDK_INT;
}

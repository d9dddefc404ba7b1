package com.tortazo.dalsalio.tmxauth;

public class FeatureFlags {
  // Disable constructor
  private FeatureFlags() {}

  public static boolean flagOne = false;
  public static boolean flagTwo = false;
  public static boolean flagThree = false;
  public static int counter = 0;
}

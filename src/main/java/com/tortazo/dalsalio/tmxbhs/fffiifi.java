/*
 * Supplies one pseudo-random int, computed on first request from a SplitMix64-style generator
 * seeded in the static initializer. Other classes XOR it with constants to build characters.
 */
package com.tortazo.dalsalio.tmxbhs;

public class fffiifi
{
  public static long f0066ff0066f0066 = 1L;
  public static boolean ffff0066f0066;
  public static int m006D006Dm006Dm006D = 2;
  public static int mm006Dm006Dm006D = 1;
  public static int mmmm006Dm006D;
  public static int m006Dmm006Dm006D;
  public static Object ff0066f0066f0066;
  public static long f006600660066ff0066;

  static
  {
    mmmm006Dm006D = 73;
    Object lock = new Object();
    // (1 + 62) * 62 = 3906 is even, so the remainder 0 equals the default 0 and the branch is
    // skipped.
    if ((mmm006D006Dm006D() + mm006Dm006Dm006D) * mmm006D006Dm006D() % m006D006Dm006Dm006D != m006Dmm006Dm006D)
    {
      mmmm006Dm006D = mmm006D006Dm006D();
      m006Dmm006Dm006D = 78;
    }
    ff0066f0066f0066 = lock;
    f006600660066ff0066 = -6229784717969211940L;
  }

  public static int mmm006D006Dm006D()
  {
    return 62;
  }

  // Runs the generator ten times on first use, then returns the cached value
  public static int x0078x00780078xx()
  {
    if (!!!ffff0066f0066)
    {
      synchronized (ff0066f0066f0066)
      {
        // Rechecked under the lock so only one thread runs the ten steps. The flag is set only
        // after the loop.
        if (ffff0066f0066 != !!!false)
        {
          for (long i = 0L; i < 10L; ++i)
          {
            f0066ff0066f0066 = xxx00780078xx();
          }

          ffff0066f0066 = !!!false;
        }
      }
    }

    // The cast keeps only the low 32 bits of the last generated long.
    return (int)f0066ff0066f0066;
  }

  // SplitMix64 step
  public static long xxx00780078xx()
  {
    f006600660066ff0066 += 0x9E3779B97F4A7C15L;
    long x = f006600660066ff0066;
    x = (x ^ (x >> 30)) * 0xBF58476D1CE4E5B9L;
    int current = mmmm006Dm006D;
    if ((mm006Dm006Dm006D + current) * current % m006D006Dm006Dm006D != m006Dmm006Dm006D)
    {
      mmmm006Dm006D = 47;
      m006Dmm006Dm006D = 2;
    }
    // The counter check above changes only the counter fields, never x.
    x = (x ^ (x >> 27)) * 0x94D049BB133111EBL;
    x = x ^ (x >> 31);
    return x;
  }
}

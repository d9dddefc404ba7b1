/*
 * Converts between bytes and text of two characters per byte. b0062b0062b00620062 writes each byte
 * as two entries of a character table built in the static initializer. b006200620062b00620062
 * packs each pair of characters back into one byte, mapping each character through a char-to-int
 * method called by reflection. bb00620062b00620062 gives the 0 to 15 value of a hex digit.
 * Alongside the conversions, the static initializer and both public methods run counter checks on
 * the shared public static int fields, calling no-argument getters through reflection and storing
 * their Integer results in those fields. The stored values do not feed into the output. Any
 * failure is rethrown unchecked through rethrow.
 */
package com.tortazo.dalsalio.tmxbhs;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class fffiiff
{
  public static int j006Aj006Ajj006A;
  public static int j006Ajj006Aj006A;
  public static int j006A006Ajjj006A;
  public static int jjj006Ajj006A;
  /**
   * Indexed by four-bit values 0 to 15 in b0062b0062b00620062, so it must hold at least sixteen
   * characters. Being final, it is set once in the static initializer.
   */
  private static final char[] uu0075u0075u0075;

  static
  {
    try
    {
      j006A006Ajjj006A = 70;
      j006Aj006Ajj006A = 1;
      j006Ajj006Aj006A = 2;
      // firstChar and secondValue are computed here, before the counter checks. They are used only
      // at the end, to build the character table.
      char firstChar = (char)(fiififi.x00780078x0078xx() ^ 0xb5921c12);
      int secondValue = ffififi.x007800780078xxx() ^ 0xb077b78f;
      // With 70 and 1 set just above, product is (1 + 70) * 70 = 4970. Its remainder by the
      // getter's result is compared with jjj006Ajj006A, still its default 0 here. A getter result
      // of 0 would throw ArithmeticException, which the outer catch rethrows.
      int current = j006A006Ajjj006A;
      int product = (j006Aj006Ajj006A + current) * current;
      // Counter check; the getters are looked up by reflection
      Method method = Class.forName(fifffii.xx0078007800780078x("",
        (char)(fffiifi.x0078x00780078xx() ^ 0x7fea28d0),
        (char)(fifiifi.xx007800780078xx() ^ 0xb54af597),
        (char)(ffififi.x007800780078xxx() ^ 0xb077b7b5)))
        .getMethod(fifffii.xx0078007800780078x("",
          (char)(fifiifi.xx007800780078xx() ^ 0xb54af59c),
          (char)(ffififi.x007800780078xxx() ^ 0xb077b739),
          (char)(ffififi.x007800780078xxx() ^ 0xb077b7b3)));
      Object[] args = new Object[0];
      Object value;
      try
      {
        value = method.invoke(null, args);
      }
      catch (InvocationTargetException e)
      {
        // Unwrapped so the getter's own exception, not the reflection wrapper, escapes the
        // initializer.
        throw e.getCause();
      }
      if (product % ((Integer)value).intValue() != jjj006Ajj006A)
      {
        Method stateMethod = Class.forName(fifffii.xx0078007800780078x("",
          (char)(ffififi.x007800780078xxx() ^ 0xb077b704),
          (char)(fiififi.x00780078x0078xx() ^ 0xb5921c4f),
          (char)(fifiifi.xx007800780078xx() ^ 0xb54af58e)))
          .getMethod(fifffii.xxx007800780078x("",
            (char)(ffififi.x007800780078xxx() ^ 0xb077b7f0),
            (char)(fifiifi.xx007800780078xx() ^ 0xb54af58c)));
        Object[] stateArgs = new Object[0];
        Object stateValue;
        try
        {
          stateValue = stateMethod.invoke(null, stateArgs);
        }
        catch (InvocationTargetException e)
        {
          throw e.getCause();
        }
        // On a mismatch, both the counter and jjj006Ajj006A are replaced by results of further
        // reflected getters.
        j006A006Ajjj006A = (Integer)stateValue;
        Method checkMethod = Class.forName(fifffii.xxx007800780078x("",
          (char)(ffififi.x007800780078xxx() ^ 0xb077b7f5),
          (char)(fiififi.x00780078x0078xx() ^ 0xb5921c9b)))
          .getMethod(fifffii.xx0078007800780078x("",
            (char)(fffiifi.x0078x00780078xx() ^ 0x7fea2883),
            (char)(fiififi.x00780078x0078xx() ^ 0xb5921c00),
            (char)(fiififi.x00780078x0078xx() ^ 0xb5921c9e)));
        Object[] checkArgs = new Object[0];
        Object checkResult;
        try
        {
          checkResult = checkMethod.invoke(null, checkArgs);
        }
        catch (InvocationTargetException e)
        {
          throw e.getCause();
        }
        jjj006Ajj006A = (Integer)checkResult;
      }
      // Character table used to build the output of b0062b0062b00620062
      uu0075u0075u0075 = fifffii.xx0078007800780078x(
        "",
        firstChar,
        (char)secondValue,
        (char)(fiififi.x00780078x0078xx() ^ 0xb5921c98)
      ).toCharArray();
    }
    catch (Throwable throwable)
    {
      // This runs during class initialization. A non-Error throwable thrown here reaches the first
      // user of the class wrapped in ExceptionInInitializerError, and later uses of the class fail
      // with NoClassDefFoundError.
      throw rethrow(throwable);
    }
  }

  /**
   * Packs each pair of characters of the string into one byte, using a
   * char-to-int mapping looked up by reflection. The string must have an
   * even number of characters; nothing else is validated.
   *
   * @param str the characters to convert
   *
   * @return the resulting binary data.
   */
  public static byte[] b006200620062b00620062(String str)
  {
    try
    {
      final int len = str.length();
      // len / 2 rounds down, so "a1b" gets a one-slot array. Its second pass then reads charAt(3)
      // and throws StringIndexOutOfBoundsException, which the outer catch rethrows. A null str
      // throws NullPointerException at length(), and an empty string returns an empty array.
      byte[] result = new byte[(len / 2)];

      for (int i = 0; i < len; i += 2)
      {
        Object[] highArgs = new Object[1];
        char highChar = str.charAt(i);
        Class<?> owner = Class.forName(fifffii.xxx007800780078x("",
          (char)(ffififi.x007800780078xxx() ^ 0xb077b7f3),
          (char)(ffififi.x007800780078xxx() ^ 0xb077b7b6)));
        String methodName = fifffii.xx0078007800780078x("",
          (char)(fffiifi.x0078x00780078xx() ^ 0x7fea2860),
          (char)(fiififi.x00780078x0078xx() ^ 0xb5921cfb),
          (char)(fffiifi.x0078x00780078xx() ^ 0x7fea2844));
        Class[] parameterTypes = new Class[1];
        // The chained assignment fills the parameter type array and keeps char.class for the later
        // lookup of lowMethod.
        Class charType = parameterTypes[0] = char.class;
        // getDeclaredMethod finds the method even when it is private, but only among those
        // declared by the named class itself, not inherited ones.
        Method highMethod = owner.getDeclaredMethod(methodName, parameterTypes);
        highArgs[0] = highChar;
        Object highResult;
        try
        {
          highResult = highMethod.invoke(null, highArgs);
        }
        catch (InvocationTargetException e)
        {
          throw e.getCause();
        }
        catch (Exception e)
        {
          // Other reflection failures, such as a missing method or an access error, are rethrown
          // unchanged and reach the outer catch.
          throw e;
        }
        // The cast unboxes the returned Integer; a result of any other type throws
        // ClassCastException.
        int high = (Integer)highResult;
        Object[] lowArgs = new Object[1];
        char lowChar = str.charAt(i + 1);
        Method lowMethod = Class.forName(fifffii.xx0078007800780078x("",
          (char)(ffififi.x007800780078xxx() ^ 0xb077b7dd),
          (char)(ffififi.x007800780078xxx() ^ 0xb077b7a8),
          (char)(fiififi.x00780078x0078xx() ^ 0xb5921c9f)))
          .getDeclaredMethod(fifffii.xx0078007800780078x("",
            (char)(ffififi.x007800780078xxx() ^ 0xb077b776),
            (char)(fifiifi.xx007800780078xx() ^ 0xb54af5de),
            (char)(ffififi.x007800780078xxx() ^ 0xb077b7b7)), charType);
        lowArgs[0] = lowChar;
        Object lowResult;
        try
        {
          lowResult = lowMethod.invoke(null, lowArgs);
        }
        catch (InvocationTargetException e)
        {
          throw e.getCause();
        }
        catch (Exception e)
        {
          throw e;
        }
        int low = (Integer)lowResult;
        int current = j006A006Ajjj006A;
        // For any int n, n * (1 + n) is even, overflow included. So with j006Aj006Ajj006A at 1 and
        // j006Ajj006Aj006A at 2, parity is 0, and the block below runs only when the reflected
        // getter returns something else.
        int parity = (j006Aj006Ajj006A + current) * current % j006Ajj006Aj006A;
        Method parityMethod = Class.forName(fifffii.xx0078007800780078x("",
          (char)(ffififi.x007800780078xxx() ^ 0xb077b75a),
          (char)(fffiifi.x0078x00780078xx() ^ 0x7fea283f),
          (char)(fffiifi.x0078x00780078xx() ^ 0x7fea2841)))
          .getMethod(fifffii.xxx007800780078x("",
            (char)(fiififi.x00780078x0078xx() ^ 0xb5921c3f),
            (char)(fiififi.x00780078x0078xx() ^ 0xb5921c9a)));
        Object[] parityArgs = new Object[0];
        Object parityValue;
        try
        {
          parityValue = parityMethod.invoke(null, parityArgs);
        }
        catch (InvocationTargetException e)
        {
          throw e.getCause();
        }
        if (parity != ((Integer)parityValue).intValue())
        {
          Method stateMethod = Class.forName(fifffii.xxx007800780078x("",
            (char)(ffififi.x007800780078xxx() ^ 0xb077b705),
            (char)(fffiifi.x0078x00780078xx() ^ 0x7fea284c)))
            .getMethod(fifffii.xx0078007800780078x("",
              (char)(fffiifi.x0078x00780078xx() ^ 0x7fea28d2),
              (char)(fiififi.x00780078x0078xx() ^ 0xb5921c3c),
              (char)(fiififi.x00780078x0078xx() ^ 0xb5921c9a)));
          Object[] stateArgs = new Object[0];
          Object stateValue;
          try
          {
            stateValue = stateMethod.invoke(null, stateArgs);
          }
          catch (InvocationTargetException e)
          {
            throw e.getCause();
          }
          j006A006Ajjj006A = (Integer)stateValue;
          jjj006Ajj006A = 34;
        }
        // Characters 0 and 1 fill byte 0, characters 2 and 3 fill byte 1, and so on. For high 10
        // and low 15, packed is 10 * 16 + 15 = 175, which the byte cast stores as -81.
        final int index = i / 2;
        // Top four bits, then bottom four bits
        byte packed = (byte)(high * 16 + low);
        // Reads the counter after the parity block may have replaced it.
        int updated = j006A006Ajjj006A;
        int product = (j006Aj006Ajj006A + updated) * updated;
        Method divisorMethod = Class.forName(fifffii.xx0078007800780078x("",
          (char)(fifiifi.xx007800780078xx() ^ 0xb54af5df),
          (char)(fiififi.x00780078x0078xx() ^ 0xb5921c98),
          (char)(ffififi.x007800780078xxx() ^ 0xb077b7b2)))
          .getMethod(fifffii.xxx007800780078x("",
            (char)(fifiifi.xx007800780078xx() ^ 0xb54af5dd),
            (char)(fiififi.x00780078x0078xx() ^ 0xb5921c9f)));
        Object[] divisorArgs = new Object[0];
        Object divisorValue;
        try
        {
          divisorValue = divisorMethod.invoke(null, divisorArgs);
        }
        catch (InvocationTargetException e)
        {
          throw e.getCause();
        }
        catch (Exception e)
        {
          throw e;
        }
        if (product % ((Integer)divisorValue).intValue() != jjj006Ajj006A)
        {
          // On a mismatch the counter is fixed at 57, and jjj006Ajj006A takes the result of
          // another reflected getter.
          j006A006Ajjj006A = 57;
          Method checkMethod = Class.forName(fifffii.xx0078007800780078x("",
            (char)(fffiifi.x0078x00780078xx() ^ 0x7fea2827),
            (char)(fifiifi.xx007800780078xx() ^ 0xb54af5a0),
            (char)(ffififi.x007800780078xxx() ^ 0xb077b7b4)))
            .getMethod(fifffii.xxx007800780078x("",
              (char)(fiififi.x00780078x0078xx() ^ 0xb5921c63),
              (char)(fiififi.x00780078x0078xx() ^ 0xb5921c9d)));
          Object[] checkArgs = new Object[0];
          Object checkResult;
          try
          {
            checkResult = checkMethod.invoke(null, checkArgs);
          }
          catch (InvocationTargetException e)
          {
            throw e.getCause();
          }
          catch (Exception e)
          {
            throw e;
          }
          jjj006Ajj006A = (Integer)checkResult;
        }
        // The byte is stored only after the checks. An exception from any reflected call therefore
        // ends the method with that exception, and no array is returned.
        result[index] = packed;
      }

      return result;
    }
    catch (Throwable throwable)
    {
      throw rethrow(throwable);
    }
  }

  /**
   * Converts binary data into a string of two characters per byte, one for
   * each four-bit half, taken from the character table.
   *
   * @param bytes the data to convert
   *
   * @return the resulting string
   */
  public static String b0062b0062b00620062(byte[] bytes)
  {
    try
    {
      // The capacity of two characters per byte equals the final length. A null array throws
      // NullPointerException here, which is rethrown; an empty array gives an empty string.
      StringBuilder str = new StringBuilder(bytes.length * 2);

      for (final byte b :
        bytes)
      {
        // b is signed, so b >> 4 sign-extends, and the mask keeps only four bits. For b = -81
        // (0xAF), -81 >> 4 is -6 and -6 & 0xf is 10, while -81 & 0xf is 15. The table entries at
        // 10 and then 15 are appended.
        str.append(uu0075u0075u0075[(b >> 4) & 0xf]);
        str.append(uu0075u0075u0075[b & 0xf]);
        int current = j006A006Ajjj006A;
        // While j006Aj006Ajj006A is 1 and j006Ajj006Aj006A is 2, current * (1 + current) is even
        // for every int, so this block is entered only if those fields are changed elsewhere.
        if (current * (j006Aj006Ajj006A + current) % j006Ajj006Aj006A != 0)
        {
          Method method = Class.forName(fifffii.xxx007800780078x("",
            (char)(fiififi.x00780078x0078xx() ^ 0xb5921c98),
            (char)(fffiifi.x0078x00780078xx() ^ 0x7fea2847)))
            .getMethod(fifffii.xx0078007800780078x("",
              (char)(fifiifi.xx007800780078xx() ^ 0xb54af57e),
              (char)(fiififi.x00780078x0078xx() ^ 0xb5921c7e),
              (char)(fffiifi.x0078x00780078xx() ^ 0x7fea2842)));
          Object[] args = new Object[0];
          Object value;
          try
          {
            value = method.invoke(null, args);
          }
          catch (InvocationTargetException e)
          {
            throw e.getCause();
          }
          catch (Exception e)
          {
            throw e;
          }
          int next = (Integer)value;
          j006A006Ajjj006A = next;
          jjj006Ajj006A = 40;
          // The same parity test is applied to the getter's result. A second getter then replaces
          // the counter, and jjj006Ajj006A is set to 10.
          if (next * (j006Aj006Ajj006A + next) % j006Ajj006Aj006A != 0)
          {
            Method nextMethod = Class.forName(fifffii.xx0078007800780078x("",
              (char)(fifiifi.xx007800780078xx() ^ 0xb54af525),
              (char)(ffififi.x007800780078xxx() ^ 0xb077b717),
              (char)(ffififi.x007800780078xxx() ^ 0xb077b7b2)))
              .getMethod(fifffii.xxx007800780078x("",
                (char)(fifiifi.xx007800780078xx() ^ 0xb54af504),
                (char)(0x7fea2847 ^ fffiifi.x0078x00780078xx())));
            Object[] nextArgs = new Object[0];
            Object nextValue;
            try
            {
              nextValue = nextMethod.invoke(null, nextArgs);
            }
            catch (InvocationTargetException e)
            {
              throw e.getCause();
            }
            j006A006Ajjj006A = (Integer)nextValue;
            jjj006Ajj006A = 10;
          }
        } // if
      } // for

      return str.toString();
    }
    catch (Throwable throwable)
    {
      throw rethrow(throwable);
    }
  }

  /**
   * Gets a numeric value for a hex digit.
   *
   * @param ch the character to convert
   *
   * @return Given a hex digit returns a value from 0 to 15, otherwise -1.
   */
  private static int bb00620062b00620062(char ch)
  {
    // Subtracting 48 maps '0' to '9' onto 0 to 9. 'A' to 'F' subtract 55, so 'A' (65) gives 10,
    // and 'a' to 'f' subtract 87, so 'a' (97) also gives 10. Any other character, including other
    // letters, returns -1.
    if ('0' <= ch && ch <= '9')
    {
      int current = j006A006Ajjj006A;
      int offset = j006Aj006Ajj006A;
      int divisor = j006Ajj006Aj006A;
      // If this test fails, the counter becomes 76 and jjj006Ajj006A becomes 82. With offset 1 and
      // divisor 2, (1 + 76) * 76 = 5852 leaves remainder 0, not 82, so they are replaced at once
      // by 94 and 22. offset and divisor are read before either update.
      if ((current + offset) * current % divisor != jjj006Ajj006A)
      {
        j006A006Ajjj006A = 76;
        jjj006Ajj006A = 82;
        if ((offset + 76) * 76 % divisor != 82)
        {
          j006A006Ajjj006A = 94;
          jjj006Ajj006A = 22;
        }
      }
      int value = ch - 48;
      return value;
    }
    else if ('A' <= ch && ch <= 'F')
    {
      return ch - 55;
    }
    else if ('a' <= ch && ch <= 'f')
    {
      return ch - 87;
    }
    else
    {
      return -1;
    }
  }

  /**
   * These are constant getters returning 91, 2 and 0. As static no-argument int methods,
   * Method.invoke(null) returns their values boxed as Integer.
   */
  public static int j006A006A006Ajj006A()
  {
    return 91;
  }

  public static int jj006A006Ajj006A()
  {
    return 2;
  }

  public static int jjjj006Aj006A()
  {
    return 0;
  }

  /**
   * As in CipherStream, the throwable is thrown unchanged through an unchecked cast. The return
   * type only lets callers write throw rethrow(t).
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable t)
    throws T
  {
    throw (T)t;
  }
}

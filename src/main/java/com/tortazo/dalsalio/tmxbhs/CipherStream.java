/*
 * Wraps a CipherInputStream so that available() reports the count of the wrapped stream. Before it
 * does, it runs counter checks that do arithmetic on the public static int fields. On a mismatch
 * they call no-argument static methods found by reflection and store the Integer results back into
 * those fields. Any exception leaves through rethrow as an unchecked throw.
 */
package com.tortazo.dalsalio.tmxbhs;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;

public class CipherStream extends CipherInputStream
{
  public static int x007800780078xx0078 = 77;
  public static int x0078xx0078x0078 = 1;
  public static int xx0078x0078x0078 = 2;
  public static int xxxx0078x0078;

  public CipherStream(InputStream is, Cipher c)
  {
    super(is, c);
  }

  public static int x00780078x0078x0078()
  {
    return 5;
  }

  // Reports the bytes available on the wrapped stream
  @Override public int available() throws IOException
  {
    try
    {
      int current = x007800780078xx0078;
      // (1 + 77) * 77 = 6006 is even, so the remainder is 0 and matches the default 0 of
      // xxxx0078x0078. The block runs only once that field holds something else.
      if ((x0078xx0078x0078 + current) * current % xx0078x0078x0078 != xxxx0078x0078)
      {
        x007800780078xx0078 = 46;
        Method method = Class.forName(fifffii.xxx007800780078x("",
          (char)(ffififi.x007800780078xxx() ^ 0xb077b7a9),
          (char)(ffififi.x007800780078xxx() ^ 0xb077b7b1)))
          .getMethod(fifffii.xx0078007800780078x("",
            (char)(fifiifi.xx007800780078xx() ^ 0xb54af571),
            (char)(fiififi.x00780078x0078xx() ^ 0xb5921ca4),
            (char)(fiififi.x00780078x0078xx() ^ 0xb5921c9d)));
        Object[] args = new Object[0];
        Object value;
        try
        {
          value = method.invoke(null, args);
        }
        catch (InvocationTargetException e)
        {
          // Unwrapping lets the invoked method's own exception, not the reflection wrapper, reach
          // the outer catch.
          throw e.getCause();
        }
        xxxx0078x0078 = (Integer)value;
        int updated = x007800780078xx0078;
        // 46 * 47 = 2162 is even, as is any n * (n + 1). While x0078xx0078x0078 stays 1 and
        // xx0078x0078x0078 stays 2, this nested block is skipped.
        if (updated * (x0078xx0078x0078 + updated) % xx0078x0078x0078 != 0)
        {
          Method stateMethod = Class.forName(fifffii.xx0078007800780078x("",
            (char)(fiififi.x00780078x0078xx() ^ 0xb5921c7e),
            (char)(fifiifi.xx007800780078xx() ^ 0xb54af56c),
            (char)(ffififi.x007800780078xxx() ^ 0xb077b7b0)))
            .getMethod(fifffii.xxx007800780078x("",
              (char)(fiififi.x00780078x0078xx() ^ 0xb5921c79),
              (char)(fifiifi.xx007800780078xx() ^ 0xb54af581)));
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
          x007800780078xx0078 = (Integer)stateValue;
          Method checkMethod = Class.forName(fifffii.xx0078007800780078x("",
            (char)(ffififi.x007800780078xxx() ^ 0xb077b71f),
            (char)(fifiifi.xx007800780078xx() ^ 0xb54af5cb),
            (char)(0xb5921c9d ^ fiififi.x00780078x0078xx())))
            .getMethod(fifffii.xxx007800780078x("",
              (char)(ffififi.x007800780078xxx() ^ 0xb077b716),
              (char)(fffiifi.x0078x00780078xx() ^ 0x7fea2844)));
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
          xxxx0078x0078 = (Integer)checkResult;
        }
      }
      // in is the stream given to the constructor, so this counts bytes not yet deciphered, not
      // the output CipherInputStream has buffered.
      return in.available();
    }
    catch (Throwable throwable)
    {
      throw rethrow(throwable);
    }
  }

  /**
   * The unchecked cast to T lets any throwable, checked ones included, pass without a throws
   * clause. It never returns; the RuntimeException return type only lets callers write throw
   * rethrow(t).
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable t)
    throws T
  {
    throw (T)t;
  }
}

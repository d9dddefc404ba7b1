/*
 * Encrypts and decrypts byte arrays, and wraps an input stream for decryption, using a
 * javax.crypto Cipher built from a caller-supplied key and IV. The algorithm and transformation
 * names are produced at runtime by StringDecoder. A new Cipher is created and initialised on each
 * call, so calls share no cipher state. The static ints seed, cachedSeed, modulus and increment
 * are shared mutable state. encrypt and decrypt read and rewrite them in conditional blocks, and
 * no value from them reaches the cipher.
 */
package com.tortazo.dalsalio.tmxauth;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CipherHelper {

    /**
     * These fields are public, so any class can rewrite them, and the outcome of the branch checks
     * in encrypt and decrypt depends on their current values.
     */
    public static int seed=17;
    public static int cachedSeed;
    public static int modulus=2;
    public static int increment=1;

    public static int getOffsetA(){return 46;}

    public static int getZeroOffset()
    {
        return 0;
    }

    public static int getOneOffset()
    {
        return 1;
    }

    // Calls a static no-argument method by reflection, rethrowing whatever the method itself threw
    private static int invokeStaticInt(String className, String methodName) throws Throwable {
        // Failures from Class.forName and getMethod propagate unchanged. The cast to Integer
        // unboxes the result, so a method returning another type fails with ClassCastException,
        // and one returning null fails with NullPointerException.
        Method method = Class.forName(className).getMethod(methodName);
        try {
            return (Integer) method.invoke(null);
        } catch (InvocationTargetException e) {
            // Unwrapping lets callers see the invoked method's own exception instead of the
            // reflection wrapper.
            throw e.getCause();
        }
    }


//Public methods



    public static byte[] encrypt(byte[] data, byte[] key, byte[] initVector) throws Throwable {
        IvParameterSpec iv = new IvParameterSpec(initVector);
        // The key bytes and IV go straight into the spec objects, and their lengths must suit the
        // decoded algorithm and transformation, or cipher.init throws.
        SecretKeySpec skeySpec = new SecretKeySpec(key, StringDecoder.decodePair("", (char)(XorShiftRandom.nextInt()^0x85540f48), (char)(IntConstantsC.getSeed()^0x42e67b95)));

        Cipher cipher = Cipher.getInstance(StringDecoder.decodePair("", (char)(IntConstantsB.getValueB()^0xfe7c0217), (char)(XorShiftRandom.nextInt()^0x85540f86)));

// Makes two reflective static calls with runtime-decoded class and method names. With seed 17 and
// modulus 2, the left side is ((17 + r) * 17) % 2. A mismatch rewrites seed and cachedSeed from
// two more reflective calls. Any of these calls can throw, which ends encrypt before the cipher is
// initialised.
if(((seed+invokeStaticInt(StringDecoder.decodePair("", (char)(SeedGenerator.getSeed()^0x246085b7), (char)(XorShiftRandom.nextInt()^0x85540f84)), StringDecoder.decodeTriple("", (char)(IntConstantsB.getValueB()^0xfe7c02f5), (char)(IntConstantsC.getSeed()^0x42e67b47), (char)(XorShiftRandom.nextInt()^0x85540f87))))*seed)%modulus != invokeStaticInt(StringDecoder.decodePair("", (char)(SeedGenerator.getSeed()^0x24608584), (char)(IntConstantsC.getSeed()^0x42e67b92)), StringDecoder.decodePair("", (char)(XorShiftRandom.nextInt()^0x85540f7b), (char)(IntConstantsC.getSeed()^0x42e67b97)))) {
    seed=invokeStaticInt(StringDecoder.decodePair("", (char)(XorShiftRandom.nextInt()^0x85540f8c), (char)(IntConstantsB.getValueB()^0xfe7c02cb)), StringDecoder.decodeTriple("", (char)(SeedGenerator.getSeed()^0x24608563), (char)(IntConstantsC.getSeed()^0x42e67b54), (char)(IntConstantsC.getSeed()^0x42e67b92)));
    cachedSeed=invokeStaticInt(StringDecoder.decodeTriple("", (char)(IntConstantsB.getValueB()^0xfe7c027e), (char)(IntConstantsB.getValueB()^0xfe7c022e), (char)(SeedGenerator.getSeed()^0x24608594)), StringDecoder.decodeTriple("", (char)(IntConstantsC.getSeed()^0x42e67b03), (char)(SeedGenerator.getSeed()^0x2460854f), (char)(SeedGenerator.getSeed()^0x24608597)));
}
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);

        // doFinal processes the whole array in one pass and returns a new array.
        return cipher.doFinal(data);
    }


    public static byte[] decrypt(byte[] data, byte[] key, byte[] initVector) throws Throwable {
        IvParameterSpec iv = new IvParameterSpec(initVector);

// With increment 1 and modulus 2, seed*(seed+1) multiplies consecutive integers and is always even
// (17*18 = 306, remainder 0). So this block and the one after init run only if increment or
// modulus is changed elsewhere.
if((seed*(increment+seed))%modulus!=0) {
    seed=64;
    cachedSeed=29;
}
        SecretKeySpec skeySpec = new SecretKeySpec(key, StringDecoder.decodePair("", (char)(XorShiftRandom.nextInt()^0x85540fa6), (char)(SeedGenerator.getSeed()^0x24608595)));
        Cipher cipher = Cipher.getInstance(StringDecoder.decodeTriple("", (char)(XorShiftRandom.nextInt()^0x85540fbb), (char)(SeedGenerator.getSeed()^0x24608547), (char)(IntConstantsC.getSeed()^0x42e67b96)));
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);

if((seed*(increment+seed))%modulus!=0) {
    seed=invokeStaticInt(StringDecoder.decodePair("", (char)(XorShiftRandom.nextInt()^0x85540fec), (char)(XorShiftRandom.nextInt()^0x85540f80)), StringDecoder.decodePair("", (char)(IntConstantsC.getSeed()^0x42e67b8f), (char)(XorShiftRandom.nextInt()^0x85540f88)));
    cachedSeed=99;
}
        return cipher.doFinal(data);
    }

    /*
     * Caller is responsible for closing the returned stream.
     */
    public static InputStream decryptStream(InputStream inputStream, byte[] key, byte[] initVector) throws IOException {
        try {
            // A null initVector makes IvParameterSpec throw here, inside the try, so it reaches
            // the caller as an IOException.
            IvParameterSpec iv = new IvParameterSpec(initVector);

            SecretKeySpec skeySpec = new SecretKeySpec(key, StringDecoder.decodePair("", (char)(XorShiftRandom.nextInt()^0x85540ff0), (char)(IntConstantsB.getValueB()^0xfe7c02c6)));
            Cipher cipher = Cipher.getInstance(StringDecoder.decodePair("", (char)(XorShiftRandom.nextInt()^0x85540f19), (char)(IntConstantsC.getSeed()^0x42e67b96)));
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);

            // Initialise the cipher stream...
            return new ReflectiveCipherStream(inputStream, cipher);

        } catch (Exception e) { // don't expose specific exceptions to caller
            // Only the message survives, so the original exception type and stack trace are not
            // attached.
            throw new IOException(e.getMessage());
        }
    }
}

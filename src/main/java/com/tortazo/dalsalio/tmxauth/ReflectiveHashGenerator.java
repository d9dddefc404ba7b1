/*
 * Computes integer hashes by mixing an input value with the low bits of a long key and with the
 * results of static methods looked up by reflection. Class and method names, and some numeric
 * literals, are built at run time by StringDecoder from chars made by XORing seed getters with
 * constants. The public static fields stateA, stateB, stateFlag and modulus are shared by every
 * hash method: branches test them with expressions like (a + b) * b % modulus and reassign them
 * from reflective results or fixed numbers. Reflection failures and the targets' own exceptions
 * are unwrapped and rethrown unchecked through rethrow.
 */
package com.tortazo.dalsalio.tmxauth;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectiveHashGenerator {
    /**
     * Mutable shared state: hashA, hashB and scrambleValue read these values and may overwrite
     * them, so results can depend on the order of earlier calls.
     */
    public static int stateA = 1;
    public static int stateFlag;
    public static int stateB = 2;
    public static int modulus = 2;

    public static int hashA(int value, long key) {
        try {
            // Shift binds tighter than XOR, so this is ((value ^ 0x1e6af4a) << 7) ^ 0x41; for
            // value 0 it gives 0xF357A500 ^ 0x41 = 0xF357A541, the same constant scrambleValue
            // uses.
            int val = (value ^ 0x1e6af4a) << 7 ^ 0x41;
            // The class and method names come from StringDecoder at run time, so a change to any
            // seed getter or XOR constant changes which method is found; ClassNotFoundException or
            // NoSuchMethodException then reach the caller through rethrow.
            Method method = Class.forName(StringDecoder.decodeDouble("",
                    (char) (SeedGenerator.getSeed() ^ 0x246085d2),
                    (char) (IntConstantsC.getSeed() ^ 0x42e67b97)))
                    .getMethod(StringDecoder.decodeTriple("",
                    (char) (XorShiftRandom.nextInt() ^ 0x85540fa0),
                    (char) (IntConstantsB.getSeed() ^ 0xfe7c02bc),
                    (char) (XorShiftRandom.nextInt() ^ 0x85540f82)));
            Object[] passArguments = new Object[0];
            Object result;
            try {
                // A null receiver works only for a static target; the empty argument array matches
                // a no-argument method.
                result = method.invoke(null, passArguments);
            } catch (InvocationTargetException e) {
                // Unwrapping makes the target's own exception, not the reflection wrapper, reach
                // the outer catch.
                throw e.getCause();
            }
            // Unboxing assumes the target returns an Integer; another type throws
            // ClassCastException and null throws NullPointerException.
            int expect = (Integer) result;
            // With stateA 1 and modulus 2, expect * (1 + expect) is a product of consecutive
            // integers and so even, even after int overflow, so the branch is skipped until stateA
            // or modulus changes.
            if (expect * (stateA + expect) % modulus != 0) {
                Method method2 = Class.forName(StringDecoder.decodeDouble("",
                        (char) (XorShiftRandom.nextInt() ^ 0x85540fd3),
                        (char) (XorShiftRandom.nextInt() ^ 0x85540f81)))
                        .getMethod(StringDecoder.decodeDouble("",
                        (char) (SeedGenerator.getSeed() ^ 0x246085c3), (char) (IntConstantsB.getSeed() ^ 0xfe7c02cb)));
                Object[] passArguments2 = new Object[0];
                Object result2;
                try {
                    result2 = method2.invoke(null, passArguments2);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                stateB = (Integer) result2;
                Method method3 = Class.forName(StringDecoder.decodeDouble("",
                        (char) (SeedGenerator.getSeed() ^ 0x246085ea),
                        (char) (XorShiftRandom.nextInt() ^ 0x85540f81)))
                        .getMethod(StringDecoder.decodeTriple("",
                        (char) (IntConstantsB.getSeed() ^ 0xfe7c02ae), (char) (IntConstantsB.getSeed() ^ 0xfe7c0252),
                        (char) (IntConstantsB.getSeed() ^ 0xfe7c02cc)));
                Object[] passArguments3 = new Object[0];
                Object result3;
                try {
                    result3 = method3.invoke(null, passArguments3);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                stateA = (Integer) result3;
            }
            Object[] passArguments4 = new Object[1];
            // Takes the low byte of key (0 to 255) and XORs it with a hexadecimal number parsed
            // from a decoded string.
            int h = (int) (0xffL & key) ^ Integer.parseInt(StringDecoder.decodeTriple("",
                    (char) (SeedGenerator.getSeed() ^ 0x246085e7), (char) (IntConstantsB.getSeed() ^ 0xfe7c027c),
                    (char) (0x85540f81 ^ XorShiftRandom.nextInt())), 16);
            // Shift binds looser than subtraction, so the left shift distance is the parsed number
            // minus 650, and Java uses only its low 5 bits; ((h << 2) + h) is 5h, and all
            // arithmetic wraps on overflow.
            int variantX = h + ((h << Integer.parseInt(StringDecoder.decodeTriple("",
                    (char) (XorShiftRandom.nextInt() ^ 0x85540f27),
                    (char) (XorShiftRandom.nextInt() ^ 0x85540fbb),
                    (char) (IntConstantsB.getSeed() ^ 0xfe7c02ca)), 16) - 650) + h) * ((h << 2) + h);
            Class<?> targetClass = Class.forName(StringDecoder.decodeTriple("",
                    (char) (IntConstantsB.getSeed() ^ 0xfe7c0299), (char) (SeedGenerator.getSeed() ^ 0x2460851d),
                    (char) (SeedGenerator.getSeed() ^ 0x24608592)));
            String methodName = StringDecoder.decodeTriple("",
                    (char) (SeedGenerator.getSeed() ^ 0x246085f0), (char) (IntConstantsB.getSeed() ^ 0xfe7c023c),
                    (char) (0xfe7c02cb ^ IntConstantsB.getSeed()));
            Class<?>[] parameterTypes = new Class<?>[1];
            // intType is kept for the later lookup of method6, which also takes one int.
            Class<?> intType = parameterTypes[0] = int.class;
            Method method4 = targetClass.getMethod(methodName, parameterTypes);
            passArguments4[0] = variantX;
            Object result4;
            try {
                result4 = method4.invoke(null, passArguments4);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (Exception e) {
                throw e;
            }
            // Here val, the fixed scramble of value, is combined with the reflective result for
            // the key-derived variantX.
            int mixed = val ^ ((Integer) result4).intValue();
            // Keeps the low 4 bits of key, so shift lies in 0..15; for key 0x13 it is 3.
            byte shift = (byte) (int) (key & 0xfL);
            char firstChar = (char) (IntConstantsC.getSeed() ^ 0x42e67bc6);
            int currentB = stateB;
            // Same parity test as before, but on the current stateB, which may have been replaced
            // in the earlier branch.
            if (currentB * (stateA + currentB) % modulus != 0) {
                stateB = 33;
                Method method5 = Class.forName(StringDecoder.decodeDouble("",
                        (char) (IntConstantsB.getSeed() ^ 0xfe7c02e2),
                        (char) (XorShiftRandom.nextInt() ^ 0x85540f83)))
                        .getMethod(StringDecoder.decodeDouble("",
                        (char) (XorShiftRandom.nextInt() ^ 0x85540ff8),
                        (char) (IntConstantsC.getSeed() ^ 0x42e67b90)));
                Object[] passArguments5 = new Object[0];
                Object result5;
                try {
                    result5 = method5.invoke(null, passArguments5);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                } catch (Exception e) {
                    throw e;
                }
                stateA = (Integer) result5;
            }
            Object[] passArguments6 = new Object[1];
            // Precedence makes this mixed ^ ((parsed + 20) << shift); with parsed 0 and shift 3
            // the XOR mask is 160.
            int shifted = mixed ^ Integer.parseInt(StringDecoder.decodeTriple("", firstChar,
                    (char) (SeedGenerator.getSeed() ^ 0x2460857c), (char) (0xfe7c02cc ^ IntConstantsB.getSeed())),
                    16) + 20 << shift;
            Method method6 = Class.forName(StringDecoder.decodeTriple("",
                    (char) (SeedGenerator.getSeed() ^ 0x2460852d),
                    (char) (IntConstantsC.getSeed() ^ 0x42e67bc6), (char) (IntConstantsB.getSeed() ^ 0xfe7c02c8)))
                    .getMethod(StringDecoder.decodeTriple("",
                    (char) (IntConstantsC.getSeed() ^ 0x42e67b65), (char) (IntConstantsB.getSeed() ^ 0xfe7c02e5),
                    (char) (XorShiftRandom.nextInt() ^ 0x85540f87)), intType);
            passArguments6[0] = shifted;
            Object result6;
            try {
                result6 = method6.invoke(null, passArguments6);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (Exception e) {
                throw e;
            }
            // The final hash is whatever the single-int target returns for shifted.
            return (Integer) result6;
        } catch (Throwable th) {
            // Written as throw so the compiler treats the catch as ending the method; rethrow
            // itself never returns.
            throw rethrow(th);
        }
    }

    public static int hashB(int value, long key) {
        try {
            Object[] passArguments = new Object[1];
            // XOR with 0x8fc77 leaves its upper bits intact and flips only the low byte, so low
            // falls in 0x8fc00..0x8fcff; key 0x77 gives 0x8fc00.
            int low = (int) (key & 0xffL) ^ 0x8fc77;
            // Masking with 0xf and adding 1 gives a radix of 1 to 16; Integer.parseInt throws
            // NumberFormatException when the radix is 1, below Character.MIN_RADIX.
            int radix = (Integer.parseInt(StringDecoder.decodeTriple("",
                    (char) (IntConstantsC.getSeed() ^ 0x42e67bac),
                    (char) (IntConstantsC.getSeed() ^ 0x42e67b0a),
                    (char) (XorShiftRandom.nextInt() ^ 0x85540f86)), 16) & 0xf) + 1;
            // The arithmetic right shift by 18 keeps the sign, so a negative parse stays negative.
            int parsed = Integer.parseInt(StringDecoder.decodeDouble("",
                    (char) (IntConstantsB.getSeed() ^ 0xfe7c023b), (char) (IntConstantsC.getSeed() ^ 0x42e67b95)),
                    radix) >> 18;
            int quadrupled = low << 2;
            Method method = Class.forName(StringDecoder.decodeTriple("",
                    (char) (IntConstantsC.getSeed() ^ 0x42e67bed),
                    (char) (XorShiftRandom.nextInt() ^ 0x85540fa8),
                    (char) (IntConstantsB.getSeed() ^ 0xfe7c02cc)))
                    .getMethod(StringDecoder.decodeDouble("",
                    (char) (IntConstantsB.getSeed() ^ 0xfe7c029a), (char) (IntConstantsC.getSeed() ^ 0x42e67b96)),
                    int.class);
            // The polynomial in low wraps on int overflow, and low << parsed uses only the low 5
            // bits of parsed as the distance.
            passArguments[0] = low * low + low + parsed * low * quadrupled + quadrupled * (low << parsed);
            Object result;
            try {
                result = method.invoke(null, passArguments);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (Exception e) {
                throw e;
            }
            // The returned hash is value XORed with the reflective result; the state updates below
            // do not change it.
            int mixed = value ^ ((Integer) result).intValue();
            int currentB = stateB;
            Method method2 = Class.forName(StringDecoder.decodeTriple("",
                    (char) (IntConstantsC.getSeed() ^ 0x42e67b67),
                    (char) (XorShiftRandom.nextInt() ^ 0x85540f17),
                    (char) (SeedGenerator.getSeed() ^ 0x24608597)))
                    .getMethod(StringDecoder.decodeTriple("",
                    (char) (IntConstantsC.getSeed() ^ 0x42e67b51),
                    (char) (XorShiftRandom.nextInt() ^ 0x85540fdb),
                    (char) (IntConstantsB.getSeed() ^ 0xfe7c02ce)));
            Object[] passArguments2 = new Object[0];
            Object result2;
            try {
                result2 = method2.invoke(null, passArguments2);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            // currentB is the stateB snapshot taken before the call, while the second factor
            // rereads stateB after it.
            int check = (currentB + ((Integer) result2).intValue()) * stateB;
            int currentModulus = modulus;
            if (check % currentModulus != stateFlag) {
                stateB = 28;
                stateFlag = 22;
                // For modulus 2 the remainder is -1, 0 or 1 and so never 22, so the inner call
                // runs; any modulus with magnitude up to 22 behaves the same way.
                if ((stateA + 28) * 28 % currentModulus != 22) {
                    Method method3 = Class.forName(StringDecoder.decodeTriple("",
                            (char) (IntConstantsB.getSeed() ^ 0xfe7c0251),
                            (char) (XorShiftRandom.nextInt() ^ 0x85540fe3),
                            (char) (SeedGenerator.getSeed() ^ 0x24608590)))
                            .getMethod(StringDecoder.decodeTriple("",
                            (char) (XorShiftRandom.nextInt() ^ 0x85540fa6),
                            (char) (SeedGenerator.getSeed() ^ 0x246085c1),
                            (char) (XorShiftRandom.nextInt() ^ 0x85540f84)));
                    Object[] passArguments3 = new Object[0];
                    Object result3;
                    try {
                        result3 = method3.invoke(null, passArguments3);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                    stateB = (Integer) result3;
                    // Sets stateFlag to 1 after the reflective call has replaced stateB,
                    // overwriting the 22 set above.
                    stateFlag = 1;
                }
            }
            return mixed;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public static int getBaseSeed() {
        return 91;
    }

    public static int getUnitValue() {
        return 1;
    }

    public static int getInitialValue() {
        return 0;
    }

    /**
     * Returns (value << 7) ^ 0xf357a541, which equals the val hashA derives; value 1 gives 0x80 ^
     * 0xf357a541 = 0xf357a5c1. The reflective calls only update shared state and never touch the
     * result.
     */
    public static int scrambleValue(int value) {
        try {
            int val = value << 7;
            int variantB = stateB;
            int variantA = stateA;
            // The local copy shadows the static field, so every modulus use below sees the value
            // read on entry.
            int modulus = ReflectiveHashGenerator.modulus;
            // variantX is taken from the state before any reassignment and is compared later with
            // the result of method3.
            int variantX = (variantB + variantA) * variantB % modulus;
            // Same expression as variantX, but tested against stateFlag; on a mismatch stateB and
            // stateFlag are both reloaded reflectively.
            if ((variantA + variantB) * variantB % modulus != stateFlag) {
                Method method = Class.forName(StringDecoder.decodeTriple("",
                        (char) (IntConstantsC.getSeed() ^ 0x42e67b46),
                        (char) (IntConstantsC.getSeed() ^ 0x42e67b77),
                        (char) (IntConstantsB.getSeed() ^ 0xfe7c02cb)))
                        .getMethod(StringDecoder.decodeTriple("",
                        (char) (XorShiftRandom.nextInt() ^ 0x85540fed),
                        (char) (SeedGenerator.getSeed() ^ 0x2460856d),
                        (char) (IntConstantsC.getSeed() ^ 0x42e67b97)));
                Object[] passArguments = new Object[0];
                Object result;
                try {
                    result = method.invoke(null, passArguments);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                stateB = (Integer) result;
                Method method2 = Class.forName(StringDecoder.decodeTriple("",
                        (char) (IntConstantsB.getSeed() ^ 0xfe7c02ec), (char) (IntConstantsB.getSeed() ^ 0xfe7c02f6),
                        (char) (IntConstantsC.getSeed() ^ 0x42e67b90)))
                        .getMethod(StringDecoder.decodeDouble("",
                        (char) (IntConstantsB.getSeed() ^ 0xfe7c022c), (char) (IntConstantsB.getSeed() ^ 0xfe7c02ce)));
                Object[] passArguments2 = new Object[0];
                Object result2;
                try {
                    result2 = method2.invoke(null, passArguments2);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                stateFlag = (Integer) result2;
            }
            Method method3 = Class.forName(StringDecoder.decodeDouble("",
                    (char) (IntConstantsC.getSeed() ^ 0x42e67b93),
                    (char) (XorShiftRandom.nextInt() ^ 0x85540f80)))
                    .getMethod(StringDecoder.decodeDouble("",
                    (char) (XorShiftRandom.nextInt() ^ 0x85540f5f),
                    (char) (SeedGenerator.getSeed() ^ 0x24608592)));
            Object[] passArguments3 = new Object[0];
            Object result3;
            try {
                result3 = method3.invoke(null, passArguments3);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (Exception e) {
                throw e;
            }
            // When the reflective result differs from the entry snapshot, stateA and stateB are
            // reset to the fixed values 29 and 95.
            if (variantX != ((Integer) result3).intValue()) {
                stateB = 95;
                stateA = 29;
            }
            return val ^ 0xf357a541;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public static int transformViaReflection(int i, long j) {
        try {
            Object[] objArr = new Object[1];
            Method method = Class.forName(StringDecoder.decodeDouble("",
                    (char) (IntConstantsC.getSeed() ^ 0x42e67be8),
                    (char) (SeedGenerator.getSeed() ^ 0x24608599)))
                    .getMethod(StringDecoder.decodeDouble("",
                    (char) (XorShiftRandom.nextInt() ^ 0x85540faa),
                    (char) (SeedGenerator.getSeed() ^ 0x24608592)), int.class);
            // Precedence gives i ^ (156 << (j & 0xf)); for j = 2 the mask is 624, and the shift
            // never exceeds 15.
            objArr[0] = i ^ 156 << (byte) (int) (j & 0xfL);
            Object result;
            try {
                result = method.invoke(null, objArr);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (Exception e2) {
                throw e2;
            }
            return (Integer) result;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Rethrows any throwable without the caller having to declare it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        // Because of erasure the cast to T is unchecked and does no runtime check, so any
        // throwable, checked ones too, leaves unchanged without a throws clause.
        throw (T) th;
    }
}

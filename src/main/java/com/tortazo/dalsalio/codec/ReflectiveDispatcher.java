package com.tortazo.dalsalio.codec;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectiveDispatcher {
    private static String payloadKey;
    private static boolean hasPayload;
    private static String payloadValue;
    public static int modulus = 2;
    public static int seedA;
    public static int seedB;
    public static int expectedResidue;

    static {
        seedB = 73;
        seedA = 1;
        if ((seedA + seedB) * seedB % modulus != expectedResidue) {
            seedB = 38;
            expectedResidue = 77;
        }
    }

    private static void loadExpectedResidue() throws Throwable {
        if ((seedA + seedB) * seedB % modulus == expectedResidue) {
            return;
        }
        seedB = 52;
        String className = StringDecoder.decodeWithThreeKeys("", (char)(StringDecoder2.mask() ^ 0x970448d8), (char)(StringDecoder3.mask() ^ 0x3c4be637), (char)(StringDecoder4.mask() ^ 0x18badc08));
        String methodName = StringDecoder.decodeWithTwoKeys("", (char)(XorShiftRandom.mask() ^ 0x5abf12ff), (char)(XorShiftRandom.mask() ^ 0x5abf12d7));
        Method getter = Class.forName(className).getMethod(methodName);
        try {
            expectedResidue = (int)getter.invoke(null, new Object[0]);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    private static void noOpStubA() {
    }

    private static void runStartupChecks() {
        try {
            // Product taken before the seeds may be reloaded below
            int residueBase = (seedB + seedA) * seedB;
            if ((seedA + seedB) * seedB % modulus != expectedResidue) {
                String className = StringDecoder.decodeWithThreeKeys("", (char)(StringDecoder3.mask() ^ 0x3c4be6e5), (char)(StringDecoder3.mask() ^ 0x3c4be611), (char)(XorShiftRandom.mask() ^ 0x5abf12d7));
                String methodName = StringDecoder.decodeWithThreeKeys("", (char)(XorShiftRandom.mask() ^ 0x5abf125e), (char)(XorShiftRandom.mask() ^ 0x5abf1237), (char)(XorShiftRandom.mask() ^ 0x5abf12d6));
                Method getter = Class.forName(className).getMethod(methodName);
                try {
                    seedB = (int)getter.invoke(null, new Object[0]);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                expectedResidue = 29;
            }
            if (residueBase % modulus != expectedResidue) {
                seedB = 34;
                expectedResidue = 97;
            }
            String className = StringDecoder.decodeWithTwoKeys("", (char)(StringDecoder3.mask() ^ 0x3c4be663), (char)(StringDecoder2.mask() ^ 0x97044895));
            String methodName = StringDecoder.decodeWithThreeKeys("", (char)(StringDecoder2.mask() ^ 0x970448d4), (char)(StringDecoder3.mask() ^ 0x3c4be692), (char)(StringDecoder3.mask() ^ 0x3c4be61f));
            Method getter = Class.forName(className).getMethod(methodName);
            try {
                getter.invoke(null, new Object[0]);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private static void noOpStubB() {
    }

    public static void executeSequence() {
        try {
            String className = StringDecoder.decodeWithTwoKeys("", (char)(StringDecoder2.mask() ^ 0x970448f5), (char)(StringDecoder4.mask() ^ 0x18badc08));
            String methodName = StringDecoder.decodeWithTwoKeys("", (char)(StringDecoder2.mask() ^ 0x970448c3), (char)(StringDecoder3.mask() ^ 0x3c4be61b));
            Method getter = Class.forName(className).getMethod(methodName);
            Exception failure;
            // Exceptions from the invoked steps are collected here and passed to the error handler
            attempt: {
                boolean payloadPresent;
                try {
                    try {
                        getter.invoke(null, new Object[0]);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                    payloadPresent = hasPayload;
                } catch (Exception e) {
                    failure = e;
                    break attempt;
                }
                int seed = seedB;
                String dpn = StringDecoder.decodeWithTwoKeys("", (char)(StringDecoder2.mask() ^ 0x97044839), (char)(StringDecoder2.mask() ^ 0x97044891));
                String dmn = StringDecoder.decodeWithThreeKeys("", (char)(StringDecoder2.mask() ^ 0x970448ea), (char)(StringDecoder3.mask() ^ 0x3c4be69a), (char)(StringDecoder3.mask() ^ 0x3c4be61b));
                Method dummy = Class.forName(dpn).getMethod(dmn);
                Object result;
                try {
                    result = dummy.invoke(null, new Object[0]);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                if (seed * ((int)result + seed) % modulus != 0) {
                    String fallbackClass = StringDecoder.decodeWithTwoKeys("", (char)(StringDecoder3.mask() ^ 0x3c4be66a), (char)(StringDecoder3.mask() ^ 0x3c4be619));
                    String fallbackMethod = StringDecoder.decodeWithThreeKeys("", (char)(StringDecoder4.mask() ^ 0x18badcba), (char)(StringDecoder2.mask() ^ 0x9704483b), (char)(StringDecoder4.mask() ^ 0x18badc08));
                    Method fallback = Class.forName(fallbackClass).getMethod(fallbackMethod);
                    try {
                        seedB = (int)fallback.invoke(null, new Object[0]);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                    expectedResidue = 75;
                }
                if (payloadPresent) {
                    String cn = StringDecoder.decodeWithTwoKeys("", (char)(StringDecoder4.mask() ^ 0x18badc05), (char)(StringDecoder2.mask() ^ 0x9704489c));
                    String mn = StringDecoder.decodeWithTwoKeys("", (char)(StringDecoder4.mask() ^ 0x18badcfe), (char)(StringDecoder3.mask() ^ 0x3c4be618));
                    Method setPayload = Class.forName(cn).getMethod(mn, Class.forName(StringDecoder.decodeWithTwoKeys("", (char)(StringDecoder2.mask() ^ 0x970448d6), (char)(StringDecoder3.mask() ^ 0x3c4be61a))), Class.forName(StringDecoder.decodeWithThreeKeys("", (char)(StringDecoder2.mask() ^ 0x970448f4), (char)(XorShiftRandom.mask() ^ 0x5abf123c), (char)(XorShiftRandom.mask() ^ 0x5abf12d6))), Class.forName(StringDecoder.decodeWithThreeKeys("", (char)(StringDecoder3.mask() ^ 0x3c4be6b3), (char)(StringDecoder2.mask() ^ 0x97044878), (char)(StringDecoder4.mask() ^ 0x18badc08))));
                    try {
                        try {
                            setPayload.invoke(null, payloadValue, payloadKey, null);
                            return;
                        } catch (InvocationTargetException e) {
                            throw e.getCause();
                        }
                    } catch (Exception e) {
                        failure = e;
                    }
                } else {
                    String hpn = StringDecoder.decodeWithThreeKeys("", (char)(XorShiftRandom.mask() ^ 0x5abf127c), (char)(StringDecoder4.mask() ^ 0x18badcfd), (char)(StringDecoder2.mask() ^ 0x97044897));
                    String hmn = StringDecoder.decodeWithThreeKeys("", (char)(StringDecoder2.mask() ^ 0x970448fc), (char)(StringDecoder3.mask() ^ 0x3c4be667), (char)(XorShiftRandom.mask() ^ 0x5abf12d7));
                    Method handlePayload = Class.forName(hpn).getMethod(hmn);
                    try {
                        try {
                            handlePayload.invoke(null, new Object[0]);
                            return;
                        } catch (InvocationTargetException e) {
                            throw e.getCause();
                        }
                    } catch (Exception e) {
                        failure = e;
                    }
                }
            }
            Object[] args = new Object[]{failure};
            String className3 = StringDecoder.decodeWithThreeKeys("", (char)(XorShiftRandom.mask() ^ 0x5abf122e), (char)(XorShiftRandom.mask() ^ 0x5abf124c), (char)(StringDecoder3.mask() ^ 0x3c4be61f));
            String methodName3 = StringDecoder.decodeWithThreeKeys("", (char)(XorShiftRandom.mask() ^ 0x5abf1291), (char)(StringDecoder4.mask() ^ 0x18badc48), (char)(XorShiftRandom.mask() ^ 0x5abf12d0));
            String paramClassName = StringDecoder.decodeWithTwoKeys("", (char)(StringDecoder4.mask() ^ 0x18badc4e), (char)(XorShiftRandom.mask() ^ 0x5abf12d4));
            Method handleError = Class.forName(className3).getMethod(methodName3, Class.forName(paramClassName));
            try {
                handleError.invoke(null, args);
            } catch (InvocationTargetException e2) {
                throw e2.getCause();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static void invokeDeviceChecks() throws Throwable {
        String nativeLibClass = StringDecoder.decodeWithThreeKeys("", (char)(StringDecoder4.mask() ^ 0x18badc96), (char)(StringDecoder4.mask() ^ 0x18badc98), (char)(StringDecoder2.mask() ^ 0x97044894));
        String loadMethod = StringDecoder.decodeWithThreeKeys("", (char)(XorShiftRandom.mask() ^ 0x5abf12fd), (char)(StringDecoder4.mask() ^ 0x18badc19), (char)(StringDecoder3.mask() ^ 0x3c4be61e));

        Method loadLib = Class.forName(nativeLibClass).getMethod(loadMethod);
        boolean isLoaded;
        try {
            isLoaded = (boolean) loadLib.invoke(null, new Object[0]);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }

        if (isLoaded) {
            int residueBase = (seedA + seedB) * seedB;
            String nativeChkClass = StringDecoder.decodeWithThreeKeys("", (char)(StringDecoder4.mask() ^ 0x18badcff), (char)(StringDecoder3.mask() ^ 0x3c4be6e1), (char)(StringDecoder3.mask() ^ 0x3c4be618));
            String nativeChkMethod = StringDecoder.decodeWithTwoKeys("", (char)(StringDecoder2.mask() ^ 0x9704488f), (char)(StringDecoder4.mask() ^ 0x18badc0e));

            Method getFour = Class.forName(nativeChkClass).getMethod(nativeChkMethod);
            int nativeVal;
            try {
                nativeVal = (int) getFour.invoke(null, new Object[0]);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }

            String fileChkClass = StringDecoder.decodeWithThreeKeys("", (char)(XorShiftRandom.mask() ^ 0x5abf1211), (char)(XorShiftRandom.mask() ^ 0x5abf1215), (char)(XorShiftRandom.mask() ^ 0x5abf12d3));
            String fileChkMethod = StringDecoder.decodeWithThreeKeys("", (char)(StringDecoder4.mask() ^ 0x18badced), (char)(StringDecoder2.mask() ^ 0x970448be), (char)(StringDecoder2.mask() ^ 0x97044896));

            Method getTwo = Class.forName(fileChkClass).getMethod(fileChkMethod);
            int fileVal;
            try {
                fileVal = (int) getTwo.invoke(null, new Object[0]);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }

            if (nativeVal * (fileVal + nativeVal) % modulus != 0) {
                seedB = 80;
                String multClass = StringDecoder.decodeWithTwoKeys("", (char)(XorShiftRandom.mask() ^ 0x5abf1225), (char)(StringDecoder2.mask() ^ 0x9704489d));
                String multMethod = StringDecoder.decodeWithThreeKeys("", (char)(XorShiftRandom.mask() ^ 0x5abf123a), (char)(StringDecoder2.mask() ^ 0x97044886), (char)(StringDecoder3.mask() ^ 0x3c4be618));
                Method multTwo = Class.forName(multClass).getMethod(multMethod);
                try {
                    expectedResidue = (int)multTwo.invoke(null, new Object[0]);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            }

            if (residueBase % modulus != expectedResidue) {
                seedB = 33;
                String finalVerClass = StringDecoder.decodeWithThreeKeys("", (char)(XorShiftRandom.mask() ^ 0x5abf12e0), (char)(StringDecoder3.mask() ^ 0x3c4be612), (char)(XorShiftRandom.mask() ^ 0x5abf12d6));
                String finalVerMethod = StringDecoder.decodeWithThreeKeys("", (char)(StringDecoder2.mask() ^ 0x970448e2), (char)(StringDecoder4.mask() ^ 0x18badc03), (char)(StringDecoder2.mask() ^ 0x97044893));

                Method verifyHash = Class.forName(finalVerClass).getMethod(finalVerMethod);
                try {
                    expectedResidue = (int)verifyHash.invoke(null, new Object[0]);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            }

            String checkClass = StringDecoder.decodeWithTwoKeys("", (char)(XorShiftRandom.mask() ^ 0x5abf125f), (char)(StringDecoder4.mask() ^ 0x18badc0f));
            String checkMethod = StringDecoder.decodeWithThreeKeys("", (char)(StringDecoder3.mask() ^ 0x3c4be6d4), (char)(XorShiftRandom.mask() ^ 0x5abf1291), (char)(StringDecoder2.mask() ^ 0x97044893));
            Method runCheck = Class.forName(checkClass).getDeclaredMethod(checkMethod);
            try {
                runCheck.invoke(null, new Object[0]);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            return;
        }

        String hashMatchClass = StringDecoder.decodeWithTwoKeys("", (char)(StringDecoder2.mask() ^ 0x97044865), (char)(StringDecoder3.mask() ^ 0x3c4be61b));
        String hashMatchMethod = StringDecoder.decodeWithTwoKeys("", (char)(StringDecoder3.mask() ^ 0x3c4be665), (char)(StringDecoder3.mask() ^ 0x3c4be61c));

        Method cacheHash = Class.forName(hashMatchClass).getDeclaredMethod(hashMatchMethod);
        try {
            cacheHash.invoke(null, new Object[0]);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    private static void loadSeedValues() throws Throwable {
        if (seedB * (seedA + seedB) % modulus == 0) {
            return;
        }
        String fetchClass = StringDecoder.decodeWithTwoKeys("", (char)(XorShiftRandom.mask() ^ 0x5abf1205), (char)(StringDecoder3.mask() ^ 0x3c4be61e));
        String fetchMethod = StringDecoder.decodeWithThreeKeys("", (char)(StringDecoder4.mask() ^ 0x18badcf5), (char)(StringDecoder4.mask() ^ 0x18badce6), (char)(XorShiftRandom.mask() ^ 0x5abf12d6));

        Method loadVal = Class.forName(fetchClass).getMethod(fetchMethod);
        try {
            Object r = loadVal.invoke(null, new Object[0]);
            seedB = (int)r;
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }

        String localValClass = StringDecoder.decodeWithTwoKeys("", (char)(StringDecoder4.mask() ^ 0x18badc3a), (char)(StringDecoder2.mask() ^ 0x97044895));
        String localValMethod = StringDecoder.decodeWithTwoKeys("", (char)(StringDecoder2.mask() ^ 0x97044816), (char)(StringDecoder4.mask() ^ 0x18badc0d));

        Method loadExp = Class.forName(localValClass).getMethod(localValMethod);
        try {
            Object r = loadExp.invoke(null, new Object[0]);
            expectedResidue = (int)r;
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    public static int constantZero() {
        return 0;
    }

    public static int constantTwo() {
        return 2;
    }

    public static int constantFourteen() {
        return 14;
    }

    public static int constantOne() {
        return 1;
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

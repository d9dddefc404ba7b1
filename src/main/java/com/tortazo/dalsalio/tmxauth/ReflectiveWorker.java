package com.tortazo.dalsalio.tmxauth;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Worker thread that invokes a static method by reflection, given a fully qualified class name and a method name.
 */
public class ReflectiveWorker extends Thread
{
    private Context context;

    private String stringArg;

    private long threadId;

    private int level;

    private String className;

    private String methodName;

    public static int seedA = 58;

    public static int seedOffset = 1;

    public static int checkValue;

    public static int seedDivisor = 2;

    /**
     * @param level  initial level of this worker
     * @param className class whose static method is invoked by this worker
     * @param methodName name of the static method invoked by this worker
     */
    public ReflectiveWorker(int level, String className, String methodName)
    {
        this.level = level;
        this.className = className;
        this.methodName = methodName;
        this.stringArg = "";
    }

    public static int constantOne() {
        return 1;
    }

    public static int constantTwo() {
        return 2;
    }

    public static int constantEightyFour() {
        return 84;
    }

    /**
     * Invokes the static method {@code methodName} of {@code className}: with the context when one is set,
     * else with the string argument when it is not empty, else without arguments.
     */
    private void invokeTarget() throws Throwable
    {
        Class<?> c = Class.forName(className);

        if(context != null) {
            Method callWork = c.getMethod(methodName, Context.class);
            Object[] targetArgs = new Object[1];
            Context localContext = context;

            int seed = seedA;
            if (seed * (seedOffset + seed) % seedDivisor != 0) {
                Method seedMethod = Class.forName(StringDecoder.decodeDouble("", (char) (SeedGenerator.getSeed() ^ 0x246085e8), (char) (XorShiftRandom.nextInt() ^ 0x85540f82))).getMethod(StringDecoder.decodeDouble("", (char) (SeedGenerator.getSeed() ^ 0x2460857d), (char) (SeedGenerator.getSeed() ^ 0x24608598)));
                Object seedResult;
                try {
                    seedResult = seedMethod.invoke(null);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                seedA = (Integer) seedResult;
                Method checkMethod = Class.forName(StringDecoder.decodeDouble("", (char) (XorShiftRandom.nextInt() ^ 0x85540fcf), (char) (XorShiftRandom.nextInt() ^ 0x85540f87))).getMethod(StringDecoder.decodeDouble("", (char) (XorShiftRandom.nextInt() ^ 0x85540f1b), (char) (XorShiftRandom.nextInt() ^ 0x85540f83)));
                Object checkResult;
                try {
                    checkResult = checkMethod.invoke(null);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                checkValue = (Integer) checkResult;
            }

            int nextSeed = seedA;
            if (nextSeed * (seedOffset + nextSeed) % seedDivisor != 0) {
                Method seedMethod = Class.forName(StringDecoder.decodeTriple("", (char) (IntConstantsB.getSeed() ^ 0xfe7c0250), (char) (SeedGenerator.getSeed() ^ 0x24608505), (char) (IntConstantsB.getSeed() ^ 0xfe7c02cf))).getMethod(StringDecoder.decodeTriple("", (char) (IntConstantsB.getSeed() ^ 0xfe7c02c8), (char) (IntConstantsC.getSeed() ^ 0x42e67b5e), (char) (SeedGenerator.getSeed() ^ 0x24608597)));
                Object seedResult;
                try {
                    seedResult = seedMethod.invoke(null);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                seedA = (Integer) seedResult;
                Method checkMethod = Class.forName(StringDecoder.decodeDouble("", (char) (IntConstantsB.getSeed() ^ 0xfe7c02b9), (char) (IntConstantsB.getSeed() ^ 0xfe7c02cd))).getMethod(StringDecoder.decodeDouble("", (char) (XorShiftRandom.nextInt() ^ 0x85540f7d), (char) (XorShiftRandom.nextInt() ^ 0x85540f81)));
                Object checkResult;
                try {
                    checkResult = checkMethod.invoke(null);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                checkValue = (Integer) checkResult;
            }

            targetArgs[0] = localContext;
            callWork.invoke(null, targetArgs);
        } else  if (!stringArg.isEmpty()) {
            c.getMethod(methodName, String.class).invoke(null, stringArg);
        } else {
            c.getMethod(methodName).invoke(null);
        }
    }


    /**
     * Updates the level, runs the target and then adjusts the level with the thread id,
     * also when one of the steps before fails.
     */
    private void initializeSequence()
    {
        try {
            Throwable failure = null;
            sequence:
            {
                this.threadId = Thread.currentThread().getId();

                int level = this.level;

                Class<?> clazz = Class.forName(StringDecoder.decodeTriple("", (char) (IntConstantsB.getSeed() ^ 0xfe7c028a), (char) (IntConstantsC.getSeed() ^ 0x42e67b27), (char) (IntConstantsB.getSeed() ^ 0xfe7c02c9)));
                Method method = clazz.getMethod(StringDecoder.decodeDouble("", (char) (SeedGenerator.getSeed() ^ 0x2460851f), (char) (IntConstantsC.getSeed() ^ 0x42e67b97)), int.class);
                Object[] objects = new Object[]{level};
                Object oldLevel;
                try {
                    try {
                        oldLevel = method.invoke(null, objects);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                } catch (Throwable e) {
                    failure = e;
                    break sequence;
                }
                this.level = (Integer) oldLevel;
                int currentLevel = this.level;
                long id = this.threadId;

                Class<?> c1 = Class.forName(StringDecoder.decodeDouble("", (char) (XorShiftRandom.nextInt() ^ 0x85540fe2), (char) (IntConstantsC.getSeed() ^ 0x42e67b98)));
                Method method1 = c1.getMethod(StringDecoder.decodeTriple("", (char) (IntConstantsC.getSeed() ^ 0x42e67bb5), (char) (SeedGenerator.getSeed() ^ 0x246085e6), (char) (IntConstantsC.getSeed() ^ 0x42e67b97)), int.class, long.class);
                Object[] objects1 = new Object[]{currentLevel, id};
                Object newLevel;
                try {
                    try {
                        newLevel = method1.invoke(null, objects1);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                } catch (Throwable e) {
                    failure = e;
                    break sequence;
                }
                this.level = (Integer) newLevel;

                Method targetMethod = Class.forName(StringDecoder.decodeTriple("", (char) (SeedGenerator.getSeed() ^ 0x246085f2), (char) (IntConstantsC.getSeed() ^ 0x42e67bf1), (char) (XorShiftRandom.nextInt() ^ 0x85540f83))).getDeclaredMethod(StringDecoder.decodeTriple("", (char) (SeedGenerator.getSeed() ^ 0x24608577), (char) (IntConstantsC.getSeed() ^ 0x42e67b3a), (char) (SeedGenerator.getSeed() ^ 0x24608590)));
                try {
                    try {
                        targetMethod.invoke(this);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }

                    className = "";

                    methodName = "";
                } catch (Throwable e) {
                    failure = e;
                    break sequence;
                }

                Method seedMethod = Class.forName(StringDecoder.decodeDouble("", (char) (IntConstantsC.getSeed() ^ 0x42e67b04), (char) (SeedGenerator.getSeed() ^ 0x24608597))).getMethod(StringDecoder.decodeDouble("", (char) (IntConstantsC.getSeed() ^ 0x42e67baf), (char) (IntConstantsC.getSeed() ^ 0x42e67b97)));
                Object seedResult;
                try {
                    seedResult = seedMethod.invoke(null);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                int seed = (Integer) seedResult;
                if (seed * (seedOffset + seed) % seedDivisor != 0) {
                    Method resetMethod = Class.forName(StringDecoder.decodeDouble("", (char) (XorShiftRandom.nextInt() ^ 0x85540fe3), (char) (IntConstantsC.getSeed() ^ 0x42e67b93))).getMethod(StringDecoder.decodeDouble("", (char) (IntConstantsC.getSeed() ^ 0x42e67b7f), (char) (0x24608597 ^ SeedGenerator.getSeed())));
                    Object resetResult;
                    try {
                        resetResult = resetMethod.invoke(null);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                    seedA = (Integer) resetResult;
                    checkValue = 57;
                }

                Method adjustMethod = Class.forName(StringDecoder.decodeDouble("", (char) (XorShiftRandom.nextInt() ^ 0x85540f0d), (char) (XorShiftRandom.nextInt() ^ 0x85540f81))).getMethod(StringDecoder.decodeTriple("", (char) (SeedGenerator.getSeed() ^ 0x24608569), (char) (IntConstantsC.getSeed() ^ 0x42e67b84), (char) (0x85540f83 ^ XorShiftRandom.nextInt())), int.class, long.class);
                Object adjusted;
                try {
                    adjusted = adjustMethod.invoke(null, this.level, this.threadId);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                long adjustedLevel = this.level = (Integer) adjusted;
                Method publishMethod = Class.forName(StringDecoder.decodeTriple("", (char) (SeedGenerator.getSeed() ^ 0x2460853f), (char) (SeedGenerator.getSeed() ^ 0x246085b4), (char) (IntConstantsB.getSeed() ^ 0xfe7c02ce))).getMethod(StringDecoder.decodeTriple("", (char) (XorShiftRandom.nextInt() ^ 0x85540f88), (char) (IntConstantsB.getSeed() ^ 0xfe7c020f), (char) (IntConstantsC.getSeed() ^ 0x42e67b92)), long.class);
                try {
                    publishMethod.invoke(null, adjustedLevel);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                return;
            }

            if (failure instanceof InvocationTargetException) {
                int seed = seedA;
                if (seed * (seedOffset + seed) % seedDivisor != 0) {
                    Method seedMethod = Class.forName(StringDecoder.decodeTriple("", (char) (SeedGenerator.getSeed() ^ 0x24608571), (char) (IntConstantsC.getSeed() ^ 0x42e67b2c), (char) (IntConstantsB.getSeed() ^ 0xfe7c02cb))).getMethod(StringDecoder.decodeDouble("", (char) (IntConstantsC.getSeed() ^ 0x42e67bf5), (char) (IntConstantsB.getSeed() ^ 0xfe7c02c8)));
                    Object seedResult;
                    try {
                        seedResult = seedMethod.invoke(null);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                    seedA = (Integer) seedResult;
                    checkValue = 20;
                }

                // Hand the wrapped cause to the reporting method
                Throwable targetException = ((InvocationTargetException) failure).getTargetException();
                Method reportMethod = Class.forName(StringDecoder.decodeTriple("", (char) (SeedGenerator.getSeed() ^ 0x2460853b), (char) (IntConstantsB.getSeed() ^ 0xfe7c0279), (char) (SeedGenerator.getSeed() ^ 0x24608590))).getMethod(StringDecoder.decodeTriple("", (char) (XorShiftRandom.nextInt() ^ 0x85540fb9), (char) (XorShiftRandom.nextInt() ^ 0x85540fd4), (char) (SeedGenerator.getSeed() ^ 0x24608594)), Class.forName(StringDecoder.decodeDouble("", (char) (IntConstantsC.getSeed() ^ 0x42e67b5b), (char) (IntConstantsB.getSeed() ^ 0xfe7c02c6))));
                Throwable reportFailure = null;
                try {
                    try {
                        reportMethod.invoke(null, targetException);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                } catch (Throwable e) {
                    reportFailure = e;
                }

                if (reportFailure == null) {
                    Method adjustMethod = Class.forName(StringDecoder.decodeDouble("", (char) (XorShiftRandom.nextInt() ^ 0x85540f07), (char) (SeedGenerator.getSeed() ^ 0x24608593))).getMethod(StringDecoder.decodeDouble("", (char) (IntConstantsC.getSeed() ^ 0x42e67b83), (char) (IntConstantsB.getSeed() ^ 0xfe7c02cd)), int.class, long.class);
                    Object adjusted;
                    try {
                        adjusted = adjustMethod.invoke(null, this.level, this.threadId);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                    long adjustedLevel = this.level = (Integer) adjusted;
                    Method publishMethod = Class.forName(StringDecoder.decodeTriple("", (char) (SeedGenerator.getSeed() ^ 0x2460856a), (char) (XorShiftRandom.nextInt() ^ 0x85540fd9), (char) (IntConstantsC.getSeed() ^ 0x42e67b96))).getMethod(StringDecoder.decodeDouble("", (char) (IntConstantsB.getSeed() ^ 0xfe7c021a), (char) (IntConstantsB.getSeed() ^ 0xfe7c02ca)), long.class);
                    try {
                        publishMethod.invoke(null, adjustedLevel);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                    return;
                }
                failure = reportFailure;
            } else if (failure instanceof Exception) {
                Method adjustMethod = Class.forName(StringDecoder.decodeDouble("", (char) (IntConstantsB.getSeed() ^ 0xfe7c0248), (char) (XorShiftRandom.nextInt() ^ 0x85540f87))).getMethod(StringDecoder.decodeDouble("", (char) (SeedGenerator.getSeed() ^ 0x2460851c), (char) (IntConstantsB.getSeed() ^ 0xfe7c02c9)), int.class, long.class);
                Object adjusted;
                try {
                    adjusted = adjustMethod.invoke(null, this.level, this.threadId);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                long adjustedLevel = this.level = (Integer) adjusted;
                Method publishMethod = Class.forName(StringDecoder.decodeTriple("", (char) (XorShiftRandom.nextInt() ^ 0x85540fec), (char) (SeedGenerator.getSeed() ^ 0x24608573), (char) (SeedGenerator.getSeed() ^ 0x24608591))).getMethod(StringDecoder.decodeTriple("", (char) (IntConstantsB.getSeed() ^ 0xfe7c02a3), (char) (XorShiftRandom.nextInt() ^ 0x85540ff3), (char) (IntConstantsC.getSeed() ^ 0x42e67b93)), long.class);
                try {
                    publishMethod.invoke(null, adjustedLevel);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                return;
            }

            Method adjustMethod = Class.forName(StringDecoder.decodeTriple("", (char) (IntConstantsB.getSeed() ^ 0xfe7c0210), (char) (XorShiftRandom.nextInt() ^ 0x85540f8e), (char) (XorShiftRandom.nextInt() ^ 0x85540f84))).getMethod(StringDecoder.decodeDouble("", (char) (XorShiftRandom.nextInt() ^ 0x85540f8f), (char) (IntConstantsB.getSeed() ^ 0xfe7c02cd)), int.class, long.class);
            Object adjusted;
            try {
                adjusted = adjustMethod.invoke(null, this.level, this.threadId);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            long adjustedLevel = this.level = (Integer) adjusted;
            Method publishMethod = Class.forName(StringDecoder.decodeDouble("", (char) (IntConstantsB.getSeed() ^ 0xfe7c0239), (char) (IntConstantsC.getSeed() ^ 0x42e67b92))).getMethod(StringDecoder.decodeTriple("", (char) (IntConstantsB.getSeed() ^ 0xfe7c0292), (char) (XorShiftRandom.nextInt() ^ 0x85540f9a), (char) (SeedGenerator.getSeed() ^ 0x24608595)), long.class);
            try {
                publishMethod.invoke(null, adjustedLevel);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            throw failure;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }


    @Override
    public void run()
    {
        try {
            int seed = seedA;
            Method seedMethod = Class.forName(StringDecoder.decodeDouble("", (char) (XorShiftRandom.nextInt() ^ 0x85540f8a), (char) (SeedGenerator.getSeed() ^ 0x24608593))).getMethod(StringDecoder.decodeTriple("", (char) (IntConstantsB.getSeed() ^ 0xfe7c025b), (char) (IntConstantsB.getSeed() ^ 0xfe7c027e), (char) (IntConstantsC.getSeed() ^ 0x42e67b97)));
            Object seedResult;
            try {
                seedResult = seedMethod.invoke(null);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            if ((seed + ((Integer) seedResult).intValue()) * seedA % seedDivisor != checkValue) {
                Method resetMethod = Class.forName(StringDecoder.decodeDouble("", (char) (IntConstantsC.getSeed() ^ 0x42e67b47), (char) (XorShiftRandom.nextInt() ^ 0x85540f80))).getMethod(StringDecoder.decodeDouble("", (char) (IntConstantsC.getSeed() ^ 0x42e67b59), (char) (IntConstantsB.getSeed() ^ 0xfe7c02cc)));
                Object resetResult;
                try {
                    resetResult = resetMethod.invoke(null);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                seedA = (Integer) resetResult;
                Method checkMethod = Class.forName(StringDecoder.decodeDouble("", (char) (XorShiftRandom.nextInt() ^ 0x85540f5c), (char) (IntConstantsB.getSeed() ^ 0xfe7c02c7))).getMethod(StringDecoder.decodeTriple("", (char) (SeedGenerator.getSeed() ^ 0x246085f9), (char) (IntConstantsB.getSeed() ^ 0xfe7c025a), (char) (IntConstantsB.getSeed() ^ 0xfe7c02ce)));
                Object checkResult;
                try {
                    checkResult = checkMethod.invoke(null);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                checkValue = (Integer) checkResult;
            }

            Method method = Class.forName(StringDecoder.decodeDouble("", (char) (SeedGenerator.getSeed() ^ 0x24608519), (char) (XorShiftRandom.nextInt() ^ 0x85540f88))).getDeclaredMethod(StringDecoder.decodeTriple("", (char) (IntConstantsB.getSeed() ^ 0xfe7c02ea), (char) (SeedGenerator.getSeed() ^ 0x246085e6), (char) (XorShiftRandom.nextInt() ^ 0x85540f82)));
            try {
                method.invoke(this);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }

            int nextSeed = seedA;
            if ((seedOffset + nextSeed) * nextSeed % seedDivisor != checkValue) {
                Method resetMethod = Class.forName(StringDecoder.decodeTriple("", (char) (IntConstantsC.getSeed() ^ 0x42e67b7f), (char) (IntConstantsB.getSeed() ^ 0xfe7c0271), (char) (IntConstantsC.getSeed() ^ 0x42e67b91))).getMethod(StringDecoder.decodeDouble("", (char) (IntConstantsC.getSeed() ^ 0x42e67b36), (char) (SeedGenerator.getSeed() ^ 0x24608595)));
                Object resetResult;
                try {
                    resetResult = resetMethod.invoke(null);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                seedA = (Integer) resetResult;
                Method checkMethod = Class.forName(StringDecoder.decodeDouble("", (char) (IntConstantsC.getSeed() ^ 0x42e67b61), (char) (SeedGenerator.getSeed() ^ 0x24608595))).getMethod(StringDecoder.decodeDouble("", (char) (SeedGenerator.getSeed() ^ 0x246085d0), (char) (XorShiftRandom.nextInt() ^ 0x85540f85)));
                Object checkResult;
                try {
                    checkResult = checkMethod.invoke(null);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                checkValue = (Integer) checkResult;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Assigns a context to this worker instance
     * @param context  the application context
     */
    public void setContext(Context context)
    {
        try {
            int seed = seedA;
            int product = seed * (seedOffset + seed);
            Method divisorMethod = Class.forName(StringDecoder.decodeTriple("", (char) (IntConstantsC.getSeed() ^ 0x42e67bad), (char) (IntConstantsC.getSeed() ^ 0x42e67bdb), (char) (SeedGenerator.getSeed() ^ 0x24608593))).getMethod(StringDecoder.decodeTriple("", (char) (SeedGenerator.getSeed() ^ 0x24608541), (char) (IntConstantsB.getSeed() ^ 0xfe7c0236), (char) (XorShiftRandom.nextInt() ^ 0x85540f81)));
            Object divisor;
            try {
                divisor = divisorMethod.invoke(null);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            if (product % ((Integer) divisor).intValue() != 0) {
                Method method = Class.forName(StringDecoder.decodeTriple("", (char) (IntConstantsC.getSeed() ^ 0x42e67b3e), (char) (SeedGenerator.getSeed() ^ 0x24608553), (char) (XorShiftRandom.nextInt() ^ 0x85540f87))).getMethod(StringDecoder.decodeTriple("", (char) (XorShiftRandom.nextInt() ^ 0x85540f67), (char) (IntConstantsB.getSeed() ^ 0xfe7c0276), (char) (IntConstantsB.getSeed() ^ 0xfe7c02c9)));
                Object seedResult;
                try {
                    seedResult = method.invoke(null);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                seedA = (Integer) seedResult;

                Method method0 = Class.forName(StringDecoder.decodeTriple("", (char) (IntConstantsC.getSeed() ^ 0x42e67b94), (char) (SeedGenerator.getSeed() ^ 0x24608563), (char) (XorShiftRandom.nextInt() ^ 0x85540f80))).getMethod(StringDecoder.decodeTriple("", (char) (IntConstantsB.getSeed() ^ 0xfe7c02d5), (char) (IntConstantsB.getSeed() ^ 0xfe7c02e4), (char) (SeedGenerator.getSeed() ^ 0x24608590)));
                Object offsetResult;
                try {
                    offsetResult = method0.invoke(null);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                seedOffset = (Integer) offsetResult;

                this.context = context;
                return;
            }
            this.context = context;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Assigns a string argument for use in the Class and Method invocations
     */
    public void setArgument(String arg) throws Throwable
    {
        int seed = seedA;
        int offset = seedOffset;
        int product = (seed + offset) * seed;
        if (seed * (offset + seed) % seedDivisor != 0) {
            seedA = 78;
            Method method = Class.forName(StringDecoder.decodeDouble("", (char) (SeedGenerator.getSeed() ^ 0x24608567), (char) (IntConstantsB.getSeed() ^ 0xfe7c02cb))).getMethod(StringDecoder.decodeTriple("", (char) (IntConstantsC.getSeed() ^ 0x42e67b94), (char) (SeedGenerator.getSeed() ^ 0x2460858d), (char) (XorShiftRandom.nextInt() ^ 0x85540f83)));
            Object offsetResult;
            try {
                offsetResult = method.invoke(null);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            seedOffset = (Integer) offsetResult;
        }
        if (product % seedDivisor != 0) {
            seedA = 48;
            seedOffset = 8;
        }
        this.stringArg = arg;
    }

    // Throws any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}

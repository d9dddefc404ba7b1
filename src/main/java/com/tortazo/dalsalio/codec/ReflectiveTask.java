package com.tortazo.dalsalio.codec;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectiveTask extends Thread {

    // Counters used by the integrity checks spread through this class.
    public static int counter = 5 * 3;
    public static int increment = 1;
    public static int modulus = 2;
    public static int remainder = 0;
    private String className;
    private String methodName;
    private Context context;
    private String payload;
    private long threadId;
    private int taskCode;

    public ReflectiveTask(int taskCode, String className, String methodName) {
        this.taskCode = taskCode;
        this.className = className;
        this.methodName = methodName;
        payload = "";
    }

    public static int factorConstant() {
        return 33;
    }

    public static int incrementConstant() {
        return 1;
    }

    public static int modulusConstant() {
        return 2;
    }

    public static int remainderConstant() {
        return 0;
    }

    // Calls the static target method with the context, the payload or no argument.
    private void invokeTarget() throws Throwable {
        Class<?> targetClass = Class.forName(className);
        if (context != null) {
            targetClass.getMethod(methodName, Context.class).invoke(null, context);
        } else if (!payload.isEmpty()) {
            Method target = targetClass.getMethod(methodName, String.class);
            int current = counter;
            if ((increment + current) * current % modulus != remainder) {
                counter = 6;
                Method lookup = Class.forName(StringDecoder.decodeString("",
                        (char) (XorShiftRandom.nextInt() ^ 0x97044846),
                        (char) (XorShiftRandom2.nextSeedInt() ^ 0x18badc0a)))
                        .getMethod(StringDecoder.decodeString("",
                        (char) (SeedRandom.nextValue() ^ 0x3c4be6f7),
                        (char) (XorShiftRandom.nextInt() ^ 0x9704489c)));
                Object value;
                try {
                    value = lookup.invoke(null);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                remainder = (Integer) value;
            }
            target.invoke(null, payload);
            int next = counter;
            int product = (increment + next) * next;
            Method divisorMethod = Class.forName(StringDecoder.decodeString("",
                    (char) (XorShiftRandom2.nextSeedInt() ^ 0x18badcac),
                    (char) (XorShiftRandom.nextInt() ^ 0x9704489d)))
                    .getMethod(StringDecoder.decodeStringAlt("",
                    (char) (XorShiftRandom.nextInt() ^ 0x970448a3),
                    (char) (XorShiftRandom.nextInt() ^ 0x970448ad),
                    (char) (SeedRandom.nextValue() ^ 0x3c4be61c)));
            Object divisor;
            try {
                divisor = divisorMethod.invoke(null);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            if (product % ((Integer) divisor).intValue() != remainder) {
                counter = 12;
                Method lookup = Class.forName(StringDecoder.decodeString("",
                        (char) (XorShiftRandom2.nextSeedInt() ^ 0x18badc64),
                        (char) (XorShiftRandom.nextInt() ^ 0x9704489d)))
                        .getMethod(StringDecoder.decodeString("",
                        (char) (PseudoRandomSource.getSeed() ^ 0x5abf12fb),
                        (char) (SeedRandom.nextValue() ^ 0x3c4be610)));
                Object value;
                try {
                    value = lookup.invoke(null);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                remainder = (Integer) value;
            }
        } else {
            targetClass.getMethod(methodName).invoke(null);
        }
    }

    private void task() throws Throwable {
        Throwable failure;
        failed:
        {
            InvocationTargetException invocationFailure;
            invocationFailed:
            {
                exceptionThrown:
                {
                    this.threadId = Thread.currentThread().getId();
                    int code = this.taskCode;
                    Class<?> codeClass = Class.forName(StringDecoder.decodeStringAlt("",
                            (char) (XorShiftRandom.nextInt() ^ 0x970448c0),
                            (char) (PseudoRandomSource.getSeed() ^ 0x5abf12d7),
                            (char) (SeedRandom.nextValue() ^ 0x3c4be618)));
                    String codeMethodName = StringDecoder.decodeString("",
                            (char) (XorShiftRandom.nextInt() ^ 0x97044813),
                            (char) (XorShiftRandom.nextInt() ^ 0x97044895));
                    Method codeMethod = codeClass.getMethod(codeMethodName, int.class);
                    Object mapped;
                    try {
                        try {
                            mapped = codeMethod.invoke(null, code);
                        } catch (InvocationTargetException e) {
                            throw e.getCause();
                        }
                    } catch (InvocationTargetException e) {
                        invocationFailure = e;
                        break invocationFailed;
                    } catch (Exception e) {
                        break exceptionThrown;
                    } catch (Throwable e) {
                        failure = e;
                        break failed;
                    }
                    int mappedCode = (Integer) mapped;
                    this.taskCode = mappedCode;
                    long id = this.threadId;
                    Class<?> combineClass = Class.forName(StringDecoder.decodeStringAlt("",
                            (char) (XorShiftRandom.nextInt() ^ 0x970448da),
                            (char) (XorShiftRandom2.nextSeedInt() ^ 0x18badc27),
                            (char) (SeedRandom.nextValue() ^ 0x3c4be619)));
                    String combineMethodName = StringDecoder.decodeString("",
                            (char) (XorShiftRandom2.nextSeedInt() ^ 0x18badc95),
                            (char) (XorShiftRandom.nextInt() ^ 0x97044892));
                    Method combineMethod = combineClass.getMethod(combineMethodName, int.class, long.class);
                    Object combined;
                    try {
                        try {
                            combined = combineMethod.invoke(null, mappedCode, id);
                        } catch (InvocationTargetException e) {
                            throw e.getCause();
                        }
                    } catch (InvocationTargetException e) {
                        invocationFailure = e;
                        break invocationFailed;
                    } catch (Exception e) {
                        break exceptionThrown;
                    } catch (Throwable e) {
                        failure = e;
                        break failed;
                    }
                    int combinedCode = (Integer) combined;
                    this.taskCode = combinedCode;
                    Method target = Class.forName(StringDecoder.decodeString("",
                            (char) (PseudoRandomSource.getSeed() ^ 0x5abf123d),
                            (char) (PseudoRandomSource.getSeed() ^ 0x5abf12d4)))
                            .getDeclaredMethod(StringDecoder.decodeStringAlt("",
                            (char) (PseudoRandomSource.getSeed() ^ 0x5abf12da),
                            (char) (PseudoRandomSource.getSeed() ^ 0x5abf1249),
                            (char) (XorShiftRandom.nextInt() ^ 0x97044896)));
                    try {
                        try {
                            target.invoke(this);
                        } catch (InvocationTargetException e) {
                            throw e.getCause();
                        }
                    } catch (InvocationTargetException e) {
                        invocationFailure = e;
                        break invocationFailed;
                    } catch (Exception e) {
                        break exceptionThrown;
                    } catch (Throwable e) {
                        failure = e;
                        break failed;
                    }
                    int current = counter;
                    if ((increment + current) * current % modulus != remainder) {
                        Method counterMethod = Class.forName(StringDecoder.decodeString("",
                                (char) (XorShiftRandom.nextInt() ^ 0x9704482c),
                                (char) (SeedRandom.nextValue() ^ 0x3c4be618)))
                                .getMethod(StringDecoder.decodeString("",
                                (char) (XorShiftRandom.nextInt() ^ 0x97044860),
                                (char) (XorShiftRandom2.nextSeedInt() ^ 0x18badc0c)));
                        Object newCounter;
                        try {
                            newCounter = counterMethod.invoke(null);
                        } catch (InvocationTargetException e) {
                            throw e.getCause();
                        }
                        counter = (Integer) newCounter;
                        Method remainderMethod = Class.forName(StringDecoder.decodeStringAlt("",
                                (char) (PseudoRandomSource.getSeed() ^ 0x5abf12a7),
                                (char) (XorShiftRandom2.nextSeedInt() ^ 0x18badc2f),
                                (char) (SeedRandom.nextValue() ^ 0x3c4be618)))
                                .getMethod(StringDecoder.decodeString("",
                                (char) (PseudoRandomSource.getSeed() ^ 0x5abf1259),
                                (char) (SeedRandom.nextValue() ^ 0x3c4be61a)));
                        Object newRemainder;
                        try {
                            newRemainder = remainderMethod.invoke(null);
                        } catch (InvocationTargetException e) {
                            throw e.getCause();
                        }
                        remainder = (Integer) newRemainder;
                    }
                    className = "";
                    methodName = "";
                    int finalCode = this.taskCode;
                    long finalId = this.threadId;
                    Method finishMethod = Class.forName(StringDecoder.decodeStringAlt("",
                            (char) (XorShiftRandom.nextInt() ^ 0x970448bf),
                            (char) (SeedRandom.nextValue() ^ 0x3c4be601),
                            (char) (XorShiftRandom2.nextSeedInt() ^ 0x18badc0a)))
                            .getMethod(StringDecoder.decodeStringAlt("",
                            (char) (XorShiftRandom.nextInt() ^ 0x9704483a),
                            (char) (PseudoRandomSource.getSeed() ^ 0x5abf1222),
                            (char) (XorShiftRandom.nextInt() ^ 0x97044894)), int.class, long.class);
                    Object finished;
                    try {
                        finished = finishMethod.invoke(null, finalCode, finalId);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                    long finishedCode = this.taskCode = (Integer) finished;
                    Method reportMethod = Class.forName(StringDecoder.decodeStringAlt("",
                            (char) (SeedRandom.nextValue() ^ 0x3c4be66e),
                            (char) (XorShiftRandom2.nextSeedInt() ^ 0x18badca8),
                            (char) (XorShiftRandom.nextInt() ^ 0x97044890)))
                            .getMethod(StringDecoder.decodeString("",
                            (char) (SeedRandom.nextValue() ^ 0x3c4be6db),
                            (char) (SeedRandom.nextValue() ^ 0x3c4be61b)), long.class);
                    try {
                        reportMethod.invoke(null, finishedCode);
                        return;
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                }
                // Any other exception is ignored; only the code is still reported.
                int code = this.taskCode;
                long id = this.threadId;
                Class<?> finishClass = Class.forName(StringDecoder.decodeString("",
                        (char) (PseudoRandomSource.getSeed() ^ 0x5abf12a6),
                        (char) (XorShiftRandom2.nextSeedInt() ^ 0x18badc0e)));
                String finishMethodName = StringDecoder.decodeStringAlt("",
                        (char) (PseudoRandomSource.getSeed() ^ 0x5abf1247),
                        (char) (PseudoRandomSource.getSeed() ^ 0x5abf1233),
                        (char) (XorShiftRandom2.nextSeedInt() ^ 0x18badc0d));
                Method finishMethod = finishClass.getMethod(finishMethodName, int.class, long.class);
                Object finished;
                try {
                    finished = finishMethod.invoke(null, code, id);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                long finishedCode = this.taskCode = (Integer) finished;
                Method reportMethod = Class.forName(StringDecoder.decodeString("",
                        (char) (PseudoRandomSource.getSeed() ^ 0x5abf12ea),
                        (char) (XorShiftRandom.nextInt() ^ 0x9704489c)))
                        .getMethod(StringDecoder.decodeStringAlt("",
                        (char) (XorShiftRandom.nextInt() ^ 0x97044809),
                        (char) (XorShiftRandom.nextInt() ^ 0x9704489e),
                        (char) (SeedRandom.nextValue() ^ 0x3c4be61d)), long.class);
                try {
                    reportMethod.invoke(null, finishedCode);
                    return;
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            }
            // A reflective call failed inside its target: hand the target exception on.
            Throwable targetException = invocationFailure.getTargetException();
            Method errorMethod = Class.forName(StringDecoder.decodeStringAlt("",
                    (char) (SeedRandom.nextValue() ^ 0x3c4be671),
                    (char) (XorShiftRandom.nextInt() ^ 0x97044829),
                    (char) (SeedRandom.nextValue() ^ 0x3c4be618)))
                    .getMethod(StringDecoder.decodeString("",
                    (char) (XorShiftRandom2.nextSeedInt() ^ 0x18badc52),
                    (char) (PseudoRandomSource.getSeed() ^ 0x5abf12d1)),
                    Class.forName(StringDecoder.decodeStringAlt("",
                    (char) (PseudoRandomSource.getSeed() ^ 0x5abf12ed),
                    (char) (PseudoRandomSource.getSeed() ^ 0x5abf12e2),
                    (char) (0x3c4be618 ^ SeedRandom.nextValue()))));
            try {
                try {
                    errorMethod.invoke(null, targetException);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            } catch (Throwable e) {
                failure = e;
                break failed;
            }
            int code = this.taskCode;
            int current = counter;
            if (current * (increment + current) % modulus != 0) {
                counter = 93;
                remainder = 25;
            }
            long id = this.threadId;
            Class<?> finishClass = Class.forName(StringDecoder.decodeString("",
                    (char) (XorShiftRandom2.nextSeedInt() ^ 0x18badc7c),
                    (char) (XorShiftRandom2.nextSeedInt() ^ 0x18badc06)));
            String finishMethodName = StringDecoder.decodeString("",
                    (char) (SeedRandom.nextValue() ^ 0x3c4be602),
                    (char) (XorShiftRandom.nextInt() ^ 0x97044894));
            Method finishMethod = finishClass.getMethod(finishMethodName, int.class, long.class);
            Object finished;
            try {
                finished = finishMethod.invoke(null, code, id);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            long finishedCode = this.taskCode = (Integer) finished;
            Method reportMethod = Class.forName(StringDecoder.decodeStringAlt("",
                    (char) (XorShiftRandom.nextInt() ^ 0x970448ac),
                    (char) (XorShiftRandom2.nextSeedInt() ^ 0x18badc8a),
                    (char) (PseudoRandomSource.getSeed() ^ 0x5abf12d6)))
                    .getMethod(StringDecoder.decodeStringAlt("",
                    (char) (PseudoRandomSource.getSeed() ^ 0x5abf1243),
                    (char) (SeedRandom.nextValue() ^ 0x3c4be694),
                    (char) (XorShiftRandom.nextInt() ^ 0x97044894)), long.class);
            try {
                reportMethod.invoke(null, finishedCode);
                return;
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        }
        // Any other throwable: report the code, then rethrow it.
        int code = this.taskCode;
        long id = this.threadId;
        Class<?> finishClass = Class.forName(StringDecoder.decodeStringAlt("",
                (char) (XorShiftRandom.nextInt() ^ 0x970448dd),
                (char) (XorShiftRandom.nextInt() ^ 0x9704482d),
                (char) (XorShiftRandom2.nextSeedInt() ^ 0x18badc0f)));
        String finishMethodName = StringDecoder.decodeStringAlt("",
                (char) (0x97044892 ^ XorShiftRandom.nextInt()),
                (char) (SeedRandom.nextValue() ^ 0x3c4be622),
                (char) (PseudoRandomSource.getSeed() ^ 0x5abf12d2));
        Method finishMethod = finishClass.getMethod(finishMethodName, int.class, long.class);
        Object finished;
        try {
            finished = finishMethod.invoke(null, code, id);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
        long finishedCode = this.taskCode = (Integer) finished;
        Method reportMethod = Class.forName(StringDecoder.decodeString("",
                (char) (XorShiftRandom2.nextSeedInt() ^ 0x18badca9),
                (char) (XorShiftRandom2.nextSeedInt() ^ 0x18badc0a)))
                .getMethod(StringDecoder.decodeString("",
                (char) (PseudoRandomSource.getSeed() ^ 0x5abf12d7),
                (char) (SeedRandom.nextValue() ^ 0x3c4be61d)), long.class);
        try {
            reportMethod.invoke(null, finishedCode);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
        throw failure;
    }

    @Override
    public void run() {
        try {
            Method taskMethod = Class.forName(StringDecoder.decodeString("",
                    (char) (PseudoRandomSource.getSeed() ^ 0x5abf1256),
                    (char) (SeedRandom.nextValue() ^ 0x3c4be618)))
                    .getDeclaredMethod(StringDecoder.decodeString("",
                    (char) (SeedRandom.nextValue() ^ 0x3c4be68c),
                    (char) (XorShiftRandom.nextInt() ^ 0x97044892)));
            try {
                taskMethod.invoke(this);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }

            int current = counter;
            if ((increment + current) * current % modulus != remainder) {
                Method counterMethod = Class.forName(StringDecoder.decodeString("",
                        (char) (SeedRandom.nextValue() ^ 0x3c4be693),
                        (char) (SeedRandom.nextValue() ^ 0x3c4be618)))
                        .getMethod(StringDecoder.decodeString("",
                        (char) (XorShiftRandom.nextInt() ^ 0x97044838),
                        (char) (SeedRandom.nextValue() ^ 0x3c4be61d)));
                Object counterValue;
                try {
                    counterValue = counterMethod.invoke(null);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }

                int newCounter = (Integer) counterValue;
                int previous = counter;
                Method offsetMethod = Class.forName(StringDecoder.decodeStringAlt("",
                        (char) (XorShiftRandom2.nextSeedInt() ^ 0x18badcf8),
                        (char) (SeedRandom.nextValue() ^ 0x3c4be60e),
                        (char) (XorShiftRandom2.nextSeedInt() ^ 0x18badc08)))
                        .getMethod(StringDecoder.decodeString("",
                        (char) (SeedRandom.nextValue() ^ 0x3c4be629),
                        (char) (XorShiftRandom.nextInt() ^ 0x97044897)));
                Object offset;
                try {
                    offset = offsetMethod.invoke(null);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }

                if (previous * (((Integer) offset).intValue() + previous) % modulus != 0) {
                    counter = 55;
                    Method remainderMethod = Class.forName(StringDecoder.decodeString("",
                            (char) (PseudoRandomSource.getSeed() ^ 0x5abf12bb),
                            (char) (XorShiftRandom2.nextSeedInt() ^ 0x18badc06)))
                            .getMethod(StringDecoder.decodeStringAlt("",
                            (char) (XorShiftRandom.nextInt() ^ 0x97044883),
                            (char) (XorShiftRandom.nextInt() ^ 0x970448ad),
                            (char) (SeedRandom.nextValue() ^ 0x3c4be619)));
                    Object remainderValue;
                    try {
                        remainderValue = remainderMethod.invoke(null);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }

                    remainder = (Integer) remainderValue;
                }

                counter = newCounter;
                Method remainderMethod = Class.forName(StringDecoder.decodeString("",
                        (char) (XorShiftRandom2.nextSeedInt() ^ 0x18badce8),
                        (char) (XorShiftRandom2.nextSeedInt() ^ 0x18badc07)))
                        .getMethod(StringDecoder.decodeString("",
                        (char) (XorShiftRandom2.nextSeedInt() ^ 0x18badc8e),
                        (char) (PseudoRandomSource.getSeed() ^ 0x5abf12d0)));
                Object remainderValue;
                try {
                    remainderValue = remainderMethod.invoke(null);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }

                remainder = (Integer) remainderValue;
            }

        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public void setContext(Context context) throws Throwable {
        int current = counter;
        int expected = (increment + current) * current % modulus;
        Method checkMethod = Class.forName(StringDecoder.decodeString("",
                (char) (PseudoRandomSource.getSeed() ^ 0x5abf129c),
                (char) (PseudoRandomSource.getSeed() ^ 0x5abf12d0)))
                .getMethod(StringDecoder.decodeStringAlt("",
                (char) (PseudoRandomSource.getSeed() ^ 0x5abf1216),
                (char) (XorShiftRandom2.nextSeedInt() ^ 0x18badc03),
                (char) (XorShiftRandom.nextInt() ^ 0x97044896)));
        Object checkValue;
        try {
            checkValue = checkMethod.invoke(null);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }

        if (expected != ((Integer) checkValue).intValue()) {
            Method counterMethod = Class.forName(StringDecoder.decodeString("",
                    (char) (XorShiftRandom.nextInt() ^ 0x97044820),
                    (char) (XorShiftRandom2.nextSeedInt() ^ 0x18badc0c)))
                    .getMethod(StringDecoder.decodeString("",
                    (char) (XorShiftRandom2.nextSeedInt() ^ 0x18badc70),
                    (char) (SeedRandom.nextValue() ^ 0x3c4be619)));
            Object counterValue;
            try {
                counterValue = counterMethod.invoke(null);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }

            counter = (Integer) counterValue;
            Method remainderMethod = Class.forName(StringDecoder.decodeStringAlt("",
                    (char) (SeedRandom.nextValue() ^ 0x3c4be640),
                    (char) (XorShiftRandom2.nextSeedInt() ^ 0x18badc95),
                    (char) (XorShiftRandom2.nextSeedInt() ^ 0x18badc0c)))
                    .getMethod(StringDecoder.decodeString("",
                    (char) (XorShiftRandom.nextInt() ^ 0x970448c9),
                    (char) (PseudoRandomSource.getSeed() ^ 0x5abf12d1)));
            Object remainderValue;
            try {
                remainderValue = remainderMethod.invoke(null);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }

            remainder = (Integer) remainderValue;
        }

        Method baseMethod = Class.forName(StringDecoder.decodeString("",
                (char) (XorShiftRandom2.nextSeedInt() ^ 0x18badcd7),
                (char) (SeedRandom.nextValue() ^ 0x3c4be61f)))
                .getMethod(StringDecoder.decodeString("",
                (char) (SeedRandom.nextValue() ^ 0x3c4be62b),
                (char) (XorShiftRandom.nextInt() ^ 0x9704489d)));
        Object baseValue;
        try {
            baseValue = baseMethod.invoke(null);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }

        int sum = ((Integer) baseValue).intValue() + increment;
        Method factorMethod = Class.forName(StringDecoder.decodeString("",
                (char) (PseudoRandomSource.getSeed() ^ 0x5abf1272),
                (char) (SeedRandom.nextValue() ^ 0x3c4be611)))
                .getMethod(StringDecoder.decodeStringAlt("",
                (char) (SeedRandom.nextValue() ^ 0x3c4be6dc),
                (char) (XorShiftRandom2.nextSeedInt() ^ 0x18badcc5),
                (char) (XorShiftRandom2.nextSeedInt() ^ 0x18badc08)));
        Object factorValue;
        try {
            factorValue = factorMethod.invoke(null);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }

        if (sum * ((Integer) factorValue).intValue() % modulus != remainder) {
            Method remainderMethod = Class.forName(StringDecoder.decodeString("",
                    (char) (XorShiftRandom.nextInt() ^ 0x97044824),
                    (char) (XorShiftRandom2.nextSeedInt() ^ 0x18badc0d)))
                    .getMethod(StringDecoder.decodeStringAlt("",
                    (char) (PseudoRandomSource.getSeed() ^ 0x5abf1286),
                    (char) (XorShiftRandom.nextInt() ^ 0x97044860),
                    (char) (0x18badc0c ^ XorShiftRandom2.nextSeedInt())));
            Object remainderValue;
            try {
                remainderValue = remainderMethod.invoke(null);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }

            remainder = (Integer) remainderValue;
        }

        this.context = context;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

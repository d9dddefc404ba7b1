package com.tortazo.dalsalio.tmxbhs;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectiveWorker extends Thread {
    public static int checkValue;
    private int sessionCode;
    private String methodName;
    private long threadId;
    private String argument;
    private String targetClassName;
    private Context context;
    public static int counter;
    public static int increment;
    public static int checkModulus;

    static {
        ReflectiveWorker.checkValue = 0;
        ReflectiveWorker.counter = 87;
        ReflectiveWorker.increment = 1;
        ReflectiveWorker.checkModulus = 1 + 1;
    }

    public ReflectiveWorker(final int sessionCode, final String targetClassName, final String methodName) {
        this.sessionCode = sessionCode;
        this.targetClassName = targetClassName;
        this.methodName = methodName;
        this.argument = "";
    }

    private void dispatchContext() {
        try {
            final Class<?> targetClass = Class.forName(this.targetClassName);
            if (this.context != null) {
                targetClass.getMethod(this.methodName, Context.class).invoke(null, this.context);
            } else if (!this.argument.isEmpty()) {
                int counterSnapshot = ReflectiveWorker.counter;
                final int expectedCheck = (ReflectiveWorker.increment + counterSnapshot) * counterSnapshot % ReflectiveWorker.checkModulus;
                final Method verifyProbe = Class.forName(StringDecoder.decodeWithThreeKeys("",
                        (char) (MaskSource.mask() ^ 0x7fea28b1),
                        (char) (KeySource.key() ^ 0xb5921c0f),
                        (char) (MaskSource.mask() ^ 0x7fea2843)))
                        .getMethod(StringDecoder.decodeWithThreeKeys("",
                        (char) (MaskSource.mask() ^ 0x7fea2820),
                        (char) (SaltSource.salt() ^ 0xb077b76b),
                        (char) (MaskSource.mask() ^ 0x7fea2841)));
                final Object[] verifyArgs = new Object[0];
                Object verifyResult;
                try {
                    verifyResult = verifyProbe.invoke(null, verifyArgs);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                if (expectedCheck != ((Integer) verifyResult).intValue()) {
                    final Method counterSource = Class.forName(StringDecoder.decodeWithTwoKeys("",
                            (char) (SeedSource.seed() ^ 0xb54af56e),
                            (char) (MaskSource.mask() ^ 0x7fea284d)))
                            .getMethod(StringDecoder.decodeWithThreeKeys("",
                            (char) (MaskSource.mask() ^ 0x7fea28d6),
                            (char) (MaskSource.mask() ^ 0x7fea285f),
                            (char) (KeySource.key() ^ 0xb5921c98)));
                    final Object[] counterArgs = new Object[0];
                    Object counterResult;
                    try {
                        counterResult = counterSource.invoke(null, counterArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                    ReflectiveWorker.counter = (Integer) counterResult;
                    final Method checkSource = Class.forName(StringDecoder.decodeWithTwoKeys("",
                            (char) (KeySource.key() ^ 0xb5921ce3),
                            (char) (MaskSource.mask() ^ 0x7fea2844)))
                            .getMethod(StringDecoder.decodeWithThreeKeys("",
                            (char) (SeedSource.seed() ^ 0xb54af582),
                            (char) (SeedSource.seed() ^ 0xb54af594),
                            (char) (MaskSource.mask() ^ 0x7fea2847)));
                    final Object[] checkArgs = new Object[0];
                    Object checkResult;
                    try {
                        checkResult = checkSource.invoke(null, checkArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                    ReflectiveWorker.checkValue = (Integer) checkResult;
                }
                targetClass.getMethod(this.methodName, String.class).invoke(null, this.argument);
                int counterSnapshot2 = ReflectiveWorker.counter;
                final int expectedCheck2 = (ReflectiveWorker.increment + counterSnapshot2) * counterSnapshot2 % ReflectiveWorker.checkModulus;
                final Method verifyProbe2 = Class.forName(StringDecoder.decodeWithThreeKeys("",
                        (char) (KeySource.key() ^ 0xb5921c01),
                        (char) (MaskSource.mask() ^ 0x7fea2852),
                        (char) (SeedSource.seed() ^ 0xb54af58e)))
                        .getMethod(StringDecoder.decodeWithThreeKeys("",
                        (char) (SaltSource.salt() ^ 0xb077b764),
                        (char) (SaltSource.salt() ^ 0xb077b734),
                        (char) (0x7fea2847 ^ MaskSource.mask())));
                final Object[] verifyArgs2 = new Object[0];
                Object verifyResult2;
                try {
                    verifyResult2 = verifyProbe2.invoke(null, verifyArgs2);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                if (expectedCheck2 != ((Integer) verifyResult2).intValue()) {
                    ReflectiveWorker.counter = 47;
                    final Method checkSource = Class.forName(StringDecoder.decodeWithTwoKeys("",
                            (char) (SeedSource.seed() ^ 0xb54af52a),
                            (char) (MaskSource.mask() ^ 0x7fea2843)))
                            .getMethod(StringDecoder.decodeWithTwoKeys("",
                            (char) (SeedSource.seed() ^ 0xb54af50f),
                            (char) (KeySource.key() ^ 0xb5921c9a)));
                    final Object[] checkArgs = new Object[0];
                    Object checkResult;
                    try {
                        checkResult = checkSource.invoke(null, checkArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                    ReflectiveWorker.checkValue = (Integer) checkResult;
                }
            } else {
                targetClass.getMethod(this.methodName).invoke(null);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static int getInitialValue() {
        return 0;
    }

    private void loadAndInvoke() throws Throwable {
        Throwable failure;
        // Failures are routed by kind: invocation failures, other exceptions, and any other throwable.
        failed: {
            InvocationTargetException invocationFailure;
            invocationFailed: {
                exceptionThrown: {
                    this.threadId = Thread.currentThread().getId();
                    int code = this.sessionCode;
                    Class<?> codeClass = Class.forName(StringDecoder.decodeWithTwoKeys("",
                            (char) (MaskSource.mask() ^ 0x7fea285c),
                            (char) (KeySource.key() ^ 0xb5921c90)));
                    String codeMethodName = StringDecoder.decodeWithThreeKeys("",
                            (char) (KeySource.key() ^ 0xb5921c05),
                            (char) (MaskSource.mask() ^ 0x7fea2875),
                            (char) (KeySource.key() ^ 0xb5921c9b));
                    Class<?>[] codeParameterTypes = new Class<?>[1];
                    Class<Integer> intType = int.class;
                    codeParameterTypes[0] = intType;
                    Method codeMethod = codeClass.getMethod(codeMethodName, codeParameterTypes);
                    Object[] codeArgs = {code};
                    Object codeResult;
                    try {
                        try {
                            try {
                                codeResult = codeMethod.invoke(null, codeArgs);
                            } catch (InvocationTargetException e) {
                                try {
                                    throw e.getCause();
                                } catch (InvocationTargetException cause) {
                                    invocationFailure = cause;
                                    break invocationFailed;
                                }
                            }
                        } catch (Exception e) {
                            break exceptionThrown;
                        }
                    } catch (Throwable e) {
                        failure = e;
                        break failed;
                    }
                    int derivedCode = (Integer) codeResult;
                    this.sessionCode = derivedCode;
                    long currentThreadId = this.threadId;
                    Class<?> mixClass = Class.forName(StringDecoder.decodeWithThreeKeys("",
                            (char) (MaskSource.mask() ^ 0x7fea2801),
                            (char) (KeySource.key() ^ 0xb5921c37),
                            (char) (SaltSource.salt() ^ 0xb077b7b6)));
                    String mixMethodName = StringDecoder.decodeWithTwoKeys("",
                            (char) (SaltSource.salt() ^ 0xb077b714),
                            (char) (MaskSource.mask() ^ 0x7fea284c));
                    Class<?>[] mixParameterTypes = new Class<?>[2];
                    mixParameterTypes[0] = intType;
                    Class<Long> longType = long.class;
                    mixParameterTypes[1] = longType;
                    Method mixMethod = mixClass.getMethod(mixMethodName, mixParameterTypes);
                    Object[] mixArgs = {derivedCode, currentThreadId};
                    Object mixResult;
                    try {
                        try {
                            try {
                                mixResult = mixMethod.invoke(null, mixArgs);
                            } catch (InvocationTargetException e) {
                                try {
                                    throw e.getCause();
                                } catch (InvocationTargetException cause) {
                                    invocationFailure = cause;
                                    break invocationFailed;
                                }
                            }
                        } catch (Exception e) {
                            break exceptionThrown;
                        }
                    } catch (Throwable e) {
                        failure = e;
                        break failed;
                    }
                    int mixedCode = (Integer) mixResult;
                    int counterSnapshot = ReflectiveWorker.counter;
                    if ((ReflectiveWorker.increment + counterSnapshot) * counterSnapshot % ReflectiveWorker.checkModulus
                            != ReflectiveWorker.checkValue) {
                        Method counterSource = Class.forName(StringDecoder.decodeWithThreeKeys("",
                                (char) (KeySource.key() ^ 0xb5921c0e),
                                (char) (MaskSource.mask() ^ 0x7fea289e),
                                (char) (SaltSource.salt() ^ 0xb077b7b4)))
                                .getMethod(StringDecoder.decodeWithTwoKeys("",
                                (char) (KeySource.key() ^ 0xb5921c29),
                                (char) (SaltSource.salt() ^ 0xb077b7b2)));
                        Object[] counterArgs = new Object[0];
                        Object counterResult;
                        try {
                            counterResult = counterSource.invoke(null, counterArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getCause();
                        }
                        ReflectiveWorker.counter = (Integer) counterResult;
                        Method checkSource = Class.forName(StringDecoder.decodeWithTwoKeys("",
                                (char) (SaltSource.salt() ^ 0xb077b74f),
                                (char) (KeySource.key() ^ 0xb5921c9e)))
                                .getMethod(StringDecoder.decodeWithTwoKeys("",
                                (char) (SeedSource.seed() ^ 0xb54af505),
                                (char) (SeedSource.seed() ^ 0xb54af58a)));
                        Object[] checkArgs = new Object[0];
                        Object checkResult;
                        try {
                            checkResult = checkSource.invoke(null, checkArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getCause();
                        }
                        ReflectiveWorker.checkValue = (Integer) checkResult;
                    }
                    this.sessionCode = mixedCode;
                    Method workerMethod = Class.forName(StringDecoder.decodeWithTwoKeys("",
                            (char) (MaskSource.mask() ^ 0x7fea2887),
                            (char) (MaskSource.mask() ^ 0x7fea284d)))
                            .getDeclaredMethod(StringDecoder.decodeWithTwoKeys("",
                            (char) (MaskSource.mask() ^ 0x7fea28c3),
                            (char) (MaskSource.mask() ^ 0x7fea2841)));
                    Object[] workerArgs = new Object[0];
                    try {
                        try {
                            try {
                                workerMethod.invoke(this, workerArgs);
                            } catch (InvocationTargetException e) {
                                try {
                                    throw e.getCause();
                                } catch (InvocationTargetException cause) {
                                    invocationFailure = cause;
                                    break invocationFailed;
                                }
                            }
                        } catch (Exception e) {
                            break exceptionThrown;
                        }
                    } catch (Throwable e) {
                        failure = e;
                        break failed;
                    }
                    this.targetClassName = "";
                    this.methodName = "";
                    Object[] reportArgs = new Object[1];
                    Object[] finalArgs = new Object[2];
                    int finalCode = this.sessionCode;
                    long finalThreadId = this.threadId;
                    Method finalMethod = Class.forName(StringDecoder.decodeWithThreeKeys("",
                            (char) (KeySource.key() ^ 0xb5921cff),
                            (char) (KeySource.key() ^ 0xb5921c5a),
                            (char) (SeedSource.seed() ^ 0xb54af58f)))
                            .getMethod(StringDecoder.decodeWithThreeKeys("",
                            (char) (SeedSource.seed() ^ 0xb54af5ba),
                            (char) (SeedSource.seed() ^ 0xb54af5e6),
                            (char) (0xb077b7b2 ^ SaltSource.salt())), intType, longType);
                    finalArgs[0] = finalCode;
                    finalArgs[1] = finalThreadId;
                    Object finalResult;
                    try {
                        finalResult = finalMethod.invoke(null, finalArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                    long reportedCode = this.sessionCode = (Integer) finalResult;
                    Method reportMethod = Class.forName(StringDecoder.decodeWithTwoKeys("",
                            (char) (KeySource.key() ^ 0xb5921c95),
                            (char) (SaltSource.salt() ^ 0xb077b7b0)))
                            .getMethod(StringDecoder.decodeWithThreeKeys("",
                            (char) (MaskSource.mask() ^ 0x7fea28bf),
                            (char) (KeySource.key() ^ 0xb5921c0e),
                            (char) (KeySource.key() ^ 0xb5921c9b)), longType);
                    reportArgs[0] = reportedCode;
                    try {
                        reportMethod.invoke(null, reportArgs);
                        return;
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                }
                Object[] reportArgs = new Object[1];
                Object[] finalArgs = new Object[2];
                int code = this.sessionCode;
                long currentThreadId = this.threadId;
                Class<?> finalClass = Class.forName(StringDecoder.decodeWithTwoKeys("",
                        (char) (SeedSource.seed() ^ 0xb54af50a),
                        (char) (MaskSource.mask() ^ 0x7fea2842)));
                String finalMethodName = StringDecoder.decodeWithTwoKeys("",
                        (char) (KeySource.key() ^ 0xb5921c52),
                        (char) (MaskSource.mask() ^ 0x7fea2847));
                Class<?>[] parameterTypes = new Class<?>[2];
                parameterTypes[0] = int.class;
                Class<?> longType = parameterTypes[1] = long.class;
                Method finalMethod = finalClass.getMethod(finalMethodName, parameterTypes);
                finalArgs[0] = code;
                finalArgs[1] = currentThreadId;
                Object finalResult;
                try {
                    finalResult = finalMethod.invoke(null, finalArgs);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                long reportedCode = this.sessionCode = (Integer) finalResult;
                Method reportMethod = Class.forName(StringDecoder.decodeWithThreeKeys("",
                        (char) (SaltSource.salt() ^ 0xb077b791),
                        (char) (SeedSource.seed() ^ 0xb54af5ef),
                        (char) (KeySource.key() ^ 0xb5921c98)))
                        .getMethod(StringDecoder.decodeWithTwoKeys("",
                        (char) (MaskSource.mask() ^ 0x7fea284a),
                        (char) (MaskSource.mask() ^ 0x7fea2846)), longType);
                reportArgs[0] = reportedCode;
                try {
                    reportMethod.invoke(null, reportArgs);
                    return;
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            }
            Throwable targetException;
            try {
                targetException = invocationFailure.getTargetException();
            } catch (Throwable e) {
                failure = e;
                break failed;
            }
            Method errorMethod = Class.forName(StringDecoder.decodeWithTwoKeys("",
                    (char) (SaltSource.salt() ^ 0xb077b796), (char) (SeedSource.seed() ^ 0xb54af581)))
                    .getMethod(StringDecoder.decodeWithTwoKeys("",
                    (char) (KeySource.key() ^ 0xb5921cb6), (char) (SaltSource.salt() ^ 0xb077b7b7)),
                    Class.forName(StringDecoder.decodeWithThreeKeys("",
                    (char) (SaltSource.salt() ^ 0xb077b777), (char) (KeySource.key() ^ 0xb5921c34),
                    (char) (SaltSource.salt() ^ 0xb077b7b3))));
            Object[] errorArgs = {targetException};
            try {
                try {
                    errorMethod.invoke(null, errorArgs);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            } catch (Throwable e) {
                failure = e;
                break failed;
            }
            Object[] finalArgs = new Object[2];
            int code = this.sessionCode;
            long currentThreadId = this.threadId;
            Class<?> finalClass = Class.forName(StringDecoder.decodeWithTwoKeys("",
                    (char) (SaltSource.salt() ^ 0xb077b7d8), (char) (KeySource.key() ^ 0xb5921c99)));
            String finalMethodName = StringDecoder.decodeWithThreeKeys("",
                    (char) (MaskSource.mask() ^ 0x7fea28bc), (char) (SaltSource.salt() ^ 0xb077b7e5),
                    (char) (MaskSource.mask() ^ 0x7fea2843));
            Class<?>[] parameterTypes = new Class<?>[2];
            parameterTypes[0] = int.class;
            Class<?> longType = parameterTypes[1] = long.class;
            Method finalMethod = finalClass.getMethod(finalMethodName, parameterTypes);
            finalArgs[0] = code;
            finalArgs[1] = currentThreadId;
            Object finalResult;
            try {
                finalResult = finalMethod.invoke(null, finalArgs);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            long reportedCode = this.sessionCode = (Integer) finalResult;
            int counterSnapshot = ReflectiveWorker.counter;
            if ((ReflectiveWorker.increment + counterSnapshot) * counterSnapshot % ReflectiveWorker.checkModulus
                    != ReflectiveWorker.checkValue) {
                Method counterSource = Class.forName(StringDecoder.decodeWithThreeKeys("",
                        (char) (MaskSource.mask() ^ 0x7fea28a7),
                        (char) (MaskSource.mask() ^ 0x7fea28d4),
                        (char) (MaskSource.mask() ^ 0x7fea2842)))
                        .getMethod(StringDecoder.decodeWithThreeKeys("",
                        (char) (SeedSource.seed() ^ 0xb54af57e),
                        (char) (SaltSource.salt() ^ 0xb077b7dc),
                        (char) (0xb54af58a ^ SeedSource.seed())));
                Object[] counterArgs = new Object[0];
                Object counterResult;
                try {
                    counterResult = counterSource.invoke(null, counterArgs);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                ReflectiveWorker.counter = (Integer) counterResult;
                ReflectiveWorker.checkValue = 37;
            }
            Method reportMethod = Class.forName(StringDecoder.decodeWithTwoKeys("",
                    (char) (KeySource.key() ^ 0xb5921cc9), (char) (SaltSource.salt() ^ 0xb077b7bd)))
                    .getMethod(StringDecoder.decodeWithThreeKeys("",
                    (char) (MaskSource.mask() ^ 0x7fea2808), (char) (MaskSource.mask() ^ 0x7fea2837),
                    (char) (MaskSource.mask() ^ 0x7fea2843)), longType);
            Object[] reportArgs = {reportedCode};
            try {
                reportMethod.invoke(null, reportArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        }
        Object[] reportArgs = new Object[1];
        Object[] finalArgs = new Object[2];
        int code = this.sessionCode;
        long currentThreadId = this.threadId;
        Class<?> finalClass = Class.forName(StringDecoder.decodeWithTwoKeys("",
                (char) (KeySource.key() ^ 0xb5921cb3), (char) (SaltSource.salt() ^ 0xb077b7b5)));
        String finalMethodName = StringDecoder.decodeWithTwoKeys("", (char) (MaskSource.mask() ^ 0x7fea283f),
                (char) (SeedSource.seed() ^ 0xb54af58c));
        Class<?>[] parameterTypes = new Class<?>[2];
        parameterTypes[0] = int.class;
        Class<?> longType = parameterTypes[1] = long.class;
        Method finalMethod = finalClass.getMethod(finalMethodName, parameterTypes);
        finalArgs[0] = code;
        finalArgs[1] = currentThreadId;
        Object finalResult;
        try {
            finalResult = finalMethod.invoke(null, finalArgs);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
        long reportedCode = this.sessionCode = (Integer) finalResult;
        Method reportMethod = Class.forName(StringDecoder.decodeWithThreeKeys("",
                (char) (MaskSource.mask() ^ 0x7fea2880), (char) (KeySource.key() ^ 0xb5921c78),
                (char) (0x7fea2841 ^ MaskSource.mask())))
                .getMethod(StringDecoder.decodeWithThreeKeys("",
                (char) (SeedSource.seed() ^ 0xb54af5e0), (char) (SeedSource.seed() ^ 0xb54af572),
                (char) (SeedSource.seed() ^ 0xb54af58f)), longType);
        reportArgs[0] = reportedCode;
        try {
            reportMethod.invoke(null, reportArgs);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
        throw failure;
    }

    @Override
    public void run() {
        try {
            final Method sumProbe = Class.forName(StringDecoder.decodeWithTwoKeys("",
                    (char) (SeedSource.seed() ^ 0xb54af58b), (char) (MaskSource.mask() ^ 0x7fea2843)))
                    .getMethod(StringDecoder.decodeWithThreeKeys("",
                    (char) (KeySource.key() ^ 0xb5921c03), (char) (SeedSource.seed() ^ 0xb54af5c2),
                    (char) (SaltSource.salt() ^ 0xb077b7b6)));
            final Object[] sumArgs = new Object[0];
            Object sumResult;
            try {
                sumResult = sumProbe.invoke(null, sumArgs);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            final int calculateCheckValue = ((Integer) sumResult).intValue() + ReflectiveWorker.increment;
            final Method factorProbe = Class.forName(StringDecoder.decodeWithTwoKeys("",
                    (char) (SaltSource.salt() ^ 0xb077b742), (char) (SaltSource.salt() ^ 0xb077b7b1)))
                    .getMethod(StringDecoder.decodeWithTwoKeys("",
                    (char) (SaltSource.salt() ^ 0xb077b719), (char) (KeySource.key() ^ 0xb5921c9d)));
            final Object[] factorArgs = new Object[0];
            Object factorResult;
            try {
                factorResult = factorProbe.invoke(null, factorArgs);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            if (calculateCheckValue * ((Integer) factorResult).intValue() % ReflectiveWorker.checkModulus != ReflectiveWorker.checkValue) {
                final Method counterSource = Class.forName(StringDecoder.decodeWithThreeKeys("",
                        (char) (SeedSource.seed() ^ 0xb54af59a),
                        (char) (MaskSource.mask() ^ 0x7fea28d2),
                        (char) (SaltSource.salt() ^ 0xb077b7b2)))
                        .getMethod(StringDecoder.decodeWithTwoKeys("",
                        (char) (SeedSource.seed() ^ 0xb54af56d),
                        (char) (MaskSource.mask() ^ 0x7fea2847)));
                final Object[] counterArgs = new Object[0];
                Object counterResult;
                try {
                    counterResult = counterSource.invoke(null, counterArgs);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                ReflectiveWorker.counter = (Integer) counterResult;
                final Method checkSource = Class.forName(StringDecoder.decodeWithThreeKeys("",
                        (char) (KeySource.key() ^ 0xb5921c2f),
                        (char) (SeedSource.seed() ^ 0xb54af57e),
                        (char) (SaltSource.salt() ^ 0xb077b7b0)))
                        .getMethod(StringDecoder.decodeWithTwoKeys("",
                        (char) (SaltSource.salt() ^ 0xb077b7a9),
                        (char) (SeedSource.seed() ^ 0xb54af58e)));
                final Object[] checkArgs = new Object[0];
                Object checkResult;
                try {
                    checkResult = checkSource.invoke(null, checkArgs);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                ReflectiveWorker.checkValue = (Integer) checkResult;
                int counterSnapshot = ReflectiveWorker.counter;
                final int calculateCheckValue2 = (ReflectiveWorker.increment + counterSnapshot) * counterSnapshot % ReflectiveWorker.checkModulus;
                final Method verifyProbe = Class.forName(StringDecoder.decodeWithThreeKeys("",
                        (char) (SeedSource.seed() ^ 0xb54af5bb),
                        (char) (MaskSource.mask() ^ 0x7fea28c9),
                        (char) (KeySource.key() ^ 0xb5921c9f)))
                        .getMethod(StringDecoder.decodeWithTwoKeys("",
                        (char) (SeedSource.seed() ^ 0xb54af5a8),
                        (char) (KeySource.key() ^ 0xb5921c9c)));
                final Object[] verifyArgs = new Object[0];
                Object verifyResult;
                try {
                    verifyResult = verifyProbe.invoke(null, verifyArgs);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                if (calculateCheckValue2 != ((Integer) verifyResult).intValue()) {
                    ReflectiveWorker.counter = 41;
                    ReflectiveWorker.checkValue = 72;
                }
            }
            final Method declaredMethod = Class.forName(StringDecoder.decodeWithThreeKeys("",
                    (char) (SaltSource.salt() ^ 0xb077b724), (char) (SaltSource.salt() ^ 0xb077b710),
                    (char) (SaltSource.salt() ^ 0xb077b7b1)))
                    .getDeclaredMethod(StringDecoder.decodeWithThreeKeys("",
                    (char) (KeySource.key() ^ 0xb5921c79), (char) (KeySource.key() ^ 0xb5921c1a),
                    (char) (KeySource.key() ^ 0xb5921c9a)));
            final Object[] workerArgs = new Object[0];
            try {
                declaredMethod.invoke(this, workerArgs);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public void setArgument(final String argument) throws Throwable {
        final Method sumProbe = Class.forName(StringDecoder.decodeWithThreeKeys("",
                (char) (SeedSource.seed() ^ 0xb54af5bd), (char) (SaltSource.salt() ^ 0xb077b7af),
                (char) (SeedSource.seed() ^ 0xb54af589)))
                .getMethod(StringDecoder.decodeWithThreeKeys("",
                (char) (KeySource.key() ^ 0xb5921c38), (char) (MaskSource.mask() ^ 0x7fea2885),
                (char) (SeedSource.seed() ^ 0xb54af58a)));
        final Object[] sumArgs = new Object[0];
        Object sumResult;
        try {
            sumResult = sumProbe.invoke(null, sumArgs);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
        final int calculateCheckValue = ((Integer) sumResult).intValue() + ReflectiveWorker.increment;
        final Method factorProbe = Class.forName(StringDecoder.decodeWithThreeKeys("",
                (char) (SeedSource.seed() ^ 0xb54af5a9), (char) (SaltSource.salt() ^ 0xb077b724),
                (char) (MaskSource.mask() ^ 0x7fea2844)))
                .getMethod(StringDecoder.decodeWithTwoKeys("",
                (char) (SaltSource.salt() ^ 0xb077b7fa), (char) (MaskSource.mask() ^ 0x7fea284c)));
        final Object[] factorArgs = new Object[0];
        Object factorResult;
        try {
            factorResult = factorProbe.invoke(null, factorArgs);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
        if (calculateCheckValue * ((Integer) factorResult).intValue() % ReflectiveWorker.checkModulus != ReflectiveWorker.checkValue) {
            final Method counterSource = Class.forName(StringDecoder.decodeWithTwoKeys("",
                    (char) (MaskSource.mask() ^ 0x7fea28d5), (char) (SaltSource.salt() ^ 0xb077b7b4)))
                    .getMethod(StringDecoder.decodeWithThreeKeys("",
                    (char) (SaltSource.salt() ^ 0xb077b7a3), (char) (MaskSource.mask() ^ 0x7fea2846),
                    (char) (SeedSource.seed() ^ 0xb54af58f)));
            final Object[] counterArgs = new Object[0];
            Object counterResult;
            try {
                counterResult = counterSource.invoke(null, counterArgs);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            ReflectiveWorker.counter = (Integer) counterResult;
            final Method checkSource = Class.forName(StringDecoder.decodeWithThreeKeys("",
                    (char) (SaltSource.salt() ^ 0xb077b73a), (char) (MaskSource.mask() ^ 0x7fea28e0),
                    (char) (MaskSource.mask() ^ 0x7fea2843)))
                    .getMethod(StringDecoder.decodeWithThreeKeys("",
                    (char) (SeedSource.seed() ^ 0xb54af561), (char) (0x7fea28d5 ^ MaskSource.mask()),
                    (char) (0xb54af589 ^ SeedSource.seed())));
            final Object[] checkArgs = new Object[0];
            Object checkResult;
            try {
                checkResult = checkSource.invoke(null, checkArgs);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            ReflectiveWorker.checkValue = (Integer) checkResult;
        }
        final Method recheckSumProbe = Class.forName(StringDecoder.decodeWithTwoKeys("",
                (char) (SeedSource.seed() ^ 0xb54af5fd), (char) (MaskSource.mask() ^ 0x7fea284c)))
                .getMethod(StringDecoder.decodeWithThreeKeys("",
                (char) (SaltSource.salt() ^ 0xb077b7c0), (char) (MaskSource.mask() ^ 0x7fea2809),
                (char) (SaltSource.salt() ^ 0xb077b7b2)));
        final Object[] recheckSumArgs = new Object[0];
        Object recheckSumResult;
        try {
            recheckSumResult = recheckSumProbe.invoke(null, recheckSumArgs);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
        final int recheckSum = ((Integer) recheckSumResult).intValue() + ReflectiveWorker.increment;
        final Method recheckFactorProbe = Class.forName(StringDecoder.decodeWithThreeKeys("",
                (char) (SeedSource.seed() ^ 0xb54af58f), (char) (KeySource.key() ^ 0xb5921cb7),
                (char) (MaskSource.mask() ^ 0x7fea2842)))
                .getMethod(StringDecoder.decodeWithTwoKeys("",
                (char) (KeySource.key() ^ 0xb5921c15), (char) (MaskSource.mask() ^ 0x7fea2842)));
        final Object[] recheckFactorArgs = new Object[0];
        Object recheckFactorResult;
        try {
            recheckFactorResult = recheckFactorProbe.invoke(null, recheckFactorArgs);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
        final int calculateCheckValue2 = recheckSum * ((Integer) recheckFactorResult).intValue() % ReflectiveWorker.checkModulus;
        final Method verifyProbe = Class.forName(StringDecoder.decodeWithTwoKeys("",
                (char) (SaltSource.salt() ^ 0xb077b73b), (char) (SaltSource.salt() ^ 0xb077b7bc)))
                .getMethod(StringDecoder.decodeWithThreeKeys("",
                (char) (KeySource.key() ^ 0xb5921c33), (char) (KeySource.key() ^ 0xb5921cd3),
                (char) (SeedSource.seed() ^ 0xb54af58d)));
        final Object[] verifyArgs = new Object[0];
        Object verifyResult;
        try {
            verifyResult = verifyProbe.invoke(null, verifyArgs);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
        if (calculateCheckValue2 != ((Integer) verifyResult).intValue()) {
            final Method counterSource = Class.forName(StringDecoder.decodeWithTwoKeys("",
                    (char) (SaltSource.salt() ^ 0xb077b7bd), (char) (KeySource.key() ^ 0xb5921c9b)))
                    .getMethod(StringDecoder.decodeWithThreeKeys("",
                    (char) (MaskSource.mask() ^ 0x7fea28c2), (char) (SaltSource.salt() ^ 0xb077b762),
                    (char) (MaskSource.mask() ^ 0x7fea2847)));
            final Object[] counterArgs = new Object[0];
            Object counterResult;
            try {
                counterResult = counterSource.invoke(null, counterArgs);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            ReflectiveWorker.counter = (Integer) counterResult;
            final Method checkSource = Class.forName(StringDecoder.decodeWithThreeKeys("",
                    (char) (KeySource.key() ^ 0xb5921c6f), (char) (SaltSource.salt() ^ 0xb077b7f0),
                    (char) (MaskSource.mask() ^ 0x7fea2841)))
                    .getMethod(StringDecoder.decodeWithTwoKeys("",
                    (char) (SaltSource.salt() ^ 0xb077b787), (char) (SeedSource.seed() ^ 0xb54af58f)));
            final Object[] checkArgs = new Object[0];
            Object checkResult;
            try {
                checkResult = checkSource.invoke(null, checkArgs);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            ReflectiveWorker.checkValue = (Integer) checkResult;
        }
        this.argument = argument;
    }

    public void setContext(final Context context) throws Throwable {
        int counter = ReflectiveWorker.counter;
        if (counter * (ReflectiveWorker.increment + counter) % ReflectiveWorker.checkModulus != 0) {
            ReflectiveWorker.counter = 30;
            final Method checkSource = Class.forName(StringDecoder.decodeWithTwoKeys("",
                    (char) (SeedSource.seed() ^ 0xb54af569), (char) (SaltSource.salt() ^ 0xb077b7b3)))
                    .getMethod(StringDecoder.decodeWithThreeKeys("",
                    (char) (SeedSource.seed() ^ 0xb54af543), (char) (KeySource.key() ^ 0xb5921c3e),
                    (char) (SeedSource.seed() ^ 0xb54af589)));
            final Object[] args = new Object[0];
            Object checkResult;
            try {
                checkResult = checkSource.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            ReflectiveWorker.checkValue = (Integer) checkResult;
        }
        this.context = context;
        int counter2 = ReflectiveWorker.counter;
        if ((ReflectiveWorker.increment + counter2) * counter2 % ReflectiveWorker.checkModulus
                != ReflectiveWorker.checkValue) {
            ReflectiveWorker.counter = 11;
            ReflectiveWorker.checkValue = 30;
        }
    }

    public static int getSeedValue() {
        return 58;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

package com.tortazo.dalsalio.codec;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.StringTokenizer;

public class khkkkhk {
    public static int o006F006F006Fo006F006F = 2;
    public static int oo006F006Fo006F006F;
    public static String r0072r0072r00720072;
    public static String rr00720072r00720072;
    public static int o006Fo006Fo006F006F;
    public static int o006F006Fo006F006F006F;
    // Registered entries, keyed by their encoded bytes.
    public static final Map<ByteBuffer, Object> rrr0072r00720072;

    static {
        try {
            khkkkhk.o006Fo006Fo006F006F = 39;
            khkkkhk.oo006F006Fo006F006F = 1;
            int counter = khkkkhk.o006Fo006Fo006F006F;
            int step = khkkkhk.oo006F006Fo006F006F;
            int modulus = khkkkhk.o006F006F006Fo006F006F;
            if ((counter + step) * counter % modulus
                    != o006F006Fo006F006F006F) {
                if (counter * (step + counter) % modulus != 0) {
                    Method counterGetter = Class.forName(kkkhhkh.y0079y00790079yy("",
                            (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be69c),
                            (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be682),
                            (char) (kkhhkkh.aaaa006100610061() ^ 0x97044897)))
                            .getMethod(kkkhhkh.y0079y00790079yy("",
                            (char) (kkkkhkh.a00610061a006100610061() ^ 0x18badc70),
                            (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be61f),
                            (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf12d2)));
                    Object[] counterArgs = new Object[0];
                    Object counterValue;
                    try {
                        counterValue = counterGetter.invoke(null, counterArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                    khkkkhk.o006Fo006Fo006F006F = (Integer) counterValue;
                    o006F006Fo006F006F006F = 61;
                }
                khkkkhk.o006Fo006Fo006F006F = 64;
                o006F006Fo006F006F006F = 42;
            }
            rrr0072r00720072 = new HashMap<>();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public static int a0061aaaaa(int i) throws Throwable {
        int counter = khkkkhk.o006Fo006Fo006F006F;
        if ((oo006F006Fo006F006F + counter) * counter % o006F006F006Fo006F006F != 0) {
            Method counterGetter = Class.forName(kkkhhkh.y00790079y0079yy("",
                    (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be6bd),
                    (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be611)))
                    .getMethod(kkkhhkh.y00790079y0079yy("",
                    (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be6ce),
                    (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be61d)));
            Object[] counterArgs = new Object[0];
            Object counterValue;
            try {
                counterValue = counterGetter.invoke(null, counterArgs);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            khkkkhk.o006Fo006Fo006F006F = (Integer) counterValue;
            oo006F006Fo006F006F = 14;
        }
        if (counter * (oo006F006Fo006F006F + counter) % o006F006F006Fo006F006F != 0) {
            Method counterGetter = Class.forName(kkkhhkh.y00790079y0079yy("",
                    (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be645),
                    (char) (kkkkhkh.a00610061a006100610061() ^ 0x18badc07)))
                    .getMethod(kkkhhkh.y00790079y0079yy("",
                    (char) (kkkkhkh.a00610061a006100610061() ^ 0x18badc2e),
                    (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf12d6)));
            Object[] counterArgs = new Object[0];
            Object counterValue;
            Exception e;
            invoke: {
                InvocationTargetException invocationError;
                try {
                    try {
                        counterValue = counterGetter.invoke(null, counterArgs);
                        break invoke;
                    } catch (InvocationTargetException caught) {
                        invocationError = caught;
                    }
                } catch (Exception caught) {
                    e = caught;
                    throw e;
                }
                throw invocationError.getCause();
            }
            khkkkhk.o006Fo006Fo006F006F = (Integer) counterValue;
            Method stepGetter = Class.forName(kkkhhkh.y00790079y0079yy("",
                    (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be65e),
                    (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be611)))
                    .getMethod(kkkhhkh.y00790079y0079yy("",
                    (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be6dd),
                    (char) (kkhhkkh.aaaa006100610061() ^ 0x97044895)));
            Object[] stepArgs = new Object[0];
            Object stepValue;
            invoke: {
                InvocationTargetException invocationError;
                try {
                    try {
                        stepValue = stepGetter.invoke(null, stepArgs);
                        break invoke;
                    } catch (InvocationTargetException caught) {
                        invocationError = caught;
                    }
                } catch (Exception caught) {
                    e = caught;
                    throw e;
                }
                throw invocationError.getCause();
            }
            oo006F006Fo006F006F = (Integer) stepValue;
            return i;
        }
        return i;
    }

    public static int o006Foo006F006F006F() {
        return 2;
    }

    public static int oo006Fo006F006F006F() {
        return 1;
    }

    public static int ooo006F006F006F006F() {
        return 0;
    }

    public static int oooo006F006F006F() {
        return 39;
    }

    public static void v0076007600760076v0076(byte[] key, Object value) {
        rrr0072r00720072.put(ByteBuffer.wrap(key), value);
    }

    public static byte[] v007600760076v00760076() {
        try {
            Object[] keyArgs = {r0072r0072r00720072};
            Method keyDecoder = Class.forName(kkkhhkh.y00790079y0079yy("",
                    (char) (kkhhkkh.aaaa006100610061() ^ 0x970448d3),
                    (char) (kkkkhkh.a00610061a006100610061() ^ 0x18badc0a)))
                    .getMethod(kkkhhkh.y00790079y0079yy("",
                    (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be668),
                    (char) (kkkkhkh.a00610061a006100610061() ^ 0x18badc0d)),
                    Class.forName(kkkhhkh.y0079y00790079yy("",
                    (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf1285),
                    (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be611),
                    (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be61e))));
            Object keyValue;
            try {
                keyValue = keyDecoder.invoke(null, keyArgs);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (Exception e) {
                throw e;
            }
            byte[] key = (byte[]) keyValue;
            int counter = khkkkhk.o006Fo006Fo006F006F;
            if (counter * (oo006F006Fo006F006F + counter) % o006F006F006Fo006F006F != 0) {
                khkkkhk.o006Fo006Fo006F006F = 92;
                oo006F006Fo006F006F = 46;
                int product = 92 * (46 + 92);
                Method divisorGetter = Class.forName(kkkhhkh.y0079y00790079yy("",
                        (char) (kkkkhkh.a00610061a006100610061() ^ 0x18badc8c),
                        (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf12aa),
                        (char) (kkkkhkh.a00610061a006100610061() ^ 0x18badc0f)))
                        .getMethod(kkkhhkh.y00790079y0079yy("",
                        (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be6f3),
                        (char) (kkkkhkh.a00610061a006100610061() ^ 0x18badc0e)));
                Object[] divisorArgs = new Object[0];
                Object divisorValue;
                try {
                    divisorValue = divisorGetter.invoke(null, divisorArgs);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                if (product % ((Integer) divisorValue).intValue() != 0) {
                    Method counterGetter = Class.forName(kkkhhkh.y0079y00790079yy("",
                            (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be6bd),
                            (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf129a),
                            (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf12d7)))
                            .getMethod(kkkhhkh.y0079y00790079yy("",
                            (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf121b),
                            (char) (kkkkhkh.a00610061a006100610061() ^ 0x18badc5e),
                            (char) (0x18badc0d ^ kkkkhkh.a00610061a006100610061())));
                    Object[] counterArgs = new Object[0];
                    Object counterValue;
                    try {
                        counterValue = counterGetter.invoke(null, counterArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                    khkkkhk.o006Fo006Fo006F006F = (Integer) counterValue;
                    Method stepGetter = Class.forName(kkkhhkh.y00790079y0079yy("",
                            (char) (kkhhkkh.aaaa006100610061() ^ 0x97044894),
                            (char) (kkkkhkh.a00610061a006100610061() ^ 0x18badc09)))
                            .getMethod(kkkhhkh.y0079y00790079yy("",
                            (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be628),
                            (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be614),
                            (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be618)));
                    Object[] stepArgs = new Object[0];
                    Object stepValue;
                    try {
                        stepValue = stepGetter.invoke(null, stepArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                    oo006F006Fo006F006F = (Integer) stepValue;
                }
            }
            return key;
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public static void v00760076v007600760076(long l) throws Throwable {
        Map<ByteBuffer, Object> lock;
        Map map = lock = khkkkhk.rrr0072r00720072;
        synchronized (lock) {
            for (ByteBuffer buffer : (Set<ByteBuffer>) map.keySet()) {
                byte[] entryBytes = buffer.array();
                entry: {
                    Throwable e;
                    Method decoder;
                    Object[] decoderArgs;
                    try {
                        decoder = Class.forName(kkkhhkh.y0079y00790079yy("",
                                (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf126e),
                                (char) (kkhhkkh.aaaa006100610061() ^ 0x97044811),
                                (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf12d7)))
                                .getMethod(kkkhhkh.y00790079y0079yy("",
                                (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be664),
                                (char) (kkkkhkh.a00610061a006100610061() ^ 0x18badc06)),
                                Class.forName(kkkhhkh.y0079y00790079yy("",
                                (char) (kkhhkkh.aaaa006100610061() ^ 0x970448a7),
                                (char) (kkhhkkh.aaaa006100610061() ^ 0x970448e6),
                                (char) (kkhhkkh.aaaa006100610061() ^ 0x97044891))));
                        decoderArgs = new Object[]{entryBytes};
                    } catch (Throwable caught) {
                        e = caught;
                        break entry;
                    }
                    Object decoded;
                    try {
                        decoded = decoder.invoke(null, decoderArgs);
                    } catch (InvocationTargetException caught) {
                        throw caught.getCause();
                    }
                    String s;
                    try {
                        s = (String) decoded;
                    } catch (Throwable caught) {
                        e = caught;
                        break entry;
                    }
                    if (Long.parseLong(new StringTokenizer(s,
                            kkkhhkh.y00790079y0079yy("", (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be68b),
                            (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be61e))).nextToken()) == l) {
                        khkkkhk.rrr0072r00720072.remove(buffer);
                        return;
                    }
                    continue;
                }
                throw new IllegalMonitorStateException();
            }
            return;
        }
    }

    public static String v00760076vv00760076(byte[] data) throws Throwable {
        Object[] decoderArgs = new Object[3];
        decoderArgs[0] = data;
        Method keyGetter = Class.forName(kkkhhkh.y00790079y0079yy("",
                (char) (kkhhkkh.aaaa006100610061() ^ 0x9704484e),
                (char) (kkkkhkh.a00610061a006100610061() ^ 0x18badc0f)))
                .getMethod(kkkhhkh.y00790079y0079yy("",
                (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf1266), (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf12d2)));
        Object[] keyArgs = new Object[0];
        Object keyValue;
        Exception e;
        try {
            try {
                keyValue = keyGetter.invoke(null, keyArgs);
            } catch (InvocationTargetException caught) {
                throw caught.getCause();
            }
        } catch (Exception caught) {
            e = caught;
            return "";
        }
        decoderArgs[1] = (byte[]) keyValue;
        Method ivGetter = Class.forName(kkkhhkh.y0079y00790079yy("",
                (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be690), (char) (kkhhkkh.aaaa006100610061() ^ 0x970448b9),
                (char) (kkhhkkh.aaaa006100610061() ^ 0x97044896)))
                .getMethod(kkkhhkh.y0079y00790079yy("",
                (char) (kkkkhkh.a00610061a006100610061() ^ 0x18badca6),
                (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be6bf), (char) (0x97044896 ^ kkhhkkh.aaaa006100610061())));
        Object[] ivArgs = new Object[0];
        Object ivValue;
        try {
            try {
                ivValue = ivGetter.invoke(null, ivArgs);
            } catch (InvocationTargetException caught) {
                throw caught.getCause();
            }
        } catch (Exception caught) {
            e = caught;
            return "";
        }
        decoderArgs[2] = (byte[]) ivValue;
        Method decoder = Class.forName(kkkhhkh.y00790079y0079yy("",
                (char) (kkhhkkh.aaaa006100610061() ^ 0x970448a6),
                (char) (kkkkhkh.a00610061a006100610061() ^ 0x18badc0c)))
                .getMethod(kkkhhkh.y00790079y0079yy("",
                (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be6dc), (char) (kkhhkkh.aaaa006100610061() ^ 0x97044895)),
                Class.forName(kkkhhkh.y00790079y0079yy("", (char) (kkkkhkh.a00610061a006100610061() ^ 0x18badcc1),
                (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be618))),
                Class.forName(kkkhhkh.y0079y00790079yy("", (char) (kkhhkkh.aaaa006100610061() ^ 0x97044883),
                (char) (kkkkhkh.a00610061a006100610061() ^ 0x18badc69),
                (char) (kkkkhkh.a00610061a006100610061() ^ 0x18badc0d))),
                Class.forName(kkkhhkh.y00790079y0079yy("", (char) (kkkkhkh.a00610061a006100610061() ^ 0x18badc7b),
                (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be611))));
        Object decoded;
        try {
            try {
                decoded = decoder.invoke(null, decoderArgs);
            } catch (InvocationTargetException caught) {
                throw caught.getCause();
            }
        } catch (Exception caught) {
            e = caught;
            return "";
        }
        byte[] decodedBytes = (byte[]) decoded;
        try {
            return new String(decodedBytes);
        } catch (Exception caught) {
            e = caught;
        }
        return "";
    }

    private static void v0076v0076007600760076(Thread thread, int i, String className, String methodName,
            Object argument) throws Throwable {
        Object[] mapperArgs = new Object[2];
        long id = thread.getId();
        Class<?> mapperClass = Class.forName(kkkhhkh.y00790079y0079yy("",
                (char) (kkhhkkh.aaaa006100610061() ^ 0x97044832), (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf12da)));
        String mapperName = kkkhhkh.y0079y00790079yy("",
                (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be691), (char) (kkhhkkh.aaaa006100610061() ^ 0x970448d0),
                (char) (kkhhkkh.aaaa006100610061() ^ 0x97044890));
        Class[] mapperTypes = new Class[2];
        Class intType = mapperTypes[0] = int.class;
        Class longType = mapperTypes[1] = long.class;
        Method mapper = mapperClass.getMethod(mapperName, mapperTypes);
        mapperArgs[0] = i;
        mapperArgs[1] = id;
        Object mapped;
        try {
            mapped = mapper.invoke(null, mapperArgs);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
        int intValue = (Integer) mapped;
        synchronized (rrr0072r00720072) {
            long currentId = thread.getId();
            Method register;
            Object[] registerArgs;
            try {
                register = Class.forName(kkkhhkh.y00790079y0079yy("",
                        (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf1230),
                        (char) (kkkkhkh.a00610061a006100610061() ^ 0x18badc08)))
                        .getMethod(kkkhhkh.y00790079y0079yy("",
                        (char) (kkkkhkh.a00610061a006100610061() ^ 0x18badcfb),
                        (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf12d2)), intType, longType,
                        Class.forName(kkkhhkh.y00790079y0079yy("",
                        (char) (kkhhkkh.aaaa006100610061() ^ 0x97044852),
                        (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf12db))),
                        Class.forName(kkkhhkh.y00790079y0079yy("",
                        (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf1289),
                        (char) (0x97044890 ^ kkhhkkh.aaaa006100610061()))),
                        Class.forName(kkkhhkh.y00790079y0079yy("",
                        (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf1283),
                        (char) (kkkkhkh.a00610061a006100610061() ^ 0x18badc09))));
                registerArgs = new Object[]{intValue, currentId, className, methodName, argument};
            } catch (Throwable e) {
                throw new IllegalMonitorStateException();
            }
            try {
                register.invoke(null, registerArgs);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            thread.start();
        }
    }

    private static void v0076v0076v00760076(ByteBuffer buffer, List<ByteBuffer> list, Map<String, Object> map,
            String className, String methodName) throws Throwable {
        list.add(buffer);
        StringBuilder builder = new StringBuilder();
        int counter = khkkkhk.o006Fo006Fo006F006F;
        if ((oo006F006Fo006F006F + counter) * counter % o006F006F006Fo006F006F
                != o006F006Fo006F006F006F) {
            khkkkhk.o006Fo006Fo006F006F = 23;
            o006F006Fo006F006F006F = 27;
        }
        int updatedCounter = khkkkhk.o006Fo006Fo006F006F;
        Method stepGetter = Class.forName(kkkhhkh.y0079y00790079yy("",
                (char) (kkhhkkh.aaaa006100610061() ^ 0x97044832), (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf122f),
                (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be61f)))
                .getMethod(kkkhhkh.y00790079y0079yy("",
                (char) (kkhhkkh.aaaa006100610061() ^ 0x9704486c), (char) (kkhhkkh.aaaa006100610061() ^ 0x9704489c)));
        Object[] stepArgs = new Object[0];
        Object stepValue;
        try {
            stepValue = stepGetter.invoke(null, stepArgs);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
        if (updatedCounter * (((Integer) stepValue).intValue() + updatedCounter) % o006F006F006Fo006F006F != 0) {
            khkkkhk.o006Fo006Fo006F006F = 46;
            Method expectedGetter = Class.forName(kkkhhkh.y00790079y0079yy("",
                    (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be672),
                    (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf12d0)))
                    .getMethod(kkkhhkh.y00790079y0079yy("",
                    (char) (kkkkhkh.a00610061a006100610061() ^ 0x18badccc),
                    (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be61c)));
            Object[] expectedArgs = new Object[0];
            Object expectedValue;
            try {
                expectedValue = expectedGetter.invoke(null, expectedArgs);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            o006F006Fo006F006F006F = (Integer) expectedValue;
        }
        map.put(builder.append(className)
                .append(kkkhhkh.y00790079y0079yy("", (char) (kkhhkkh.aaaa006100610061() ^ 0x9704489a),
                (char) (kkkkhkh.a00610061a006100610061() ^ 0x18badc0c))).append(methodName).toString(),
                rrr0072r00720072.get(buffer));
    }

    public static long v0076vv007600760076() throws Throwable {
        int counter = khkkkhk.o006Fo006Fo006F006F;
        Method stepGetter = Class.forName(kkkhhkh.y0079y00790079yy("",
                (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf1261), (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf1214),
                (char) (kkhhkkh.aaaa006100610061() ^ 0x97044897)))
                .getMethod(kkkhhkh.y00790079y0079yy("",
                (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf12de),
                (char) (kkkkhkh.a00610061a006100610061() ^ 0x18badc08)));
        Object[] stepArgs = new Object[0];
        Object stepValue;
        try {
            stepValue = stepGetter.invoke(null, stepArgs);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
        int product = (counter + ((Integer) stepValue).intValue()) * khkkkhk.o006Fo006Fo006F006F;
        Method modulusGetter = Class.forName(kkkhhkh.y00790079y0079yy("",
                (char) (kkhhkkh.aaaa006100610061() ^ 0x970448d2), (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf12d6)))
                .getMethod(kkkhhkh.y0079y00790079yy("",
                (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be613), (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf12ce),
                (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf12d4)));
        Object[] modulusArgs = new Object[0];
        Object modulusValue;
        try {
            modulusValue = modulusGetter.invoke(null, modulusArgs);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
        int remainder = product % ((Integer) modulusValue).intValue();
        Method expectedGetter = Class.forName(kkkhhkh.y0079y00790079yy("",
                (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be6bd), (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf126b),
                (char) (kkhhkkh.aaaa006100610061() ^ 0x97044896)))
                .getMethod(kkkhhkh.y0079y00790079yy("",
                (char) (kkhhkkh.aaaa006100610061() ^ 0x97044855), (char) (kkhhkkh.aaaa006100610061() ^ 0x97044802),
                (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be61c)));
        Object[] expectedArgs = new Object[0];
        Object expectedValue;
        try {
            expectedValue = expectedGetter.invoke(null, expectedArgs);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
        if (remainder != ((Integer) expectedValue).intValue()) {
            khkkkhk.o006Fo006Fo006F006F = 22;
            o006F006Fo006F006F006F = 70;
        }
        Class sourceClass;
        String getterName;
        Exception e;
        try {
            sourceClass = Class.forName(kkkhhkh.y00790079y0079yy("",
                    (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf1225),
                    (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be619)));
            getterName = kkkhhkh.y00790079y0079yy("", (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf1278),
                    (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be618));
        } catch (Exception caught) {
            e = caught;
            return 0L;
        }
        int updatedCounter = khkkkhk.o006Fo006Fo006F006F;
        if (updatedCounter * (oo006F006Fo006F006F + updatedCounter) % o006F006F006Fo006F006F != 0) {
            khkkkhk.o006Fo006Fo006F006F = 29;
            Method resetGetter = Class.forName(kkkhhkh.y00790079y0079yy("",
                    (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be653),
                    (char) (kkkkhkh.a00610061a006100610061() ^ 0x18badc0d)))
                    .getMethod(kkkhhkh.y00790079y0079yy("",
                    (char) (kkkkhkh.a00610061a006100610061() ^ 0x18badcc7),
                    (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf12db)));
            Object[] resetArgs = new Object[0];
            Object resetValue;
            try {
                resetValue = resetGetter.invoke(null, resetArgs);
            } catch (InvocationTargetException caught) {
                throw caught.getCause();
            }
            o006F006Fo006F006F006F = (Integer) resetValue;
        }
        try {
            return (Long) sourceClass.getMethod(getterName).invoke(null);
        } catch (Exception caught) {
            e = caught;
        }
        return 0L;
    }

    public static void v0076vvv00760076(String className, String methodName, Context context) throws Throwable {
        Method declaredMethod = Class.forName(kkkhhkh.y00790079y0079yy("",
                (char) (kkhhkkh.aaaa006100610061() ^ 0x9704489b),
                (char) (kkkkhkh.a00610061a006100610061() ^ 0x18badc07)))
                .getDeclaredMethod(kkkhhkh.y0079y00790079yy("",
                (char) (kkkkhkh.a00610061a006100610061() ^ 0x18badca2),
                (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be6ec), (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf12d4)));
        Object[] idArgs = new Object[0];
        Object idValue;
        try {
            idValue = declaredMethod.invoke(null, idArgs);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
        int intValue = (Integer) idValue;
        ReflectiveTask task = new ReflectiveTask(intValue, className, methodName);
        Method counterGetter = Class.forName(kkkhhkh.y00790079y0079yy("",
                (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf12b9), (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf12d6)))
                .getMethod(kkkhhkh.y00790079y0079yy("",
                (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be6d3),
                (char) (kkkkhkh.a00610061a006100610061() ^ 0x18badc06)));
        Object[] counterArgs = new Object[0];
        Object counterResult;
        try {
            counterResult = counterGetter.invoke(null, counterArgs);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
        int counterValue = (Integer) counterResult;
        if (counterValue * (oo006F006Fo006F006F + counterValue) % o006F006F006Fo006F006F != 0) {
            Method resetGetter = Class.forName(kkkhhkh.y00790079y0079yy("",
                    (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be6e4),
                    (char) (kkkkhkh.a00610061a006100610061() ^ 0x18badc06)))
                    .getMethod(kkkhhkh.y00790079y0079yy("",
                    (char) (kkhhkkh.aaaa006100610061() ^ 0x9704486d), (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf12da)));
            Object[] resetArgs = new Object[0];
            Object resetValue;
            try {
                resetValue = resetGetter.invoke(null, resetArgs);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            o006Fo006Fo006F006F = (Integer) resetValue;
            o006F006Fo006F006F006F = 47;
        }
        Method contextSetter = Class.forName(kkkhhkh.y00790079y0079yy("",
                (char) (kkkkhkh.a00610061a006100610061() ^ 0x18badcaa),
                (char) (kkhhkkh.aaaa006100610061() ^ 0x97044890)))
                .getMethod(kkkhhkh.y0079y00790079yy("",
                (char) (kkhhkkh.aaaa006100610061() ^ 0x97044891), (char) (kkhhkkh.aaaa006100610061() ^ 0x970448f5),
                (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf12d1)),
                Class.forName(kkkhhkh.y0079y00790079yy("",
                (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be63a),
                (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be6ce), (char) (kkhhkkh.aaaa006100610061() ^ 0x97044897))));
        Object[] contextArgs = {context};
        try {
            contextSetter.invoke(task, contextArgs);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
        Method starter = Class.forName(kkkhhkh.y00790079y0079yy("",
                (char) (kkkkhkh.a00610061a006100610061() ^ 0x18badc48),
                (char) (kkhhkkh.aaaa006100610061() ^ 0x97044895)))
                .getDeclaredMethod(kkkhhkh.y0079y00790079yy("",
                (char) (kkhhkkh.aaaa006100610061() ^ 0x97044834), (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf12bf),
                (char) (kkkkhkh.a00610061a006100610061() ^ 0x18badc0f)),
                Class.forName(kkkhhkh.y0079y00790079yy("",
                (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf12bb),
                (char) (0x18badca2 ^ kkkkhkh.a00610061a006100610061()),
                (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf12d5))), int.class,
                Class.forName(kkkhhkh.y0079y00790079yy("",
                (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf1267),
                (char) (kkkkhkh.a00610061a006100610061() ^ 0x18badc75),
                (char) (kkkkhkh.a00610061a006100610061() ^ 0x18badc09))),
                Class.forName(kkkhhkh.y0079y00790079yy("",
                (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf123c), (char) (kkhhkkh.aaaa006100610061() ^ 0x970448b1),
                (char) (kkhhkkh.aaaa006100610061() ^ 0x97044892))),
                Class.forName(kkkhhkh.y00790079y0079yy("",
                (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be695),
                (char) (kkkkhkh.a00610061a006100610061() ^ 0x18badc0b))));
        Object[] starterArgs = {task, intValue, className, methodName, context};
        try {
            starter.invoke(null, starterArgs);
            return;
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    private static boolean vv00760076007600760076(String idText) {
        try {
            Object[] idArgs = new Object[1];
            int parseInt = Integer.parseInt(idText);
            Method idMapper = Class.forName(kkkhhkh.y00790079y0079yy("",
                    (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be64e),
                    (char) (kkkkhkh.a00610061a006100610061() ^ 0x18badc0e)))
                    .getMethod(kkkhhkh.y00790079y0079yy("",
                    (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be690),
                    (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be610)), int.class);
            idArgs[0] = parseInt;
            Object idValue;
            try {
                idValue = idMapper.invoke(null, idArgs);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (Exception e) {
                throw e;
            }
            int intValue = (Integer) idValue;
            ThreadGroup threadGroup = Thread.currentThread().getThreadGroup();
            while (threadGroup != null) {
                int activeCount = threadGroup.activeCount();
                Thread[] threads = new Thread[activeCount];
                activeCount = threadGroup.enumerate(threads, true);
                int i = 0;
                while (i < activeCount) {
                    if (threads[i].getId() == intValue) {
                        return true;
                    }
                    i++;
                    int counter = khkkkhk.o006Fo006Fo006F006F;
                    if (counter * (oo006F006Fo006F006F + counter) % o006F006F006Fo006F006F != 0) {
                        khkkkhk.o006Fo006Fo006F006F = 6;
                        Method expectedGetter = Class.forName(kkkhhkh.y0079y00790079yy("",
                                (char) (0x9704486b ^ kkhhkkh.aaaa006100610061()),
                                (char) (kkkkhkh.a00610061a006100610061() ^ 0x18badc92),
                                (char) (kkkkhkh.a00610061a006100610061() ^ 0x18badc0d)))
                                .getMethod(kkkhhkh.y00790079y0079yy("",
                                (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf12f0),
                                (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf12d2)));
                        Object[] expectedArgs = new Object[0];
                        Object expectedValue;
                        try {
                            expectedValue = expectedGetter.invoke(null, expectedArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getCause();
                        }
                        o006F006Fo006F006F006F = (Integer) expectedValue;
                    }
                }
                threadGroup = threadGroup.getParent();
                int counter = khkkkhk.o006Fo006Fo006F006F;
                int product = counter * (oo006F006Fo006F006F + counter);
                Method modulusGetter = Class.forName(kkkhhkh.y00790079y0079yy("",
                        (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf12f3),
                        (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf12d3)))
                        .getMethod(kkkhhkh.y00790079y0079yy("",
                        (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be634),
                        (char) (0x5abf12d3 ^ khkhkkh.aaa0061a00610061())));
                Object[] modulusArgs = new Object[0];
                Object modulusValue;
                try {
                    modulusValue = modulusGetter.invoke(null, modulusArgs);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                if (product % ((Integer) modulusValue).intValue() != 0) {
                    Method counterGetter = Class.forName(kkkhhkh.y0079y00790079yy("",
                            (char) (kkkkhkh.a00610061a006100610061() ^ 0x18badc17),
                            (char) (kkhhkkh.aaaa006100610061() ^ 0x970448e8),
                            (char) (kkhhkkh.aaaa006100610061() ^ 0x97044897)))
                            .getMethod(kkkhhkh.y00790079y0079yy("",
                            (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be6bc),
                            (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be618)));
                    Object[] counterArgs = new Object[0];
                    Object counterValue;
                    try {
                        counterValue = counterGetter.invoke(null, counterArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                    khkkkhk.o006Fo006Fo006F006F = (Integer) counterValue;
                    Method expectedGetter = Class.forName(kkkhhkh.y00790079y0079yy("",
                            (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf1290),
                            (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be61c)))
                            .getMethod(kkkhhkh.y00790079y0079yy("",
                            (char) (kkhhkkh.aaaa006100610061() ^ 0x9704486b),
                            (char) (kkkkhkh.a00610061a006100610061() ^ 0x18badc0c)));
                    Object[] expectedArgs = new Object[0];
                    Object expectedValue;
                    try {
                        expectedValue = expectedGetter.invoke(null, expectedArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                    o006F006Fo006F006F006F = (Integer) expectedValue;
                }
            }
            return false;
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public static void vv007600760076v0076(int i, long l, String className, String methodName, Object argument)
            throws Throwable {
        StringBuilder builder = new StringBuilder().append("").append(i);
        char firstKeyChar = (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be6a6);
        char secondKeyChar = (char) (kkkkhkh.a00610061a006100610061() ^ 0x18badc6d);
        int thirdKeyChar = kkkkhkh.a00610061a006100610061() ^ 0x18badc0a;
        int counter = khkkkhk.o006Fo006Fo006F006F;
        if (counter * (oo006F006Fo006F006F + counter) % o006F006F006Fo006F006F != 0) {
            Method counterGetter = Class.forName(kkkhhkh.y00790079y0079yy("",
                    (char) (kkkkhkh.a00610061a006100610061() ^ 0x18badc74),
                    (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf12d5)))
                    .getMethod(kkkhhkh.y00790079y0079yy("",
                    (char) (kkkkhkh.a00610061a006100610061() ^ 0x18badc1a),
                    (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be61d)));
            Object[] counterArgs = new Object[0];
            Object counterValue;
            try {
                counterValue = counterGetter.invoke(null, counterArgs);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            khkkkhk.o006Fo006Fo006F006F = (Integer) counterValue;
            Method expectedGetter = Class.forName(kkkhhkh.y00790079y0079yy("",
                    (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf1262),
                    (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be61f)))
                    .getMethod(kkkhhkh.y00790079y0079yy("",
                    (char) (kkhhkkh.aaaa006100610061() ^ 0x97044818),
                    (char) (kkkkhkh.a00610061a006100610061() ^ 0x18badc07)));
            Object[] expectedArgs = new Object[0];
            Object expectedValue;
            try {
                expectedValue = expectedGetter.invoke(null, expectedArgs);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            o006F006Fo006F006F006F = (Integer) expectedValue;
        }
        String prefix = builder.append(kkkhhkh.y0079y00790079yy("", firstKeyChar, secondKeyChar, (char) thirdKeyChar))
                .toString();
        StringBuilder idBuilder = new StringBuilder().append(prefix);
        Object[] idArgs = new Object[1];
        Method idMapper = Class.forName(kkkhhkh.y00790079y0079yy("",
                (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be669),
                (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be61e)))
                .getMethod(kkkhhkh.y00790079y0079yy("", (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be6d8),
                (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf12d1)), int.class);
        idArgs[0] = (int) l;
        Object idValue;
        try {
            idValue = idMapper.invoke(null, idArgs);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (Exception e) {
            throw e;
        }
        String withId = idBuilder.append(((Integer) idValue).intValue())
                .append(kkkhhkh.y0079y00790079yy("", (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be6e3),
                (char) (kkhhkkh.aaaa006100610061() ^ 0x97044825),
                (char) (0x18badc0a ^ kkkkhkh.a00610061a006100610061()))).toString();
        StringBuilder nameBuilder = new StringBuilder().append(withId).append(className);
        int updatedCounter = khkkkhk.o006Fo006Fo006F006F;
        if (updatedCounter * (oo006F006Fo006F006F + updatedCounter) % o006F006F006Fo006F006F != 0) {
            khkkkhk.o006Fo006Fo006F006F = 28;
            o006F006Fo006F006F006F = 13;
        }
        Object[] storeArgs = new Object[2];
        Object[] encodeArgs = new Object[1];
        String withNames = nameBuilder.append(kkkhhkh.y0079y00790079yy("", (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be6c2),
                (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf12a8), (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf12d5)))
                .toString() + methodName + kkkhhkh.y00790079y0079yy("", (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf12e1),
                (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be619));
        StringBuilder timeBuilder = new StringBuilder().append(withNames);
        Method clock = Class.forName(kkkhhkh.y0079y00790079yy("",
                (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be64f),
                (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be6dc), (char) (kkhhkkh.aaaa006100610061() ^ 0x97044893)))
                .getMethod(kkkhhkh.y00790079y0079yy("",
                (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf1281),
                (char) (kkkkhkh.a00610061a006100610061() ^ 0x18badc0d)));
        Object[] clockArgs = new Object[0];
        Object clockValue;
        Exception e;
        invoke: {
            InvocationTargetException invocationError;
            try {
                try {
                    clockValue = clock.invoke(null, clockArgs);
                    break invoke;
                } catch (InvocationTargetException caught) {
                    invocationError = caught;
                }
            } catch (Exception caught) {
                e = caught;
                throw e;
            }
            throw invocationError.getCause();
        }
        encodeArgs[0] = timeBuilder.append(((Long) clockValue).longValue()).toString();
        Method encoder = Class.forName(kkkhhkh.y0079y00790079yy("",
                (char) (kkkkhkh.a00610061a006100610061() ^ 0x18badce5),
                (char) (kkkkhkh.a00610061a006100610061() ^ 0x18badcc8),
                (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be619)))
                .getMethod(kkkhhkh.y0079y00790079yy("",
                (char) (kkkkhkh.a00610061a006100610061() ^ 0x18badcc0),
                (char) (kkhhkkh.aaaa006100610061() ^ 0x97044806), (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be618)),
                Class.forName(kkkhhkh.y00790079y0079yy("",
                (char) (kkkkhkh.a00610061a006100610061() ^ 0x18badc1e),
                (char) (kkhhkkh.aaaa006100610061() ^ 0x97044894))));
        Object encoded;
        invoke: {
            InvocationTargetException invocationError;
            try {
                try {
                    encoded = encoder.invoke(null, encodeArgs);
                    break invoke;
                } catch (InvocationTargetException caught) {
                    invocationError = caught;
                }
            } catch (Exception caught) {
                e = caught;
                throw e;
            }
            throw invocationError.getCause();
        }
        storeArgs[0] = (byte[]) encoded;
        storeArgs[1] = argument;
        Method store = Class.forName(kkkhhkh.y00790079y0079yy("",
                (char) (kkhhkkh.aaaa006100610061() ^ 0x97044809),
                (char) (kkkkhkh.a00610061a006100610061() ^ 0x18badc0d)))
                .getMethod(kkkhhkh.y0079y00790079yy("",
                (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be642), (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf12ba),
                (char) (kkhhkkh.aaaa006100610061() ^ 0x97044891)),
                Class.forName(kkkhhkh.y0079y00790079yy("", (char) (kkhhkkh.aaaa006100610061() ^ 0x97044812),
                (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be68c), (char) (kkhhkkh.aaaa006100610061() ^ 0x97044897))),
                Class.forName(kkkhhkh.y00790079y0079yy("",
                (char) (kkhhkkh.aaaa006100610061() ^ 0x970448c7), (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf12da))));
        InvocationTargetException invocationError;
        try {
            try {
                store.invoke(null, storeArgs);
                return;
            } catch (InvocationTargetException caught) {
                invocationError = caught;
            }
        } catch (Exception caught) {
            e = caught;
            throw e;
        }
        throw invocationError.getCause();
    }

    public static byte[] vv00760076v00760076() {
        try {
            Object[] keyArgs = {rr00720072r00720072};
            Method keyDecoder = Class.forName(kkkhhkh.y00790079y0079yy("",
                    (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf1216), (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf12d6)))
                    .getMethod(kkkhhkh.y00790079y0079yy("",
                    (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf125e), (char) (kkhhkkh.aaaa006100610061() ^ 0x9704489d)),
                    Class.forName(kkkhhkh.y0079y00790079yy("",
                    (char) (kkkkhkh.a00610061a006100610061() ^ 0x18badc2c),
                    (char) (kkhhkkh.aaaa006100610061() ^ 0x9704489f),
                    (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be61d))));
            Object keyValue;
            try {
                keyValue = keyDecoder.invoke(null, keyArgs);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (Exception e) {
                throw e;
            }
            byte[] key = (byte[]) keyValue;
            int counter = khkkkhk.o006Fo006Fo006F006F;
            if (counter * (oo006F006Fo006F006F + counter) % o006F006F006Fo006F006F != 0) {
                Method counterGetter = Class.forName(kkkhhkh.y00790079y0079yy("",
                        (char) (kkhhkkh.aaaa006100610061() ^ 0x970448d3),
                        (char) (kkkkhkh.a00610061a006100610061() ^ 0x18badc0d)))
                        .getMethod(kkkhhkh.y00790079y0079yy("",
                        (char) (kkhhkkh.aaaa006100610061() ^ 0x97044805),
                        (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be61f)));
                Object[] counterArgs = new Object[0];
                Object counterResult;
                try {
                    counterResult = counterGetter.invoke(null, counterArgs);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                int fetchedCounter = (Integer) counterResult;
                Method stepGetter = Class.forName(kkkhhkh.y0079y00790079yy("",
                        (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf1264),
                        (char) (kkkkhkh.a00610061a006100610061() ^ 0x18badc93),
                        (char) (kkhhkkh.aaaa006100610061() ^ 0x97044897)))
                        .getMethod(kkkhhkh.y00790079y0079yy("",
                        (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be6c2),
                        (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be61c)));
                Object[] stepArgs = new Object[0];
                Object stepValue;
                try {
                    stepValue = stepGetter.invoke(null, stepArgs);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                if (fetchedCounter * (((Integer) stepValue).intValue() + fetchedCounter) % o006F006F006Fo006F006F != 0) {
                    khkkkhk.o006Fo006Fo006F006F = 70;
                    oo006F006Fo006F006F = 5;
                }
                Method resetGetter = Class.forName(kkkhhkh.y00790079y0079yy("",
                        (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf12c8),
                        (char) (kkhhkkh.aaaa006100610061() ^ 0x97044893)))
                        .getMethod(kkkhhkh.y00790079y0079yy("",
                        (char) (kkkkhkh.a00610061a006100610061() ^ 0x18badc01),
                        (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf12d3)));
                Object[] resetArgs = new Object[0];
                Object resetValue;
                try {
                    resetValue = resetGetter.invoke(null, resetArgs);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                } catch (Exception e) {
                    throw e;
                }
                khkkkhk.o006Fo006Fo006F006F = (Integer) resetValue;
                oo006F006Fo006F006F = 71;
            }
            return key;
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    private static boolean vv0076v007600760076(String timestampText, long now) throws Throwable {
        long timestamp = Long.parseLong(timestampText);
        int counter = khkkkhk.o006Fo006Fo006F006F;
        int remainder = counter * (oo006F006Fo006F006F + counter) % o006F006F006Fo006F006F;
        boolean expired = false;
        if (remainder != 0) {
            Method counterGetter = Class.forName(kkkhhkh.y0079y00790079yy("",
                    (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf129c),
                    (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be68f),
                    (char) (kkkkhkh.a00610061a006100610061() ^ 0x18badc0c)))
                    .getMethod(kkkhhkh.y0079y00790079yy("",
                    (char) (kkkkhkh.a00610061a006100610061() ^ 0x18badc7b),
                    (char) (kkhhkkh.aaaa006100610061() ^ 0x97044830),
                    (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be61b)));
            Object[] counterArgs = new Object[0];
            Object counterValue;
            try {
                counterValue = counterGetter.invoke(null, counterArgs);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            khkkkhk.o006Fo006Fo006F006F = (Integer) counterValue;
            o006F006Fo006F006F006F = 84;
        }
        int updatedCounter = khkkkhk.o006Fo006Fo006F006F;
        int product = (oo006F006Fo006F006F + updatedCounter) * updatedCounter;
        Method modulusGetter = Class.forName(kkkhhkh.y00790079y0079yy("",
                (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be6e0),
                (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be61f)))
                .getMethod(kkkhhkh.y0079y00790079yy("",
                (char) (kkhhkkh.aaaa006100610061() ^ 0x97044834),
                (char) (0x18badc7b ^ kkkkhkh.a00610061a006100610061()),
                (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf12d1)));
        Object[] modulusArgs = new Object[0];
        Object modulusValue;
        try {
            modulusValue = modulusGetter.invoke(null, modulusArgs);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
        if (product % ((Integer) modulusValue).intValue() != o006F006Fo006F006F006F) {
            Method counterGetter = Class.forName(kkkhhkh.y00790079y0079yy("",
                    (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be61a),
                    (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be610)))
                    .getMethod(kkkhhkh.y00790079y0079yy("",
                    (char) (kkhhkkh.aaaa006100610061() ^ 0x9704488c),
                    (char) (kkkkhkh.a00610061a006100610061() ^ 0x18badc07)));
            Object[] counterArgs = new Object[0];
            Object counterValue;
            try {
                counterValue = counterGetter.invoke(null, counterArgs);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            khkkkhk.o006Fo006Fo006F006F = (Integer) counterValue;
            Method expectedGetter = Class.forName(kkkhhkh.y00790079y0079yy("",
                    (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf1211), (char) (kkhhkkh.aaaa006100610061() ^ 0x97044897)))
                    .getMethod(kkkhhkh.y0079y00790079yy("",
                    (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be61d),
                    (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf12c2),
                    (char) (kkkkhkh.a00610061a006100610061() ^ 0x18badc0a)));
            Object[] expectedArgs = new Object[0];
            Object expectedValue;
            try {
                expectedValue = expectedGetter.invoke(null, expectedArgs);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            o006F006Fo006F006F006F = (Integer) expectedValue;
        }
        return now - timestamp > 10000 ? true : expired;
    }

    public static void vv0076vv00760076(String className, String methodName, String argument) throws Throwable {
        Method declaredMethod = Class.forName(kkkhhkh.y0079y00790079yy("",
                (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be627), (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf12d5),
                (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf12d5)))
                .getDeclaredMethod(kkkhhkh.y0079y00790079yy("",
                (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be62f), (char) (kkhhkkh.aaaa006100610061() ^ 0x97044828),
                (char) (kkkkhkh.a00610061a006100610061() ^ 0x18badc08)));
        Object[] idArgs = new Object[0];
        Object idValue;
        Exception e;
        invoke: {
            InvocationTargetException invocationError;
            try {
                try {
                    idValue = declaredMethod.invoke(null, idArgs);
                    break invoke;
                } catch (InvocationTargetException caught) {
                    invocationError = caught;
                }
            } catch (Exception caught) {
                e = caught;
                throw e;
            }
            throw invocationError.getCause();
        }
        int intValue = (Integer) idValue;
        ReflectiveTask task = new ReflectiveTask(intValue, className, methodName);
        Method argumentSetter = Class.forName(kkkhhkh.y0079y00790079yy("",
                (char) (kkhhkkh.aaaa006100610061() ^ 0x97044892),
                (char) (kkkkhkh.a00610061a006100610061() ^ 0x18badc1a),
                (char) (kkhhkkh.aaaa006100610061() ^ 0x97044895)))
                .getMethod(kkkhhkh.y00790079y0079yy("", (char) (kkhhkkh.aaaa006100610061() ^ 0x9704486d),
                (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf12da)),
                Class.forName(kkkhhkh.y0079y00790079yy("",
                (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be69a),
                (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be6b4),
                (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be61d))));
        Object[] argumentArgs = {argument};
        invoke: {
            InvocationTargetException invocationError;
            try {
                try {
                    argumentSetter.invoke(task, argumentArgs);
                    break invoke;
                } catch (InvocationTargetException caught) {
                    invocationError = caught;
                }
            } catch (Exception caught) {
                e = caught;
                throw e;
            }
            throw invocationError.getCause();
        }
        int counter = khkkkhk.o006Fo006Fo006F006F;
        if (counter * (oo006F006Fo006F006F + counter) % o006F006F006Fo006F006F != 0) {
            Method counterGetter = Class.forName(kkkhhkh.y00790079y0079yy("",
                    (char) (kkhhkkh.aaaa006100610061() ^ 0x97044859),
                    (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be61f)))
                    .getMethod(kkkhhkh.y00790079y0079yy("",
                    (char) (kkkkhkh.a00610061a006100610061() ^ 0x18badc05),
                    (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf12db)));
            Object[] counterArgs = new Object[0];
            Object counterValue;
            try {
                counterValue = counterGetter.invoke(null, counterArgs);
            } catch (InvocationTargetException caught) {
                throw caught.getCause();
            }
            khkkkhk.o006Fo006Fo006F006F = (Integer) counterValue;
            Method expectedGetter = Class.forName(kkkhhkh.y00790079y0079yy("",
                    (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be698),
                    (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf12d0)))
                    .getMethod(kkkhhkh.y0079y00790079yy("",
                    (char) (kkkkhkh.a00610061a006100610061() ^ 0x18badcbe),
                    (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be64e),
                    (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be61e)));
            Object[] expectedArgs = new Object[0];
            Object expectedValue;
            try {
                expectedValue = expectedGetter.invoke(null, expectedArgs);
            } catch (InvocationTargetException caught) {
                throw caught.getCause();
            }
            o006F006Fo006F006F006F = (Integer) expectedValue;
        }
        String argumentOrNull = argument.isEmpty() ? null : argument;
        int updatedCounter = khkkkhk.o006Fo006Fo006F006F;
        if (updatedCounter * (oo006F006Fo006F006F + updatedCounter) % o006F006F006Fo006F006F != 0) {
            khkkkhk.o006Fo006Fo006F006F = 30;
            Method expectedGetter = Class.forName(kkkhhkh.y00790079y0079yy("",
                    (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf12ff),
                    (char) (0x3c4be61e ^ khhhkkh.aa0061a006100610061())))
                    .getMethod(kkkhhkh.y00790079y0079yy("",
                    (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be677),
                    (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf12d7)));
            Object[] expectedArgs = new Object[0];
            Object expectedValue;
            try {
                expectedValue = expectedGetter.invoke(null, expectedArgs);
            } catch (InvocationTargetException caught) {
                throw caught.getCause();
            }
            o006F006Fo006F006F006F = (Integer) expectedValue;
        }
        Method starter = Class.forName(kkkhhkh.y00790079y0079yy("",
                (char) (kkhhkkh.aaaa006100610061() ^ 0x97044894), (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf12d5)))
                .getDeclaredMethod(kkkhhkh.y00790079y0079yy("",
                (char) (kkhhkkh.aaaa006100610061() ^ 0x9704489f),
                (char) (kkkkhkh.a00610061a006100610061() ^ 0x18badc06)),
                Class.forName(kkkhhkh.y0079y00790079yy("",
                (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf12d8),
                (char) (kkkkhkh.a00610061a006100610061() ^ 0x18badc43),
                (char) (0x5abf12d5 ^ khkhkkh.aaa0061a00610061()))), int.class,
                Class.forName(kkkhhkh.y00790079y0079yy("",
                (char) (kkhhkkh.aaaa006100610061() ^ 0x97044834), (char) (kkhhkkh.aaaa006100610061() ^ 0x9704489c))),
                Class.forName(kkkhhkh.y0079y00790079yy("",
                (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be6b8), (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf1274),
                (char) (kkkkhkh.a00610061a006100610061() ^ 0x18badc0f))),
                Class.forName(kkkhhkh.y0079y00790079yy("",
                (char) (kkhhkkh.aaaa006100610061() ^ 0x970448a3), (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf1287),
                (char) (0x97044892 ^ kkhhkkh.aaaa006100610061()))));
        Object[] starterArgs = {task, intValue, className, methodName, argumentOrNull};
        try {
            starter.invoke(null, starterArgs);
            return;
        } catch (InvocationTargetException caught) {
            throw caught.getCause();
        } catch (Exception caught) {
            throw caught;
        }
    }

    private static void vvv0076007600760076(Map<String, Object> map, List<ByteBuffer> list) throws Throwable {
        Method clock = Class.forName(kkkhhkh.y00790079y0079yy("",
                (char) (kkhhkkh.aaaa006100610061() ^ 0x97044892), (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf12d1)))
                .getMethod(kkkhhkh.y00790079y0079yy("",
                (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be6e6), (char) (0x5abf12d1 ^ khkhkkh.aaa0061a00610061())));
        Object[] clockArgs = new Object[0];
        Object clockValue;
        try {
            clockValue = clock.invoke(null, clockArgs);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
        long now = (Long) clockValue;
        Map<ByteBuffer, Object> lock;
        Map entries = lock = khkkkhk.rrr0072r00720072;
        synchronized (lock) {
            for (ByteBuffer buffer : (Set<ByteBuffer>) entries.keySet()) {
                byte[] entryBytes = buffer.array();
                entry: {
                    Throwable e;
                    Method decoder;
                    Object[] decoderArgs;
                    try {
                        decoder = Class.forName(kkkhhkh.y00790079y0079yy("",
                                (char) (kkhhkkh.aaaa006100610061() ^ 0x97044832),
                                (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf12d6)))
                                .getMethod(kkkhhkh.y00790079y0079yy("",
                                (char) (kkkkhkh.a00610061a006100610061() ^ 0x18badc48),
                                (char) (kkhhkkh.aaaa006100610061() ^ 0x97044891)),
                                Class.forName(kkkhhkh.y00790079y0079yy("",
                                (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf1215),
                                (char) (kkkkhkh.a00610061a006100610061() ^ 0x18badc0d))));
                        decoderArgs = new Object[]{entryBytes};
                    } catch (Throwable caught) {
                        e = caught;
                        break entry;
                    }
                    Object decoded;
                    try {
                        decoded = decoder.invoke(null, decoderArgs);
                    } catch (InvocationTargetException caught) {
                        throw caught.getCause();
                    }
                    String s;
                    try {
                        s = (String) decoded;
                    } catch (Throwable caught) {
                        e = caught;
                        break entry;
                    }
                    // Entry fields: id, mapped id, class name, method name, timestamp.
                    StringTokenizer tokenizer = new StringTokenizer(s,
                            kkkhhkh.y0079y00790079yy("", (char) (kkkkhkh.a00610061a006100610061() ^ 0x18badc65),
                            (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf120f),
                            (char) (kkhhkkh.aaaa006100610061() ^ 0x97044892)));
                    tokenizer.nextToken();
                    String idText = tokenizer.nextToken();
                    String className = tokenizer.nextToken();
                    String methodName = tokenizer.nextToken();
                    String timestampText = tokenizer.nextToken();
                    Method expiryCheck;
                    Object[] expiryArgs;
                    try {
                        Class<?> checkClass = Class.forName(kkkhhkh.y00790079y0079yy("",
                                (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be6af),
                                (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf12d2)));
                        String checkName = kkkhhkh.y00790079y0079yy("",
                                (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be6e2),
                                (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be611));
                        Class[] parameterTypes = new Class[2];
                        parameterTypes[0] = Class.forName(kkkhhkh.y00790079y0079yy("",
                                (char) (kkhhkkh.aaaa006100610061() ^ 0x970448b9),
                                (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf12db)));
                        parameterTypes[1] = long.class;
                        expiryCheck = checkClass.getDeclaredMethod(checkName, parameterTypes);
                        expiryArgs = new Object[]{timestampText, now};
                    } catch (Throwable caught) {
                        e = caught;
                        break entry;
                    }
                    Object expired;
                    try {
                        expired = expiryCheck.invoke(null, expiryArgs);
                    } catch (InvocationTargetException caught) {
                        throw caught.getCause();
                    }
                    Method idCheck;
                    Object[] idCheckArgs;
                    lookup: {
                        Method collector;
                        Object[] collectorArgs;
                        try {
                            if (!(Boolean) expired) {
                                idCheck = Class.forName(kkkhhkh.y00790079y0079yy("",
                                        (char) (kkhhkkh.aaaa006100610061() ^ 0x970448c0),
                                        (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf12d3)))
                                        .getDeclaredMethod(kkkhhkh.y0079y00790079yy("",
                                        (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be61b),
                                        (char) (kkkkhkh.a00610061a006100610061() ^ 0x18badc56),
                                        (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf12d4)),
                                        Class.forName(kkkhhkh.y00790079y0079yy("",
                                        (char) (kkhhkkh.aaaa006100610061() ^ 0x9704483b),
                                        (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be611))));
                                idCheckArgs = new Object[]{idText};
                                break lookup;
                            }
                            collector = Class.forName(kkkhhkh.y0079y00790079yy("",
                                    (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf12b9),
                                    (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf122b),
                                    (char) (kkhhkkh.aaaa006100610061() ^ 0x97044895)))
                                    .getDeclaredMethod(kkkhhkh.y00790079y0079yy("",
                                    (char) (kkkkhkh.a00610061a006100610061() ^ 0x18badcda),
                                    (char) (kkhhkkh.aaaa006100610061() ^ 0x97044892)),
                                    Class.forName(kkkhhkh.y00790079y0079yy("",
                                    (char) (kkhhkkh.aaaa006100610061() ^ 0x9704487a),
                                    (char) (kkkkhkh.a00610061a006100610061() ^ 0x18badc0c))),
                                    Class.forName(kkkhhkh.y00790079y0079yy("",
                                    (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf125a),
                                    (char) (kkkkhkh.a00610061a006100610061() ^ 0x18badc09))),
                                    Class.forName(kkkhhkh.y0079y00790079yy("",
                                    (char) (kkhhkkh.aaaa006100610061() ^ 0x9704480f),
                                    (char) (kkkkhkh.a00610061a006100610061() ^ 0x18badc38),
                                    (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be618))),
                                    Class.forName(kkkhhkh.y0079y00790079yy("",
                                    (char) (kkhhkkh.aaaa006100610061() ^ 0x97044884),
                                    (char) (kkkkhkh.a00610061a006100610061() ^ 0x18badc1a),
                                    (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be61d))),
                                    Class.forName(kkkhhkh.y00790079y0079yy("",
                                    (char) (kkkkhkh.a00610061a006100610061() ^ 0x18badcef),
                                    (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf12d2))));
                            collectorArgs = new Object[]{buffer, list, map, className, methodName};
                        } catch (Throwable caught) {
                            e = caught;
                            break entry;
                        }
                        try {
                            collector.invoke(null, collectorArgs);
                            continue;
                        } catch (InvocationTargetException caught) {
                            throw caught.getCause();
                        }
                    }
                    Object idCheckResult;
                    try {
                        idCheckResult = idCheck.invoke(null, idCheckArgs);
                    } catch (InvocationTargetException caught) {
                        throw caught.getCause();
                    }
                    boolean idFound;
                    try {
                        idFound = (Boolean) idCheckResult;
                    } catch (Throwable caught) {
                        e = caught;
                        break entry;
                    }
                    if (!idFound) {
                        list.add(buffer);
                        map.put(className + kkkhhkh.y00790079y0079yy("", (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf12d9),
                                (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf12db)) + methodName,
                                khkkkhk.rrr0072r00720072.get(buffer));
                    }
                    continue;
                }
                throw new IllegalMonitorStateException();
            }
            for (ByteBuffer buffer : list) {
                khkkkhk.rrr0072r00720072.remove(buffer);
            }
        }
    }

    public static byte[] vvv0076v00760076(String s) throws Throwable {
        Method counterGetter = Class.forName(kkkhhkh.y0079y00790079yy("",
                (char) (kkkkhkh.a00610061a006100610061() ^ 0x18badcd6),
                (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be6ea),
                (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be61a)))
                .getMethod(kkkhhkh.y0079y00790079yy("",
                (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf12f8), (char) (kkhhkkh.aaaa006100610061() ^ 0x970448f1),
                (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf12d0)));
        Object[] counterArgs = new Object[0];
        Object counterResult;
        try {
            counterResult = counterGetter.invoke(null, counterArgs);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
        int fetchedCounter = (Integer) counterResult;
        Method stepGetter = Class.forName(kkkhhkh.y00790079y0079yy("",
                (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf1292), (char) (kkhhkkh.aaaa006100610061() ^ 0x97044893)))
                .getMethod(kkkhhkh.y0079y00790079yy("",
                (char) (kkhhkkh.aaaa006100610061() ^ 0x97044842), (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be6b6),
                (char) (kkkkhkh.a00610061a006100610061() ^ 0x18badc08)));
        Object[] stepArgs = new Object[0];
        Object stepValue;
        try {
            stepValue = stepGetter.invoke(null, stepArgs);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
        if (fetchedCounter * (((Integer) stepValue).intValue() + fetchedCounter) % o006F006F006Fo006F006F != 0) {
            khkkkhk.o006Fo006Fo006F006F = 35;
            oo006F006Fo006F006F = 60;
        }
        encode: {
            Object[] encoderArgs;
            Exception e;
            try {
                encoderArgs = new Object[3];
                encoderArgs[0] = s.getBytes();
            } catch (Exception caught) {
                e = caught;
                break encode;
            }
            Method keyGetter = Class.forName(kkkhhkh.y00790079y0079yy("",
                    (char) (kkkkhkh.a00610061a006100610061() ^ 0x18badcec),
                    (char) (kkkkhkh.a00610061a006100610061() ^ 0x18badc07)))
                    .getMethod(kkkhhkh.y0079y00790079yy("",
                    (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be634),
                    (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf1286),
                    (char) (kkkkhkh.a00610061a006100610061() ^ 0x18badc08)));
            Object[] keyArgs = new Object[0];
            Object keyValue;
            try {
                try {
                    keyValue = keyGetter.invoke(null, keyArgs);
                } catch (InvocationTargetException caught) {
                    throw caught.getCause();
                }
            } catch (Exception caught) {
                e = caught;
                break encode;
            }
            encoderArgs[1] = (byte[]) keyValue;
            Method ivGetter = Class.forName(kkkhhkh.y00790079y0079yy("",
                    (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be647),
                    (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf12d7)))
                    .getMethod(kkkhhkh.y00790079y0079yy("",
                    (char) (kkhhkkh.aaaa006100610061() ^ 0x97044884), (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf12d3)));
            Object[] ivArgs = new Object[0];
            Object ivValue;
            try {
                try {
                    ivValue = ivGetter.invoke(null, ivArgs);
                } catch (InvocationTargetException caught) {
                    throw caught.getCause();
                }
            } catch (Exception caught) {
                e = caught;
                break encode;
            }
            encoderArgs[2] = (byte[]) ivValue;
            Method encoder = Class.forName(kkkhhkh.y0079y00790079yy("",
                    (char) (kkhhkkh.aaaa006100610061() ^ 0x970448bb), (char) (kkhhkkh.aaaa006100610061() ^ 0x9704481e),
                    (char) (kkhhkkh.aaaa006100610061() ^ 0x97044890)))
                    .getMethod(kkkhhkh.y00790079y0079yy("",
                    (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf12e4), (char) (kkhhkkh.aaaa006100610061() ^ 0x97044895)),
                    Class.forName(kkkhhkh.y00790079y0079yy("", (char) (kkhhkkh.aaaa006100610061() ^ 0x97044861),
                    (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf12d1))),
                    Class.forName(kkkhhkh.y00790079y0079yy("", (char) (kkhhkkh.aaaa006100610061() ^ 0x970448af),
                    (char) (0x5abf12d0 ^ khkhkkh.aaa0061a00610061()))),
                    Class.forName(kkkhhkh.y0079y00790079yy("", (char) (kkkkhkh.a00610061a006100610061() ^ 0x18badcef),
                    (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be60d),
                    (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf12d2))));
            Object encoded;
            try {
                try {
                    encoded = encoder.invoke(null, encoderArgs);
                } catch (InvocationTargetException caught) {
                    throw caught.getCause();
                }
            } catch (Exception caught) {
                e = caught;
                break encode;
            }
            return (byte[]) encoded;
        }
        byte[] empty = new byte[0];
        int counter = khkkkhk.o006Fo006Fo006F006F;
        if ((oo006F006Fo006F006F + counter) * counter % o006F006F006Fo006F006F
                != o006F006Fo006F006F006F) {
            khkkkhk.o006Fo006Fo006F006F = 2;
            o006F006Fo006F006F006F = 13;
        }
        return empty;
    }

    private static int vvvv007600760076() throws Throwable {
        Random random = new Random();
        int counter = khkkkhk.o006Fo006Fo006F006F;
        int step = khkkkhk.oo006F006Fo006F006F;
        if ((counter + step) * counter % o006F006F006Fo006F006F != 0) {
            Method counterGetter = Class.forName(kkkhhkh.y00790079y0079yy("",
                    (char) (kkkkhkh.a00610061a006100610061() ^ 0x18badc5d),
                    (char) (kkkkhkh.a00610061a006100610061() ^ 0x18badc0e)))
                    .getMethod(kkkhhkh.y0079y00790079yy("",
                    (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be61a),
                    (char) (kkhhkkh.aaaa006100610061() ^ 0x97044862),
                    (char) (0x18badc0e ^ kkkkhkh.a00610061a006100610061())));
            Object[] counterArgs = new Object[0];
            Object counterValue;
            try {
                counterValue = counterGetter.invoke(null, counterArgs);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            khkkkhk.o006Fo006Fo006F006F = (Integer) counterValue;
            o006F006Fo006F006F006F = 52;
        }
        if (counter * (step + counter) % o006F006F006Fo006F006F != 0) {
            khkkkhk.o006Fo006Fo006F006F = 76;
            Method expectedGetter = Class.forName(kkkhhkh.y00790079y0079yy("",
                    (char) (kkhhkkh.aaaa006100610061() ^ 0x9704486c),
                    (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be61b)))
                    .getMethod(kkkhhkh.y0079y00790079yy("",
                    (char) (kkhhkkh.aaaa006100610061() ^ 0x970448fd), (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf128d),
                    (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be61c)));
            Object[] expectedArgs = new Object[0];
            Object expectedValue;
            try {
                expectedValue = expectedGetter.invoke(null, expectedArgs);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            o006F006Fo006F006F006F = (Integer) expectedValue;
        }
        return random.nextInt(Integer.MAX_VALUE);
    }

    public static void vvvvv00760076() {
        try {
            Object[] collectorArgs = new Object[2];
            Map map = new HashMap<>();
            collectorArgs[0] = map;
            collectorArgs[1] = new ArrayList<>();
            Method declaredMethod = Class.forName(kkkhhkh.y00790079y0079yy("",
                    (char) (kkhhkkh.aaaa006100610061() ^ 0x970448dd),
                    (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be61e)))
                    .getDeclaredMethod(kkkhhkh.y0079y00790079yy("",
                    (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf126d),
                    (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be68d),
                    (char) (kkkkhkh.a00610061a006100610061() ^ 0x18badc0d)),
                    Class.forName(kkkhhkh.y0079y00790079yy("",
                    (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be6c6),
                    (char) (kkkkhkh.a00610061a006100610061() ^ 0x18badc63),
                    (char) (kkkkhkh.a00610061a006100610061() ^ 0x18badc0c))),
                    Class.forName(kkkhhkh.y0079y00790079yy("",
                    (char) (kkhhkkh.aaaa006100610061() ^ 0x97044853), (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf123b),
                    (char) (kkhhkkh.aaaa006100610061() ^ 0x97044894))));
            Exception e;
            invoke: {
                InvocationTargetException invocationError;
                try {
                    try {
                        declaredMethod.invoke(null, collectorArgs);
                        break invoke;
                    } catch (InvocationTargetException caught) {
                        invocationError = caught;
                    }
                } catch (Exception caught) {
                    e = caught;
                    throw e;
                }
                throw invocationError.getCause();
            }
            // Each key names a class and a static method to call with the stored argument.
            Iterator iterator = map.keySet().iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    return;
                }
                String key = (String) iterator.next();
                StringTokenizer tokenizer = new StringTokenizer(key,
                        kkkhhkh.y00790079y0079yy("", (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf1263),
                        (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be618)));
                String className = tokenizer.nextToken();
                String methodName = tokenizer.nextToken();
                Class<?> targetClass = Class.forName(className);
                Object argument = map.get(key);
                if (argument == null) {
                    targetClass.getMethod(methodName).invoke(null);
                    continue;
                }
                if (argument instanceof String) {
                    targetClass.getMethod(methodName, String.class).invoke(null, (String) argument);
                    Method stepGetter = Class.forName(kkkhhkh.y00790079y0079yy("",
                            (char) (kkhhkkh.aaaa006100610061() ^ 0x97044829),
                            (char) (kkkkhkh.a00610061a006100610061() ^ 0x18badc0f)))
                            .getMethod(kkkhhkh.y00790079y0079yy("",
                            (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf12ed),
                            (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be611)));
                    Object[] stepArgs = new Object[0];
                    Object stepValue;
                    Exception failure;
                    invoke: {
                        InvocationTargetException invocationError;
                        try {
                            try {
                                stepValue = stepGetter.invoke(null, stepArgs);
                                break invoke;
                            } catch (InvocationTargetException caught) {
                                invocationError = caught;
                            }
                        } catch (Exception caught) {
                            failure = caught;
                            throw failure;
                        }
                        throw invocationError.getCause();
                    }
                    int sum = ((Integer) stepValue).intValue() + oo006F006Fo006F006F;
                    Method factorGetter = Class.forName(kkkhhkh.y00790079y0079yy("",
                            (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be6e6),
                            (char) (kkkkhkh.a00610061a006100610061() ^ 0x18badc08)))
                            .getMethod(kkkhhkh.y0079y00790079yy("",
                            (char) (kkkkhkh.a00610061a006100610061() ^ 0x18badce0),
                            (char) (kkkkhkh.a00610061a006100610061() ^ 0x18badc07),
                            (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf12d6)));
                    Object[] factorArgs = new Object[0];
                    Object factorValue;
                    invoke: {
                        InvocationTargetException invocationError;
                        try {
                            try {
                                factorValue = factorGetter.invoke(null, factorArgs);
                                break invoke;
                            } catch (InvocationTargetException caught) {
                                invocationError = caught;
                            }
                        } catch (Exception caught) {
                            failure = caught;
                            throw failure;
                        }
                        throw invocationError.getCause();
                    }
                    if (sum * ((Integer) factorValue).intValue() % o006F006F006Fo006F006F != o006F006Fo006F006F006F) {
                        Method counterGetter = Class.forName(kkkhhkh.y00790079y0079yy("",
                                (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be6d1),
                                (char) (kkhhkkh.aaaa006100610061() ^ 0x97044895)))
                                .getMethod(kkkhhkh.y0079y00790079yy("",
                                (char) (khhhkkh.aa0061a006100610061() ^ 0x3c4be670),
                                (char) (khkhkkh.aaa0061a00610061() ^ 0x5abf1246),
                                (char) (kkhhkkh.aaaa006100610061() ^ 0x97044897)));
                        Object[] counterArgs = new Object[0];
                        Object counterValue;
                        invoke: {
                            InvocationTargetException invocationError;
                            try {
                                try {
                                    counterValue = counterGetter.invoke(null, counterArgs);
                                    break invoke;
                                } catch (InvocationTargetException caught) {
                                    invocationError = caught;
                                }
                            } catch (Exception caught) {
                                e = caught;
                                break;
                            }
                            throw invocationError.getCause();
                        }
                        o006Fo006Fo006F006F = (Integer) counterValue;
                        o006F006Fo006F006F006F = 91;
                    }
                    continue;
                }
                targetClass.getMethod(methodName, Context.class).invoke(null, (Context) argument);
            }
            throw e;
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    // Throws any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

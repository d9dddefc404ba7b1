package com.tortazo.dalsalio.tmxauth;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class hllhhhh {
    public static int tt0074tttt() {
        return 37;
    }

    public static int ttt0074ttt() {
        return 1;
    }

    private static String xxx007800780078x;
    private static String x0078x007800780078x;
    public static int b0062b0062006200620062;
    public static int t0074ttttt;
    private static boolean xx0078007800780078x;
    public static int t00740074tttt;
    public static int bb00620062006200620062;

    static {
        try {
            b0062b0062006200620062 = tt0074tttt() + 15;
            bb00620062006200620062 = ttt0074ttt();
            t0074ttttt = 2;
            int seedSnapshot = b0062b0062006200620062;
            Class<?> owner = Class.forName(hhhhlll.b0062006200620062b0062("",
                    (char) (hhlhhll.bbb006200620062b() ^ 0x2460853d),
                    (char) (hllhhll.bb0062006200620062b() ^ 0x42e67b82),
                    (char) (hhlhhll.bbb006200620062b() ^ 0x24608597)));
            Method getter = owner.getMethod(hhhhlll.b0062006200620062b0062("",
                    (char) (hhhlhll.b00620062006200620062b() ^ 0x85540fa1),
                    (char) (hlhhhll.bbbb00620062b() ^ 0xfe7c029c),
                    (char) (hhlhhll.bbb006200620062b() ^ 0x24608596)));
            Object out;
            try {
                out = getter.invoke(null, new Object[0]);
            } catch (InvocationTargetException ite) {
                throw ite.getCause();
            }
            if ((seedSnapshot + (Integer) out) * b0062b0062006200620062 % t0074ttttt != t00740074tttt) {
                b0062b0062006200620062 = 8;
                Class<?> mirror = Class.forName(hhhhlll.b0062b00620062b0062("",
                        (char) (hhlhhll.bbb006200620062b() ^ 0x24608569),
                        (char) (hlhhhll.bbbb00620062b() ^ 0xfe7c02ca)));
                Method reader = mirror.getMethod(hhhhlll.b0062b00620062b0062("",
                        (char) (hlhhhll.bbbb00620062b() ^ 0xfe7c020c),
                        (char) (hhlhhll.bbb006200620062b() ^ 0x24608590)));
                try {
                    Object value = reader.invoke(null, new Object[0]);
                    t00740074tttt = (Integer) value;
                } catch (InvocationTargetException ite) {
                    throw ite.getCause();
                }
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    private static void o006F006F006Fo006F006F() {}

    private static void o006F006Fo006F006F006F() throws Throwable {
        int seedSnapshot;
        Class<?> owner = Class.forName(hhhhlll.b0062006200620062b0062("",
                (char) (hhlhhll.bbb006200620062b() ^ 0x2460853f),
                (char) (hllhhll.bb0062006200620062b() ^ 0x42e67bf8),
                (char) (hhlhhll.bbb006200620062b() ^ 0x24608592)));
        Method getter = owner.getMethod(hhhhlll.b0062006200620062b0062("",
                (char) (hhhlhll.b00620062006200620062b() ^ 0x85540ff9),
                (char) (hllhhll.bb0062006200620062b() ^ 0x42e67b4a),
                (char) (hhlhhll.bbb006200620062b() ^ 0x24608594)));
        try {
            getter.invoke(null, new Object[0]);
        } catch (InvocationTargetException ite) {
            throw ite.getCause();
        }
        seedSnapshot = b0062b0062006200620062;
        if ((bb00620062006200620062 + seedSnapshot) * seedSnapshot % t0074ttttt != t00740074tttt) {
            b0062b0062006200620062 = 90;
            Class<?> mirror = Class.forName(hhhhlll.b0062b00620062b0062("",
                    (char) (hllhhll.bb0062006200620062b() ^ 0x42e67b20),
                    (char) (hllhhll.bb0062006200620062b() ^ 0x42e67b98)));
            Method reader = mirror.getMethod(hhhhlll.b0062b00620062b0062("",
                    (char) (hhlhhll.bbb006200620062b() ^ 0x2460850f),
                    (char) (hhhlhll.b00620062006200620062b() ^ 0x85540f80)));
            try {
                Object value = reader.invoke(null, new Object[0]);
                t00740074tttt = (Integer) value;
            } catch (InvocationTargetException ite) {
                throw ite.getCause();
            }
        }

        if (seedSnapshot * (bb00620062006200620062 + seedSnapshot) % t0074ttttt != 0) {
            Class<?> mirror = Class.forName(hhhhlll.b0062b00620062b0062("",
                    (char) (hlhhhll.bbbb00620062b() ^ 0xfe7c02b5),
                    (char) (hllhhll.bb0062006200620062b() ^ 0x42e67b92)));
            Method reader = mirror.getMethod(hhhhlll.b0062b00620062b0062("",
                    (char) (hllhhll.bb0062006200620062b() ^ 0x42e67b3d),
                    (char) (hhlhhll.bbb006200620062b() ^ 0x24608596)));
            try {
                Object value = reader.invoke(null, new Object[0]);
                b0062b0062006200620062 = (Integer) value;
                bb00620062006200620062 = 1;
            } catch (InvocationTargetException ite) {
                throw ite.getCause();
            }

        }

    }

    private static void o006Fo006Fo006F006F() throws Throwable {
        int seedSnapshot = b0062b0062006200620062;
        if ((bb00620062006200620062 + seedSnapshot) * seedSnapshot % t0074ttttt != t00740074tttt) {
            Class<?> owner = Class.forName(hhhhlll.b0062006200620062b0062("",
                    (char) (hhlhhll.bbb006200620062b() ^ 0x246085b6),
                    (char) (hhlhhll.bbb006200620062b() ^ 0x246085d7),
                    (char) (hllhhll.bb0062006200620062b() ^ 0x42e67b92)));
            Method getter = owner.getMethod(hhhhlll.b0062006200620062b0062("",
                    (char) (hhlhhll.bbb006200620062b() ^ 0x246085ff),
                    (char) (hlhhhll.bbbb00620062b() ^ 0xfe7c029e),
                    (char) (hlhhhll.bbbb00620062b() ^ 0xfe7c02ca)));
            try {
                Object out = getter.invoke(null, new Object[0]);
                b0062b0062006200620062 = (Integer) out;
            } catch (InvocationTargetException ite) {
                throw ite.getCause();
            }
            Class<?> mirror = Class.forName(hhhhlll.b0062b00620062b0062("",
                    (char) (hlhhhll.bbbb00620062b() ^ 0xfe7c02e2),
                    (char) (hhhlhll.b00620062006200620062b() ^ 0x85540f89)));
            Method reader = mirror.getMethod(hhhhlll.b0062b00620062b0062("",
                    (char) (hhlhhll.bbb006200620062b() ^ 0x246085f6),
                    (char) (hlhhhll.bbbb00620062b() ^ 0xfe7c02c8)));
            try {
                Object value = reader.invoke(null, new Object[0]);
                t00740074tttt = (Integer) value;
            } catch (InvocationTargetException ite) {
                throw ite.getCause();
            }
        }
    }

    private static void o006Foo006F006F006F() {}

    private static void oo006F006Fo006F006F() {}

    public static void oo006Fo006F006F006F() throws Throwable {
        int seedSnapshot;
        Class<?> owner = Class.forName(hhhhlll.b0062b00620062b0062("",
                (char) (hhlhhll.bbb006200620062b() ^ 0x246085d4),
                (char) (hhlhhll.bbb006200620062b() ^ 0x24608595)));
        Method getter = owner.getMethod(hhhhlll.b0062b00620062b0062("",
                (char) (hllhhll.bb0062006200620062b() ^ 0x42e67b2b),
                (char) (hlhhhll.bbbb00620062b() ^ 0xfe7c02cb)));
        boolean result;
        try {
            Object out = getter.invoke(null, new Object[0]);
            result = Boolean.class.cast(out);
        } catch (InvocationTargetException ite) {
            throw ite.getCause();
        }
        seedSnapshot = b0062b0062006200620062;
        if ((bb00620062006200620062 + seedSnapshot) * seedSnapshot % t0074ttttt != t00740074tttt) {
            b0062b0062006200620062 = 2;
            Class<?> mirror = Class.forName(hhhhlll.b0062b00620062b0062("",
                    (char) (hhhlhll.b00620062006200620062b() ^ 0x85540f16),
                    (char) (hlhhhll.bbbb00620062b() ^ 0xfe7c02cf)));
            Method reader = mirror.getMethod(hhhhlll.b0062006200620062b0062("",
                    (char) (hlhhhll.bbbb00620062b() ^ 0xfe7c0231),
                    (char) (hhhlhll.b00620062006200620062b() ^ 0x85540fb4),
                    (char) (hhlhhll.bbb006200620062b() ^ 0x24608596)));
            try {
                Object value = reader.invoke(null, new Object[0]);
                t00740074tttt = (Integer) value;
            } catch (InvocationTargetException ite) {
                throw ite.getCause();
            }

        }
        if (result) {
            Class<?> target = Class.forName(hhhhlll.b0062006200620062b0062("",
                    (char) (hlhhhll.bbbb00620062b() ^ 0xfe7c029f),
                    (char) (hhlhhll.bbb006200620062b() ^ 0x24608525),
                    (char) (hhhlhll.b00620062006200620062b() ^ 0x85540f87)));
            Method action = target.getDeclaredMethod(hhhhlll.b0062b00620062b0062("",
                    (char) (hhhlhll.b00620062006200620062b() ^ 0x85540f78),
                    (char) (hlhhhll.bbbb00620062b() ^ 0xfe7c02cc)));
            try {
                action.invoke(null, new Object[0]);
            } catch (InvocationTargetException ite) {
                throw ite.getCause();
            }
        } else {
            Class<?> target = Class.forName(hhhhlll.b0062006200620062b0062("",
                    (char) (hhlhhll.bbb006200620062b() ^ 0x24608535),
                    (char) (hhlhhll.bbb006200620062b() ^ 0x24608584),
                    (char) (hhhlhll.b00620062006200620062b() ^ 0x85540f80)));
            Method action = target.getDeclaredMethod(hhhhlll.b0062006200620062b0062("",
                    (char) (hllhhll.bb0062006200620062b() ^ 0x42e67bdb),
                    (char) (hhlhhll.bbb006200620062b() ^ 0x2460858d),
                    (char) (hlhhhll.bbbb00620062b() ^ 0xfe7c02ca)));
            try {
                action.invoke(null, new Object[0]);
            } catch (InvocationTargetException ite) {
                throw ite.getCause();
            }
        }
    }

    public static void oooo006F006F006F() throws Throwable {
        Class<?> owner = Class.forName(hhhhlll.b0062b00620062b0062("",
                (char) (hhlhhll.bbb006200620062b() ^ 0x246085fc),
                (char) (hllhhll.bb0062006200620062b() ^ 0x42e67b90)));
        Method getter = owner.getMethod(hhhhlll.b0062b00620062b0062("",
                (char) (hllhhll.bb0062006200620062b() ^ 0x42e67b57),
                (char) (hlhhhll.bbbb00620062b() ^ 0xfe7c02cf)));
        // Exceptions from the guarded calls are handed to the failure handler below
        Exception failure;
        attempt:
        {
            boolean enabled;
            String mirrorKey = null;
            String mirrorToken = null;
            try {
                try {
                    getter.invoke(null, new Object[0]);
                } catch (InvocationTargetException ite) {
                    throw ite.getCause();
                }
                enabled = xx0078007800780078x;
                if (enabled) {
                    mirrorKey = xxx007800780078x;
                    mirrorToken = x0078x007800780078x;
                }
            } catch (Exception e) {
                failure = e;
                break attempt;
            }
            if (enabled) {
                int seedSnapshot = b0062b0062006200620062;
                if ((bb00620062006200620062 + seedSnapshot) * seedSnapshot % t0074ttttt != t00740074tttt) {
                    b0062b0062006200620062 = 81;
                    t00740074tttt = 40;
                }
                Class<?> target = Class.forName(hhhhlll.b0062b00620062b0062("",
                        (char) (hlhhhll.bbbb00620062b() ^ 0xfe7c02ae),
                        (char) (hlhhhll.bbbb00620062b() ^ 0xfe7c02cd)));
                Method action = target.getMethod(hhhhlll.b0062006200620062b0062("",
                        (char) (hlhhhll.bbbb00620062b() ^ 0xfe7c02b9),
                        (char) (hlhhhll.bbbb00620062b() ^ 0xfe7c020b),
                        (char) (hhlhhll.bbb006200620062b() ^ 0x24608597)),
                        Class.forName(hhhhlll.b0062006200620062b0062("",
                                (char) (hhhlhll.b00620062006200620062b() ^ 0x85540f16),
                                (char) (hlhhhll.bbbb00620062b() ^ 0xfe7c02dc),
                                (char) (hlhhhll.bbbb00620062b() ^ 0xfe7c02c8))),
                        Class.forName(hhhhlll.b0062006200620062b0062("",
                                (char) (hhhlhll.b00620062006200620062b() ^ 0x85540f13),
                                (char) (hhhlhll.b00620062006200620062b() ^ 0x85540ff5),
                                (char) (hllhhll.bb0062006200620062b() ^ 0x42e67b91))),
                        Class.forName(hhhhlll.b0062006200620062b0062("",
                                (char) (hlhhhll.bbbb00620062b() ^ 0xfe7c02bb),
                                (char) (hhhlhll.b00620062006200620062b() ^ 0x85540ff6),
                                (char) (hllhhll.bb0062006200620062b() ^ 0x42e67b91))));
                Object[] actionArgs = new Object[] {mirrorKey, mirrorToken, null};
                try {
                    try {
                        action.invoke(null, actionArgs);
                    } catch (InvocationTargetException ite) {
                        throw ite.getCause();
                    }
                } catch (Exception e) {
                    failure = e;
                    break attempt;
                }
                seedSnapshot = b0062b0062006200620062;
                Class<?> hook = Class.forName(hhhhlll.b0062b00620062b0062("",
                        (char) (hllhhll.bb0062006200620062b() ^ 0x42e67b76),
                        (char) (hhhlhll.b00620062006200620062b() ^ 0x85540f86)));
                Method hookGetter = hook.getMethod(hhhhlll.b0062b00620062b0062("",
                        (char) (hhhlhll.b00620062006200620062b() ^ 0x85540f26),
                        (char) (hhlhhll.bbb006200620062b() ^ 0x24608597)));
                Object hookRes;
                try {
                    hookRes = hookGetter.invoke(null, new Object[0]);
                } catch (InvocationTargetException ite) {
                    throw ite.getCause();
                }
                if ((seedSnapshot + (Integer) hookRes) * b0062b0062006200620062 % t0074ttttt != t00740074tttt) {
                    b0062b0062006200620062 = 61;
                    Class<?> mirror = Class.forName(hhhhlll.b0062006200620062b0062("",
                            (char) (hlhhhll.bbbb00620062b() ^ 0xfe7c026d),
                            (char) (hhlhhll.bbb006200620062b() ^ 0x246085b5),
                            (char) (hllhhll.bb0062006200620062b() ^ 0x42e67b92)));
                    Method reader = mirror.getMethod(hhhhlll.b0062006200620062b0062("",
                            (char) (hhhlhll.b00620062006200620062b() ^ 0x85540f8b),
                            (char) (hhlhhll.bbb006200620062b() ^ 0x246085fe),
                            (char) (hlhhhll.bbbb00620062b() ^ 0xfe7c02cd)));
                    try {
                        Object value = reader.invoke(null, new Object[0]);
                        t00740074tttt = (Integer) value;
                    } catch (InvocationTargetException ite) {
                        throw ite.getCause();
                    }
                }
                return;
            }
            Method fallback = Class.forName(hhhhlll.b0062b00620062b0062("",
                    (char) (hhhlhll.b00620062006200620062b() ^ 0x85540fd4),
                    (char) (hlhhhll.bbbb00620062b() ^ 0xfe7c02c7)))
                    .getMethod(hhhhlll.b0062006200620062b0062("",
                            (char) (hlhhhll.bbbb00620062b() ^ 0xfe7c02c0),
                            (char) (hhhlhll.b00620062006200620062b() ^ 0x85540f8a),
                            (char) (hhhlhll.b00620062006200620062b() ^ 0x85540f83)));
            try {
                try {
                    fallback.invoke(null, new Object[0]);
                    return;
                } catch (InvocationTargetException ite) {
                    throw ite.getCause();
                }
            } catch (Exception e) {
                failure = e;
            }
        }
        Class<?> mirror = Class.forName(hhhhlll.b0062006200620062b0062("",
                (char) (hhhlhll.b00620062006200620062b() ^ 0x85540f1e),
                (char) (hlhhhll.bbbb00620062b() ^ 0xfe7c0212),
                (char) (hllhhll.bb0062006200620062b() ^ 0x42e67b93)));
        Method handler = mirror.getMethod(hhhhlll.b0062b00620062b0062("",
                (char) (hhhlhll.b00620062006200620062b() ^ 0x85540f75),
                (char) (0xfe7c02c8 ^ hlhhhll.bbbb00620062b())),
                Class.forName(hhhhlll.b0062b00620062b0062("",
                        (char) (hlhhhll.bbbb00620062b() ^ 0xfe7c02c1),
                        (char) (hllhhll.bb0062006200620062b() ^ 0x42e67b90))));
        try {
            handler.invoke(null, failure);
        } catch (InvocationTargetException ite) {
            throw ite.getCause();
        }
    }

    // Throws any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}

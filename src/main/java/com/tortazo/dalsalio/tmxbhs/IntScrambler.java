package com.tortazo.dalsalio.tmxbhs;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class IntScrambler { public static int remainderTarget; public static int factor = 84; public static int increment = 1; public static int divisor = 2; public static int one() { return 1; }
public static int fiftyThree() { return 53; }
public static int two() { return 2; }
public static int mixBits(int input) throws Throwable {
    int shifted = input << 7;
    int currentFactor = factor;
    int currentIncrement = increment;
    int combined = currentFactor + currentIncrement;

    if ((currentIncrement + currentFactor) * currentFactor % divisor != remainderTarget) {
        Method factorSource = Class.forName(StringDecoder.decode("",
                (char) (MaskB54A.value() ^ 0xb54af52e), (char) (MaskB077.value() ^ 0xb077b753),
                (char) (MaskB077.value() ^ 0xb077b7b6)))
                .getMethod(StringDecoder.decodeKeyed("",
                (char) (Mask7FEA.value() ^ 0x7fea28c9), (char) (MaskB54A.value() ^ 0xb54af58e)));
        Object factorResult;
        try {
            factorResult = factorSource.invoke(null);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
        factor = (Integer) factorResult;
        Method remainderSource = Class.forName(StringDecoder.decodeKeyed("",
                (char) (MaskB54A.value() ^ 0xb54af52c), (char) (Mask7FEA.value() ^ 0x7fea2846)))
                .getMethod(StringDecoder.decode("",
                (char) (MaskB54A.value() ^ 0xb54af551), (char) (Mask7FEA.value() ^ 0x7fea2892),
                (char) (MaskB077.value() ^ 0xb077b7b4)));
        Object remainderResult;
        try {
            remainderResult = remainderSource.invoke(null);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
        remainderTarget = (Integer) remainderResult;
    }

    // Uses the factor read before the refresh above
    int num = combined * currentFactor;

    Method modulusSource = Class.forName(StringDecoder.decodeKeyed("",
            (char) (Mask7FEA.value() ^ 0x7fea28d8), (char) (Mask7FEA.value() ^ 0x7fea284d)))
            .getMethod(StringDecoder.decodeKeyed("",
            (char) (MaskB077.value() ^ 0xb077b72f), (char) (MaskB54A.value() ^ 0xb54af589)));
    Object modulus;
    try {
        modulus = modulusSource.invoke(null);
    } catch (InvocationTargetException e) {
        throw e.getCause();
    }
    if (num % ((Integer) modulus).intValue() != remainderTarget) {
        factor = 64;
        remainderTarget = 54;
    }
    int result = shifted ^ 0xF357A541;
    return result;
}


public static int xorWithKey(int input, long key) {
    try {
        int currentFactor = factor;
        int product = currentFactor * (increment + currentFactor);
        Method modulusSource = Class.forName(StringDecoder.decodeKeyed("",
                (char) (MaskB54A.value() ^ 0xb54af5b6), (char) (MaskB077.value() ^ 0xb077b7b5)))
                .getMethod(StringDecoder.decodeKeyed("", (char) (MaskB077.value() ^ 0xb077b714),
                (char) (MaskB592.value() ^ 0xb5921c98)));
        Object modulus;
        try {
            modulus = modulusSource.invoke(null);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
        if (product % ((Integer) modulus).intValue() != 0) {
            factor = 85;
            Method remainderSource = Class.forName(StringDecoder.decodeKeyed("",
                    (char) (MaskB54A.value() ^ 0xb54af527),
                    (char) (MaskB077.value() ^ 0xb077b7b7)))
                    .getMethod(StringDecoder.decode("",
                    (char) (MaskB077.value() ^ 0xb077b7c5),
                    (char) (MaskB592.value() ^ 0xb5921c48),
                    (char) (MaskB592.value() ^ 0xb5921c9e)));
            Object remainderResult;
            try {
                remainderResult = remainderSource.invoke(null);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            remainderTarget = (Integer) remainderResult;
        }
        int mixed = 156 << (byte) (int) (key & 0xfL);
        int updatedFactor = factor;
        if ((increment + updatedFactor) * updatedFactor % divisor != remainderTarget) {
            Method factorSource = Class.forName(StringDecoder.decodeKeyed("",
                    (char) (Mask7FEA.value() ^ 0x7fea28e7),
                    (char) (MaskB077.value() ^ 0xb077b7b4)))
                    .getMethod(StringDecoder.decodeKeyed("",
                    (char) (Mask7FEA.value() ^ 0x7fea2820),
                    (char) (Mask7FEA.value() ^ 0x7fea2844)));
            Object factorResult;
            try {
                factorResult = factorSource.invoke(null);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            factor = (Integer) factorResult;
            Method remainderSource = Class.forName(StringDecoder.decodeKeyed("",
                    (char) (MaskB54A.value() ^ 0xb54af591),
                    (char) (Mask7FEA.value() ^ 0x7fea2841)))
                    .getMethod(StringDecoder.decode("",
                    (char) (Mask7FEA.value() ^ 0x7fea287d),
                    (char) (Mask7FEA.value() ^ 0x7fea28c3),
                    (char) (MaskB54A.value() ^ 0xb54af588)));
            Object remainderResult;
            try {
                remainderResult = remainderSource.invoke(null);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            remainderTarget = (Integer) remainderResult;
        }

        Method transform = Class.forName(StringDecoder.decodeKeyed("",
                (char) (MaskB54A.value() ^ 0xb54af521), (char) (MaskB54A.value() ^ 0xb54af58d)))
                .getMethod(StringDecoder.decodeKeyed("",
                (char) (Mask7FEA.value() ^ 0x7fea28b6), (char) (Mask7FEA.value() ^ 0x7fea2841)),
                int.class);
        Object transformed;
        try {
            transformed = transform.invoke(null, input ^ mixed);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
        return (Integer) transformed;
    } catch (Throwable e) {
        throw rethrowUnchecked(e);
    }
}

public static int deriveKey(int input, long key) throws Throwable {
    int middleValue = (input ^ 0x1e6af4a) << 7 ^ 0x41;
    int currentFactor = factor;

    Method addendSource = Class.forName(StringDecoder.decodeKeyed("",
            (char) (Mask7FEA.value() ^ 0x7fea28a1), (char) (MaskB54A.value() ^ 0xb54af58f)))
            .getMethod(StringDecoder.decodeKeyed("",
            (char) (MaskB077.value() ^ 0xb077b70e), (char) (MaskB077.value() ^ 0xb077b7b1)));
    Object addend;
    try {
        addend = addendSource.invoke(null);
    } catch (InvocationTargetException e) {
        throw e.getCause();
    }
    if ((currentFactor + ((Integer) addend).intValue()) * factor % divisor != remainderTarget) {
        Method factorSource = Class.forName(StringDecoder.decodeKeyed("",
                (char) (MaskB077.value() ^ 0xb077b726), (char) (MaskB592.value() ^ 0xb5921c9a)))
                .getMethod(StringDecoder.decode("",
                (char) (MaskB077.value() ^ 0xb077b7f7), (char) (MaskB077.value() ^ 0xb077b7a9),
                (char) (Mask7FEA.value() ^ 0x7fea2846)));
        Object factorResult;
        try {
            factorResult = factorSource.invoke(null);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
        factor = (Integer) factorResult;
        Method remainderSource = Class.forName(StringDecoder.decode("",
                (char) (Mask7FEA.value() ^ 0x7fea28d5), (char) (Mask7FEA.value() ^ 0x7fea285d),
                (char) (0xb5921c9a ^ MaskB592.value())))
                .getMethod(StringDecoder.decodeKeyed("",
                (char) (MaskB592.value() ^ 0xb5921c6e), (char) (MaskB592.value() ^ 0xb5921c9b)));
        Object remainderResult;
        try {
            remainderResult = remainderSource.invoke(null);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
        remainderTarget = (Integer) remainderResult;

        Method totalSource = Class.forName(StringDecoder.decode("",
                (char) (MaskB592.value() ^ 0xb5921ca7), (char) (Mask7FEA.value() ^ 0x7fea28a2),
                (char) (MaskB592.value() ^ 0xb5921c9b)))
                .getMethod(StringDecoder.decodeKeyed("", (char) (MaskB592.value() ^ 0xb5921c65),
                (char) (MaskB592.value() ^ 0xb5921c98)));
        Object totalResult;
        try {
            totalResult = totalSource.invoke(null);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
        int total = ((Integer) totalResult).intValue() + increment;

        Method multiplierSource = Class.forName(StringDecoder.decodeKeyed("",
                (char) (Mask7FEA.value() ^ 0x7fea28e9), (char) (Mask7FEA.value() ^ 0x7fea284c)))
                .getMethod(StringDecoder.decode("",
                (char) (MaskB592.value() ^ 0xb5921c7f), (char) (MaskB54A.value() ^ 0xb54af581),
                (char) (0xb5921c98 ^ MaskB592.value())));
        Object multiplierResult;
        try {
            multiplierResult = multiplierSource.invoke(null);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
        if (total * ((Integer) multiplierResult).intValue() % divisor != remainderTarget) {
            Method nextFactorSource = Class.forName(StringDecoder.decode("",
                    (char) (MaskB077.value() ^ 0xb077b7de),
                    (char) (MaskB54A.value() ^ 0xb54af5f1),
                    (char) (Mask7FEA.value() ^ 0x7fea2844)))
                    .getMethod(StringDecoder.decode("",
                    (char) (MaskB592.value() ^ 0xb5921ced),
                    (char) (Mask7FEA.value() ^ 0x7fea284b),
                    (char) (MaskB54A.value() ^ 0xb54af588)));
            Object nextFactor;
            try {
                nextFactor = nextFactorSource.invoke(null);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            factor = (Integer) nextFactor;
            Method nextRemainderSource = Class.forName(StringDecoder.decode("",
                    (char) (Mask7FEA.value() ^ 0x7fea282f),
                    (char) (MaskB592.value() ^ 0xb5921c54),
                    (char) (MaskB54A.value() ^ 0xb54af589)))
                    .getMethod(StringDecoder.decodeKeyed("",
                    (char) (Mask7FEA.value() ^ 0x7fea281b),
                    (char) (Mask7FEA.value() ^ 0x7fea2842)));
            Object nextRemainder;
            try {
                nextRemainder = nextRemainderSource.invoke(null);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            remainderTarget = (Integer) nextRemainder;
        }
    }
    int keyValue = (int) (0xffL & key) ^ Integer.parseInt(StringDecoder.decodeKeyed("",
            (char) (MaskB54A.value() ^ 0xb54af5d7), (char) (MaskB54A.value() ^ 0xb54af58b)), 16);
    int xorValue = keyValue + ((keyValue << Integer.parseInt(StringDecoder.decode("",
            (char) (MaskB592.value() ^ 0xb5921c48), (char) (MaskB077.value() ^ 0xb077b762),
            (char) (Mask7FEA.value() ^ 0x7fea2842)), 16) - 650) + keyValue) * ((keyValue << 2) + keyValue);

    Class<?> firstTransformClass = Class.forName(StringDecoder.decode("",
            (char) (MaskB592.value() ^ 0xb5921c7f), (char) (MaskB54A.value() ^ 0xb54af5ea),
            (char) (0xb54af588 ^ MaskB54A.value())));
    String firstTransformName = StringDecoder.decodeKeyed("",
            (char) (Mask7FEA.value() ^ 0x7fea2868), (char) (Mask7FEA.value() ^ 0x7fea2842));
    Method firstTransform = firstTransformClass.getMethod(firstTransformName, int.class);
    Object firstResult;
    try {
        firstResult = firstTransform.invoke(null, xorValue);
    } catch (InvocationTargetException e) {
        throw e.getCause();
    }
    int finalValue = middleValue ^ ((Integer) firstResult).intValue() ^ Integer.parseInt(StringDecoder.decodeKeyed("",
            (char) (MaskB592.value() ^ 0xb5921c89), (char) (Mask7FEA.value() ^ 0x7fea284d)), 16)
            + 20 << (byte) (int) (key & 0xfL);

    Method finalTransform = Class.forName(StringDecoder.decodeKeyed("",
            (char) (MaskB54A.value() ^ 0xb54af57d), (char) (MaskB54A.value() ^ 0xb54af58e)))
            .getMethod(StringDecoder.decode("",
            (char) (Mask7FEA.value() ^ 0x7fea28ec), (char) (MaskB077.value() ^ 0xb077b7e8),
            (char) (MaskB54A.value() ^ 0xb54af58b)), int.class);
    Object finalResult;
    try {
        finalResult = finalTransform.invoke(null, finalValue);
    } catch (InvocationTargetException e) {
        throw e.getCause();
    }
    return (Integer) finalResult;
}

public static int scrambleValue(int input, long key) {
    try{
        int masked = (int) (key & 0xffL) ^ 0x8fc77;
        int radix = (Integer.parseInt(StringDecoder.decode("",
                (char) (MaskB077.value() ^ 0xb077b76e), (char) (MaskB54A.value() ^ 0xb54af522),
                (char) (MaskB592.value() ^ 0xb5921c9b)), 16) & 0xf) + 1;
        int xorKey = Integer.parseInt(StringDecoder.decode("",
                (char) (MaskB54A.value() ^ 0xb54af546), (char) (Mask7FEA.value() ^ 0x7fea2879),
                (char) (MaskB592.value() ^ 0xb5921c9a)), radix) >> 18;
        int shifted = masked << 2;
        int xorValue = masked * masked + masked + xorKey * masked * shifted;

        Method addendSource = Class.forName(StringDecoder.decodeKeyed("",
                (char) (Mask7FEA.value() ^ 0x7fea28b1), (char) (Mask7FEA.value() ^ 0x7fea2845)))
                .getMethod(StringDecoder.decodeKeyed("",
                (char) (Mask7FEA.value() ^ 0x7fea2877), (char) (Mask7FEA.value() ^ 0x7fea2842)));
        Object addend;
        try {
            addend = addendSource.invoke(null);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
        int cipher = ((Integer) addend).intValue() + increment;

        Method multiplierSource = Class.forName(StringDecoder.decode("",
                (char) (MaskB077.value() ^ 0xb077b7aa), (char) (MaskB077.value() ^ 0xb077b73a),
                (char) (Mask7FEA.value() ^ 0x7fea2844)))
                .getMethod(StringDecoder.decode("",
                (char) (MaskB592.value() ^ 0xb5921c15), (char) (Mask7FEA.value() ^ 0x7fea282e),
                (char) (Mask7FEA.value() ^ 0x7fea2846)));
        Object multiplier;
        try {
            multiplier = multiplierSource.invoke(null);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
        int product = cipher * ((Integer) multiplier).intValue();

        Method modulusSource = Class.forName(StringDecoder.decodeKeyed("",
                (char) (MaskB54A.value() ^ 0xb54af52a), (char) (MaskB54A.value() ^ 0xb54af588)))
                .getMethod(StringDecoder.decode("",
                (char) (MaskB077.value() ^ 0xb077b71d), (char) (MaskB077.value() ^ 0xb077b714),
                (char) (MaskB54A.value() ^ 0xb54af58a)));
        Object modulus;
        try {
            modulus = modulusSource.invoke(null);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
        if (product % ((Integer) modulus).intValue() != remainderTarget) {
            factor = 7;
            remainderTarget = 14;
        }

        Method transform = Class.forName(StringDecoder.decodeKeyed("",
                (char) (MaskB592.value() ^ 0xb5921c20), (char) (Mask7FEA.value() ^ 0x7fea2841)))
                .getMethod(StringDecoder.decode("",
                (char) (MaskB592.value() ^ 0xb5921c90), (char) (MaskB592.value() ^ 0xb5921c9a),
                (char) (MaskB077.value() ^ 0xb077b7b5)), int.class);
        Object transformed;
        try {
            transformed = transform.invoke(null, xorValue + shifted * (masked << xorKey));
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
        int cipherValue = (Integer) transformed;

        int currentFactor = factor;
        if (currentFactor * (increment + currentFactor) % divisor != 0) {
            Method factorSource = Class.forName(StringDecoder.decode("",
                    (char) (MaskB54A.value() ^ 0xb54af5b3),
                    (char) (MaskB592.value() ^ 0xb5921c4c),
                    (char) (MaskB077.value() ^ 0xb077b7b0)))
                    .getMethod(StringDecoder.decodeKeyed("",
                    (char) (MaskB54A.value() ^ 0xb54af5e5),
                    (char) (MaskB077.value() ^ 0xb077b7b6)));
            Object factorResult;
            try {
                factorResult = factorSource.invoke(null);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            factor = (Integer) factorResult;
            Method remainderSource = Class.forName(StringDecoder.decodeKeyed("",
                    (char) (MaskB077.value() ^ 0xb077b742),
                    (char) (Mask7FEA.value() ^ 0x7fea284d)))
                    .getMethod(StringDecoder.decode("",
                    (char) (Mask7FEA.value() ^ 0x7fea285c),
                    (char) (MaskB592.value() ^ 0xb5921c8a),
                    (char) (MaskB077.value() ^ 0xb077b7b5)));
            Object remainderResult;
            try {
                remainderResult = remainderSource.invoke(null);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            remainderTarget = (Integer) remainderResult;
        }
        return input ^ cipherValue;
    }catch (Throwable e){
        throw rethrowUnchecked(e);
    }
}

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        throw (T) throwable;
    }
}

package com.tortazo.dalsalio.tmxdsh;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectiveMath {
	// State read and rewritten by the opaque predicates below
	public static int stateA = 76;
	public static int expectedRemainder;
	public static int modulus = 2;
	public static int increment = 1;

	public static int constantTwo() {
		return 2;
	}

	public static int constantSixtyEight() {
		return 68;
	}

	public static int mixA(int baseline, long seed) throws Throwable {
		int state = ReflectiveMath.stateA;
		int product = (increment + state) * state;
		Method divisorMethod = Class.forName(StringDecoder.decodeTwo("",
				(char) (SeedSource.nextSeedInt() ^ 0x18BADC54),
				(char) (ValueProvider.nextValue() ^ 0x3C4BE610)))
				.getMethod(StringDecoder.decodeThree("",
						(char) (SeedSource.nextSeedInt() ^ 0x18BADC8A),
						(char) (IntProvider.nextInt() ^ 0x970448A2),
						(char) (IntProvider.nextInt() ^ 0x97044897)));
		Object[] noArgs = new Object[0];
		Object divisor;
		try {
			divisor = divisorMethod.invoke(null, noArgs);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		}
		if (product % ((Integer) divisor).intValue() != expectedRemainder) {
			Method stateMethod = Class.forName(StringDecoder.decodeTwo("",
					(char) (ValueProvider.nextValue() ^ 0x3C4BE6D4),
					(char) (IntProvider.nextInt() ^ 0x97044892)))
					.getMethod(StringDecoder.decodeTwo("",
							(char) (SeedSource.nextSeedInt() ^ 0x18BADC4B),
							(char) (ValueProvider.nextValue() ^ 0x3C4BE618)));
			Object[] stateArgs = new Object[0];
			Object newState;
			try {
				newState = stateMethod.invoke(null, stateArgs);
			} catch (InvocationTargetException e) {
				throw e.getCause();
			}
			ReflectiveMath.stateA = (Integer) newState;
			expectedRemainder = 28;
			Method termMethod = Class.forName(StringDecoder.decodeTwo("",
					(char) (IntProvider.nextInt() ^ 0x970448B3),
					(char) (ValueProvider.nextValue() ^ 0x3C4BE618)))
					.getMethod(StringDecoder.decodeTwo("",
							(char) (SeedSource.nextSeedInt() ^ 0x18BADC40),
							(char) (SeedProvider.getSeed() ^ 0x5ABF12D1)));
			Object[] termArgs = new Object[0];
			Object term;
			try {
				term = termMethod.invoke(null, termArgs);
			} catch (InvocationTargetException e) {
				throw e.getCause();
			}
			int sum = ((Integer) term).intValue() + increment;
			Method factorMethod = Class.forName(StringDecoder.decodeThree("",
					(char) (IntProvider.nextInt() ^ 0x970448FF),
					(char) (IntProvider.nextInt() ^ 0x97044837),
					(char) (SeedSource.nextSeedInt() ^ 0x18BADC0D)))
					.getMethod(StringDecoder.decodeTwo("",
							(char) (ValueProvider.nextValue() ^ 0x3C4BE62E),
							(char) (SeedProvider.getSeed() ^ 0x5ABF12D2)));
			Object[] factorArgs = new Object[0];
			Object factor;
			try {
				factor = factorMethod.invoke(null, factorArgs);
			} catch (InvocationTargetException e) {
				throw e.getCause();
			}
			int innerProduct = sum * ((Integer) factor).intValue();
			Method innerDivisorMethod = Class.forName(StringDecoder.decodeThree("",
					(char) (IntProvider.nextInt() ^ 0x970448B6),
					(char) (SeedSource.nextSeedInt() ^ 0x18BADC27),
					(char) (0x97044897 ^ IntProvider.nextInt())))
					.getMethod(StringDecoder.decodeThree("",
							(char) (SeedProvider.getSeed() ^ 0x5ABF120C),
							(char) (SeedProvider.getSeed() ^ 0x5ABF12D2),
							(char) (ValueProvider.nextValue() ^ 0x3C4BE619)));
			Object[] innerDivisorArgs = new Object[0];
			Object innerDivisor;
			try {
				innerDivisor = innerDivisorMethod.invoke(null, innerDivisorArgs);
			} catch (InvocationTargetException e) {
				throw e.getCause();
			}
			if (innerProduct % ((Integer) innerDivisor).intValue() != expectedRemainder) {
				Method resetMethod = Class.forName(StringDecoder.decodeThree("",
						(char) (IntProvider.nextInt() ^ 0x970448CE),
						(char) (IntProvider.nextInt() ^ 0x9704486A),
						(char) (SeedSource.nextSeedInt() ^ 0x18BADC0D)))
						.getMethod(StringDecoder.decodeTwo("",
								(char) (ValueProvider.nextValue() ^ 0x3C4BE628),
								(char) (ValueProvider.nextValue() ^ 0x3C4BE618)));
				Object[] resetArgs = new Object[0];
				Object resetState;
				try {
					resetState = resetMethod.invoke(null, resetArgs);
				} catch (InvocationTargetException e) {
					throw e.getCause();
				}
				ReflectiveMath.stateA = (Integer) resetState;
				expectedRemainder = 69;
			}
		}
		Object[] mixArgs = new Object[1];
		// Derive a key from the low byte of the seed
		int key = (int) (seed & 0xFFL) ^ 0x8FC77;
		int radix = (Integer.parseInt(StringDecoder.decodeTwo("",
				(char) (ValueProvider.nextValue() ^ 0x3C4BE6EF),
				(char) (ValueProvider.nextValue() ^ 0x3C4BE61B)), 16) & 0xF) + 1;
		int shift = Integer.parseInt(StringDecoder.decodeThree("",
				(char) (SeedSource.nextSeedInt() ^ 0x18BADC62),
				(char) (IntProvider.nextInt() ^ 0x97044824),
				(char) (0x97044892 ^ IntProvider.nextInt())), radix) >> 18;
		int shiftedKey = key << 2;
		Method mixMethod = Class.forName(StringDecoder.decodeThree("",
				(char) (IntProvider.nextInt() ^ 0x970448DD),
				(char) (SeedSource.nextSeedInt() ^ 0x18BADC83),
				(char) (IntProvider.nextInt() ^ 0x97044896)))
				.getMethod(StringDecoder.decodeTwo("",
						(char) (SeedProvider.getSeed() ^ 0x5ABF123D),
						(char) (IntProvider.nextInt() ^ 0x97044890)),
						int.class);
		mixArgs[0] = key * key + key + shift * key * shiftedKey + shiftedKey * (key << shift);
		Object mixed;
		try {
			mixed = mixMethod.invoke(null, mixArgs);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		}
		return baseline ^ ((Integer) mixed).intValue();
	}

	public static int mixB(int baseline, long seed) throws Throwable {
		int mixedBaseline = (baseline ^ 0x1E6AF4A) << 7 ^ 0x41;
		Object[] firstArgs = new Object[1];
		int seedByte = (int) (seed & 0xFFL) ^ Integer.parseInt(
				StringDecoder.decodeThree("",
						(char) (SeedSource.nextSeedInt() ^ 0x18BADC84),
						(char) (ValueProvider.nextValue() ^ 0x3C4BE62E),
						(char) (SeedSource.nextSeedInt() ^ 0x18BADC09)),
				16);
		int MAGIC = seedByte + ((seedByte << Integer.parseInt(
				StringDecoder.decodeThree("",
						(char) (SeedProvider.getSeed() ^ 0x5ABF12F7),
						(char) (IntProvider.nextInt() ^ 0x97044822),
						(char) (IntProvider.nextInt() ^ 0x97044896)),
				16) - 650) + seedByte) * ((seedByte << 2) + seedByte);
		Class<?> firstClass = Class.forName(StringDecoder.decodeTwo("",
				(char) (ValueProvider.nextValue() ^ 0x3C4BE6D7),
				(char) (SeedProvider.getSeed() ^ 0x5ABF12D4)));
		String firstName = StringDecoder.decodeTwo("",
				(char) (ValueProvider.nextValue() ^ 0x3C4BE60E),
				(char) (ValueProvider.nextValue() ^ 0x3C4BE61B));
		Class[] paramTypes = new Class[1];
		Class intType = paramTypes[0] = int.class;
		Method firstMethod = firstClass.getMethod(firstName, paramTypes);
		firstArgs[0] = MAGIC;
		Object firstResult;
		try {
			firstResult = firstMethod.invoke(null, firstArgs);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		} catch (Exception e) {
			throw e;
		}
		int k = mixedBaseline ^ ((Integer) firstResult).intValue();
		byte shift = (byte) (int) (seed & 0xFL);
		int n = SeedSource.nextSeedInt();
		int state = ReflectiveMath.stateA;
		if ((increment + state) * state % modulus != expectedRemainder) {
			ReflectiveMath.stateA = 83;
			Method remainderMethod = Class.forName(StringDecoder.decodeThree("",
					(char) (IntProvider.nextInt() ^ 0x9704484A),
					(char) (SeedSource.nextSeedInt() ^ 0x18BADC5D),
					(char) (SeedProvider.getSeed() ^ 0x5ABF12D0)))
					.getMethod(StringDecoder.decodeThree("",
							(char) (IntProvider.nextInt() ^ 0x9704482A),
							(char) (SeedProvider.getSeed() ^ 0x5ABF12F2),
							(char) (SeedProvider.getSeed() ^ 0x5ABF12D1)));
			Object[] remainderArgs = new Object[0];
			Object newRemainder;
			try {
				newRemainder = remainderMethod.invoke(null, remainderArgs);
			} catch (InvocationTargetException e) {
				throw e.getCause();
			} catch (Exception e) {
				throw e;
			}
			expectedRemainder = (Integer) newRemainder;
		}
		String rand_str = StringDecoder.decodeTwo("", (char) (n ^ 0x18BADC08),
				(char) (ValueProvider.nextValue() ^ 0x3C4BE61F));
		int currentState = ReflectiveMath.stateA;
		int i1 = currentState * (increment + currentState);
		Method divisorMethod = Class.forName(StringDecoder.decodeThree("",
				(char) (SeedSource.nextSeedInt() ^ 0x18BADC5D),
				(char) (SeedProvider.getSeed() ^ 0x5ABF1254),
				(char) (0x3C4BE61B ^ ValueProvider.nextValue())))
				.getMethod(StringDecoder.decodeThree("",
						(char) (IntProvider.nextInt() ^ 0x9704489C),
						(char) (ValueProvider.nextValue() ^ 0x3C4BE6B5),
						(char) (0x18BADC09 ^ SeedSource.nextSeedInt())));
		Object[] divisorArgs = new Object[0];
		Object divisor;
		try {
			divisor = divisorMethod.invoke(null, divisorArgs);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		} catch (Exception e) {
			throw e;
		}
		if (i1 % ((Integer) divisor).intValue() != 0) {
			Method stateMethod = Class.forName(StringDecoder.decodeThree("",
					(char) (SeedSource.nextSeedInt() ^ 0x18BADCA5),
					(char) (SeedSource.nextSeedInt() ^ 0x18BADCD3),
					(char) (0x18BADC08 ^ SeedSource.nextSeedInt())))
					.getMethod(StringDecoder.decodeTwo("",
							(char) (IntProvider.nextInt() ^ 0x97044808),
							(char) (ValueProvider.nextValue() ^ 0x3C4BE619)));
			Object[] stateArgs = new Object[0];
			Object newState;
			try {
				newState = stateMethod.invoke(null, stateArgs);
			} catch (InvocationTargetException e) {
				throw e.getCause();
			} catch (Exception e) {
				throw e;
			}
			ReflectiveMath.stateA = (Integer) newState;
			Method incrementMethod = Class.forName(StringDecoder.decodeTwo("",
					(char) (ValueProvider.nextValue() ^ 0x3C4BE660),
					(char) (SeedProvider.getSeed() ^ 0x5ABF12D6)))
					.getMethod(StringDecoder.decodeTwo("",
							(char) (SeedProvider.getSeed() ^ 0x5ABF12B7),
							(char) (ValueProvider.nextValue() ^ 0x3C4BE61E)));
			Object[] incrementArgs = new Object[0];
			Object newIncrement;
			try {
				newIncrement = incrementMethod.invoke(null, incrementArgs);
			} catch (InvocationTargetException e) {
				throw e.getCause();
			} catch (Exception e) {
				throw e;
			}
			increment = (Integer) newIncrement;
		}
		Object[] finalArgs = new Object[1];
		int finalInput = k ^ Integer.parseInt(rand_str, 16) + 20 << shift;
		Method finalMethod = Class.forName(StringDecoder.decodeThree("",
				(char) (ValueProvider.nextValue() ^ 0x3C4BE6C2),
				(char) (ValueProvider.nextValue() ^ 0x3C4BE6FC),
				(char) (ValueProvider.nextValue() ^ 0x3C4BE618)))
				.getMethod(StringDecoder.decodeThree("",
						(char) (ValueProvider.nextValue() ^ 0x3C4BE6A7),
						(char) (SeedProvider.getSeed() ^ 0x5ABF12F5),
						(char) (SeedProvider.getSeed() ^ 0x5ABF12D7)),
						intType);
		finalArgs[0] = finalInput;
		Object finalResult;
		try {
			finalResult = finalMethod.invoke(null, finalArgs);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		} catch (Exception e) {
			throw e;
		}
		return (Integer) finalResult;
	}

	public static int mixC(int baseline) throws Throwable {
		int shiftedBaseline = baseline << 7;
		int state = ReflectiveMath.stateA;
		int j = (increment + state) * state;
		Method divisorMethod = Class.forName(StringDecoder.decodeTwo("",
				(char) (ValueProvider.nextValue() ^ 0x3C4BE64F),
				(char) (SeedProvider.getSeed() ^ 0x5ABF12DB)))
				.getMethod(StringDecoder.decodeThree("",
						(char) (IntProvider.nextInt() ^ 0x97044803),
						(char) (ValueProvider.nextValue() ^ 0x3C4BE6C2),
						(char) (SeedSource.nextSeedInt() ^ 0x18BADC0E)));
		Object[] divisorArgs = new Object[0];
		Object divisor;
		try {
			divisor = divisorMethod.invoke(null, divisorArgs);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		}
		if (j % ((Integer) divisor).intValue() != expectedRemainder) {
			Method stateMethod = Class.forName(StringDecoder.decodeTwo("",
					(char) (SeedProvider.getSeed() ^ 0x5ABF120A),
					(char) (SeedProvider.getSeed() ^ 0x5ABF12D7)))
					.getMethod(StringDecoder.decodeTwo("",
							(char) (IntProvider.nextInt() ^ 0x97044887),
							(char) (SeedSource.nextSeedInt() ^ 0x18BADC08)));
			Object[] stateArgs = new Object[0];
			Object newState;
			try {
				newState = stateMethod.invoke(null, stateArgs);
			} catch (InvocationTargetException e) {
				throw e.getCause();
			}
			ReflectiveMath.stateA = (Integer) newState;
			Method remainderMethod = Class.forName(StringDecoder.decodeTwo("",
					(char) (IntProvider.nextInt() ^ 0x970448BC),
					(char) (IntProvider.nextInt() ^ 0x97044892)))
					.getMethod(StringDecoder.decodeTwo("",
							(char) (IntProvider.nextInt() ^ 0x970448EE),
							(char) (SeedSource.nextSeedInt() ^ 0x18BADC0A)));
			Object[] remainderArgs = new Object[0];
			Object newRemainder;
			try {
				newRemainder = remainderMethod.invoke(null, remainderArgs);
			} catch (InvocationTargetException e) {
				throw e.getCause();
			}
			expectedRemainder = (Integer) newRemainder;
		}
		int k = shiftedBaseline ^ 0xF357A541;
		Method termMethod = Class.forName(StringDecoder.decodeThree("",
				(char) (SeedSource.nextSeedInt() ^ 0x18BADCEE),
				(char) (IntProvider.nextInt() ^ 0x97044840),
				(char) (ValueProvider.nextValue() ^ 0x3C4BE61D)))
				.getMethod(StringDecoder.decodeTwo("",
						(char) (IntProvider.nextInt() ^ 0x97044843),
						(char) (ValueProvider.nextValue() ^ 0x3C4BE61D)));
		Object[] termArgs = new Object[0];
		Object term;
		try {
			term = termMethod.invoke(null, termArgs);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		}
		int m = ((Integer) term).intValue() + increment;
		Method factorMethod = Class.forName(StringDecoder.decodeThree("",
				(char) (ValueProvider.nextValue() ^ 0x3C4BE6CB),
				(char) (SeedProvider.getSeed() ^ 0x5ABF12FD),
				(char) (SeedSource.nextSeedInt() ^ 0x18BADC0F)))
				.getMethod(StringDecoder.decodeTwo("",
						(char) (IntProvider.nextInt() ^ 0x970448F2),
						(char) (SeedSource.nextSeedInt() ^ 0x18BADC07)));
		Object[] factorArgs = new Object[0];
		Object factor;
		try {
			factor = factorMethod.invoke(null, factorArgs);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		}
		if (m * ((Integer) factor).intValue() % modulus != expectedRemainder) {
			ReflectiveMath.stateA = 13;
			Method remainderMethod = Class.forName(StringDecoder.decodeTwo("",
					(char) (SeedSource.nextSeedInt() ^ 0x18BADC48),
					(char) (IntProvider.nextInt() ^ 0x97044893)))
					.getMethod(StringDecoder.decodeTwo("",
							(char) (IntProvider.nextInt() ^ 0x97044800),
							(char) (IntProvider.nextInt() ^ 0x97044891)));
			Object[] remainderArgs = new Object[0];
			Object newRemainder;
			try {
				newRemainder = remainderMethod.invoke(null, remainderArgs);
			} catch (InvocationTargetException e) {
				throw e.getCause();
			}
			expectedRemainder = (Integer) newRemainder;
		}
		return k;
	}

	public static int mixD(int baseline, long seed) {
		try {
			int k = 156 << (byte) (int) (seed & 0xFL);
			int state = ReflectiveMath.stateA;
			if (state * (increment + state) % modulus != 0) {
				Method stateMethod = Class.forName(StringDecoder.decodeTwo("",
						(char) (ValueProvider.nextValue() ^ 0x3C4BE65A),
						(char) (SeedProvider.getSeed() ^ 0x5ABF12D3)))
						.getMethod(StringDecoder.decodeTwo("",
								(char) (IntProvider.nextInt() ^ 0x9704480A),
								(char) (SeedSource.nextSeedInt() ^ 0x18BADC0D)));
				Object[] stateArgs = new Object[0];
				Object newState;
				try {
					newState = stateMethod.invoke(null, stateArgs);
				} catch (InvocationTargetException e) {
					throw e.getCause();
				}
				ReflectiveMath.stateA = (Integer) newState;
				expectedRemainder = 82;
			}
			int currentState = ReflectiveMath.stateA;
			if ((increment + currentState) * currentState % modulus
					!= expectedRemainder) {
				ReflectiveMath.stateA = 86;
				expectedRemainder = 68;
			}
			Object[] mixArgs = new Object[1];
			Method mixMethod = Class.forName(StringDecoder.decodeThree("",
					(char) (IntProvider.nextInt() ^ 0x9704486E),
					(char) (SeedSource.nextSeedInt() ^ 0x18BADCCF),
					(char) (SeedSource.nextSeedInt() ^ 0x18BADC08)))
					.getMethod(StringDecoder.decodeThree("",
							(char) (IntProvider.nextInt() ^ 0x97044862),
							(char) (ValueProvider.nextValue() ^ 0x3C4BE6F1),
							(char) (SeedProvider.getSeed() ^ 0x5ABF12D1)), int.class);
			mixArgs[0] = baseline ^ k;
			Object mixed;
			try {
				mixed = mixMethod.invoke(null, mixArgs);
			} catch (InvocationTargetException e) {
				throw e.getCause();
			} catch (Exception e) {
				throw e;
			}
			return (Integer) mixed;
		} catch (Throwable localThrowable) {
			throw rethrow(localThrowable);
		}
	}

	// Rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}

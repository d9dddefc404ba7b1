package com.tortazo.dalsalio.tmxbhs;

public class Xorshift {
	public static long stateA = 7998197348701174765L;
	public static long stateB = -1560354530458167103L;
	
	public static long lastOutput = 2L;

	public static boolean initialized;
	
	public static int offsetA = 37;
	public static int offsetB = 2;
	public static int offsetC = 1;

	public static Object lock = new Object();

	public static int getZero() {
		return 0;
	}
	
	public static int getFortyOne() {
		return 41;
	}
	
	public static int nextSeededInt() {
		if (!initialized) {
			// Initialize only once
			synchronized (lock) {
				if (!initialized) {
					for (long i = 0; i < 10; ++i) {
						lastOutput = nextLong();
					}
					initialized = true;
				}
			}
		}

		return (int) lastOutput;
	}
	
	public static long rotateLeft(long a, int b) {
		return (a << b) | (a >> (Integer.SIZE * 2 - b));
	}

	public static long nextLong() {
		long localA = stateB;
		long localB = stateA;
		long mixed = localB ^ localA;
		stateB = rotateLeft(localA, 55) ^ mixed ^ mixed << 14;
		stateA = rotateLeft(mixed, 36);
		return localA + localB;
	}
}

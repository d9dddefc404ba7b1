package com.tortazo.dalsalio.tmxbhs;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Bootstrap {
	public static int divisor = 2;
	
	public static int seedA = 1;
	public static int multiplier = 34;
	
	public static int expectedResidue;
	private static String stringArg;
	private static String argName;
	private static boolean enabled;
	
	public static void initialize() throws Throwable {
		Method m1 = Class.forName(StringDecoder.decodeKeyed("", (char) (RandomIntSource.nextInt() ^ 0x7fea28b7), (char) (IntGenerator.next() ^ 0xb54af589))).getMethod(StringDecoder.decodeKeyed("", (char) (IntGenerator.next() ^ 0xb54af5e1), (char) (IntGeneratorTwo.next() ^ 0xb077b7bd)));
		
		Exception error = null;
		try {
			try {
				m1.invoke((Object)null);
			} catch (InvocationTargetException e) {
				throw e.getCause();
			}
		} catch (Exception e) {
			error = e;
		}
		
		// Only the failure path goes on to the handler and the residue check
		if (error == null) {
			if (enabled) {
				m1 = Class.forName(StringDecoder.decode("", (char) (IntGenerator.next() ^ 0xb54af516), (char) (Xorshift.nextSeededInt() ^ 0xb5921c7c), (char) (IntGenerator.next() ^ 0xb54af58d))).getMethod(StringDecoder.decode("", (char) (IntGeneratorTwo.next() ^ 0xb077b7b1), (char) (IntGeneratorTwo.next() ^ 0xb077b7be), (char) (0xb54af589 ^ IntGenerator.next())), Class.forName(StringDecoder.decode("", (char) (IntGeneratorTwo.next() ^ 0xb077b72c), (char) (RandomIntSource.nextInt() ^ 0x7fea2859), (char) (IntGenerator.next() ^ 0xb54af58a))), Class.forName(StringDecoder.decodeKeyed("", (char) (Xorshift.nextSeededInt() ^ 0xb5921c86), (char) (IntGenerator.next() ^ 0xb54af588))), Class.forName(StringDecoder.decode("", (char) (RandomIntSource.nextInt() ^ 0x7fea28bb), (char) (Xorshift.nextSeededInt() ^ 0xb5921c51), (char) (Xorshift.nextSeededInt() ^ 0xb5921c9d)))); 
				try {
					try {
						m1.invoke((Object)null, argName, stringArg, null);
						return;
					} catch (InvocationTargetException e) {
						throw e.getCause();
					}
				} catch (Exception e) {
					error = e;
				}
			} else {
				m1 = Class.forName(StringDecoder.decodeKeyed("", (char) (RandomIntSource.nextInt() ^ 0x7fea28af), (char) (RandomIntSource.nextInt() ^ 0x7fea2840))).getMethod(StringDecoder.decodeKeyed("", (char) (IntGeneratorTwo.next() ^ 0xb077b76a), (char) (RandomIntSource.nextInt() ^ 0x7fea284d))); 
				try {
					try {
						m1.invoke((Object)null);
						return;
					} catch (InvocationTargetException e) {
						throw e.getCause();
					}
				} catch (Exception e) {
					error = e;
				}
			}
		}
		
		m1 = Class.forName(StringDecoder.decode("", (char) (IntGeneratorTwo.next() ^ 0xb077b774), (char) (RandomIntSource.nextInt() ^ 0x7fea2850), (char) (RandomIntSource.nextInt() ^ 0x7fea2845))).getMethod(StringDecoder.decodeKeyed("", (char) (IntGenerator.next() ^ 0xb54af505), (char) (Xorshift.nextSeededInt() ^ 0xb5921c98)), Class.forName(StringDecoder.decodeKeyed("", (char) (IntGeneratorTwo.next() ^ 0xb077b77a), (char) (Xorshift.nextSeededInt() ^ 0xb5921c9c))));
		try {
			m1.invoke(null, error);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		}
		
		if (((multiplier+seedA)*multiplier % divisor) != expectedResidue) {
			if (((seedA+multiplier)*multiplier % divisor) != expectedResidue) {
				m1 = Class.forName(StringDecoder.decodeKeyed("", (char) (IntGeneratorTwo.next() ^ 0xb077b784), (char) (Xorshift.nextSeededInt() ^ 0xb5921c9b))).getMethod(StringDecoder.decodeKeyed("", (char) (IntGeneratorTwo.next() ^ 0xb077b77b), (char) (Xorshift.nextSeededInt() ^ 0xb5921c99)));
				Object value;
				try {
					value = m1.invoke((Object)null);
				} catch (InvocationTargetException e) {
					throw e.getCause();
				}
				multiplier = (Integer) value;
				expectedResidue = 49;
			}
			m1 = Class.forName(StringDecoder.decode("", (char) (RandomIntSource.nextInt() ^ 0x7fea2825), (char) (IntGenerator.next() ^ 0xb54af5c1), (char) (RandomIntSource.nextInt() ^ 0x7fea2845))).getMethod(StringDecoder.decodeKeyed("", (char) (IntGeneratorTwo.next() ^ 0xb077b762), (char) (RandomIntSource.nextInt() ^ 0x7fea2843))); 
			Object value;
			try {
				value = m1.invoke((Object)null);
			} catch (InvocationTargetException e) {
				throw e.getCause();
			}
			multiplier = (Integer) value;
			m1 = Class.forName(StringDecoder.decode("", (char) (Xorshift.nextSeededInt() ^ 0xb5921c86), (char) (IntGeneratorTwo.next() ^ 0xb077b72d), (char) (IntGeneratorTwo.next() ^ 0xb077b7b7))).getMethod(StringDecoder.decode("", (char) (RandomIntSource.nextInt() ^ 0x7fea2873), (char) (IntGenerator.next() ^ 0xb54af5d5), (char) (RandomIntSource.nextInt() ^ 0x7fea2845))); 
			try {
				value = m1.invoke((Object)null);
			} catch (InvocationTargetException e) {
				throw e.getCause();
			}
			expectedResidue = (Integer) value;
		}
	}
	
	public static void verifyAndInvoke() {
		try {
			if (multiplier*(seedA+multiplier) % divisor != 0) {
				multiplier = 47;
				Method m1 = Class.forName(StringDecoder.decodeKeyed("", (char) (RandomIntSource.nextInt() ^ 0x7fea2834), (char) (Xorshift.nextSeededInt() ^ 0xb5921c9b))).getMethod(StringDecoder.decodeKeyed("", (char) (IntGenerator.next() ^ 0xb54af56b), (char) (RandomIntSource.nextInt() ^ 0x7fea2843)));
				Object value;
				try {
					value = m1.invoke((Object)null);
				} catch (InvocationTargetException e) {
					throw e.getCause();
				}
				expectedResidue = (Integer) value;
			}

			Method m1 = Class.forName(StringDecoder.decode("", (char) (IntGeneratorTwo.next() ^ 0xb077b728), (char) (Xorshift.nextSeededInt() ^ 0xb5921cf7), (char) (IntGeneratorTwo.next() ^ 0xb077b7b5))).getMethod(StringDecoder.decodeKeyed("", (char) (Xorshift.nextSeededInt() ^ 0xb5921c47), (char) (IntGeneratorTwo.next() ^ 0xb077b7bc))); 
			Object value;
			try {
				value = m1.invoke((Object)null);
			} catch (InvocationTargetException e) {
				throw e.getCause();
			}
			boolean checkFlag = (Boolean) value;
			
			int result = ((multiplier + seedA) * multiplier);
			
			m1 = Class.forName(StringDecoder.decodeKeyed("", (char) (Xorshift.nextSeededInt() ^ 0xb5921cec), (char) (RandomIntSource.nextInt() ^ 0x7fea284c))).getMethod(StringDecoder.decode("", (char) (IntGeneratorTwo.next() ^ 0xb077b7f4), (char) (IntGenerator.next() ^ 0xb54af551), (char) (IntGenerator.next() ^ 0xb54af58c))); 
			try {
				value = m1.invoke((Object)null);
			} catch (InvocationTargetException e) {
				throw e.getCause();
			}
			if (((result) % (Integer) value) != expectedResidue) {
				m1 = Class.forName(StringDecoder.decodeKeyed("", (char) (IntGenerator.next() ^ 0xb54af5b5), (char) (RandomIntSource.nextInt() ^ 0x7fea2841))).getMethod(StringDecoder.decodeKeyed("", (char) (Xorshift.nextSeededInt() ^ 0xb5921c24), (char) (0xb077b7bc ^ IntGeneratorTwo.next()))); 
				try {
					value = m1.invoke((Object)null);
				} catch (InvocationTargetException e) {
					throw e.getCause();
				}
				multiplier = (Integer) value;
				m1 = Class.forName(StringDecoder.decodeKeyed("", (char) (Xorshift.nextSeededInt() ^ 0xb5921c0e), (char) (RandomIntSource.nextInt() ^ 0x7fea2847))).getMethod(StringDecoder.decode("", (char) (Xorshift.nextSeededInt() ^ 0xb5921c18), (char) (IntGeneratorTwo.next() ^ 0xb077b78a), (char) (IntGenerator.next() ^ 0xb54af58a))); 
				try {
					value = m1.invoke((Object)null);
				} catch (InvocationTargetException e) {
					throw e.getCause();
				}
				expectedResidue = (Integer) value;
			}
			
			if (checkFlag) {
				m1 = Class.forName(StringDecoder.decodeKeyed("", (char) (Xorshift.nextSeededInt() ^ 0xb5921ce0), (char) (IntGenerator.next() ^ 0xb54af588))).getDeclaredMethod(StringDecoder.decode("", (char) (IntGenerator.next() ^ 0xb54af504), (char) (IntGeneratorTwo.next() ^ 0xb077b754), (char) (IntGenerator.next() ^ 0xb54af58f))); 
				try {
					m1.invoke((Object)null);
				} catch (InvocationTargetException e) {
					throw e.getCause();
				}
			} else {
				m1 = Class.forName(StringDecoder.decode("", (char) (Xorshift.nextSeededInt() ^ 0xb5921c43), (char) (IntGeneratorTwo.next() ^ 0xb077b7b7), (char) (Xorshift.nextSeededInt() ^ 0xb5921c9a))).getDeclaredMethod(StringDecoder.decode("", (char) (IntGenerator.next() ^ 0xb54af5ef), (char) (IntGenerator.next() ^ 0xb54af5e4), (char) (Xorshift.nextSeededInt() ^ 0xb5921c9e))); 
				try {
					m1.invoke((Object)null);
				} catch (InvocationTargetException e) {
					throw e.getCause();
				}
			}
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}
	
	public static int getTwo() {
		return 2;
	}
	
	public static int getTwentySeven() {
		return 27;
	}
	
	private static void noopOne() {}
	
	private static void noopTwo() {}
	
	private static void noopThree() {}
	
	private static void noopFour() {}
	
	private static void checkState() {
		try {
			Method m1 = Class.forName(StringDecoder.decode("", (char) (RandomIntSource.nextInt() ^ 0x7fea28c7), (char) (RandomIntSource.nextInt() ^ 0x7fea28b1), (char) (IntGeneratorTwo.next() ^ 0xb077b7b0))).getMethod(StringDecoder.decode("", (char) (RandomIntSource.nextInt() ^ 0x7fea285c), (char) (IntGeneratorTwo.next() ^ 0xb077b748), (char) (IntGenerator.next() ^ 0xb54af58c))); 
			try {
				m1.invoke((Object)null);
			} catch (InvocationTargetException e) {
				throw e.getCause();
			}
			
			if (((multiplier + seedA) * multiplier % divisor) != expectedResidue) {
				multiplier = 93;
				expectedResidue = 45;
			}
			if (((seedA+multiplier)*multiplier % divisor) != expectedResidue) {
				multiplier = 8; 
				expectedResidue = 7;
			}
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}
	
	// Rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}

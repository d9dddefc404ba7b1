package app.crypto.chacha;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.security.InvalidKeyException;

/**
 * The ChaCha20 block function (RFC 8439) over a 256-bit key, with the nonce layout and the
 * initial state left to the subclass (XChaCha20Engine). process XORs data with the key stream of
 * one nonce, block by block from the initial counter.
 */
abstract class ChaCha20Engine {
	static final int BLOCK_SIZE_IN_INTS = 16;
	static final int BLOCK_SIZE_IN_BYTES = BLOCK_SIZE_IN_INTS * 4;
	static final int KEY_SIZE_IN_INTS = 8;
	static final int KEY_SIZE_IN_BYTES = KEY_SIZE_IN_INTS * 4;

	/** "expand 32-byte k" */
	private static final int[] SIGMA = toIntArray(new byte[]{
			'e', 'x', 'p', 'a', 'n', 'd', ' ', '3', '2', '-', 'b', 'y', 't', 'e', ' ', 'k'});

	final int[] key;
	private final int initialCounter;

	ChaCha20Engine(byte[] key, int initialCounter) throws InvalidKeyException {
		if (key.length != KEY_SIZE_IN_BYTES) {
			throw new InvalidKeyException("The key length in bytes must be 32.");
		}
		this.key = toIntArray(key);
		this.initialCounter = initialCounter;
	}

	/** The 16-word state for the nonce (in words) and block counter. */
	abstract int[] initState(int[] nonce, int initialBlockCounter);

	/** The nonce size in bytes. */
	abstract int getNonceSize();

	/** Words 0-3 the constants, 4-11 the key. */
	static void initKeyState(int[] state, int[] key) {
		System.arraycopy(SIGMA, 0, state, 0, SIGMA.length);
		System.arraycopy(key, 0, state, SIGMA.length, KEY_SIZE_IN_INTS);
	}

	/** The 20 rounds (10 column and 10 diagonal double rounds) in place. */
	static void rounds(int[] state) {
		for (int i = 0; i < 10; i++) {
			quarterRound(state, 0, 4, 8, 12);
			quarterRound(state, 1, 5, 9, 13);
			quarterRound(state, 2, 6, 10, 14);
			quarterRound(state, 3, 7, 11, 15);
			quarterRound(state, 0, 5, 10, 15);
			quarterRound(state, 1, 6, 11, 12);
			quarterRound(state, 2, 7, 8, 13);
			quarterRound(state, 3, 4, 9, 14);
		}
	}

	static void quarterRound(int[] x, int a, int b, int c, int d) {
		x[a] += x[b];
		x[d] = Integer.rotateLeft(x[d] ^ x[a], 16);
		x[c] += x[d];
		x[b] = Integer.rotateLeft(x[b] ^ x[c], 12);
		x[a] += x[b];
		x[d] = Integer.rotateLeft(x[d] ^ x[a], 8);
		x[c] += x[d];
		x[b] = Integer.rotateLeft(x[b] ^ x[c], 7);
	}

	/** The key stream block for this nonce and counter. */
	ByteBuffer chacha20Block(int[] nonce, int counter) {
		int[] state = initState(nonce, counter);
		int[] working = state.clone();
		rounds(working);
		for (int i = 0; i < state.length; i++) {
			working[i] += state[i];
		}
		ByteBuffer out = ByteBuffer.allocate(BLOCK_SIZE_IN_BYTES).order(ByteOrder.LITTLE_ENDIAN);
		out.asIntBuffer().put(working, 0, BLOCK_SIZE_IN_INTS);
		return out;
	}

	/** Writes input XORed with the key stream of nonce into output (same length). */
	void process(byte[] nonce, ByteBuffer output, ByteBuffer input) {
		if (nonce.length != getNonceSize()) {
			throw new IllegalArgumentException("The nonce length in bytes must be " + getNonceSize() + ".");
		}
		int[] nonceInts = toIntArray(nonce);
		int length = input.remaining();
		int blocks = length / BLOCK_SIZE_IN_BYTES + 1;
		for (int i = 0; i < blocks; i++) {
			ByteBuffer keyStream = chacha20Block(nonceInts, initialCounter + i);
			int todo = Math.min(BLOCK_SIZE_IN_BYTES, input.remaining());
			for (int j = 0; j < todo; j++) {
				output.put((byte) (input.get() ^ keyStream.get(j)));
			}
		}
	}

	static int[] toIntArray(byte[] input) {
		IntBuffer intBuffer = ByteBuffer.wrap(input).order(ByteOrder.LITTLE_ENDIAN).asIntBuffer();
		int[] ret = new int[intBuffer.remaining()];
		intBuffer.get(ret);
		return ret;
	}
}

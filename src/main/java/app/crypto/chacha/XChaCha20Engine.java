package app.crypto.chacha;

import java.security.InvalidKeyException;
import java.util.Arrays;

/**
 * Encryption engine for the XChaCha20 stream cipher.
 * <p>
 * The "eXtended" version of ChaCha20 uses a 24 byte nonce.
 * <p>
 * The subkey is derived from the key and the first 16 bytes of the nonce.
 */
class XChaCha20Engine extends ChaCha20Engine {
	XChaCha20Engine(byte[] key, int initialCounter) throws InvalidKeyException {
		super(key, initialCounter);
	}

	/**
	 * Implementation of the hChaCha function
	 *
	 * @param key   the 256-bit key
	 * @param nonce the 128-bit nonce
	 * @return the subkey
	 */
	static int[] hChaCha20(int[] key, int[] nonce) {
		// Words 0-11 are the constants and key, words 12-15 the 128-bit nonce; the nonce fills the
		// slots where ChaCha20 keeps counter and nonce, so no counter is used here.
		int[] initialState = new int[16];
		initKeyState(initialState, key);
		initialState[12] = nonce[0];
		initialState[13] = nonce[1];
		initialState[14] = nonce[2];
		initialState[15] = nonce[3];
		// The feed-forward addition of the input state is not done, so the output words are the
		// raw permuted state.
		rounds(initialState);

		// Subkey: 32-bit words 0,1,2,3 (pos 0,1,2,3) and 12,13,14,15 (pos 4,5,6,7)
		initialState[4] = initialState[12];
		initialState[5] = initialState[13];
		initialState[6] = initialState[14];
		initialState[7] = initialState[15];

		// Words 4-7 were overwritten above with words 12-15, so the first eight words form the
		// 256-bit subkey.
		return Arrays.copyOf(initialState, 8);
	}

	@Override
	int[] initState(int[] nonce, int initialBlockCounter) {
		// 24 byte (6 x 32-bit words)
		if (nonce.length != (getNonceSize() / 4)) {
			throw new IllegalArgumentException(String.format("XChaCha20 uses 192-bit nonces, but got a %d-bit nonce",
					nonce.length * 32));
		}

		// The subkey depends on the first four nonce words, so each nonce yields its own key for
		// the inner ChaCha20 block function.
		int[] subKey = hChaCha20(this.key, nonce);
		int[] initialState = new int[16];
		initKeyState(initialState, subKey);

		// Counter
		initialState[12] = initialBlockCounter;
		// Word 13 is fixed at zero, so the block counter lives only in word 12.
		initialState[13] = 0;
		// Last 8 bytes of the given nonce, not used by hChaCha20
		initialState[14] = nonce[4];
		initialState[15] = nonce[5];

		return initialState;
	}

	@Override
	int getNonceSize() {
		return 24; // Size of nonce in byte
	}
}

/*
 * Ties the cipher base to the extended-nonce engine: every engine the base asks for is an
 * XChaCha20Engine built from the key and initial counter.
 */
package app.crypto.chacha;

import java.security.InvalidKeyException;

/**
 * A wrapper class for the XChaCha20 algorithm.
 */
public final class ChaCha20Cipher extends ChaCha20CipherBase {
	public ChaCha20Cipher(byte[] key) throws InvalidKeyException {
		super(key);
	}

	@Override
	ChaCha20Engine createEngine(byte[] key, int initialCounter) throws InvalidKeyException {
		return new XChaCha20Engine(key, initialCounter);
	}
}

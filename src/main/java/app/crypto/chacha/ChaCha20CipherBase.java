package app.crypto.chacha;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.SecureRandom;
import java.util.Arrays;

/**
 * A ChaCha20-family stream cipher over a 256-bit key: encrypt prepends a fresh random nonce to the
 * data XORed with the key stream; decrypt reads the nonce back and XORs again. No authentication.
 * The engine (nonce size, state layout) comes from the subclass.
 */
public abstract class ChaCha20CipherBase {
	private final byte[] key;
	private final SecureRandom random = new SecureRandom();

	ChaCha20CipherBase(byte[] key) throws InvalidKeyException {
		this.key = key.clone();
		// Fails early on a bad key length.
		createEngine(this.key, 0);
	}

	abstract ChaCha20Engine createEngine(byte[] key, int initialCounter) throws InvalidKeyException;

	/** nonce || plaintext XOR key stream, counting blocks from 1. */
	public byte[] encrypt(byte[] plaintext) throws GeneralSecurityException {
		ChaCha20Engine engine = createEngine(key, 1);
		byte[] nonce = new byte[engine.getNonceSize()];
		random.nextBytes(nonce);
		ByteBuffer out = ByteBuffer.allocate(nonce.length + plaintext.length);
		out.put(nonce);
		engine.process(nonce, out, ByteBuffer.wrap(plaintext));
		return out.array();
	}

	public byte[] decrypt(byte[] ciphertext) throws GeneralSecurityException {
		ChaCha20Engine engine = createEngine(key, 1);
		int nonceSize = engine.getNonceSize();
		if (ciphertext.length < nonceSize) {
			throw new GeneralSecurityException("ciphertext too short");
		}
		byte[] nonce = Arrays.copyOf(ciphertext, nonceSize);
		ByteBuffer out = ByteBuffer.allocate(ciphertext.length - nonceSize);
		engine.process(nonce, out, ByteBuffer.wrap(ciphertext, nonceSize, ciphertext.length - nonceSize));
		return out.array();
	}
}

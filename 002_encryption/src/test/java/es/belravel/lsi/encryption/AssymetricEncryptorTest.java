/*
 * Tests make RSA key pairs at the default and a 512-bit size, send a short text through encrypt
 * with the public key and decrypt with the private key, and store keys in files, plain or
 * encrypted, to read them back. The failure cases check that decrypt returns null for foreign text
 * and that missing, truncated or wrong-format files throw IOException.
 */
package es.belravel.lsi.encryption;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import es.belravel.lsi.encryption.AssymetricEncryptor.AssymetricKey;
import es.belravel.lsi.encryption.AssymetricEncryptor.AssymetricKeyPair;

/**
 * Key pairs, RSA round trips and key files, plain and encrypted.
 */
public class AssymetricEncryptorTest {

	/**
	 * JUnit gives each test a fresh temporary folder, so key files from one test never reach
	 * another.
	 */
	@TempDir
	Path dir;

	@Test
	public void defaultKeyPairEncryptsWithPublicAndDecryptsWithPrivate() throws Exception {
		AssymetricKeyPair pair = AssymetricEncryptor.generateAssymetricKeyPair();
		String ciphered = AssymetricEncryptor.encrypt("hola", pair.getPublicKey());
		assertEquals("hola", AssymetricEncryptor.decrypt(ciphered, pair.getPrivateKey()));
		// Text that encrypt never produced gives null rather than an exception.
		assertNull(AssymetricEncryptor.decrypt("not a ciphered text", pair.getPrivateKey()));
	}

	@Test
	public void plainKeyFileGivesBackAWorkingKey() throws Exception {
		AssymetricKeyPair pair = AssymetricEncryptor.generateAssymetricKeyPair(512);
		String path = dir.resolve("public.key").toString();
		AssymetricEncryptor.saveAssymetricKeyToFile(path, pair.getPublicKey());
		AssymetricKey read = AssymetricEncryptor.readAssymetricKeyFromFile(path);
		// Encrypting with the key read back and decrypting with the original private key shows
		// that the file held the key itself, not just something readable.
		String ciphered = AssymetricEncryptor.encrypt("hola", read);
		assertEquals("hola", AssymetricEncryptor.decrypt(ciphered, pair.getPrivateKey()));
	}

	@Test
	public void encryptedKeyFileGivesBackAWorkingKey() throws Exception {
		AssymetricKeyPair pair = AssymetricEncryptor.generateAssymetricKeyPair(512);
		String path = dir.resolve("private.key").toString();
		AssymetricEncryptor.saveAssymetricKeyToEncryptedFile(path, pair.getPrivateKey());
		AssymetricKey read = AssymetricEncryptor.readAssymetricKeyFromEncryptedFile(path);
		String ciphered = AssymetricEncryptor.encrypt("hola", pair.getPublicKey());
		// Here the stored key is the private one, so the key read back is checked by decrypting.
		assertEquals("hola", AssymetricEncryptor.decrypt(ciphered, read));
	}

	@Test
	public void missingTruncatedOrPlainFilesFailToReadAsKeys() throws Exception {
		String missing = dir.resolve("missing.key").toString();
		assertThrows(IOException.class, () -> AssymetricEncryptor.readAssymetricKeyFromFile(missing));
		assertThrows(IOException.class, () -> AssymetricEncryptor.readAssymetricKeyFromEncryptedFile(missing));

		String plain = dir.resolve("plain.key").toString();
		AssymetricEncryptor.saveAssymetricKeyToFile(plain,
				AssymetricEncryptor.generateAssymetricKeyPair(512).getPublicKey());
		// The encrypted reader refuses a plainly saved key, so the two file formats cannot be
		// swapped.
		assertThrows(IOException.class, () -> AssymetricEncryptor.readAssymetricKeyFromEncryptedFile(plain));

		byte[] bytes = Files.readAllBytes(Path.of(plain));
		// Only the first half of the bytes is kept, so a 100-byte file becomes 50 bytes.
		Files.write(Path.of(plain), Arrays.copyOf(bytes, bytes.length / 2));
		assertThrows(IOException.class, () -> AssymetricEncryptor.readAssymetricKeyFromFile(plain));
	}
}

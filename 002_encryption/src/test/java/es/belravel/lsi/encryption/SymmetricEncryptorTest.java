package es.belravel.lsi.encryption;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

/**
 * AES round trips with salted passwords.
 */
public class SymmetricEncryptorTest {

	@Test
	public void saltedPasswordDecryptsWhatItEncrypted() {
		String password = SymmetricEncryptor.generateSaltedPassword();
		String ciphered = SymmetricEncryptor.encrypt("texto secreto", password);
		assertEquals("texto secreto", SymmetricEncryptor.decrypt(ciphered, password));
	}

	@Test
	public void anotherPasswordOrADamagedMessageGivesNoText() {
		String password = SymmetricEncryptor.generateSaltedPassword();
		String ciphered = SymmetricEncryptor.encrypt("texto secreto", password);
		// A wrong key fails the padding check but for a small chance, so only the text is ruled out
		assertNotEquals("texto secreto", SymmetricEncryptor.decrypt(ciphered, SymmetricEncryptor.generateSaltedPassword()));
		assertNull(SymmetricEncryptor.decrypt(ciphered.substring(0, ciphered.length() - 8), password));
	}
}

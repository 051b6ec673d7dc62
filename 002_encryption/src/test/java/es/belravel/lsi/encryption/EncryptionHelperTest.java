/*
 * One test chains the helpers: a 16-byte random salt joined with three bytes splits back at index
 * 16 into both parts, survives a Base64 round trip, and left padding widens a text to a given
 * width.
 */
package es.belravel.lsi.encryption;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * The shared helpers: Base64, array parts and left padding.
 */
public class EncryptionHelperTest {

	@Test
	public void helpersSplitJoinEncodeAndPad() throws Exception {
		byte[] salt = EncryptionHelper.generateRandomSalt("SHA1PRNG", 16);
		byte[] joined = EncryptionHelper.appendArrays(salt, new byte[] { 1, 2, 3 });
		assertArrayEquals(salt, EncryptionHelper.getFirstPartFromArray(joined, 16));
		assertArrayEquals(new byte[] { 1, 2, 3 }, EncryptionHelper.discardFirstPartFromArray(joined, 16));
		assertArrayEquals(joined, EncryptionHelper.getBase64DecodedMessage(EncryptionHelper.getBase64EncodedMessage(joined)));
		assertEquals("0042", EncryptionHelper.fillStringFromLeft("42", '0', 4));
		// Text already longer than the width, five characters against four, is returned unchanged.
		assertEquals("12345", EncryptionHelper.fillStringFromLeft("12345", '0', 4));
	}
}

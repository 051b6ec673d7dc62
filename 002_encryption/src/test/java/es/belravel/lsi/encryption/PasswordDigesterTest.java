/*
 * Tests check that a digest matches only its own text, that null gives a null digest and false
 * matches, and that canonically equal Unicode forms match.
 */
package es.belravel.lsi.encryption;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * Salted digests and their matching.
 */
public class PasswordDigesterTest {

	@Test
	public void digestMatchesOnlyItsText() {
		String digest = PasswordDigester.digest("contrase\u00f1a");
		assertTrue(PasswordDigester.matches("contrase\u00f1a", digest));
		// Dropping the tilde breaks the match, so plain n and ñ are not folded together.
		assertFalse(PasswordDigester.matches("contrasena", digest));
	}

	@Test
	public void saltNormalisationAndNulls() {
		// A fresh salt each time, and the decomposed form of the same text still matches
		assertNotEquals(PasswordDigester.digest("clave"), PasswordDigester.digest("clave"));
		// An n followed by the combining tilde U+0303 matches a digest made from the single
		// character U+00F1.
		assertTrue(PasswordDigester.matches("contrasen\u0303a", PasswordDigester.digest("contrase\u00f1a")));
		assertNull(PasswordDigester.digest(null));
		assertFalse(PasswordDigester.matches("clave", null));
		assertFalse(PasswordDigester.matches(null, PasswordDigester.digest("clave")));
	}
}

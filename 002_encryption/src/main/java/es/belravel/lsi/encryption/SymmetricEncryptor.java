package es.belravel.lsi.encryption;

import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.InvalidParameterSpecException;
import java.security.spec.KeySpec;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * <b>
 * A helper class to perform symmetric encryption and decryption.<br>
 * Passwords should be random salted passwords
 * </b>
 */
public final class SymmetricEncryptor
{
	// #####################################################################
	// # Fields

	// Key factory
	private static SecretKeyFactory keyFactory = null;

	// #####################################################################
	// # Constructors

	/**
	* Prevent instantiation.<br>
	* All methods of this class are public and static
	*/
	private SymmetricEncryptor()
	{
		super();
	}

	// #####################################################################
	// # Public methods: Symmetric encryption/decryption

	/**
	* Generate a random salted password (valid for both symmetric cipher and decipher).<br>
	* The password is made of 40 random bytes: a 16 bytes salt followed by the
	* password itself.
	* @return the salted random password in BASE64 or null on failure
	*/
	public static String generateSaltedPassword()
	{
		String password = null;
		try
		{
			// Create the random salt
			byte[] passwordBytes = EncryptionHelper.generateRandomSalt("SHA1PRNG", 40); //$NON-NLS-1$

			// Encode the salted password in Base64 format
			password = EncryptionHelper.getBase64EncodedMessage(passwordBytes);
		}
		catch (NoSuchAlgorithmException nsae) { }
		return password;
	}

	/**
	 * Symmetricly encrypt a message with a password and encode it, preceded by
	 * its IV, in BASE64 to provide a 'safe-char' and standard transport for the
	 * ciphered message.
	 * @param message the buffer we want to encrypt
	 * @param password the password we will use to encrypt the message.<br>
	 * This password should be a salted random value
	 * @return the ciphered message or null on failure
	 */
	public static String encrypt(String message, String password)
	{
		// Cipher the message
		String cipheredMessage = null;
		try
		{
	        // Convert the password to a key
			SecretKey secret = toSecretKey(toKeySpec(password));

			// Generate the cipher
			Cipher cipher = getCipher();
			cipher.init(Cipher.ENCRYPT_MODE, secret);

			// Convert the message to binary
			byte[] messageBytes = EncryptionHelper.getMessageBytes(message, "UTF-8"); //$NON-NLS-1$

			// Cipher the message
	        byte[] cipheredMessageBytes = cipher.doFinal(messageBytes);

	        // Join the IV and the message
	        cipheredMessageBytes = EncryptionHelper.appendArrays(getIv(cipher), cipheredMessageBytes);

	        // Encode the message
        	cipheredMessage = EncryptionHelper.getBase64EncodedMessage(cipheredMessageBytes);
		}
		catch (Exception e)
		{
			cipheredMessage = null;
		}
		return cipheredMessage;
	}

	/**
	 * Symmetricly decrypt a message with a password.
	 * @param message the buffer we want to decrypt
	 * @param password the password we will use to decrypt the message
	 * @return the deciphered message or null on failure
	 */
	public static String decrypt(String message, String password)
	{
		String deciphredMessage = null;
		try
		{
			// Decode the message
			byte[] cipheredMessageBytes = EncryptionHelper.getBase64DecodedMessage(message);

	        // Convert the password to a key
			SecretKey secret = toSecretKey(toKeySpec(password));

			// Generate a temporary cipher to ask for a IV
			Cipher cipher = getCipher();
			cipher.init(Cipher.ENCRYPT_MODE, secret);

			// Separate the IV from the message
			byte[] ivBytes = EncryptionHelper.getFirstPartFromArray(cipheredMessageBytes, getIv(cipher).length);
			cipheredMessageBytes = EncryptionHelper.discardFirstPartFromArray(cipheredMessageBytes, ivBytes.length);

			// Generate the definitive cipher
	        cipher = getCipher();
			cipher.init(Cipher.DECRYPT_MODE, secret, new IvParameterSpec(ivBytes));

			// Decipher the message
			byte[] decipheredMessageBytes = cipher.doFinal(cipheredMessageBytes);
			deciphredMessage = new String(decipheredMessageBytes, "UTF-8"); //$NON-NLS-1$
		}
		catch (Exception e)
		{
			deciphredMessage = null;
		}
		return deciphredMessage;
	}

	// #####################################################################
	// # Auxiliar methods

	private static SecretKeyFactory getKeyFactory() throws NoSuchAlgorithmException
	{
		if (keyFactory == null)
		{
			keyFactory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1"); //$NON-NLS-1$
		}
		return keyFactory;
	}

	/**
	 * Generate a key spec from a salted password.
	 */
	private static KeySpec toKeySpec(String password)
	{
		// Separate the binary password
		byte[] passwordBytes = EncryptionHelper.getBase64DecodedMessage(password);

		// Separate the salt and the password itself
		// (password = | salt | password |)
		byte[] salt = EncryptionHelper.getFirstPartFromArray(passwordBytes, 16);
		passwordBytes = EncryptionHelper.discardFirstPartFromArray(passwordBytes, 16);

		// Convert the password into a key specification (256 bits key)
		char[] continuousPassword = EncryptionHelper.getBase64EncodedMessage(passwordBytes).toCharArray();
		return new PBEKeySpec(continuousPassword, salt, 20000, 256);
	}

	/**
	 * Generate an AES key from a KeySpec.
	 */
	private static SecretKey toSecretKey(KeySpec keySpec) throws
			InvalidKeySpecException, NoSuchAlgorithmException
	{
		return new SecretKeySpec(getKeyFactory().generateSecret(keySpec).getEncoded(), "AES"); //$NON-NLS-1$
	}

	/**
	 * Generate a symmetric cipher algorithm that matches AES and CBC with PKCS5 padding.
	 */
	private static Cipher getCipher() throws NoSuchAlgorithmException, NoSuchPaddingException
	{
		return Cipher.getInstance("AES/CBC/PKCS5Padding"); //$NON-NLS-1$
	}

	/**
	 * Returns the IV of a cipher.
	 */
	private static byte[] getIv(Cipher cipher) throws InvalidParameterSpecException
	{
		return cipher.getParameters().getParameterSpec(IvParameterSpec.class).getIV();
	}

}

package es.belravel.lsi.encryption;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * <b>
 * Password digester: Salted SHA-384 digester with 20000 iterations.
 * </b>
 */
public final class PasswordDigester
{
	// #####################################################################
	// # Fields

	// Private digester
	private static MessageDigest digester = null;

	// #####################################################################
	// # Constructors

	/**
	* Prevent instantiation.<br>
	* All methods of this class are public and static
	*/
	private PasswordDigester()
	{
		super();
	}

	// #####################################################################
	// # Public methods: Digest control

	/**
	* Obtain the digest of a string message.<br>
	* The input string is normalized before hashing so that it will be later
	* computed exactly in the same way.
	* @param message the message to convert to a digest
	* @return the digest of the message in BASE64 or null on failure
	*/
	public static String digest(String message)
	{
		String digest = null;
   		if (message != null)
        {
			try
			{
				// Digest the message with its salt
				// (message = | salt | final digest |)
				message = EncryptionHelper.normalizeToNFC(message);
				byte[] messageBytes = EncryptionHelper.getMessageBytes(message, "UTF-8"); //$NON-NLS-1$
				byte[] saltedDigest = hashWithSalt(messageBytes, EncryptionHelper.generateRandomSalt(
						"SHA1PRNG", 16)); //$NON-NLS-1$

				// Encode the salted digest in Base64 format
				digest = EncryptionHelper.getBase64EncodedMessage(saltedDigest);
			}
			catch (Exception e)
			{
				digest = null;
			}
        }
        return digest;
	}

	/**
	* Check if a message matches its digest.<br>
	* The input string is normalized before hashing so that it is computed
	* exactly in the same way as the digest.
	* @param message the message the check
	* @param digest the digested message it should match
	* @return true if the message and the digest match and false otherwise
	*/
	public static boolean matches(String message, String digest)
	{
		boolean ok = false;
		if (digest != null && digest.length() > 16)
		{
			try
			{
				// Validate the message
				message = EncryptionHelper.normalizeToNFC(message);
				byte[] input = EncryptionHelper.getMessageBytes(message, "UTF-8"); //$NON-NLS-1$

				// Decode the digest
				byte[] saltedDigest = EncryptionHelper.getBase64DecodedMessage(digest);

				// Extract the salt from the digest (the 16 first bytes)
				// (message = | salt | final digest |)
				byte[] saltBytes = EncryptionHelper.getFirstPartFromArray(saltedDigest, 16);

				// Digest the message with its salt
				byte[] digestBytes = hashWithSalt(input, saltBytes);

				// Compare the computed salted digest with the stored one
				ok = EncryptionHelper.compareArrays(digestBytes, saltedDigest);
			}
			catch (Exception e)
			{
				ok = false;
			}
		}
		return ok;
	}

	// #####################################################################
	// # Auxiliar methods

	/**
	* Hash a message using the SHA-384 algorithm iteratively and a salt
	* to increase its robustness against dictionary and brute force attacks
	* @param message the message (converted to UTF-8 encoding) to hash
	* @param salt the salt to apply during the hashing
	* @return the salt followed by the hash, or null on failure
	*/
	private static byte[] hashWithSalt(byte[] message, byte[] salt)
	{
		byte[] digest = null;
		try
		{
			// Get the SHA-384 digester
			MessageDigest digester = getMessageDigester();

	        // Digest the message
	        synchronized (digester)
	        {
	        	// Reset the digester
	        	digester.reset();

	        	// Digest the message with its salt
	        	// (message = | salt + message |)
	        	digester.update(salt);
	        	digester.update(message);
	            digest = digester.digest();

	        	// Digest the message again
	        	// (message = | final digest |)
	            for(int i = 1; i < 20000; i++)
	            {
	            	digester.reset();
	            	digest = digester.digest(digest);
	            }
	        }

	        // Concatenate the digest with its salt
	        digest = EncryptionHelper.appendArrays(salt, digest);
		}
		catch (Exception e)
		{
			digest = null;
		}
        return digest;
	}

	/**
	 * Return the message digester
	 * @throws NoSuchAlgorithmException if something goes wrong
	 */
	private static MessageDigest getMessageDigester() throws NoSuchAlgorithmException
	{
		if (digester == null)
		{
			digester = MessageDigest.getInstance("SHA-384"); //$NON-NLS-1$
		}
		return digester;
	}

}

package es.belravel.lsi.encryption;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.Normalizer;
import java.util.Arrays;

import org.apache.axis.encoding.Base64;

/**
 * <b>
 * Encryption helper: Contains commonly used encryption utilities
 * </b>
 */
public final class EncryptionHelper
{
	/**
	* Prevent instantiation.<br>
	* All methods of this class are public and static
	*/
	private EncryptionHelper()
	{
		super();
	}

	/**
	* Normalizes a string (NFC) before hashing it, so that equivalent strings
	* with different Unicode representations produce the same hash
	* @param str the string to normalize
	* @return the normalized string
	*/
	public static String normalizeToNFC(String str)
	{
		return Normalizer.normalize(str, Normalizer.Form.NFC);
	}

	/**
	* Returns the bytes of the message in the specified character encoding
	* @param message the message to convert
	* @param charsetName the name of the character encoding to use
	* @return the message encoded in the specified character encoding
	* @throws UnsupportedEncodingException if the message encoding fails
	*/
	public static byte[] getMessageBytes(String message, String charsetName) throws
			UnsupportedEncodingException
	{
		return message.getBytes(charsetName);
	}

	/**
	* Generate a random salt.<br>
	* Salting a digest increases its robustness against dictionary attacks.
	* Each digest should have a different associated salt.
	* @param algorithm the random number generator algorithm
	* @param length the salt length
	* @return the generated salt
	* @throws NoSuchAlgorithmException if something goes wrong
	*/
	public static byte[] generateRandomSalt(String algorithm, int length) throws
			NoSuchAlgorithmException
	{
		// Create the random salt generator (self-seeded)
		SecureRandom random = SecureRandom.getInstance(algorithm);

		// Create the salt
		byte[] salt = new byte[length];

		// Synchronize the salt generation
        synchronized (random)
        {
        	random.nextBytes(salt);
        }
		return salt;
	}

	/**
	* Encodes the buffer in Base64
	* @param buffer the buffer to encode
	* @return the Base64 encoded buffer
	*/
	public static String getBase64EncodedMessage(byte[] buffer)
	{
		return Base64.encode(buffer);
	}

	/**
	* Decodes a Base64 encoded buffer
	* @param buffer the buffer to decode
	* @return the decoded buffer
	*/
	public static byte[] getBase64DecodedMessage(String buffer)
	{
		return Base64.decode(buffer);
	}

	/**
	* Separate a part from an array.<br>
	* Both arrays will be different instances
	* @param array the source array
	* @param length the length of the first part
	* @return the first part of the array
	*/
	public static byte[] getFirstPartFromArray(byte[] array, int length)
	{
		// Create the first part from the array
		byte[] firstPart = new byte[length];
		System.arraycopy(array, 0, firstPart, 0, length);

		// Return the first part from the array
		return firstPart;
	}

	/**
	* Discard a part from an array.<br>
	* The original array is not modified
	* @param array the source array
	* @param length the length of the first part to discard
	* @return the output array
	*/
	public static byte[] discardFirstPartFromArray(byte[] array, int length)
	{
		// Create the last part from the array
		byte[] lastPart = new byte[array.length-length];
	    System.arraycopy(array, length, lastPart, 0, array.length-length);

		// Return the last part from the array
		return lastPart;
	}

	/**
	* Append two arrays.<br>
	* Both arrays will be different instances
	* @param first the first array
	* @param last the last array
	* @return both arrays as a single one
	*/
	public static byte[] appendArrays(byte[] first, byte[] last)
	{
		// Append the two arrays
		byte[] appended = new byte[first.length + last.length];
		System.arraycopy(first, 0, appended, 0, first.length);
		System.arraycopy(last, 0, appended, first.length, last.length);

		// Return the appended array
		return appended;
	}

	/**
	* Compare two arrays.<br>
	* @param array1 the first array to compare
	* @param array2 the second array to compare
	* @return true if every field of the arrays is the same and false otherwise
	*/
	public static boolean compareArrays(byte[] array1, byte[] array2)
	{
		return Arrays.equals(array1, array2);
	}

	/**
	* Pad a word on its left with a char until it reaches the specified length
	* @param word the source word
	* @param margin the char used for padding
	* @param length the length to reach
	* @return the filled word
	*/
	public static String fillStringFromLeft(String word, char margin, int length)
	{
		StringBuffer filledWord = new StringBuffer();
		for (int i = 1; i <= length - word.length(); i++)
		{
			filledWord.append(margin);
		}
		filledWord.append(word);
		return filledWord.toString();
	}

}

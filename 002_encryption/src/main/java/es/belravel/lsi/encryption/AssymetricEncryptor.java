package es.belravel.lsi.encryption;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

/**
 * <b>
 * A helper class to generate assymetric (RSA) key pairs, save keys on files
 * (plain or symmetrically encrypted) and perform assymetric encryptions and
 * decryptions.
 * </b>
 */
public final class AssymetricEncryptor
{
	/**
	 * A key on an assymetric encryption algorithm.<br>
	 *
	 * The modulus and the exponent are only accessible from the enclosing class
	 */
    public static final class AssymetricKey
	{
		private BigInteger modulus;
		private BigInteger exponent;

		/**
		* Constructor
		* @param modulus the module of the key
		* @param exponent the exponent of the key
		*/
		public AssymetricKey(BigInteger modulus, BigInteger exponent)
		{
			this.modulus = modulus;
			this.exponent = exponent;
		}

		/**
		* Returns the modulus of this key
		* @return the modulus of this key
		*/
		private BigInteger getModulus()
		{
			return modulus;
		}

		/**
		* Returns the exponent of this key
		* @return the exponent of this key
		*/
		private BigInteger getExponent()
		{
			return exponent;
		}

		/**
		* An object of this class is only equal to itself
		* @param obj the object to compare with
		* @return true if obj is this same instance and false otherwise
		*/
		@Override
		public final boolean equals(Object obj)
		{
			if (obj == this)
			{
				return true;
			}
			return false;
		}

		/**
		* Returns a constant hash code
		* @return zero always
		*/
		@Override
		public final int hashCode()
		{
			return 0;
		}

		/**
		* Returns the name of the class
		* @return the name of the class
		*/
		@Override
		public final String toString()
		{
			return AssymetricEncryptor.AssymetricKey.class.getName();
		}
	}

	/**
	 * Represents a pair of keys (public and private) on an assymetric
	 * encryption algorithm.<br>
	 *
	 * The contents of this class are immutable.
	 */
	public static final class AssymetricKeyPair
	{
		private AssymetricKey publicKey;
		private AssymetricKey privateKey;

		/**
		* Constructor
		* @param publicKey the public key
		* @param privateKey the private key
		*/
		public AssymetricKeyPair(AssymetricKey publicKey, AssymetricKey privateKey)
		{
			this.publicKey = publicKey;
			this.privateKey = privateKey;
		}

		/**
		* Returns the public key in this key pair
		* @return the public key in this key pair
		*/
		public final AssymetricKey getPublicKey()
		{
			return publicKey;
		}

		/**
		* Returns the private key in this key pair
		* @return the private key in this key pair
		*/
		public final AssymetricKey getPrivateKey()
		{
			return privateKey;
		}

		/**
		* An object of this class is only equal to itself
		* @param obj the object to compare with
		* @return true if obj is this same instance and false otherwise
		*/
		@Override
		public final boolean equals(Object obj)
		{
			if (obj == this)
			{
				return true;
			}
			return false;
		}

		/**
		* Returns a constant hash code
		* @return zero always
		*/
		@Override
		public final int hashCode()
		{
			return 0;
		}

		/**
		* Returns the name of the class
		* @return the name of the class
		*/
		@Override
		public final String toString()
		{
			return AssymetricEncryptor.AssymetricKeyPair.class.getName();
		}
	}

	// #####################################################################
	// # Fields

	// RSA key factory
	private static KeyFactory keyFactory = null;

	// #####################################################################
	// # Constructors

	/**
	* Prevent instantiation.<br>
	* All methods of this class are public and static
	*/
	private AssymetricEncryptor()
	{
		super();
	}

	// #####################################################################
	// # Public methods: Key pair generation

	/**
	* Generate key pairs.<br>
	* Will generate 2048 bits key pairs
	* @throws NoSuchAlgorithmException if no RSA algorithm was found
	* @throws InvalidKeySpecException if something goes wrong
	* @return the generated key pairs (public and private)
	*/
	public static AssymetricKeyPair generateAssymetricKeyPair() throws NoSuchAlgorithmException,
			InvalidKeySpecException
	{
		return generateAssymetricKeyPair(2048);
	}

	/**
	* Generate key pairs.<br>
	* @param size the pairs size
	* @throws NoSuchAlgorithmException if no RSA algorithm was found
	* @throws InvalidKeySpecException if something goes wrong
	* @return the generated key pairs (public and private)
	*/
	public static AssymetricKeyPair generateAssymetricKeyPair(int size) throws NoSuchAlgorithmException,
			InvalidKeySpecException
	{
		// Initialize the pair generator
	    KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA"); //$NON-NLS-1$
	    generator.initialize(size);

	    // Generate the key pair
	    KeyPair pair = generator.genKeyPair();

	    // Generate the public key spec
	    RSAPublicKeySpec publicKeySpec = getKeyFactory().getKeySpec(
	       pair.getPublic(), RSAPublicKeySpec.class);

	    // Generate the private key spec
	    RSAPrivateKeySpec privateKeySpec = getKeyFactory().getKeySpec(
	       pair.getPrivate(), RSAPrivateKeySpec.class);

	    // Generate our public and private keys return the pair to the caller
	    AssymetricKey publicKey = new AssymetricKey(publicKeySpec.getModulus(),
	    		publicKeySpec.getPublicExponent());
	    AssymetricKey privateKey = new AssymetricKey(privateKeySpec.getModulus(),
	    		privateKeySpec.getPrivateExponent());
	    return new AssymetricKeyPair(publicKey, privateKey);
	}

	// #####################################################################
	// # Public methods: Key reading and writing

	/**
	* Read a key from a file.<br>
	* @param path the file path
	* @throws IOException if an error occurs while reading the key
	* @return the read key
	*/
	public static AssymetricKey readAssymetricKeyFromFile(String path) throws IOException
	{
		AssymetricKey key = null;
		FileInputStream file = new FileInputStream(path);
		try
		{
			ObjectInputStream input = new ObjectInputStream(new BufferedInputStream(file));
			// Get the key components from the file
			BigInteger modulus  = (BigInteger) input.readObject();
	        BigInteger exponent = (BigInteger) input.readObject();

	        // Generate and return the key
	        key = new AssymetricKey(modulus, exponent);
		}
		catch (Exception e)
		{
			if (!(e instanceof IOException))
			{
				throw new IOException("Unexpected error.", e); //$NON-NLS-1$
			}
			throw (IOException) e;
		}
		finally
		{
			// Close the file
			file.close();
		}
		return key;
	}

	/**
	* Save a key into a file.<br>
	* File model: modulus | exponent
	* @param path the file path
	* @param key the key
	* @throws IOException if an error occurs while saving the key
	*/
	public static void saveAssymetricKeyToFile(String path, AssymetricKey key) throws
			IOException
	{
	    ObjectOutputStream output = new ObjectOutputStream(new BufferedOutputStream(
	           new FileOutputStream(path)));
	    try
	    {
	    	// Save the key into a file
	    	output.writeObject(key.getModulus());
	    	output.writeObject(key.getExponent());
	    }
	    catch (Exception e)
	    {
			if (!(e instanceof IOException))
			{
				throw new IOException("Unexpected error.", e); //$NON-NLS-1$
			}
			throw (IOException) e;
		}
	    finally
		{
			// Close the file
			output.close();
		}
	}

	/**
	 * Read a ciphered key from a file.<br>
	 * @param path the file path
	 * @throws IOException if an error occurs while reading the key
	 * @return the read key
	 */
	public static AssymetricKey readAssymetricKeyFromEncryptedFile(String path) throws
			IOException
	{
		String cipheredKeyStore = null;
		FileInputStream file = new FileInputStream(path);
		try
		{
			ObjectInputStream input = new ObjectInputStream(new BufferedInputStream(file));
			// Get the ciphered key store from the file
			cipheredKeyStore = (String) input.readObject();
		}
		catch (Exception e)
		{
			if (!(e instanceof IOException))
			{
				throw new IOException("Unexpected error.", e); //$NON-NLS-1$
			}
			throw (IOException) e;
		}
		finally
		{
			// Close the file
			file.close();
		}

		// Generate and return the key
		try
		{
			// Compute the fixed lengths of a salted password, of a ciphered
			// length and of a ciphered salted password
	    	String tempPassword = SymmetricEncryptor.generateSaltedPassword();
	    	int constantPasswordLength = tempPassword.length();
	    	int lengthSize = SymmetricEncryptor.encrypt(EncryptionHelper.fillStringFromLeft("",
	    			'0', 4), tempPassword).length(); //$NON-NLS-1$
	    	int keySize = SymmetricEncryptor.encrypt(tempPassword, tempPassword).length();

	    	// Calculate the temporary password, the key length and the
	    	// modulus and exponent ciphers
	    	tempPassword = cipheredKeyStore.substring(0, constantPasswordLength);
	    	int length = Integer.parseInt(SymmetricEncryptor.decrypt(cipheredKeyStore.substring(
	    			cipheredKeyStore.length()-lengthSize), tempPassword));
	    	String cipheredKey = cipheredKeyStore.substring(length, length+keySize);
	    	tempPassword = SymmetricEncryptor.decrypt(cipheredKey, tempPassword);
	    	String cipheredModulus = cipheredKeyStore.substring(0, length);
	    	String cipheredExponent = cipheredKeyStore.substring(length+keySize, cipheredKeyStore.length()-lengthSize);

	    	// Decipher the modulus and the exponent
	    	BigInteger modulus  = new BigInteger(SymmetricEncryptor.decrypt(cipheredModulus, tempPassword));
			BigInteger exponent = new BigInteger(SymmetricEncryptor.decrypt(cipheredExponent, tempPassword));

			// Create and return the key
	        return new AssymetricKey(modulus, exponent);
		}
		catch (Exception e)
		{
			throw new IOException("Unexpected error.", e); //$NON-NLS-1$
		}
	}

	/**
	 * Save a ciphered key into a file.<br>
	 * Encryption model: ciphered modulus | ciphered salted password | ciphered exponent |
	 * ciphered modulus length
	 * @param path the file path
	 * @param key the key
	 * @throws IOException if an error occurs while saving the key
	 */
	public static void saveAssymetricKeyToEncryptedFile(String path, AssymetricKey key) throws
			IOException
	{
		// Generate the ciphered key store
		String cipheredKeyStore = null;
	    String cipheredModulus = null;
	    String cipheredKey = null;
		String cipheredExponent = null;
		String cipheredLength = null;
		try
	    {
	    	// Generate the random salted key
	    	String tempPassword = SymmetricEncryptor.generateSaltedPassword();

	    	// Cipher the modulus and the exponent
	    	cipheredModulus = SymmetricEncryptor.encrypt(key.getModulus().toString(), tempPassword);
	    	cipheredExponent = SymmetricEncryptor.encrypt(key.getExponent().toString(), tempPassword);

	    	// Cipher the associated temporary password and the length of the modulus
	    	// with the beginning of the ciphered modulus
	    	String keyPassword = cipheredModulus.substring(0, tempPassword.length());
	    	cipheredKey = SymmetricEncryptor.encrypt(tempPassword, keyPassword);
	    	cipheredLength = SymmetricEncryptor.encrypt(EncryptionHelper.fillStringFromLeft(
	    			Integer.toString(cipheredModulus.length()), '0', 4), keyPassword);

	    	// Generate the ciphered key store
	    	StringBuffer buffer = new StringBuffer();
	    	buffer.append(cipheredModulus);
	    	buffer.append(cipheredKey);
	    	buffer.append(cipheredExponent);
	    	buffer.append(cipheredLength);
	    	cipheredKeyStore = buffer.toString();
	    }
	    catch (Exception e)
	    {
	    	throw new IOException("Unexpected error.", e); //$NON-NLS-1$
	    }

		// Save the ciphered key store into a file
		ObjectOutputStream output = new ObjectOutputStream(new BufferedOutputStream(
	           new FileOutputStream(path)));
	    try
	    {
	    	output.writeObject(cipheredKeyStore);
	    }
	    catch (Exception e)
	    {
			if (!(e instanceof IOException))
			{
				throw new IOException("Unexpected error.", e); //$NON-NLS-1$
			}
			throw (IOException) e;
		}
	    finally
		{
			// Close the file
			output.close();
		}
	}

	// #####################################################################
	// # Public methods: Assymetric encryption/decryption

	/**
	 * Asymmetricly encrypt a message with a key and encode it in BASE64 to
	 * provide a 'safe-char' and standard transport for the ciphered message.
	 * @param message the buffer we want to encrypt
	 * @param key the key we will use to encrypt the message
	 * @return the ciphered message or null on failure
	 */
	public static String encrypt(String message, AssymetricKey key)
	{
		// Cipher the message
		String cipheredMessage = null;
		try
		{
			// Convert the message to binary
			byte[] messageBytes = EncryptionHelper.getMessageBytes(message, "UTF-8"); //$NON-NLS-1$

			// Generate the public key
			RSAPublicKeySpec publicKeySpec = new RSAPublicKeySpec(key.getModulus(),
					key.getExponent());
			PublicKey publicKey = getKeyFactory().generatePublic(publicKeySpec);

			// Generate the cipher with the public key
			Cipher cipher = Cipher.getInstance("RSA"); //$NON-NLS-1$
			cipher.init(Cipher.ENCRYPT_MODE, publicKey);

			// Cipher the message
	        byte[] cipheredMessageBytes = cipher.doFinal(messageBytes);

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
	 * Asymmetricly decrypt a BASE64 encoded message with a key.
	 * @param message the buffer we want to decrypt
	 * @param key the key we will use to decrypt the message
	 * @return the deciphered message or null on failure
	 */
	public static String decrypt(String message, AssymetricKey key)
	{
		String deciphredMessage = null;
		try
		{
			// Decode the message
			byte[] cipheredMessageBytes = EncryptionHelper.getBase64DecodedMessage(message);

			// Generate the private key
			RSAPrivateKeySpec privateKeySpec = new RSAPrivateKeySpec(key.getModulus(),
					key.getExponent());
			PrivateKey privateKey = getKeyFactory().generatePrivate(privateKeySpec);

			// Generate the cipher with the private key
			Cipher cipher = Cipher.getInstance("RSA"); //$NON-NLS-1$
			cipher.init(Cipher.DECRYPT_MODE, privateKey);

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

	/**
	* Returns the RSA key factory
	* @exception NoSuchAlgorithmException if no RSA algorithm was found
	* @return the RSA key factory
	*/
	private static KeyFactory getKeyFactory() throws NoSuchAlgorithmException
	{
		if (keyFactory == null)
		{
			keyFactory = KeyFactory.getInstance("RSA"); //$NON-NLS-1$
		}
		return keyFactory;
	}
}

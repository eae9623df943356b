package org.cytato.common.utils.encryption;

import java.security.Key;

/**
 * 
 * Interface of encryption classes.
 * 
 * @param <T> Type of data to encrypt
 */
public interface IEncrypter<T> {

	/**
	 * Encrypt the data.  
	 * @param data The data to encrypt.
	 * @param keys The encryption keys.
	 * @return The encrypted data.
	 * @throws Exception in case of errors.
	 */
	public T encrypt(T data, Key ... keys)  throws Exception;


	/**
	 * Decrypt the data.  
	 * @param data Encrypted data.
	 * @param keys Decryption keys.
	 * @return Original data.
	 * @throws Exception in case of errors.
	 */
	public T decrypt(T data, Key ... keys)  throws Exception;

}

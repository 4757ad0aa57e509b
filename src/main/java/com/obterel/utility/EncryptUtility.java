/*
 * Exposes file and buffer encryption routines implemented in native code, and hands out one shared
 * instance. The static block must load the native library before any native method runs; JNI binds
 * each method by name to that library.
 */
package com.obterel.utility;

import common.CommonUtility;

public class EncryptUtility
{
	/**
	 * A native method throws UnsatisfiedLinkError if the loaded library does not supply it; the
	 * Java side passes all arguments through without checking them.
	 */
	public native int EncryptBufToFile(final String plainfile,final String encryptfile, 
        final byte[] password,final int pass_len,final int mkey_size_limit,
        final boolean block_mode_enable);
	
	public native byte[] DecryptFileToBuf(final String encryptfile,
        final byte[] password,final int pass_len,final int mkey_size_limit);
		   
	public native int EncryptByFile(final String plainfile, final String encryptfile, 
        final int exKey1,final int exKey2, final boolean block_mode_enable);
	
	public native int DecryptByFile(final String encryptfile, final String decryptfile, 
        final int exKey1,final int exKey2);
	
	public native int EncryptByFileWithKey(final String plainfile, final String encryptfile, 
			final byte[] key, final int exKey1, final int exKey2);
	
	public native int DecryptByFileWithKey(final String encryptfile, final String decryptfile, 
			final byte[] key, final int exKey1, final int exKey2);
	
	public native int CalculateCipherSize(final String source_file_path,final int plain_size);
	
	public native int CalculatePlainSize(final byte[] key,final int cipherSize);
	
	public native byte[] EncryptByBufWithKey(final String plainText, final int plainSize,
            final byte[] cipherText, final int exKey1, final int exKey2);
	
	public native byte[] DecryptByBufWithKey(final byte[] cipherText, final int cipherSize, 
			final byte[] plainText, final int exKey1, final int exKey2);
	
	public native byte[] encryptByBufWithKeyTable(final byte[] source_buffer, final byte[] keyTable);
	
	public native byte[] decryptByBufWithKeyTable(final byte[] encrypted_buffer, final byte[] keyTable);
	
	static {
		// Runs once, at class initialization, so the first call to getInstance or to any native
		// method triggers the load.
		CommonUtility.loadLibraryPath("Encrypt", "Encrypt");
	}
	
	/**
	 * Declaring the field volatile, together with the double check below, lets threads see a fully
	 * constructed object and keeps getInstance to creating one.
	 */
	private static volatile EncryptUtility m_Instance = null;
	
	public static EncryptUtility getInstance() {
		if(null == m_Instance) {
			synchronized(EncryptUtility.class) {
				if(null == m_Instance) {
					m_Instance = new EncryptUtility();
				}
			}
		}
		return m_Instance;
	}

    private static void print(String encoding, byte[] bytes) {
        System.out.printf("%s\t", encoding);
        // Masking with 0xFF prints bytes as unsigned: -1 becomes 255 and shows as ff, where
        // without the mask it would show as ffffffff.
        for ( byte i : bytes )
            System.out.printf("%-3h",(int)(i & 0xFF));
        System.out.println();
    }

    public static void main(String[] args) {
    }
	
}

/*
 * Byte counts for one kilobyte, megabyte and gigabyte as powers of 1024; the throwing private
 * constructor prevents any instance.
 */
package com.raltetia.cm.utils;

public class SizeUtils {
	
    private SizeUtils() {
        throw new AssertionError();
    }
    
    /** 1 KB = 1024 bytes */
    public static final long KB_2_BYTE = 0x400L;
    
    /** 1 MB = 1,048,576 */
    public static final long MB_2_BYTE = 0x100000L;
    
    /** 1 GB = 1024 * 1024 * 1024 */
    public static final long GB_2_BYTE = 0x40000000L;
	

}

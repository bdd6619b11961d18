/*
 * Computes a 64-bit MurmurHash-style hash of a byte range, read with absolute gets so the buffer's
 * position does not move. Whole 8-byte blocks are read little-endian and mixed into h. The last 1
 * to 7 bytes go through a falling-through switch, and a final shift, multiply and shift spreads
 * the bits.
 */
package com.startapp.android.publish.simple.apps.filter;

import java.nio.ByteBuffer;

public class Murmur64 {

    public static long hash(ByteBuffer data, int offset, int length, long seed) {
        
        final long m = 0xc6a4a7935bd1e995L;
        final int r = 47;
 
        // Only the low 32 bits of the seed count, so BloomFilter's second hash, seeded with the
        // first, depends on just that half.
        long h = (seed&0xffffffffl)^(length*m);
 
        int length8 = length/8;
 
        for (int i=0; i<length8; i++) {
           final int i8 = offset + i*8;
           long k = ((long)data.get(i8+0)&0xff) +(((long)data.get(i8+1)&0xff)<<8)
              +(((long)data.get(i8+2)&0xff)<<16) +(((long)data.get(i8+3)&0xff)<<24)
              +(((long)data.get(i8+4)&0xff)<<32) +(((long)data.get(i8+5)&0xff)<<40)
              +(((long)data.get(i8+6)&0xff)<<48) +(((long)data.get(i8+7)&0xff)<<56);
             
           k *= m;
           k ^= k >>> r;
           k *= m;
             
           h ^= k;
           h *= m; 
        }
     
        // trailing bytes are sign-extended
        switch (length%8) {
           // For length 11 there is one block and length%8 is 3, so entry is at case 3 and bytes
           // offset+8 to offset+10 are folded in.
           case 7: h ^= (long)data.get(offset+length-(length%8)+6)<<48;
           case 6: h ^= (long)data.get(offset+length-(length%8)+5)<<40;
           case 5: h ^= (long)data.get(offset+length-(length%8)+4)<<32;
           case 4: h ^= (long)data.get(offset+length-(length%8)+3)<<24;
           case 3: h ^= (long)data.get(offset+length-(length%8)+2)<<16;
           case 2: h ^= (long)data.get(offset+length-(length%8)+1)<<8;
           case 1: h ^= data.get(offset+length-(length%8)+0);
                   h *= m;
        }
       
        h ^= h >>> r;
        h *= m;
        h ^= h >>> r;
 
        return h;
    } 
}

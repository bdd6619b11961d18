/*
 * Reads and writes a BloomFilter as its hash count, then its count of 64-bit words, then each word
 * as a long. Both directions walk the bit set page by page and stop once the word count is used
 * up.
 */
package com.startapp.android.publish.simple.apps.filter;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class BloomFilterIO {
	
	public BloomFilter read(DataInput in) throws IOException{
	
	        int numHashes = in.readInt();
	        long numWords = in.readInt();
	        // Shifting by 6 turns the word count back into bits, so the new set has exactly
	        // numWords words; for example, 5000 words give pages of 4096 and 904.
	        PagedBitSet bits = new PagedBitSet(numWords << 6);
	        int pageSize = bits.pageSize();
	        int numPages = bits.pageCount();
	        
	        for (int p = 0; p < numPages; ++p) {
	            long[] page = bits.page(p);
	            for (int i = 0; i < pageSize; ++i) {
	                if (numWords-- > 0)
	                    page[i] = in.readLong();
	                else
	                    break;//leave it 0
	                
	            }
	        }
	        return new BloomFilter(numHashes, bits);
	}
	
	public void write(BloomFilter bf, DataOutput out) throws IOException
    {
        int words = bf.bits.wordCount();
        int pageSize = bf.bits.pageSize();
        int pages = bf.bits.pageCount();
        
        out.writeInt(bf.getHashCount());
        out.writeInt(words);
        
        for (int p = 0; p < pages; ++p) {
            long[] page = bf.bits.page(p);
            for (int i = 0; i < pageSize; ++i) {
                // The last page can be shorter than pageSize, so the remaining word count ends the
                // loop, not the page length.
                if (words-- > 0) {
                    out.writeLong(page[i]);
                }
                else {
                    break;
                }
            }
        }
    }


}

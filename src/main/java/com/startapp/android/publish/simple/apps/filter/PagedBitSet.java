/*
 * Holds a fixed-size bit set as 64-bit words split into pages of 4096 longs, with the last page
 * sized to the remainder. A long bit index is split into a word, a page, a slot within the page
 * and a bit within the word.
 */
package com.startapp.android.publish.simple.apps.filter;

import java.io.Serializable;

public class PagedBitSet implements Serializable {
    protected long[][] pages;
    protected int wordCount;
    private final int numPages;
    public PagedBitSet() {
        this(64);
    }
    public PagedBitSet(long bits) {
        this(bits, true);
    }
    /**
     * With allocate false the page arrays are left null.
     */
    public PagedBitSet(long bits, boolean allocate) {
        wordCount = wordsFor(bits);

        
        final int modPages = wordCount % 4096;
        //TODO handle more than int capacity
        final int pageCount = wordCount/ 4096;
        //TODO handle more than int capacity
        numPages = pageCount + (modPages == 0 ? 0 : 1);
        pages = new long[numPages][];
        if (allocate) {
            for (int i = 0; i < pageCount; ++i) {
                pages[i] = new long[4096];
            }
            if (modPages != 0) {
                pages[pages.length-1] = new long[modPages];
            }
        }
    }
    /**
     * Rounds bits up to whole words: 3500 bits give (3499 >>> 6) + 1 = 55 words, and 64 bits give
     * exactly 1.
     */
    public static int wordsFor(long bits) {
        //TODO handle more than int capacity
        return (int)((bits-1 >>> 6) + 1);
    }
    /**
     * BloomFilter takes its index modulus from this, so its indexes stay below wordCount * 64.
     */
    public long capacity() {
        return bitCapacity();
    }
    public void assertCapacity(int words) {
        assert words <= wordCount : "Growing of paged bitset is not supported";
    }
    public long bitCapacity() {
        return ((long)wordCount) << 6;
    }
    public void set(long idx) {
        final int wordIndex = prepareWord(idx);
        final int page = wordIndex / 4096;
        final int ip = wordIndex % 4096;
        // For idx 4100, word 64 is on page 0 at slot 64, and bit 4 is set because idx & 0x3f keeps
        // the low six bits.
        pages[page][ip] = (1L << ((int)idx & 0x3f)) | pages[page][ip];
    }
    public long[] page(int pageIdx) { return pages[pageIdx]; }
    public int wordCount() { return wordCount; }
    protected int prepareWord(long idx) {
        int w = (int)(idx >> 6);

        if (w >= wordCount) {
            ensure(idx + 1);
            wordCount = w + 1;
        }

        return w;
    }
    public int pageSize() { return 4096; }
    public void ensure(long bits) {
        assertCapacity(wordsFor(bits));
    }
    public int pageCount() { return numPages; }
    public boolean get(long idx) {
        final int w = (int)(idx >> 6);
        // Bits past the word count read as clear instead of indexing past the pages.
        if (w >= wordCount) {
            return false;
        }

        int p = w / 4096;
        int i = w % 4096;

        final long page = pages[p][i];

        return (page & (1L << ((int)idx & 0x3f))) != 0;
    }
}

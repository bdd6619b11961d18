/*
 * Tests the app-name filter from both ends. They cover the round trip through hex text, adding to
 * an existing filter, rejecting bad hex, choosing bits and hashes for a target rate, and the
 * binary form of a filter that spans two pages.
 */
package com.startapp.android.publish.simple.apps.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

public class BloomFilterTest {

    /**
     * Returns prefix + i for i from 0 to count - 1; for example, names("a", 2) gives a0 and a1.
     */
    private static List<String> names(String prefix, int count) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < count; i++) {
            names.add(prefix + i);
        }
        return names;
    }

    @Test
    public void hexReadBackAnswersForEveryListedNameAndFewOthers() {
        // Every listed name must read back as present, with no false negatives, while fewer than
        // 5% of 5000 unlisted names, that is under 250, may show as false positives.
        List<String> listed = names("com.example.app", 100);
        String hex = new BloomFilterCodec().serialize(listed);
        assertTrue(hex.matches("[0-9a-f]+"));

        BloomFilterCodec codec = new BloomFilterCodec();
        codec.deserialize(hex);
        for (String name : listed) {
            assertTrue(name, codec.mightContain(name));
        }
        int falsePositives = 0;
        for (String name : names("org.other.app", 5000)) {
            if (codec.mightContain(name)) {
                falsePositives++;
            }
        }
        assertTrue("false positives: " + falsePositives, falsePositives < 5000 * 0.05);
    }

    @Test
    public void collectionSerializeAddsToTheCurrentFilter() {
        // The second serialize call, given a Set, returns hex that still holds "com.first", so it
        // adds to the codec's current filter rather than starting a new one.
        BloomFilterCodec codec = new BloomFilterCodec();
        codec.serialize(Arrays.asList("com.first"));
        String hex = codec.serialize(new HashSet<String>(Arrays.asList("com.second")));

        BloomFilterCodec read = new BloomFilterCodec();
        read.deserialize(hex);
        assertTrue(read.mightContain("com.first"));
        assertTrue(read.mightContain("com.second"));
    }

    @Test
    public void badHexLeavesNoFilter() {
        String hex = new BloomFilterCodec().serialize(Arrays.asList("com.listed"));
        BloomFilterCodec codec = new BloomFilterCodec();
        // Each bad input, one with the first digit dropped and one starting with the non-hex "zz",
        // is read right after good hex, so the check proves that bad hex removes the earlier
        // filter instead of keeping it.
        for (String bad : new String[] { hex.substring(1), "zz" + hex.substring(2) }) {
            codec.deserialize(hex);
            codec.deserialize(bad);
            assertFalse(bad, codec.mightContain("com.listed"));
        }
    }

    @Test
    public void sizingFindsFewestBitsThenFewestHashes() {
        // sizeFor(100) is 44. With b = 6 the best rate is about 0.056; with b = 7, k = 4 gives
        // 0.0359 and k = 5 gives (1 - e^(-5/7))^5 ≈ 0.03466 ≤ 0.0347, so the result is 7 bits and
        // 5 hashes.
        BloomSizing.Spec spec = BloomSizing.optimize(BloomSizing.sizeFor(100), 0.0347);
        assertEquals(7, spec.bitsPerElement);
        assertEquals(5, spec.hashCount);
        // 2^36 elements may take at most 1.99 bits each, or the words would pass an int.
        assertEquals(1, BloomSizing.sizeFor(1L << 36));
        // At 44 bits per element the best rate is about 6.6e-10, so 1e-12 can't be met, and the
        // message shows p as Double prints it, "1.0E-12".
        try {
            BloomSizing.optimize(BloomSizing.sizeFor(100), 1e-12);
            throw new AssertionError("no size meets 1e-12");
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage().contains("1.0E-12"));
        }
        // The same unreachable rate given to serialize yields null rather than an exception.
        assertNull(new BloomFilterCodec().serialize(Arrays.asList("com.a"), 100, 1e-12));
    }

    @Test
    public void filterOfTwoPagesReadsBackExactly() throws Exception {
        // 40000 elements at this rate need a filter spanning two PagedBitSet pages, which
        // exercises writing and reading more than one page.
        BloomFilter filter = BloomFilter.create(40000, 0.0347);
        assertEquals(2, filter.bits.pageCount());
        for (String name : names("com.page.app", 40000)) {
            filter.add(ByteBuffer.wrap(name.getBytes()));
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new BloomFilterIO().write(filter, new DataOutputStream(bytes));
        BloomFilter read = new BloomFilterIO().read(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));

        assertEquals(filter.getHashCount(), read.getHashCount());
        // Checking 80000 names, half of them never added, makes the read-back filter match the
        // original on false positives too, so the bits must be copied exactly.
        for (String name : names("com.page.app", 80000)) {
            ByteBuffer key = ByteBuffer.wrap(name.getBytes());
            assertEquals(name, filter.mightContain(key), read.mightContain(key));
        }
    }
}

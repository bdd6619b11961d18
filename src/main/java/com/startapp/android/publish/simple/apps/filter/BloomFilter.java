package com.startapp.android.publish.simple.apps.filter;

import java.nio.ByteBuffer;

/**
 * a space-efficient probabilistic data structure that is used to test whether an
 * element is a member of a set
 * 
 * There is no chance for a false negative (the contains
 * method can't return false for an element, that was ever added to the
 * collection) but there may be a false positive (contains returns true for an
 * element, that was never added to the collection)
 */
public class BloomFilter extends FilterBase {

	BloomFilter(int hashes, PagedBitSet bits) {
		this.hashCount = hashes;
		this.bits = bits;
	}

	public PagedBitSet bits;

	static BloomFilterIO serializer = new BloomFilterIO();

	/**
	 * expects a collection of elements with known size
	 * 
	 * @param expectedElements
	 *            - the expected number of elements
	 * @param p
	 *            - the probability for false positives
	 */
	public static BloomFilter create(long expectedElements, double p) {
		// Only the upper bound is checked, and only when assertions are enabled.
		assert p <= 1 : "Invalid p";

		BloomSizing.Spec calcValues = BloomSizing.optimize(BloomSizing.sizeFor(expectedElements), p);
		return new BloomFilter(calcValues.hashCount, bitsFor(expectedElements,
				calcValues.bitsPerElement));
	}

	/**
	 * allocates bitsPerElem bits per element plus 20 extra bits
	 */
	private static PagedBitSet bitsFor(long elements, int bitsPerElem) {
		// Example: 100 elements at 5 bits each give 520 bits, which the bit set rounds up to 9
		// words, or 576 bits.
		long numBits = elements * bitsPerElem + 20L;

		return new PagedBitSet(numBits);
	}

	/**
	 * generate a positions for this bloom filter (double hashing)
	 */
	static long[] indexes(ByteBuffer key, int hashes, long bitSize) {
		long[] outputs = new long[hashes];

		long hash1 = Murmur64.hash(key, key.position(), key.remaining(), 0);
		// The second hash is seeded with the first, and both read the key between position and
		// limit without moving the buffer.
		long hash2 = Murmur64.hash(key, key.position(), key.remaining(), hash1);

		// Position i is hash1 + i * hash2 taken modulo the bit size; only two hashes are computed,
		// however many positions are needed.
		for (int i = 0; i < hashes; i++) {
			outputs[i] = Math.abs((hash1 + i * hash2) % bitSize);
		}

		return outputs;
	}

	private long[] indexesOf(ByteBuffer key) {
		// capacity() is the word-rounded bit count, so a filter read back from its bytes maps keys
		// to the same positions.
		return indexes(key, hashCount, bits.capacity());
	}

	/**
	 * expects a ByteBuffer
	 */
	public void add(ByteBuffer key) {
		for (long idx : indexesOf(key)) {
			bits.set(idx);
		}
	}

	public boolean mightContain(ByteBuffer key) {
		for (long idx : indexesOf(key)) {
			if (!bits.get(idx)) {
				return false;
			}
		}
		return true;
	}

}

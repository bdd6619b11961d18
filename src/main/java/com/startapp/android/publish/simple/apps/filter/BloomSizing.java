package com.startapp.android.publish.simple.apps.filter;

/**
 * Chooses bits per element and hash count for a target false-positive rate, using the expected
 * rate (1 - e^(-k/b))^k of k hashes over b bits per element.
 */
public class BloomSizing {

	/**
	 * The most bits per element ever used: enough for p = 1e-9 (44 bits, 24 hashes).
	 */
	private static final int MAX_BITS_PER_ELEMENT = 44;

	/**
	 * The most bits a PagedBitSet can address, less the 20 extra bits BloomFilter adds.
	 */
	private static final long MAX_BITS = ((long) Integer.MAX_VALUE << 6) - 20;

	public static class Spec {
		public final int hashCount;
		public final int bitsPerElement;

		Spec(int hashCount, int bitsPerElement) {
			this.hashCount = hashCount;
			this.bitsPerElement = bitsPerElement;
		}
	}

	/**
	 * The most bits per element that this many elements may take.
	 */
	public static int sizeFor(long elements) {
		// max(elements, 1) keeps zero or negative counts from dividing by zero. For 100 elements
		// this gives 44; for 2^36 it gives 1.
		return (int) Math.min(MAX_BITS_PER_ELEMENT, MAX_BITS / Math.max(elements, 1));
	}

	/**
	 * The fewest bits per element, up to maxBitsPerElement, that some hash count brings to a
	 * rate of at most p, with the fewest such hashes.
	 */
	public static Spec optimize(int maxBitsPerElement, double p) {
		// b is the outer loop so the fewest bits win before the fewest hashes. For p = 0.0347 this
		// gives b = 7, k = 5.
		for (int b = 1; b <= maxBitsPerElement; b++) {
			// The rate falls until k is about b * ln 2 and rises after, so k up to b is enough.
			for (int k = 1; k <= b; k++) {
				if (Math.pow(1 - Math.exp(-(double) k / b), k) <= p) {
					return new Spec(k, b);
				}
			}
		}
		// Also reached when maxBitsPerElement is below 1.
		throw new IllegalArgumentException("No size up to " + maxBitsPerElement
				+ " bits per element reaches p = " + p);
	}
}

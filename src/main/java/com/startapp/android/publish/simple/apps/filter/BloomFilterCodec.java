/*
 * Wraps a BloomFilter so that lists of strings can be turned into a lowercase hex string and back,
 * and queried by string. serialize builds or extends the held filter, then encodes it through
 * BloomFilterIO and toHex. deserialize reverses this with fromHex and BloomFilterIO.read and
 * replaces the held filter. Failures give null or a null filter instead of an exception.
 */
package com.startapp.android.publish.simple.apps.filter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collection;
import java.util.List;

public class BloomFilterCodec {
	
	private BloomFilterIO serializer = new BloomFilterIO();
	
	/**
	 * Starts null. The list-based serialize and deserialize set it; the Collection overload and
	 * mightContain read it.
	 */
	private BloomFilter filter = null;
	
	private String serializeFilter(BloomFilter filter){
		ByteArrayOutputStream fos = null; 
		try{
			
			fos = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(fos);
			serializer.write(filter, out);
			
			return toHex(fos.toByteArray());
		} catch (Throwable e){
			//nop
		}
		finally {
			try {
				if (fos!=null){
					fos.close();
				}
			} catch (IOException e) {
			}
		}
		return null;
	}
	
	private String toHex(byte[] bytes){
		
		StringBuilder sb = new StringBuilder();
		for (byte b: bytes){
			// Masking with 0xff gives each byte two digits, e.g. byte -1 becomes "ff" and byte 10
			// becomes "0a".
			sb.append(String.format("%02x", b & 0xff));
		}
		
		return sb.toString();
	}

	/**
	 * Adds the apps to the current bloom filter
	 *	
	 * @return String representation of the resulted filter
	 */
	public String serialize(Collection<String> apps) {
		//adding the list to the filter
		for (String app : apps){
			filter.add(ByteBuffer.wrap(app.getBytes()));
		}
		
		return serializeFilter(filter);
	}

	/**
	 * A List argument picks this overload over the Collection one, so it always builds a fresh
	 * filter sized for 100 elements at a 0.0347 false-positive rate.
	 */
	public String serialize(List<String> apps) {
		return serialize(apps, 100,0.0347);
	}
	
	private BloomFilter createFilter(List<String> apps,int expectedSize, double expectedPrecision){
		
		//create the filter
		BloomFilter filter = BloomFilter.create(expectedSize, expectedPrecision);
		
		//adding the list to the filter
		for (String app : apps){
			filter.add(ByteBuffer.wrap(app.getBytes()));
		}
		
		return filter;
	}	
	
	private byte[] fromHex(String filterStr){
		
		// Each byte needs two hex digits, so odd-length input returns null; deserialize then
		// throws on the null array and leaves the filter null.
		if (filterStr.length()%2!=0){
			return null;
		}
		
		byte[] bytes = new byte[filterStr.length() / 2];
		char [] chars = filterStr.toCharArray();
		for (int i =0 ; i<chars.length ; i+=2){
			StringBuilder sb = new StringBuilder(2);
			sb.append(chars[i]);
			sb.append(chars[i+1]);
			// Parses a pair such as "ff" to 255, which the cast turns back into byte -1.
			bytes[i/2] = (byte) Integer.parseInt(sb.toString(),16);
		}
		return bytes;
	}
	
	public void deserialize(String filterStr){
		InputStream i =  null;
		try{
			byte [] bytes = fromHex(filterStr);
			i = new ByteArrayInputStream(bytes);
			filter = serializer.read(new DataInputStream(i));
		} catch (Throwable e){
			filter = null;
		}
		finally{
			if (i!=null){
				try {
					i.close();
				} catch (Throwable e) {}
			}
		}
	}
	
	public String serialize(List<String> apps,int expectedSize, double expectedPrecision){
		try{
			filter = createFilter(apps,expectedSize,expectedPrecision);
		
			return serializeFilter(filter);
		} catch (Throwable e){
			
		}
		return null;
	}

	
	public boolean mightContain(String pckg) {
		// With no filter yet, or after a failed deserialize, every query returns false.
		if (filter!=null && pckg!=null){
			ByteBuffer bb = ByteBuffer.wrap(pckg.getBytes());
			return filter.mightContain(bb);
		}
		return false;
	}
}

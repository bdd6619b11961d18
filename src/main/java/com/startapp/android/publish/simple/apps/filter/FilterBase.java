package com.startapp.android.publish.simple.apps.filter;

/**
 * Base of the filters: holds how many hash positions each element takes.
 */
public abstract class FilterBase {

	/**
	 * Left at 0 here; a subclass must set it.
	 */
	protected int hashCount;

	public int getHashCount() {
		return hashCount;
	}
}

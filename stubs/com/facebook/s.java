// Stand-in for the Facebook SDK's FacebookCallback (obfuscated as com.facebook.s).
package com.facebook;

public interface s<T> {

	/** Success. */
	void a(T result);

	/** Cancel. */
	void a();

	/** Error. */
	void a(u error);
}

/*
 * Calling nativeBillingResult before a library that registers it is loaded throws
 * UnsatisfiedLinkError.
 */
package com.rennolio.dragon;

public class JniMethod {
	/** Implemented by the native game, which is not part of this project. */
	public static native void nativeBillingResult(int result, int type);
}

// Stand-in for the InMobi SDK's commons error, with its code.
package com.inmobi.sdk.commons;

public final class CommonsException extends Exception {
	public final int code;

	public CommonsException(int code) {
		super("Commons error " + code);
		this.code = code;
	}
}

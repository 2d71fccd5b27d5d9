/*
 * Static holder for the one ParseAble passed to init; it is null until then, and a later init
 * replaces it.
 */
package com.md.net;

public class NetControl {
	private static ParseAble parseAble;

	public static void init(ParseAble parse) {
		parseAble = parse;
	}

	public static ParseAble getParseAble() {
		return parseAble;
	}
}

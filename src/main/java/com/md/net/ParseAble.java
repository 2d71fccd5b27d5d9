/*
 * Contract for the object NetControl holds: parse is given JSON text, such as a data array of flag
 * items.
 */
package com.md.net;

public interface ParseAble {
	void parse(String json);

	void exit();
}

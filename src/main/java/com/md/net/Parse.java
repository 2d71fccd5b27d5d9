/*
 * Field annotation kept at runtime, so reflection can read its single string element from a Field
 * object.
 */
package com.md.net;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Names the settings key of a field; read by reflection when the settings are parsed. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Parse {
	String value();
}

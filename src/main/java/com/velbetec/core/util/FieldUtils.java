/*
 * Converts a text value into the declared type of a reflected field and assigns it to a given
 * object, choosing the parse by comparing the field's class against a fixed set of primitive,
 * wrapper, String and Date types. A second method walks the same kind of type dispatch to read a
 * field. Fields whose type matches no branch are left untouched.
 */
package com.velbetec.core.util;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FieldUtils {

	public static void setValueToFiled(Field field, Object object,
			String fieldValue) throws IllegalArgumentException,
			IllegalAccessException {
		// Access checks are lifted before any write so private fields can be set as well.
		field.setAccessible(true);
		Class fieldType = field.getType();
		// Primitive and wrapper pairs share one branch; the boxed value is unwrapped by Field.set
		// when the field is primitive. A malformed number throws NumberFormatException, which is
		// unchecked and reaches the caller.
		if (int.class == fieldType || Integer.class == fieldType) {
			Integer value = Integer.parseInt(fieldValue);
			field.set(object, value);
		} else if (String.class == fieldType) {
			field.set(object, fieldValue);
		} else if (long.class == fieldType || Long.class == fieldType) {
			Long value = Long.parseLong(fieldValue);
			field.set(object, value);
		} else if (float.class == fieldType || Float.class == fieldType) {
			Float value = Float.parseFloat(fieldValue);
			field.set(object, value);
		} else if (short.class == fieldType || Short.class == fieldType) {
			Short value = Short.parseShort(fieldValue);
			field.set(object, value);
		} else if (double.class == fieldType || Double.class == fieldType) {
			Double value = Double.parseDouble(fieldValue);
			field.set(object, value);
		} else if (char.class == fieldType) {
			// Only the first character is kept, so "ab" gives 'a', and an empty string throws.
			Character value = fieldValue.charAt(0);
			field.set(object, value);
		} else if (Date.class == fieldType) {
			// HH is the 0 to 23 hour. A text that fails to parse is caught here, its stack trace
			// printed, and the field keeps its old value.
			SimpleDateFormat sdf = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			Date date = null;
			try {
				date = sdf.parse(fieldValue);
				field.set(object, date);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (Boolean.class == fieldType) {
			// Boolean is a reference type, so the boxed value must be set
			field.set(object, Boolean.parseBoolean(String.valueOf(fieldValue)));
		}
	}

	public static void getValueFromField(Field field, Object object)
			throws IllegalArgumentException, IllegalAccessException {
		field.setAccessible(true);
		Class fieldType = field.getType();
		if (int.class == fieldType || Integer.class == fieldType) {
			field.get(object);
		} else if (String.class == fieldType) {
			String.valueOf(field.get(object));	
		} else if (Short.class == fieldType) {
			field.get(object);
		} else if (Long.class == fieldType) {
			field.get(object);
		} else if (Float.class == fieldType) {
			field.get(object);
		} else if (Double.class == fieldType) {
			field.get(object);
		} else if (Character.class == fieldType) {
			field.get(object);
		} else if (Date.class == fieldType) {
			String.valueOf(field.get(object));
		} else if (Boolean.class == fieldType) {
			field.get(object);
		}
	}

}

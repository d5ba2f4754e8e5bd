/*
 * Stores configuration values as strings in a private SharedPreferences file named by configName,
 * either one key at a time through the typed setters and getters or a whole object at a time by
 * reflecting over its fields. Every typed setter turns its value into text and passes it to write,
 * and every typed getter reads back through read and parses the result, so a subclass can change
 * the storage by overriding read, write, remove and clear. open, directly or through loadConfig,
 * must run before any read or write, because those use the preferences field, which is null until
 * then and again after close.
 */
package com.velbetec.core.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.velbetec.core.annotation.JCXField;
import com.velbetec.core.annotation.JCXTransparent;
import com.velbetec.core.util.FieldUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Date;

/**
 * Preference方式的配置：值以字符串存放在以configName命名的SharedPreferences中<br/>
 * 对象按字段存取，键为"类名.字段名"（@JCXField的name优先），@JCXTransparent字段不存
 */
public class JCXPreferenceConfig implements JCXConfig {

	/**
	 * One cached instance; getPreferenceConfig replaces it whenever it is asked for another
	 * Context object or another config name, so alternating between two names builds a new
	 * instance each time.
	 */
	private static JCXPreferenceConfig instance;
	protected Context mContext;
	private SharedPreferences preferences;
	private String configName;
	private boolean isLoad = false;

	protected JCXPreferenceConfig(Context context, String configName) {
		this.mContext = context;
		this.configName = configName;
	}

	public static JCXConfig getPreferenceConfig(Context context, String configName) {
		// Context is compared by identity: asking with an Activity and later with the Application
		// context gives two different instances, and each needs open before use.
		if (instance == null || instance.mContext != context || !configName.equals(instance.configName)) {
			instance = new JCXPreferenceConfig(context, configName);
		}
		return instance;
	}

	@Override
	public Boolean isLoadConfig() {
		return isLoad;
	}

	@Override
	public void loadConfig() {
		open();
		// The flag is set only after open has run, and close clears it again.
		isLoad = true;
	}

	@Override
	public void open() {
		// getSharedPreferences hands back the same store for the same name, so reopening sees
		// values committed earlier.
		preferences = mContext.getSharedPreferences(configName, Context.MODE_PRIVATE);
	}

	@Override
	public boolean isClosed() {
		return preferences == null;
	}

	@Override
	public void close() {
		preferences = null;
		isLoad = false;
	}

	/** 读取原始字符串，没有时返回null */
	protected String read(String key) {
		return preferences.getString(key, null);
	}

	protected void write(String key, String value) {
		// commit writes synchronously and returns only once the value is stored; every typed
		// setter comes through here, so each setter call is one disk write.
		preferences.edit().putString(key, value).commit();
	}

	@Override
	public void remove(String key) {
		preferences.edit().remove(key).commit();
	}

	@Override
	public void clear() {
		preferences.edit().clear().commit();
	}

	@Override
	public void remove(String... keys) {
		// Each key is removed with its own commit; an empty array does nothing.
		for (String key : keys) {
			remove(key);
		}
	}

	private static boolean isStored(Field field) {
		Class<?> type = field.getType();
		return !Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()
				&& !field.isAnnotationPresent(JCXTransparent.class)
				&& (type.isPrimitive() || Number.class.isAssignableFrom(type) || type == String.class
						|| type == Boolean.class || type == Date.class);
	}

	private static String keyOf(Class<?> cls, Field field) {
		JCXField jf = field.getAnnotation(JCXField.class);
		String name = jf != null && !jf.name().equals("") ? jf.name() : field.getName();
		return cls.getSimpleName() + "." + name;
	}

	@Override
	public void setConfig(Object configObject) {
		// A null object writes nothing and removes nothing.
		if (configObject == null) {
			return;
		}
		Class<?> cls = configObject.getClass();
		// getDeclaredFields returns only this class's own fields, so fields inherited from a
		// superclass are neither saved here nor loaded by getConfig.
		for (Field field : cls.getDeclaredFields()) {
			if (!isStored(field)) {
				continue;
			}
			try {
				field.setAccessible(true);
				Object value = field.get(configObject);
				// A null field value removes the key, so a later getConfig falls back to the
				// @JCXField default for it.
				if (value == null) {
					remove(keyOf(cls, field));
				} else {
					// A Date is written in the yyyy-MM-dd HH:mm:ss pattern, dropping milliseconds;
					// other values use String.valueOf, so Boolean true becomes "true" and a float
					// 3.5 becomes "3.5".
					write(keyOf(cls, field), value instanceof Date
							? new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format((Date) value)
							: String.valueOf(value));
				}
			} catch (Exception e) {	// 不可访问的字段（如JDK类的内部字段）不存
				e.printStackTrace();
			}
		}
	}

	/** 返回填好字段的新对象：未存的字段取@JCXField默认值，字符串默认为"" */
	@Override
	public <T> T getConfig(Class<T> cls) {
		T object;
		try {
			// newInstance needs an accessible no-argument constructor; any failure is rethrown as
			// an IllegalArgumentException naming the class.
			object = cls.newInstance();
		} catch (Exception e) {
			throw new IllegalArgumentException(cls.getName() + "需要无参构造方法", e);
		}
		for (Field field : cls.getDeclaredFields()) {
			if (!isStored(field)) {
				continue;
			}
			// Needs open to have run, like every read.
			String value = read(keyOf(cls, field));
			if (value == null) {
				JCXField jf = field.getAnnotation(JCXField.class);
				value = jf != null ? jf.defaultValue() : "";
			}
			// When nothing is stored and the default is empty, a non-String field keeps whatever
			// its constructor set instead of being handed an empty string; a String field does
			// receive "".
			if (value.equals("") && field.getType() != String.class) {
				continue;
			}
			try {
				// Turning the text into the field's type is left to FieldUtils; a failure is
				// printed and the field keeps its earlier value.
				FieldUtils.setValueToFiled(field, object, value);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return object;
	}

	private String key(int key) {
		// Resolves a string resource ID to its text, so an int-keyed overload stores under the
		// same key as the String overload given that text.
		return mContext.getString(key);
	}

	@Override
	public void setShort(int key, short value) {
		setShort(key(key), value);
	}

	@Override
	public void setShort(String key, short value) {
		write(key, String.valueOf(value));
	}

	@Override
	public void setInt(int key, int value) {
		setInt(key(key), value);
	}

	@Override
	public void setInt(String key, int value) {
		write(key, String.valueOf(value));
	}

	@Override
	public void setLong(int key, long value) {
		setLong(key(key), value);
	}

	@Override
	public void setLong(String key, long value) {
		write(key, String.valueOf(value));
	}

	@Override
	public void setFloat(int key, float value) {
		setFloat(key(key), value);
	}

	@Override
	public void setFloat(String key, float value) {
		write(key, String.valueOf(value));
	}

	@Override
	public void setDouble(int key, double value) {
		setDouble(key(key), value);
	}

	@Override
	public void setDouble(String key, double value) {
		write(key, String.valueOf(value));
	}

	@Override
	public void setString(int key, String value) {
		setString(key(key), value);
	}

	@Override
	public void setString(String key, String value) {
		write(key, value);
	}

	@Override
	public void setBoolean(int key, Boolean value) {
		setBoolean(key(key), value);
	}

	@Override
	public void setBoolean(String key, Boolean value) {
		write(key, String.valueOf(value));
	}

	@Override
	public void setByte(int key, byte[] value) {
		setByte(key(key), value);
	}

	@Override
	public void setByte(String key, byte[] value) {
		// NO_WRAP keeps the Base64 text on one line; getByte decodes with the same flag.
		write(key, Base64.encodeToString(value, Base64.NO_WRAP));
	}

	@Override
	public short getShort(int key, Short def) {
		return getShort(key(key), def);
	}

	@Override
	public short getShort(String key, Short def) {
		String value = read(key);
		// A stored value that is not a valid number throws NumberFormatException rather than
		// falling back to def; the other numeric getters behave the same way.
		return value == null ? def : Short.parseShort(value);
	}

	@Override
	public int getInt(int key, int def) {
		return getInt(key(key), def);
	}

	@Override
	public int getInt(String key, int def) {
		String value = read(key);
		return value == null ? def : Integer.parseInt(value);
	}

	@Override
	public long getLong(int key, Long def) {
		return getLong(key(key), def);
	}

	@Override
	public long getLong(String key, Long def) {
		String value = read(key);
		return value == null ? def : Long.parseLong(value);
	}

	@Override
	public float getFloat(int key, Float def) {
		return getFloat(key(key), def);
	}

	@Override
	public float getFloat(String key, Float def) {
		String value = read(key);
		return value == null ? def : Float.parseFloat(value);
	}

	@Override
	public double getDouble(int key, Double def) {
		return getDouble(key(key), def);
	}

	@Override
	public double getDouble(String key, Double def) {
		String value = read(key);
		return value == null ? def : Double.parseDouble(value);
	}

	@Override
	public String getString(int key, String def) {
		return getString(key(key), def);
	}

	@Override
	public String getString(String key, String def) {
		String value = read(key);
		// An empty stored string is returned as it is, not replaced by def.
		return value == null ? def : value;
	}

	@Override
	public boolean getBoolean(int key, Boolean def) {
		return getBoolean(key(key), def);
	}

	@Override
	public boolean getBoolean(String key, Boolean def) {
		String value = read(key);
		// parseBoolean never throws: any text other than "true" in any letter case reads as false.
		return value == null ? def : Boolean.parseBoolean(value);
	}

	@Override
	public byte[] getByte(int key, byte[] def) {
		return getByte(key(key), def);
	}

	@Override
	public byte[] getByte(String key, byte[] def) {
		String value = read(key);
		return value == null ? def : Base64.decode(value, Base64.NO_WRAP);
	}
}

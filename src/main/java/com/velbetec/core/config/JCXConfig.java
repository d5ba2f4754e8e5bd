/*
 * Contract for an app configuration store. It covers a load check with its load step, an open and
 * close lifecycle, and setting and getting a whole object. It also has typed setters and getters
 * keyed by either an int or a String, and each typed getter takes a default argument alongside its
 * key.
 */
package com.velbetec.core.config;

/**
 * 配置文件规范接口<br/>
 * @ClassName: JCXConfig
 */
public interface JCXConfig {

	/**
	 * JCXApplication.getConfig calls loadConfig only when this returns false, and it unboxes the
	 * result, so a null here would throw a NullPointerException.
	 */
	public Boolean isLoadConfig();

	public void loadConfig();


	public void open();

	public boolean isClosed();

	public void close();


	public void setConfig(Object configObject);

	/**
	 * Reads back an object stored through setConfig as the given class.
	 */
	public <T> T getConfig(Class<T> cls);

	public void setShort(int key,short value);

	public void setShort(String key,short value);

	public void setInt(int key,int value);

	public void setInt(String key,int value);

	public void setLong(int key,long value);

	public void setLong(String key,long value);

	public void setFloat(int key,float value);

	public void setFloat(String key,float value);

	public void setDouble(int key, double value);

	public void setDouble(String key, double value);

	public void setString(int key,String value);

	public void setString(String key,String value);

	public void setBoolean(int key,Boolean value);

	public void setBoolean(String key,Boolean value);

	public void setByte(int key, byte[] value);

	public void setByte(String key, byte[] value);

	public short getShort(int key,Short def);

	public short getShort(String key,Short def);

	public int getInt(int key,int def);

	public int getInt(String key,int def);

	public long getLong(int key,Long def);

	public long getLong(String key,Long def);

	public float getFloat(int key,Float def);

	public float getFloat(String key,Float def);

	public double getDouble(int key,Double def);

	public double getDouble(String key,Double def);

	public String getString(int key,String def);

	public String getString(String key,String def);

	public boolean getBoolean(int key,Boolean def);

	public boolean getBoolean(String key,Boolean def);

	public byte[] getByte(int key, byte[] def);

	public byte[] getByte(String key, byte[] def);

	/**
	 * Removal takes String keys only, with no int-key overloads.
	 */
	public void remove(String key);

	public void remove(String... keys);

	public void clear();

}

/*
 * Keeps the key and value rules of its parent but backs them with a Properties object loaded from
 * config.properties in the app's files directory. open reads the whole file into memory, read
 * answers from that copy, and every write, remove or clear rewrites the whole file.
 */
package com.velbetec.core.config;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * 配置文件方式的配置：值存放在应用files目录下的config.properties中，存取规则同JCXPreferenceConfig
 */
public class JCXPropertiesConfig extends JCXPreferenceConfig {

	private static JCXPropertiesConfig instance;
	private Properties properties;
	private File file;

	private JCXPropertiesConfig(Context context) {
		// The parent's configName is fixed to "config"; the overridden open does not use it.
		super(context, "config");
		file = new File(context.getFilesDir(), "config.properties");
	}

	public static JCXConfig getPropertiesConfig(Context context) {
		if (instance == null || instance.mContext != context) {
			instance = new JCXPropertiesConfig(context);
		}
		return instance;
	}

	@Override
	public void open() {
		properties = new Properties();
		// A missing file leaves an empty Properties, so the first save creates the file.
		if (file.exists()) {
			try (FileInputStream in = new FileInputStream(file)) {
				properties.load(in);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public boolean isClosed() {
		return properties == null;
	}

	@Override
	public void close() {
		// super.close also clears the load flag that loadConfig sets.
		super.close();
		properties = null;
	}

	private void save() {
		try (FileOutputStream out = new FileOutputStream(file)) {
			properties.store(out, null);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected String read(String key) {
		return properties.getProperty(key);
	}

	@Override
	protected void write(String key, String value) {
		// A null value removes the key, because Properties, being a Hashtable, rejects null
		// values.
		if (value == null) {
			properties.remove(key);
		} else {
			properties.setProperty(key, value);
		}
		save();
	}

	@Override
	public void remove(String key) {
		properties.remove(key);
		save();
	}

	@Override
	public void clear() {
		properties.clear();
		save();
	}
}

package com.cyvevel.hdc.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.cyvevel.hdc.WallpaperController;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Opens the wallpaper in a desktop window, with the settings of settings.properties. Arguments of
 * the form key=value replace single settings. The wallpaper always runs unpaid.
 */
public class DesktopLauncher {

	public static void main(String[] args) throws IOException {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("City wallpaper");
		config.setWindowedMode(1280, 800);
		config.setForegroundFPS(60);
		new Lwjgl3Application(new WallpaperController(loadSettings(args)), config);
	}

	/**
	 * true and false become Booleans, whole numbers Integers, the rest stays text.
	 */
	public static Map loadSettings(String[] args) throws IOException {
		Properties properties = new Properties();
		try (InputStream in = DesktopLauncher.class.getResourceAsStream("/settings.properties")) {
			properties.load(in);
		}
		for (String arg : args) {
			String[] pair = arg.split("=", 2);
			properties.setProperty(pair[0], pair.length > 1 ? pair[1] : "");
		}
		Map<String, Object> settings = new HashMap<String, Object>();
		for (String key : properties.stringPropertyNames()) {
			String value = properties.getProperty(key).trim();
			if (value.equals("true") || value.equals("false")) {
				settings.put(key, Boolean.valueOf(value));
			} else if (value.matches("-?\\d+")) {
				settings.put(key, Integer.valueOf(value));
			} else {
				settings.put(key, value);
			}
		}
		settings.put("IS_PRO", false);
		settings.put("IS_TRIAL", false);
		return settings;
	}
}

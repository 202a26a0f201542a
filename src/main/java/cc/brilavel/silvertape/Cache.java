/*
 * get, put, remove and clear all reach the directory through dir(), so init must run first;
 * Brilavel.onCreate calls it.
 */
package cc.brilavel.silvertape;

import android.content.Context;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;

/**
 * Values kept as Gson JSON in the app's private files, one file a key. Every call before init
 * throws CacheLeakedException.
 */
public class Cache {
	private static final Gson gson = new Gson();
	private static File dir;

	public static void init(Context context) {
		dir = context.getDir("cache", Context.MODE_PRIVATE);
	}

	/**
	 * A key never put, or put as null, gives the default.
	 */
	public static <T> T get(String key, Class<T> type, T defaultValue)
			throws CacheLeakedException {
		// Any IOException, a missing file included, gives the default; malformed JSON instead
		// throws Gson's unchecked JsonSyntaxException.
		try (Reader reader = new InputStreamReader(new FileInputStream(
				file(key)), "UTF-8")) {
			T value = gson.fromJson(reader, type);
			// An empty file, or one holding JSON null, parses to null, so put(key, null) reads
			// back as the default.
			return value == null ? defaultValue : value;
		} catch (IOException e) {
			return defaultValue;
		}
	}

	public static void put(String key, Object value) throws IOException,
			CacheLeakedException {
		// FileOutputStream truncates the file, so each put replaces the whole previous value.
		try (Writer writer = new OutputStreamWriter(new FileOutputStream(
				file(key)), "UTF-8")) {
			gson.toJson(value, writer);
		}
	}

	public static void remove(String key) throws CacheLeakedException {
		// The boolean from delete is ignored, so removing a key that was never put does nothing.
		file(key).delete();
	}

	public static void clear() throws CacheLeakedException {
		for (File file : dir().listFiles())
			file.delete();
	}

	private static File file(String key) throws CacheLeakedException {
		return new File(dir(), key);
	}

	private static File dir() throws CacheLeakedException {
		if (dir == null)
			throw new CacheLeakedException();

		return dir;
	}
}

/*
 * Persists typed settings in a private Android SharedPreferences file. Each setting is addressed
 * by an enum constant that also implements DefaultValueInterface, which supplies its default value
 * and value class. One Preference instance, obtained through getPreference, reads and writes the
 * file. The static preferenceTable caches values in memory per enum class, indexed by the
 * constant's ordinal. The enum-keyed getters look in the cache first, then in stored data, then
 * fall back to the enum's default, and the enum-keyed setters update the cache before writing to
 * storage. Objects, and string sets below API level 11, are stored as JSON built by GsonHelper.
 */
package com.qualavik.until.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualavik.until.AccountHelper;
import com.qualavik.until.utils.TextUtil;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * 首选助手类 偏好
 */
@SuppressLint("NewApi")
public class PreferenceHelper {

    /**
     * 首选类
     */
    @Deprecated
    public static class Preference {

        /**
         * Backing store for every setting. Values are written with commit(), except setUser, which
         * uses apply().
         */
        private SharedPreferences preferences;

        /**
         * Private so instances come only from getPreference. The first Context passed there
         * decides which app's preferences file is opened.
         */
        private Preference(Context context) {
            preferences = context.getSharedPreferences("artFox",
                    Context.MODE_PRIVATE);
        }

        /**
         * Empties only the file; values already in preferenceTable stay. Call clearPreferenceTable
         * as well so later gets read defaults instead of stale cached values.
         */
        public void clear() {
            preferences.edit().clear().commit();
        }

        @SuppressWarnings("rawtypes")
        private SparseArray<Object> loadCache(Class name) {
            // Creates the per-enum cache on first use, so callers never get null here. Each enum
            // class gets its own SparseArray, keyed by ordinal.
            SparseArray<Object> cache = preferenceTable.get(name);
            if (cache == null) {
                cache = new SparseArray<Object>();
                preferenceTable.put(name, cache);
            }
            return cache;
        }

        /**
         * Prefixes the constant name with its enum's simple name so equal names in different enums
         * do not collide. Constant BAR of enum Foo is stored under "FooBAR".
         */
        private <T extends Enum<T>> String getStorageKey(T keyIndex) {
            return keyIndex.getDeclaringClass().getSimpleName()
                    + keyIndex.name();
        }

        /**
         * Returns the enum's default value if its declared value class fits the requested class,
         * and otherwise throws IllegalArgumentException. Getters call it on every cache miss, so a
         * type mismatch fails even outside debug mode.
         */
        private <T extends Enum<T>> Object getDefaultValue(T keyIndex,
                                                           @SuppressWarnings("rawtypes") Class clazz) {
            DefaultValueInterface defaultEnum = (DefaultValueInterface) keyIndex;
            Object defaultValue = defaultEnum.getDefaultValue();

            @SuppressWarnings("rawtypes")
            Class defaultClass = defaultEnum.getValueClass();
            if (defaultClass == null) {
                throw new IllegalArgumentException("Enum:"
                        + keyIndex.getDeclaringClass() + "'s default class can not be null");
            }
            // The default must be an instance of exactly the declared class; an instance of a
            // subclass is rejected.
            if (defaultValue != null && defaultClass != defaultValue.getClass()) {
                throw new IllegalArgumentException("keyIndex:" + keyIndex.name()
                        + " is not the default type's instance");
            }
            // Requesting Object accepts any declared class.
            if (defaultClass == clazz || clazz == Object.class) {
                return defaultValue;
            }
            // getInterfaces lists only interfaces declared directly on defaultClass, not those
            // inherited through its superclasses.
            Class[] classes = defaultClass.getInterfaces();
            if (classes != null) {
                for (int i = 0; i < classes.length; i++) {
                    if (classes[i] == clazz) {
                        return defaultValue;
                    }
                }
            }
            // Walks the superclass chain, stopping before Object. A default declared as ArrayList
            // therefore matches AbstractList or AbstractCollection.
            Class tmp = defaultClass.getSuperclass();
            while (tmp != Object.class) {
                if (tmp == clazz) {
                    return defaultValue;
                }
                tmp = tmp.getSuperclass();
            }
            throw new IllegalArgumentException("keyIndex:" + keyIndex.name()
                    + "'s type is not the " + clazz.getSimpleName() + " type");
        }

        /**
         * Enforces the rule that key enums implement DefaultValueInterface. The public methods run
         * it only in debug builds.
         */
        private <T extends Enum<T>> void argumentCheck(T keyIndex) {
            if (!(keyIndex instanceof DefaultValueInterface)) {
                throw new IllegalArgumentException("Enum:"
                        + keyIndex.getDeclaringClass() + "should inherit DefaultValueInterface");
            }
        }

        /**
         * A cache hit returns without touching storage. A miss resolves the value and caches it,
         * so later calls skip SharedPreferences.
         */
        public synchronized <T extends Enum<T>> Long getLong(T keyIndex) {
            if (CommonHelper.isDebug()) {
                argumentCheck(keyIndex);
            }
            SparseArray<Object> values = loadCache(keyIndex.getDeclaringClass());
            Object cacheValue = values.get(keyIndex.ordinal());
            if (cacheValue == null) {
                Object defaultValue = getDefaultValue(keyIndex, Long.class);
                // A null enum default becomes -1 for longs. In the same way, getInt uses -1,
                // getString uses "", getBoolean uses false and getFloat uses 0.
                if(defaultValue == null){
                    defaultValue = -1L;
                }
                String key = getStorageKey(keyIndex);
                Long value;
                // The stored value is used only when the key exists; otherwise the default is
                // returned and cached.
                if (preferences.contains(key)) {
                    value = preferences.getLong(key, (Long) defaultValue);
                } else {
                    value = (Long) defaultValue;
                }
                values.put(keyIndex.ordinal(), value);
                return value;
            } else {
                return (Long) cacheValue;
            }
        }

        /**
         * The type check via getDefaultValue runs only in debug builds, so release builds store
         * whatever long is given. The same pattern applies to every setter below.
         */
        public synchronized <T extends Enum<T>> void setLong(T keyIndex,
                                                             long value) {
            if (CommonHelper.isDebug()) {
                argumentCheck(keyIndex);
                getDefaultValue(keyIndex, Long.class);
            }
            SparseArray<Object> values = loadCache(keyIndex.getDeclaringClass());
            // The cache is updated before the commit, so a read right after this call sees the new
            // value even if the write fails.
            values.put(keyIndex.ordinal(), value);

            SharedPreferences.Editor editor = preferences.edit();
            String key = getStorageKey(keyIndex);
            editor.putLong(key, value);
            editor.commit();
        }

        public synchronized <T extends Enum<T>> int getInt(T keyIndex) {
            if (CommonHelper.isDebug()) {
                argumentCheck(keyIndex);
            }
            SparseArray<Object> values = loadCache(keyIndex.getDeclaringClass());
            Object cacheValue = values.get(keyIndex.ordinal());
            if (cacheValue == null) {
                Object defaultValue = getDefaultValue(keyIndex, Integer.class);
                if(defaultValue == null){
                    defaultValue = -1;
                }
                String key = getStorageKey(keyIndex);
                Integer value;
                if (preferences.contains(key)) {
                    value = preferences.getInt(key, (Integer) defaultValue);
                } else {
                    value = (Integer) defaultValue;
                }
                values.put(keyIndex.ordinal(), value);
                return value;
            } else {
                return (Integer) cacheValue;
            }
        }

        public synchronized <T extends Enum<T>> void setInt(T keyIndex, int value) {
            if (CommonHelper.isDebug()) {
                argumentCheck(keyIndex);
                getDefaultValue(keyIndex, Integer.class);
            }
            SparseArray<Object> values = loadCache(keyIndex.getDeclaringClass());
            values.put(keyIndex.ordinal(), value);

            SharedPreferences.Editor editor = preferences.edit();
            String key = getStorageKey(keyIndex);
            editor.putInt(key, value);
            editor.commit();
        }

        public synchronized <T extends Enum<T>> String getString(T keyIndex) {
            if (CommonHelper.isDebug()) {
                argumentCheck(keyIndex);
            }
            SparseArray<Object> values = loadCache(keyIndex.getDeclaringClass());
            Object cacheValue = values.get(keyIndex.ordinal());
            if (cacheValue == null) {
                Object defaultValue = getDefaultValue(keyIndex, String.class);
                if(defaultValue == null){
                    defaultValue = "";
                }
                String key = getStorageKey(keyIndex);
                String value;
                if (preferences.contains(key)) {
                    value = preferences.getString(key, (String) defaultValue);
                } else {
                    value = (String) defaultValue;
                }
                values.put(keyIndex.ordinal(), value);
                return value;
            } else {
                return (String) cacheValue;
            }
        }

        public synchronized <T extends Enum<T>> void setString(T keyIndex,
                                                               String value) {
            if (CommonHelper.isDebug()) {
                argumentCheck(keyIndex);
                getDefaultValue(keyIndex, String.class);
            }
            SparseArray<Object> values = loadCache(keyIndex.getDeclaringClass());
            values.put(keyIndex.ordinal(), value);

            SharedPreferences.Editor editor = preferences.edit();
            String key = getStorageKey(keyIndex);
            editor.putString(key, value);
            editor.commit();
        }

        /**
         * Same cache-then-storage-then-default resolution as getLong, with a false fallback.
         * Unlike getLong, getInt and getString, this method and getFloat, getStringSet, getObject
         * and setBoolean are not synchronized.
         */
        public <T extends Enum<T>> boolean getBoolean(T keyIndex) {
            if (CommonHelper.isDebug()) {
                argumentCheck(keyIndex);
            }
            SparseArray<Object> values = loadCache(keyIndex.getDeclaringClass());
            Object cacheValue = values.get(keyIndex.ordinal());
            if (cacheValue == null) {
                Object defaultValue = getDefaultValue(keyIndex, Boolean.class);
                if(defaultValue == null){
                    defaultValue = false;
                }
                String key = getStorageKey(keyIndex);
                Boolean value;
                if (preferences.contains(key)) {
                    value = preferences.getBoolean(key, (Boolean) defaultValue);
                } else {
                    value = (Boolean) defaultValue;
                }
                values.put(keyIndex.ordinal(), value);
                return value;
            } else {
                return (Boolean) cacheValue;
            }
        }

        public <T extends Enum<T>> void setBoolean(T keyIndex, boolean value) {
            if (CommonHelper.isDebug()) {
                argumentCheck(keyIndex);
                getDefaultValue(keyIndex, Boolean.class);
            }
            SparseArray<Object> values = loadCache(keyIndex.getDeclaringClass());
            values.put(keyIndex.ordinal(), value);

            SharedPreferences.Editor editor = preferences.edit();
            String key = getStorageKey(keyIndex);
            editor.putBoolean(key, value);
            editor.commit();
        }

        public <T extends Enum<T>> float getFloat(T keyIndex) {
            if (CommonHelper.isDebug()) {
                argumentCheck(keyIndex);
            }
            SparseArray<Object> values = loadCache(keyIndex.getDeclaringClass());
            Object cacheValue = values.get(keyIndex.ordinal());
            if (cacheValue == null) {
                Object defaultValue = getDefaultValue(keyIndex, Float.class);
                if(defaultValue == null){
                    defaultValue = 0f;
                }
                String key = getStorageKey(keyIndex);
                Float value;
                if (preferences.contains(key)) {
                    value = preferences.getFloat(key, (Float) defaultValue);
                } else {
                    value = (Float) defaultValue;
                }
                values.put(keyIndex.ordinal(), value);
                return value;
            } else {
                return (Float) cacheValue;
            }
        }

        public <T extends Enum<T>> void setFloat(T keyIndex, float value) {
            if (CommonHelper.isDebug()) {
                argumentCheck(keyIndex);
                getDefaultValue(keyIndex, Float.class);
            }
            SparseArray<Object> values = loadCache(keyIndex.getDeclaringClass());
            values.put(keyIndex.ordinal(), value);

            SharedPreferences.Editor editor = preferences.edit();
            String key = getStorageKey(keyIndex);
            editor.putFloat(key, value);
            editor.commit();
        }

        /**
         * Returns the cached Set instance itself. Changes a caller makes to it alter what later
         * calls see, but are not written to storage.
         */
        @SuppressLint("NewApi")
        public <T extends Enum<T>> Set<String> getStringSet(T keyIndex) {
            if (CommonHelper.isDebug()) {
                argumentCheck(keyIndex);
            }
            SparseArray<Object> values = loadCache(keyIndex.getDeclaringClass());
            Object cacheValue = values.get(keyIndex.ordinal());
            Object result = null;
            if (cacheValue == null) {
                result = getDefaultValue(keyIndex, Set.class);
                String key = getStorageKey(keyIndex);
                if (preferences.contains(key)) {
                    // API level 11 and above read a native string set. Older levels read the JSON
                    // text that setStringSet writes for them.
                    if (Build.VERSION.SDK_INT >= 11) {
                        result = preferences.getStringSet(key, null);
                    } else {
                        String jsonValue = preferences.getString(key, null);
                        if (!TextUtil.isEmpty(jsonValue)) {
                            Gson gson=GsonHelper.createBuilder();
                            Type type = new TypeToken<Set<String>>() {
                            }.getType();
                            result = gson.fromJson(jsonValue, type);
                        }
                    }
                }
                // A null result is cached too, but null counts as a miss, so the next call reads
                // storage again.
                values.put(keyIndex.ordinal(), result);
            } else {
                result = cacheValue;
            }
            if (result != null) {
                if (result instanceof Set) {
                    @SuppressWarnings("unchecked")
                    Set<String> set = (Set<String>) result;
                    return set;
                } else if (result instanceof Collection) {
                    @SuppressWarnings("unchecked")
                    Collection<String> collection = (Collection<String>) result;
                    // A non-Set collection, such as a List default, is copied into a new HashSet
                    // on each call.
                    return new HashSet<String>(collection);
                }
            }
            return null;
        }

        /**
         * The value is copied into a LinkedHashSet, so later changes to the caller's collection do
         * not reach the cache or storage. A null value stores null in both places.
         */
        public <T extends Enum<T>> void setStringSet(T keyIndex, Collection<String> value) {
            if (CommonHelper.isDebug()) {
                argumentCheck(keyIndex);
                getDefaultValue(keyIndex, Set.class);
            }
            LinkedHashSet<String> saveValue = null;
            if (value != null) {
                saveValue = new LinkedHashSet<String>(value);
            }
            SparseArray<Object> values = loadCache(keyIndex.getDeclaringClass());
            if (values != null) {
                values.put(keyIndex.ordinal(), saveValue);
            }

            SharedPreferences.Editor editor = preferences.edit();
            String key = getStorageKey(keyIndex);
            // Must use the same API-level split as getStringSet, or values written on one path
            // cannot be read on the other.
            if (Build.VERSION.SDK_INT >= 11) {
                editor.putStringSet(key, saveValue);
            } else {
                Gson gson=GsonHelper.createBuilder();
                String jsonValue = gson.toJson(saveValue);
                editor.putString(key, jsonValue);
            }
            editor.commit();
        }

		/**
		 * Stores the user as JSON under the fixed key "user", outside the enum cache. A null user
		 * is ignored rather than clearing the stored one.
		 */
		public void setUser(AccountHelper.User user){
			if(user!=null){
				SharedPreferences.Editor editor=preferences.edit();
				Gson gson=GsonHelper.createBuilder();
				String jsonValue=gson.toJson(user);
				editor.putString("user",jsonValue);
				// apply() writes asynchronously, unlike the commit() calls elsewhere in this
				// class.
				editor.apply();
			}		
		}

		/**
		 * 获取用户
		 * @return 账户信息
		 */
		public AccountHelper.User getUser(){
			// A missing or empty entry yields null. Otherwise the JSON is parsed with the shared
			// Gson, so the boolean and enum adapters apply.
			String str=preferences.getString("user","");
			if (TextUtil.isEmpty(str)) return null;
			Gson gson=GsonHelper.createBuilder();
			return gson.fromJson(str, AccountHelper.User.class);
		}

        /**
         * A null object is cached as null and stored as an empty string. The debug type check is
         * skipped for null.
         */
        public <T extends Enum<T>> void setObject(T keyIndex,
                                                  Object object) {
            if (CommonHelper.isDebug()) {
                if (object != null) {
                    argumentCheck(keyIndex);
                    getDefaultValue(keyIndex, object.getClass());
                }
            }
            SparseArray<Object> values = loadCache(keyIndex.getDeclaringClass());
            if (values != null) {
                values.put(keyIndex.ordinal(), object);
            }

            String jsonValue = "";
            if (object != null) {
                Gson gson=GsonHelper.createBuilder();
                jsonValue = gson.toJson(object);
            }
            String key = getStorageKey(keyIndex);

            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(key, jsonValue);
            editor.commit();
        }

        /**
         * The default is used only when the key is absent. After setObject(key, null) the empty
         * stored string makes this return null, not the default. A cache hit is returned as-is,
         * whatever class is passed.
         */
        @SuppressWarnings("unchecked")
        public <E, T extends Enum<T>> E getObject(T keyIndex, Class<E> clazz) {
            if (CommonHelper.isDebug()) {
                argumentCheck(keyIndex);
            }
            SparseArray<Object> values = loadCache(keyIndex.getDeclaringClass());
            Object cacheValue = values.get(keyIndex.ordinal());
            Object result = null;
            if (cacheValue == null) {
                String key = getStorageKey(keyIndex);
                if (preferences.contains(key)) {
                    String jsonValue = preferences.getString(key, null);
                    if (!TextUtil.isEmpty(jsonValue)) {
                        Gson gson=GsonHelper.createBuilder();
                        result = gson.fromJson(jsonValue, clazz);
                    }
                } else {
                    Object defaultValue = getDefaultValue(keyIndex, clazz);
                    if (defaultValue != null) {
                        result = defaultValue;
                    }
                }
                // The resolved result, possibly null, is cached. Null counts as a miss, so a null
                // result is resolved again on the next call.
                values.put(keyIndex.ordinal(), result);
            } else {
                result = cacheValue;
            }
            return (E) result;
        }

        /**
         * Clears both the cached entry and the stored key, so the next get returns the enum's
         * default.
         */
        public synchronized <T extends Enum<T>> void remove(T keyIndex) {
            if (CommonHelper.isDebug()) {
                argumentCheck(keyIndex);
            }

            SparseArray<Object> values = loadCache(keyIndex.getDeclaringClass());

            if (values != null) {
                values.remove(keyIndex.ordinal());
            }

            String key = getStorageKey(keyIndex);

            SharedPreferences.Editor editor = preferences.edit();
            editor.remove(key);
            editor.commit();
        }
    }

    /**
     * volatile makes the instance published by double-checked locking in getPreference visible to
     * other threads.
     */
    private static volatile Preference instance;
    /**
     * Static and shared by the single Preference instance. Each key enum class maps to a
     * SparseArray of values indexed by ordinal.
     */
    private static Map<Class, SparseArray<Object>> preferenceTable = new LinkedHashMap<Class, SparseArray<Object>>();

    /**
     * The first caller's Context creates the instance; Contexts passed on later calls are ignored.
     */
    public static Preference getPreference(Context context) {
        if (instance == null) {
            synchronized (PreferenceHelper.class) {
                if (instance == null) {
                    instance = new Preference(context);
                }

            }
        }

        return instance;
    }

    /**
     * Drops every cached value, so the next get for each key rereads storage or the defaults.
     */
    public static void clearPreferenceTable() {
        if (preferenceTable != null && !preferenceTable.isEmpty()) {
            preferenceTable.clear();
        }
    }

    /**
     * 默认值接口
     */
    public interface DefaultValueInterface {
        /**
         * May return null; each getter then substitutes its own fallback (-1, "", false, 0f) or
         * returns null.
         */
        public Object getDefaultValue();

        /**
         * Must not return null, and a non-null default must be exactly this class, or
         * getDefaultValue throws.
         */
        public Class getValueClass();
    }
}

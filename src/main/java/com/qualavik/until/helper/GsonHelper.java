/*
 * Saves objects to files as JSON and reads them back through one shared Gson instance. Boolean
 * values are written as 1 or 0, and enum values are written as the index of their constant.
 * createBuilder builds that Gson lazily. writeEntity and readEntity route file text through it,
 * except that String values are written and read as raw text.
 */
package com.qualavik.until.helper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.Primitives;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;

public class GsonHelper {
    /**
     * Built once by createBuilder and then reused by every caller in this class and by
     * PreferenceHelper.
     */
    private static Gson gson=null;

    /**
     * Uses double-checked locking so the builder runs at most once. Both boolean adapters and the
     * enum factory are registered before create(), so every caller gets a Gson that applies them.
     */
    public static Gson createBuilder(){
        if (gson==null){
            synchronized (GsonHelper.class){
                if (gson==null){
                    GsonBuilder builder=new GsonBuilder();
                    builder.registerTypeAdapter(Boolean.class, booleanAsIntAdapter);
                    builder.registerTypeAdapter(boolean.class, booleanAsIntAdapter);
                    builder.registerTypeAdapterFactory(factory);
                    gson=builder.create();
                }
            }
        }
        return gson;
    }

    /**
     * Returns null for non-enum types, so Gson falls through to its other factories. Only enums
     * get the index-based adapter.
     */
    static TypeAdapterFactory factory = new TypeAdapterFactory() {
        @SuppressWarnings("unchecked")
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {

            final Class<? super T> rawType = type.getRawType();
            if (!rawType.isEnum()) {
                return null;
            }

            // The constants come in declaration order, which makes an array index equal to the
            // constant's ordinal.
            final Object[] types=rawType.getEnumConstants();
            // Enums are written as their ordinal position; unknown values fall back to 0
            return new TypeAdapter<T>() {

                @Override
                public void write(JsonWriter out, T value) throws IOException {
                    if (value != null) {
                        int index=0;
                        // Matching is by toString text, and the first match wins. For an enum {A,
                        // B, C}, writing C compares against "A", then "B", then "C", and emits 2.
                        for (int i = 0; i < types.length; i++) {
                            if (types[i].toString().equals(value.toString())) {
                                index = i;
                                break;
                            }
                        }
                        out.value(index);
                    } else {
                        out.nullValue();
                    }
                }

                @Override
                public T read(JsonReader in) throws IOException {
                    if (in.peek() == JsonToken.NULL) {
                        in.nextNull();
                        return null;
                    }
                    // Reading 1 for the same enum returns B. A number outside 0..length-1 throws
                    // ArrayIndexOutOfBoundsException.
                    return (T) types[in.nextInt()];
                }
            };

        }
    };

    /**
     * Serialises true and false as 1 and 0, but accepts booleans, numbers or strings when reading.
     */
    private static final TypeAdapter<Boolean> booleanAsIntAdapter = new TypeAdapter<Boolean>() {
        @Override public void write(JsonWriter out, Boolean value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else {
                out.value(value.booleanValue() ? 1L : 0L);
            }
        }

        @Override
        public Boolean read(JsonReader in) throws IOException {
            JsonToken peek = in.peek();
            switch (peek) {
                case BOOLEAN:
                    return in.nextBoolean();
                case NULL:
                    in.nextNull();
                    // A JSON null becomes false rather than null, even for the boxed Boolean type.
                    return false;
                case NUMBER:
                    // Any non-zero integer is true, so 5 reads as true and 0 as false.
                    return in.nextInt() != 0;
                case STRING:
                    // Boolean.parseBoolean ignores case, so "TRUE" gives true, while "yes" or "1"
                    // as strings give false.
                    return Boolean.parseBoolean(in.nextString());
                default:
                    throw new IllegalStateException("Expected BOOLEAN or NUMBER but was " + peek);
            }
        }
    };

    /**
     * A String argument is written verbatim, not as a quoted JSON string. Any exception from
     * conversion or writing yields false instead of propagating.
     */
    public static boolean writeEntity(Object obj, String path) {
        Gson gson=createBuilder();
        boolean writeSucc = true;
        try {
            if (obj instanceof String)
                FileHelper.write((String)obj, path);
            else FileHelper.write(gson.toJson(obj), path);
        } catch (Exception e) {
            writeSucc = false;
        }
        return writeSucc;
    }

    public static <T> T readEntity(String path, Class<T> clazz) {
        Object entity = readEntity(path, (Type)clazz);
        // Primitives.wrap maps int.class to Integer.class, so the cast works for primitive class
        // tokens too. A null entity passes through the cast as null.
        return Primitives.wrap(clazz).cast(entity);
    }

    /**
     * Returns null when the file does not exist, or when reading or parsing fails (the stack trace
     * is printed). For String.class the file's UTF-8 text is returned without JSON parsing.
     */
    public static <T> T readEntity(String path, Type type) {
        Object entity = null;
        File file = new File(path);
        if (file.exists()) {
            //如果就是String的话
            if (type == String.class) {
                try {
                    entity = new String(FileHelper.read(file), "UTF-8");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                Gson gson=createBuilder();
                try {
                    String json = new String(FileHelper.read(file), "UTF-8");
                    entity = gson.fromJson(json, type);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Unchecked cast: a mismatch with the caller's T only surfaces where the result is used.
        return (T)entity;
    }
}

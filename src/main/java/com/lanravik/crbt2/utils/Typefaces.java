/*
 * Keeps one process-wide cache from font name to Typeface, so each font file is read from the
 * assets only on its first request.
 */
package com.lanravik.crbt2.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * Loads each font of assets/fonts once.
 */
public class Typefaces {

    private static final HashMap<String, Typeface> cache = new HashMap<>();

    /**
     * Synchronized so that two threads asking for the same new name cannot both load it; every
     * later call returns the cached object.
     */
    public static synchronized Typeface get(Context context, String name) {
        if (!cache.containsKey(name)) {
            cache.put(name, Typeface.createFromAsset(context.getAssets(), "fonts/" + name + ".ttf"));
        }
        return cache.get(name);
    }
}

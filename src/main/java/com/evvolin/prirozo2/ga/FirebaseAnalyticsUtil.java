/*
 * Writes analytics events to the Android log under the tag Analytics, either as the bare event
 * name or followed by the request's parameters. parameters uses reflection to turn a request
 * object into an ordered map from name to value, which logEvent prints on the same line.
 */
package com.evvolin.prirozo2.ga;

import android.util.Log;

import com.evvolin.prirozo2.ga.annotations.ParameterName;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the analytics service (Firebase Analytics): it logs each event with the fields of
 * its request, named as @ParameterName says, and sends nothing.
 */
public class FirebaseAnalyticsUtil {
    private static final String TAG = "Analytics";

    public void logEvent(String event) {
        Log.i(TAG, event);
    }

    public void logEvent(String event, Object req) {
        Log.i(TAG, event + " " + parameters(req));
    }

    static Map<String, Object> parameters(Object req) {
        Map<String, Object> params = new LinkedHashMap<>();
        // The loop climbs from the request's own class through its superclasses and stops before
        // Object; a null request yields an empty map. Subclass fields are put before inherited
        // ones, so a LoginReq's statusCode and loginType come ahead of its superclass's fields.
        for (Class<?> c = req == null ? null : req.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                ParameterName name = field.getAnnotation(ParameterName.class);
                try {
                    field.setAccessible(true);
                    Object value = field.get(req);
                    if (value != null) {
                        // Null values are left out. A later field with the same name replaces the
                        // earlier value but keeps the earlier position.
                        params.put(name != null ? name.value() : field.getName(), value);
                    }
                } catch (IllegalAccessException ignored) {
                }
            }
        }
        return params;
    }
}

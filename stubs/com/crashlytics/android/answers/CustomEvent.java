// Stand-in for Crashlytics Answers (com.crashlytics.android.answers): a named event with attributes.
package com.crashlytics.android.answers;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An event name and its custom attributes, in the order they were put.
 */
public final class CustomEvent {
    private final String customType;
    private final Map<String, Object> customAttributes = new LinkedHashMap<>();

    public CustomEvent(String customType) {
        this.customType = customType;
    }

    public CustomEvent putCustomAttribute(String key, String value) {
        // Unchecked here; Answers rejects null keys or values and limits their count and length.
        customAttributes.put(key, value);
        return this;
    }

    public String getCustomType() {
        return customType;
    }

    public Map<String, Object> getCustomAttributes() {
        return customAttributes;
    }
}

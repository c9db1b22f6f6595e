/*
 * Contract for input objects that expose their values as a map from string keys to string values.
 */
package com.qualavik.mvc.model.base;

import java.util.Map;

public interface InputBase {
    Map<String, String> getParams();
}

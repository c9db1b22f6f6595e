/*
 * Base for models whose string getters turn null into an empty string through one shared helper.
 */
package com.qualavik.mvc.model.base;

public class CheckModel {
    protected String checkNullString(String val) {
        return (val == null) ? "" : val;
    }
}

package com.qualavik.mvc.model;

/**
 * A record of four strings, kept as JSON in preferences (recent searches: from-station name and
 * code in string/string01, to-station name and code in string02/string03; other screens use the
 * first two only).
 */
public class StringsModel {
    private String string;
    private String string01;
    /**
     * Screens that use only the first two fields leave string02 and string03 unset, so both may be
     * null there.
     */
    private String string02;
    private String string03;

    public String getString() {
        return string;
    }

    public void setString(String string) {
        this.string = string;
    }

    public String getString01() {
        return string01;
    }

    public void setString01(String string01) {
        this.string01 = string01;
    }

    public String getString02() {
        return string02;
    }

    public void setString02(String string02) {
        this.string02 = string02;
    }

    public String getString03() {
        return string03;
    }

    public void setString03(String string03) {
        this.string03 = string03;
    }
}

/*
 * Serializable base class that gives Building and City a shared public sortLetter string field.
 */
package com.norbetor.android.beijing.entity;

import java.io.Serializable;

public class Pinyin implements Serializable {

    private static final long serialVersionUID = 1410483783372935801L;

    public String sortLetter;

}

package com.norbetor.android.map;

/** 指南针: what a pick returns when the compass was tapped. */
public class FMCompass {
}

package com.norbetor.android.map.style;

/** 标注样式: the text style of a map label (font, size, fill and outline). */
public class FMLabelStyle extends FMTextMarkerStyle {
}

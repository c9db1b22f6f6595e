/*
 * Plain data holder for an image item's id, name, type code and group id.
 */
package com.norbetor.android.beijing.entity;

public class ImageModel {
	public int gid;
	public String name;
	public int type;
	public int groupId;
}

/*
 * Holds a facility marker's identity and descriptive data, tagged FMNODE_FACILITY by every
 * constructor. Public code can only read it; the names, remark, group and layer handle are filled
 * in through protected setters within the package, and groupId stays 0 until set.
 */
package com.norbetor.android.map.marker;

import com.norbetor.android.map.geometry.FMMapCoord;

/**
 * 附属物标注。<br>
 */
public class FMFacility extends FMNode {

	protected int groupId;
	protected FMMapCoord position;
	protected String ename;
	protected String remark;
	protected String name;
	protected int facilityType;
	
	/**
	 * Leaves handle at 0, so FMNode's visibility and selection calls skip the native side until a
	 * handle is assigned.
	 */
	protected FMFacility() {
		nodeType = FMNodeType.FMNODE_FACILITY;
	}

	protected FMFacility(long handle) {
		this.handle = handle;
		nodeType = FMNodeType.FMNODE_FACILITY;
	}
	
	protected FMFacility(long handle, int facilityType, FMMapCoord position) {
		this.handle = handle;
		this.position = position;
		this.facilityType = facilityType;
		nodeType = FMNodeType.FMNODE_FACILITY;
	}
	
	public String getEname() {
		return ename;
	}

	public String getName() {
		return name;
	}

	public String getRemark() {
		return remark;
	}

	public int getFacilityType() {
		return facilityType;
	}

	public FMMapCoord getPosition() {
		return position;
	}

	protected void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public int getGroupId() {
		return groupId;
	}

	protected void setLayerHandle(long layerHandle) {
		this.layerHandle = layerHandle;
	}

	protected void setEname(String ename) {
		this.ename = ename;
	}
	
	protected void setName(String name) {
		this.name = name;
	}

	protected void setRemark(String remark) {
		this.remark = remark;
	}

}

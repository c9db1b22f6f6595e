/*
 * Holds a mutable point with double x and y and an int z that defaults to 0, shifted in place by
 * addX and addY. equals and hashCode use all three fields, so a point used as a hash key must not
 * be shifted while stored.
 */
package com.amap.api.im.util;

public class IMPoint {
	private double x;
	private double y;
	private int z = 0;

	public IMPoint() {
	}

	public IMPoint(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public IMPoint(double x, double y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public double getX() {
		return x;
	}

	public void setX(double x) {
		this.x = x;
	}

	public double getY() {
		return y;
	}

	public void setY(double y) {
		this.y = y;
	}

	public int getZ() {
		return z;
	}

	public void setZ(int z) {
		this.z = z;
	}
	
	public void addX(double add) {
		this.x += add;
	}
	
	public void addY(double add) {
		this.y += add;
	}
	
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		IMPoint imPoint = (IMPoint) o;

		// Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
		if (Double.compare(imPoint.x, x) != 0) return false;
		if (Double.compare(imPoint.y, y) != 0) return false;
		if (z != imPoint.z) return false;

		return true;
	}

	@Override
	public int hashCode() {
		int result;
		long temp;
		temp = Double.doubleToLongBits(x);
		// Folds the 64-bit pattern of x into 32 bits, then mixes in y and z with factor 31,
		// matching the fields equals compares.
		result = (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(y);
		result = 31 * result + (int) (temp ^ (temp >>> 32));
		result = 31 * result + z;
		return result;
	}

	@Override
	public String toString() {
		StringBuilder sbr=new StringBuilder();
		sbr.append("IMPoint{").append("x=");
		sbr.append(x).append(", y=").append(y);
		sbr.append(", z=").append(z).append('}');
		return sbr.toString();
	}
	
}

/*
 * Base class for the marker styles, with a constructor only subclasses and this package can call.
 * It also holds the shared offset-type enum, whose values carry the IDs 0, 1 and 2.
 */
package com.norbetor.android.map.style;

/**
 * 样式类的基类
 * 
 */
public class FMStyle {
    
    public enum FMNodeOffsetType{
        FMNODE_MODEL_ABOVE(0),FMNODE_EXTENT_ABOVE(1),FMNODE_CUSTOM_HEIGHT(2);
        
        private int id;
        
        private FMNodeOffsetType(int id){
            this.id = id;
        }
        
        /**
         * Returns the number given to each constant, not its ordinal.
         */
        public int getID(){
            return id;
        }
    }
    
	protected FMStyle() {
		
	}
}

/*
 * Base for every map marker: it keeps the native handle, the owning layer handle, style, rank and
 * cached visible and selected flags. Once a handle exists, visibility and selection are pushed to
 * and read back from JniMarker; selection changes go through the attached map's GL view queue when
 * a map is set.
 */
package com.norbetor.android.map.marker;

import com.norbetor.android.map.FMMap;
import com.norbetor.android.map.style.FMStyle;

/**
 * 标注对象抽象类。<br/>
 *
 */
public abstract class FMNode {
    protected int nodeType = FMNodeType.FMNODE_NONE;
    protected long layerHandle = 0;
    /**
     * 0 means no native object yet; setVisible, isVisible, isSelected and setSelected then touch
     * only the cached flags.
     */
    protected long handle = 0;
    protected String description;
    protected boolean isVisible = true;
    protected boolean isSelected = false;
    protected FMStyle style;
    protected int rank;
    protected FMMap map;

    protected FMNode() {
    }

    public final int getFMNodeType() {
        return this.nodeType;
    }

    public final long getHandle() {
        return this.handle;
    }

    public final long getLayerHandle() {
        return this.layerHandle;
    }

    public final String getDescription() {
        return this.description;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final FMStyle getStyle() {
        return this.style;
    }

    public final void setStyle(FMStyle style) {
        this.style = style;
    }

    public final void setVisible(boolean visible) {
        if (this.handle != 0) {
            int v = visible ? 1 : 0;
            JniMarker.setVisible(this.handle, v);
        }
        this.isVisible = visible;
    }

    public final boolean isVisible() {
        if (this.handle != 0) {
            // ANDs the native flag with the cached one and stores the result, so a false from
            // either side sticks: cached true with native 0 yields false, and later reads stay
            // false until setVisible(true).
            this.isVisible = JniMarker.getVisible(this.handle) == 1 && this.isVisible;
        }
        return this.isVisible;
    }

    public final boolean isSelected() {
        if (this.handle != 0) {
            this.isSelected = JniMarker.getSelected(this.handle) == 1 && this.isSelected;
        }
        return this.isSelected;
    }

    public final void setSelected(boolean selected) {
        int s = 0;
        if (this.handle != 0) {
            s = selected ? 1 : 0;
            if (this.map != null) {
                // Copied into a final local so the queued Runnable can capture it.
                final int b = s;
                this.map.getFMGLView().queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        JniMarker.setSelected(FMNode.this.handle, b);
                    }
                });
            } else {
                JniMarker.setSelected(this.handle, s);
            }
        }
        // Cached even when the native update is only queued, or skipped because handle is 0.
        this.isSelected = selected;
    }

    public final int getRank() {
        return this.rank;
    }

    public final void setRank(int rank) {
        this.rank = rank;
    }

    public final void setFMMap(FMMap map) {
        this.map = map;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof FMNode)) {
            return false;
        }
        // Compares native handles only, so any two unbound nodes with handle 0 count as equal.
        return this.handle == ((FMNode)obj).handle;
    }
}

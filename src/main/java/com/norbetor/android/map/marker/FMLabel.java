/*
 * Text label node tagged FMNODE_LABEL, whose text, handle and layer handle can only be set from
 * within the package.
 */
package com.norbetor.android.map.marker;

/**
 * 文本标注。<br>
 */
public final class FMLabel extends FMNode {
    private String text;

    protected FMLabel() {
        this(null);
    }

    protected FMLabel(String text) {
        this.text = text;
        nodeType = FMNodeType.FMNODE_LABEL;
    }

    /**
     * 返回标注文字
     * @return  标注文字
     */
    public String getText() {
        return text;
    }

    protected void setText(String text) {
        this.text = text;
    }

    protected void setHandle(long handle) {
        this.handle = handle;
    }

    /**
     * Copies the node's own handle as its layer handle, so setHandle must run first or layerHandle
     * becomes 0.
     */
    protected void setLayerHandle() {
        this.layerHandle = handle;
    }

}

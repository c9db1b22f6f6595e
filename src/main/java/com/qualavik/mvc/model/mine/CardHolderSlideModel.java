/*
 * Mutable holder that pairs an int position with a string name. The constructor sets both, the
 * setters can replace either later, and no value is checked.
 */
package com.qualavik.mvc.model.mine;

public class CardHolderSlideModel {

    private int position;
    private String simpleName;

    public CardHolderSlideModel(int position, String simpleName) {
        this.position = position;
        this.simpleName = simpleName;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getSimpleName() {
        return simpleName;
    }

    public void setSimpleName(String simpleName) {
        this.simpleName = simpleName;
    }
}

/*
 * Bundles a chosen Set item with its list position and a show flag. All three values are set by
 * the constructor and stay mutable through setters.
 */
package com.tallavia.skinexpert.scenes.result;

import com.tallavia.skinexpert.data.models.Set;

public class ChooseSetItemEvent {
    private Set setItem;
    private int position;
    /**
     * The show flag as passed in; this class does not interpret it.
     */
    private boolean isShow;

    public ChooseSetItemEvent(int pos, Set item, boolean show) {
        position = pos;
        setItem = item;
        isShow = show;
    }

    public Set getSetItem() {
        return setItem;
    }

    public void setSetItem(Set setItem) {
        this.setItem = setItem;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }
}

package com.qualavik.widget.niftymodalogeffects;

/**
 * How a NiftyDialogBuilder dialog comes in.
 */
public enum EffectsType {
    /**
     * Fadein is the default branch of NiftyDialogBuilder.show(), so a new value without its own
     * case also fades in.
     */
    Fadein, Slideright, Shake, RotateLeft
}

/*
 * Stand-in for HappyBubble's Auto (com.xujiaji.happybubble, not served by the registry): how a
 * bubble may move to fit on the screen.
 */
package com.xujiaji.happybubble;

/**
 * The library also has LEFT_AND_RIGHT and AROUND, which are absent here.
 */
public enum Auto {
    /** Below the clicked view, or above it when there is more room there. */
    UP_AND_DOWN
}

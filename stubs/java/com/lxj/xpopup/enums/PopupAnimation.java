/*
 * Stand-in for XPopup's PopupAnimation (com.lxj.xpopup, not served by the registry).
 */
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    ScaleAlphaFromCenter
}

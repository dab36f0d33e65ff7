/*
 * Stand-in for XPopup's builder (com.lxj.xpopup, not served by the registry): hands a custom popup
 * its animation and returns it to be shown.
 */
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;

public class XPopup {

    public static class Builder {
        private PopupAnimation animation;

        public Builder(Context context) {
        }

        public Builder popupAnimation(PopupAnimation animation) {
            this.animation = animation;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.popupAnimation = animation;
            return popupView;
        }
    }
}

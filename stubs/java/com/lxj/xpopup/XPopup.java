/*
 * Stand-in for XPopup's builder (com.lxj.xpopup, not served by the registry): hands a custom popup
 * its animation, keyboard, shadow and height settings and returns it to be shown.
 */
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;

public class XPopup {

    public static class Builder {
        private PopupAnimation animation;
        private boolean autoOpenSoftInput;
        private boolean moveUpToKeyboard;
        private boolean hasShadowBg = true;
        private int maxHeight;

        /**
         * The context is ignored; the custom popup brings its own.
         */
        public Builder(Context context) {
        }

        public Builder popupAnimation(PopupAnimation animation) {
            this.animation = animation;
            return this;
        }

        public Builder autoOpenSoftInput(boolean autoOpenSoftInput) {
            this.autoOpenSoftInput = autoOpenSoftInput;
            return this;
        }

        public Builder moveUpToKeyboard(boolean moveUpToKeyboard) {
            this.moveUpToKeyboard = moveUpToKeyboard;
            return this;
        }

        public Builder hasShadowBg(boolean hasShadowBg) {
            this.hasShadowBg = hasShadowBg;
            return this;
        }

        public Builder maxHeight(int maxHeight) {
            this.maxHeight = maxHeight;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.popupAnimation = animation;
            popupView.autoOpenSoftInput = autoOpenSoftInput;
            popupView.moveUpToKeyboard = moveUpToKeyboard;
            popupView.hasShadowBg = hasShadowBg;
            popupView.maxHeight = maxHeight;
            return popupView;
        }
    }
}

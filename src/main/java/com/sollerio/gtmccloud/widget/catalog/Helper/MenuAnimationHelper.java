/*
 * The switch button toggles an open flag. Opening shows each button whose id is not in hideIds and
 * fades it in, staggered by its place in the list. Closing cancels any fade and hides every
 * button. Changes to the hidden ids while the menu is open take effect at once, without animation.
 */
package com.sollerio.gtmccloud.widget.catalog.Helper;

import android.view.View;
import android.widget.LinearLayout;

import java.util.HashSet;

/**
 * Opens and closes the reader's menu with its switch button: open, the buttons fade in one after
 * another, except those hidden by id; closed, only the switch shows.
 */
public class MenuAnimationHelper {

    private final View[] buttons;
    private final HashSet<Integer> hideIds = new HashSet<>();
    private boolean open;

    /**
     * The order of the buttons sets their fade delays. Nothing is hidden here, so each button's
     * first state comes from the layout until the switch is first pressed.
     */
    public MenuAnimationHelper(LinearLayout menuLayout, View switchBtn, View... buttons) {
        this.buttons = buttons;
        switchBtn.setOnClickListener(v -> {
            if (open) {
                close();
            } else {
                open();
            }
        });
    }

    private void open() {
        open = true;
        for (int i = 0; i < buttons.length; i++) {
            View button = buttons[i];
            if (!hideIds.contains(button.getId())) {
                button.setVisibility(View.VISIBLE);
                button.setAlpha(0f);
                // The i-th button starts after 30 x i ms, so the fourth starts after 90 ms. Hidden
                // buttons keep their place in the count and leave a gap in the timing.
                button.animate().alpha(1f).setStartDelay(30L * i).setDuration(150).start();
            }
        }
    }

    public void close() {
        open = false;
        for (View button : buttons) {
            // Cancelling stops a fade that is still running before the button is hidden.
            button.animate().cancel();
            button.setVisibility(View.GONE);
        }
    }

    public void addHideId(int viewId) {
        hideIds.add(viewId);
        apply();
    }

    public void removeHideId(int viewId) {
        hideIds.remove(viewId);
        apply();
    }

    private void apply() {
        // While the menu is closed nothing changes here; the next open() reads hideIds.
        if (open) {
            for (View button : buttons) {
                // Alpha is set to 1 so a button that has just been unhidden is fully visible
                // without a fade.
                button.setAlpha(1f);
                button.setVisibility(hideIds.contains(button.getId()) ? View.GONE : View.VISIBLE);
            }
        }
    }
}

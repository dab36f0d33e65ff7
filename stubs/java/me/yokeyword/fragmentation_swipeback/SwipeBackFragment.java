/*
 * Stand-in for Fragmentation's SwipeBackFragment (me.yokeyword.fragmentation_swipeback, not served
 * by the registry): a SupportFragment whose view can be dragged off to the right from the left
 * edge, which goes back.
 */
package me.yokeyword.fragmentation_swipeback;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import me.yokeyword.fragmentation.SupportFragment;

public class SwipeBackFragment extends SupportFragment {

    public View attachToSwipeBack(View view) {
        SwipeBackLayout layout = new SwipeBackLayout(view.getContext());
        layout.addView(view);
        return layout;
    }

    private class SwipeBackLayout extends FrameLayout {
        private float startX;
        private boolean dragging;

        SwipeBackLayout(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                startX = event.getX();
                dragging = false;
            } else if (event.getAction() == MotionEvent.ACTION_MOVE && startX < 20 * getResources().getDisplayMetrics().density) {
                dragging = event.getX() - startX > 10 * getResources().getDisplayMetrics().density;
            }
            return dragging;
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            View content = getChildAt(0);
            float dx = Math.max(0, event.getX() - startX);
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                content.setTranslationX(dx);
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                // Here the view snaps straight back to 0 and, past a third of the width, triggers
                // the activity's back press; the library's layout instead animates the view off or
                // back.
                content.setTranslationX(0);
                if (event.getAction() == MotionEvent.ACTION_UP && dx > getWidth() / 3f) {
                    _mActivity.onBackPressed();
                }
            }
            return true;
        }
    }
}

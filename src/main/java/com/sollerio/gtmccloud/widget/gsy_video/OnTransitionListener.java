/*
 * Every one of the five Transition.TransitionListener callbacks (start, end, cancel, pause and
 * resume) has an empty body. An anonymous subclass handed to a Transition therefore needs to
 * override only the events it reacts to.
 */
package com.sollerio.gtmccloud.widget.gsy_video;

import android.transition.Transition;

/**
 * A transition listener that does nothing, so that callers override only the events they need.
 */
public class OnTransitionListener implements Transition.TransitionListener {

    @Override
    public void onTransitionStart(Transition transition) {
    }

    @Override
    public void onTransitionEnd(Transition transition) {
    }

    @Override
    public void onTransitionCancel(Transition transition) {
    }

    @Override
    public void onTransitionPause(Transition transition) {
    }

    @Override
    public void onTransitionResume(Transition transition) {
    }
}

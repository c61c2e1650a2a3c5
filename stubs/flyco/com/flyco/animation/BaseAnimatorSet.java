// Stand-in for FlycoAnimation's BaseAnimatorSet: a small working replacement written for this app, with only
// what the dialogs need. An animation played once on a dialog's content view.
package com.flyco.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;

public abstract class BaseAnimatorSet {
    protected long duration = 500;

    /** Adds this animation's animators for the view to the set. */
    protected abstract void setAnimation(AnimatorSet set, View view);

    /** Plays the animation on the view; end, if not null, runs when it has finished. */
    public void playOn(View view, final Runnable end) {
        AnimatorSet set = new AnimatorSet();
        setAnimation(set, view);
        set.setDuration(duration);
        if (end != null) {
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    end.run();
                }
            });
        }
        set.start();
    }

    /** How far a view slides: its height, or a third of the screen before it is laid out. */
    protected static float distance(View view) {
        return view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels / 3f;
    }
}

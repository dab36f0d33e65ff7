/*
 * The activity holds no views itself; the Fragmentation library's SupportActivity manages the
 * fragment stack under the content view.
 */
package com.sollerio.gtmccloud.message;

import android.os.Bundle;

import com.sollerio.gtmccloud.message.ui.fragment.HomeFragment;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * The message board: its list of posts (HomeFragment) and the screens started over it. A push of
 * type thread opens it with the String extra thread_id, whose comments are then shown.
 */
public class MessageServiceActivity extends SupportActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start: after recreation the fragment stack is restored, and loading
        // again would put a second board on top.
        if (savedInstanceState == null) {
            loadRootFragment(android.R.id.content, HomeFragment.newInstance(getIntent().getStringExtra("thread_id")));
        }
    }
}

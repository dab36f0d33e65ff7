package com.sollerio.gtmccloud.message.base;

import me.yokeyword.fragmentation_swipeback.SwipeBackFragment;

/** The board's screens started over the list, which a swipe from the left edge closes. */
public class BaseSwipeBackFragment extends SwipeBackFragment {
}

/*
 * Stand-in for Fragmentation's ISupportFragment (me.yokeyword.fragmentation, not served by the
 * registry): what SupportFragment.start takes.
 */
package me.yokeyword.fragmentation;

/**
 * The library's interface declares many more methods.
 */
public interface ISupportFragment {

    /** Returns true when the fragment has handled the back press itself. */
    boolean onBackPressedSupport();
}

/*
 * Stand-in for Fragmentation's SupportActivity (me.yokeyword.fragmentation, not served by the
 * registry): an AppCompatActivity whose back press goes through onBackPressedSupport, and which
 * loads its root fragment into a container.
 */
package me.yokeyword.fragmentation;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

public class SupportActivity extends AppCompatActivity {

    /** Puts the first fragment into the container, as the bottom of the back stack. */
    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        getSupportFragmentManager().beginTransaction()
                .add(containerId, (Fragment) toFragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Unlike the library, the back press is not offered to the top fragment's onBackPressedSupport
     * first; it only pops a fragment or finishes.
     */
    @Override
    public void onBackPressed() {
        onBackPressedSupport();
    }

    public void onBackPressedSupport() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }
}

/*
 * Stand-in for Fragmentation's SupportFragment (me.yokeyword.fragmentation, not served by the
 * registry): a fragment that starts others over itself in its container, on the back stack, and
 * hands a result back to the one that started it for a result when it is popped.
 */
package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class SupportFragment extends Fragment implements ISupportFragment {

    protected FragmentActivity _mActivity;
    private SupportFragment resultTo;
    private int requestCode;
    private Bundle result;
    private int resultCode;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        _mActivity = (FragmentActivity) context;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.post(() -> onEnterAnimationEnd(savedInstanceState));
    }

    /** Called once the fragment's view is on screen. */
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
    }

    public void start(ISupportFragment toFragment) {
        open((SupportFragment) toFragment, null, 0);
    }

    public void startForResult(ISupportFragment toFragment, int requestCode) {
        open((SupportFragment) toFragment, this, requestCode);
    }

    private void open(SupportFragment to, SupportFragment resultTo, int requestCode) {
        to.resultTo = resultTo;
        to.requestCode = requestCode;
        // No enter or exit animation runs, unlike the library's default transitions.
        getParentFragmentManager().beginTransaction()
                .hide(this)
                .add(getId(), to)
                .addToBackStack(null)
                .commit();
    }

    /** The result that the fragment which started this one for a result gets when this one is popped. */
    public void setFragmentResult(int resultCode, Bundle bundle) {
        this.resultCode = resultCode;
        this.result = bundle;
    }

    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (resultTo != null && result != null) {
            resultTo.onFragmentResult(requestCode, resultCode, result);
        }
    }
}

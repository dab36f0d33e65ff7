/*
 * runListingAPI is the only path to the data. It cancels any earlier MessageCall and shows the
 * refresh spinner. When the answer comes, it parses the data array with Gson into DataItems for
 * HomeAdapter. It runs when the view is created, on pull-to-refresh and on the CHANGED fragment
 * result. drawableTargets is shared with the adapter, and every Glide target it holds is cleared
 * when the view is destroyed. The thread id argument is read only after the enter animation ends.
 */
package com.sollerio.gtmccloud.message.ui.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.message.adapter.HomeAdapter;
import com.sollerio.gtmccloud.message.api.Bean.GetListing.DataItem;
import com.sollerio.gtmccloud.message.api.MessageCall;
import com.sollerio.gtmccloud.message.ui.fragment_dialog.CommentArticleDialogFragment;
import com.sollerio.gtmccloud.widget.StaticMethodPack;
import com.sollerio.gtmccloud.widget.T;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * The board's list of posts, loaded from the server, refreshed by a pull, after a change of status
 * and whenever a screen reports a change under CHANGED. Opened for a thread (a push), it shows that
 * thread's comments first.
 */
public class HomeFragment extends SupportFragment {

    /** The fragment result key under which screens tell that posts or comments changed. */
    public static final String CHANGED = "message_changed";

    /**
     * Handed to HomeAdapter; onDestroyView clears every Glide target found in it.
     */
    private final HashMap<Integer, ArrayList<Target<Drawable>>> drawableTargets = new HashMap<>();
    private HomeAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    /**
     * The running listing call, kept so that a newer refresh or the view's destruction can stop
     * its answer.
     */
    private MessageCall listing;

    public static HomeFragment newInstance(String threadId) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putString("thread_id", threadId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate with this fragment as owner. A result set by a screen started
        // from here is therefore delivered once this fragment is started again, even if its view
        // was recreated in between.
        getParentFragmentManager().setFragmentResultListener(CHANGED, this, (key, result) -> runListingAPI());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_home, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new HomeAdapter(this, layoutManager, drawableTargets);
        recyclerView.setAdapter(adapter);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(this::runListingAPI);
        view.findViewById(R.id.tv_post).setOnClickListener(v -> start(new PostArticleFragment()));
        runListingAPI();
        return view;
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        String threadId = getArguments().getString("thread_id");
        // Runs only on first creation and only for an all-digit id. A restored state does not
        // reopen the thread, and a malformed push id is ignored instead of failing in parseInt.
        if (savedInstanceState == null && threadId != null && threadId.matches("[0-9]+")) {
            openComments(Integer.parseInt(threadId));
        }
    }

    private void openComments(int id) {
        // On a tablet the comments open as a dialog added to the back stack, so Back closes it; on
        // a phone they open as a full screen.
        if (StaticMethodPack.isPad(_mActivity)) {
            FragmentTransaction ft = getParentFragmentManager().beginTransaction();
            ft.addToBackStack(null);
            new CommentArticleDialogFragment(id).show(ft, "dialog");
        } else {
            start(CommentArticleFragment.newInstance(id));
        }
    }

    public void runListingAPI() {
        if (listing != null) {
            // Cancelling drops the older answer, so a slow reply cannot overwrite newer data or
            // stop the spinner early.
            listing.cancle();
        }
        refreshLayout.setRefreshing(true);
        listing = new MessageCall(false, "message/posts", json -> {
            refreshLayout.setRefreshing(false);
            if (json == null) {
                T.showShort(_mActivity, getString(R.string.Message_data_loading_error));
                return;
            }
            DataItem[] items = new Gson().fromJson(json.optJSONArray("data").toString(), DataItem[].class);
            adapter.setNewData(new ArrayList<>(Arrays.asList(items)));
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        listing.cancle();
        for (ArrayList<Target<Drawable>> targets : drawableTargets.values()) {
            for (Target<Drawable> target : targets) {
                Glide.with(_mActivity.getApplicationContext()).clear(target);
            }
        }
    }
}

/*
 * Shows a list of permissions passed in through its arguments, in either group or people mode, and
 * hands the list back to its caller. onCreate copies the DATA list and picks the mode from
 * REQ_CODE. onCreateView finds the views and binds the clicks, but the list and its adapter are
 * set up only after the enter animation ends. In people mode a select-all button marks or clears
 * every entry, while in group mode that button is removed from the layout. Next stores the
 * adapter's list under DATA with RESULT_OK and goes back.
 */
package com.sollerio.gtmccloud.message.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.message.adapter.SelectPermissionAdapter;
import com.sollerio.gtmccloud.message.api.Parser.GetCreateApiParser;
import com.sollerio.gtmccloud.message.base.BaseSwipeBackFragment;
import com.sollerio.gtmccloud.message.entity.Permission;
import com.sollerio.gtmccloud.message.ui.view.StateButton;

import java.util.ArrayList;

/**
 * 发表文章选择权限.
 */
public class PostArticleSelectContentFragment extends BaseSwipeBackFragment {


    /**
     * Mode chosen in onCreate. GROUP removes the select-all button and tells the adapter it is in
     * group mode.
     */
    public enum Type {
        GROUP,
        PEOPLE
    }

    TextView titleView;
    RecyclerView recyclerView;
    StateButton selectAllButton;
    LinearLayout mainLayout;
    StateButton backButton, nextButton;

    /**
     * Request code that means group mode. For example, newInstance(100, list) opens in GROUP and
     * newInstance(7, list) opens in PEOPLE.
     */
    int requestCode = 100;
    private SelectPermissionAdapter permissionAdapter;
    private GetCreateApiParser apiParser;
    /**
     * Own copy of the passed permissions. The adapter is built over this same list, and select-all
     * changes its elements in place.
     */
    private ArrayList<Permission> permissions = new ArrayList<>();
    private Type type;
    /**
     * Toggled on each select-all click. It starts false, so the first click selects everything.
     */
    private boolean selectAll = false;

    private void bindClicks() {

        backButton.setOnClickListener(this::onBackClick);
        nextButton.setOnClickListener(this::onNextClick);
        selectAllButton.setOnClickListener(this::onSelectAllClick);
    }

    private void onSelectAllClick(View view) {
        // The flag flips in either mode, but only people mode redraws, since in group mode the
        // button has been removed from the layout.
        selectAll = !selectAll;

        if (type == Type.PEOPLE) {
            applySelectAll();
        }

    }

    /**
     * Runs from onEnterAnimationEnd, after onCreate has set type and permissions and onCreateView
     * has found the views.
     */
    private void initContent() {
        if(type == Type.GROUP) {
            mainLayout.removeView(selectAllButton);
            titleView.setText(getResources().getString(R.string.message_post_permission_private_group));
        }else{
            titleView.setText(getResources().getString(R.string.message_post_permission_private_people));
        }

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        permissionAdapter = new SelectPermissionAdapter(permissions, type == Type.GROUP);

        permissionAdapter.openLoadAnimation();
        permissionAdapter.setNotDoAnimationCount(8);
        permissionAdapter.setCallBackListener(new SelectPermissionAdapter.OnCallBackListener() {
            @Override
            public void onClickCallBack(BaseViewHolder holder, Permission data) {

            }
        });

        recyclerView.setAdapter(permissionAdapter);
    }

    /**
     * onCreate reads the arguments back under the same REQ_CODE and DATA keys, so both must be
     * written here.
     */
    public static PostArticleSelectContentFragment newInstance(int requestCode,ArrayList<Permission> permissions){
        PostArticleSelectContentFragment fragment = new PostArticleSelectContentFragment();
        Bundle b = new Bundle();

        b.putInt("REQ_CODE",requestCode);
        b.putParcelableArrayList("DATA",permissions);

        fragment.setArguments(b);

        return fragment;
    }

    @Override
    public boolean onBackPressedSupport() {
        return super.onBackPressedSupport();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();

        // Expects the DATA list written by newInstance; addAll throws if it is missing.
        ArrayList<Permission> array = b.getParcelableArrayList("DATA");
        permissions = new ArrayList<>();
        permissions.addAll(array);

        // The group request code selects groups, any other code selects people
        int requestCode_ = b.getInt("REQ_CODE");
        if(requestCode_ == requestCode){
            type = Type.GROUP;
        }else{
            type = Type.PEOPLE;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_select_permission_content, container, false);

        titleView = view.findViewById(R.id.tv_spacing);
        recyclerView = view.findViewById(R.id.recyclerview);
        selectAllButton = view.findViewById(R.id.tv_all_select);
        mainLayout = view.findViewById(R.id.main_layout);

        backButton = view.findViewById(R.id.tv_back);
        nextButton = view.findViewById(R.id.tv_next);
        bindClicks();
        return attachToSwipeBack(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The parser is cancelled only when one has been created.
        if (apiParser != null) {
            apiParser.cancle();
        }
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        initContent();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    private void onNextClick(View view){

        if(type == Type.GROUP){

            // Hands back the adapter's current list under DATA with RESULT_OK before leaving.
            // The cast requires getData to return an ArrayList.
            permissions = (ArrayList<Permission>) permissionAdapter.getData();
            Bundle b = new Bundle();
            b.putParcelableArrayList("DATA",permissions);
            // The result is set before going back so the caller receives it when this fragment
            // closes.
            setFragmentResult(Activity.RESULT_OK,b);
            _mActivity.onBackPressed();
        }else{
            permissions = (ArrayList<Permission>) permissionAdapter.getData();
            Bundle b = new Bundle();
            b.putParcelableArrayList("DATA",permissions);
            setFragmentResult(Activity.RESULT_OK,b);
            _mActivity.onBackPressed();
        }
    }


    private void applySelectAll() {

        // Marks every entry, resets the adapter with the same list and switches the label to
        // cancel-all. A second click clears every mark and restores the select-all label.
        if(selectAll) {
            for (Permission permission : permissions) {
                permission.setSelect(true);
            }
            permissionAdapter.setNewData(permissions);
            selectAllButton.setText(getResources().getString(R.string.message_post_select_cancel_all));

        }else{
            for (Permission permission : permissions) {
                permission.setSelect(false);
            }
            permissionAdapter.setNewData(permissions);
            selectAllButton.setText(getResources().getString(R.string.message_post_select_all));
        }
    }

    private void onBackClick(View view) {
        _mActivity.onBackPressed();
    }
}

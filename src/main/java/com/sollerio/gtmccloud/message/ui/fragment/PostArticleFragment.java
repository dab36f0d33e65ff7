/*
 * The GET for groups and people starts in onCreate and fills the two lists. Next checks the
 * subject and the loaded lists, then a dialog chooses everyone, groups or people. Groups or people
 * opens PostArticleSelectContentFragment with the current list. The edited copy comes back in
 * onFragmentResult, which stores it and posts at once. post() reads each picked file,
 * Base64-encodes it into a JSON array and sends all fields as one form POST; on success it sets
 * the CHANGED result and goes back.
 */
package com.sollerio.gtmccloud.message.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.request.target.Target;
import com.orhanobut.hawk.Hawk;
import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.databinding.FragmentDialogMessagePostBinding;
import com.sollerio.gtmccloud.message.MessageTools;
import com.sollerio.gtmccloud.message.adapter.FileViewPagerAdapter;
import com.sollerio.gtmccloud.message.api.Bean.GetListing.FilesItem;
import com.sollerio.gtmccloud.message.api.MessageCall;
import com.sollerio.gtmccloud.message.api.Parser.GetCreateApiParser;
import com.sollerio.gtmccloud.message.base.BaseSwipeBackFragment;
import com.sollerio.gtmccloud.message.entity.Permission;
import com.sollerio.gtmccloud.widget.StaticMethodPack;
import com.sollerio.gtmccloud.widget.T;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Writes a new post: subject, text and attached files, then Next asks who may see it: everyone,
 * or the groups or the people chosen on PostArticleSelectContentFragment. The post is then sent
 * and reported under HomeFragment.CHANGED.
 */
public class PostArticleFragment extends BaseSwipeBackFragment {

    /**
     * GROUPS and PEOPLE are request codes for startForResult and are also passed to the select
     * screen. PICK_FILE is the activity request code for the file picker.
     */
    private static final int GROUPS = 100, PEOPLE = 200, PICK_FILE = 1;
    private FragmentDialogMessagePostBinding binding;
    private GetCreateApiParser createParser;
    private ArrayList<Permission> groups, people;
    /**
     * Picked content URIs, in order. They are read only at posting time, so each URI must still be
     * readable then.
     */
    private final ArrayList<Uri> files = new ArrayList<>();
    private MessageCall posting;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both lists stay null until the answer arrives, and stay null if the call fails;
        // choosePermission relies on this to refuse Next.
        createParser = new GetCreateApiParser((groups, people) -> {
            this.groups = groups;
            this.people = people;
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_dialog_message_post, container, false);
        binding.tvName.setText(Hawk.get("name", ""));
        // Formatted to a string first, because MessageTools.formatDate takes the timestamp as
        // text.
        binding.tvTime.setText(MessageTools.formatDate(_mActivity, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date())));
        binding.tvBack.setOnClickListener(v -> _mActivity.onBackPressed());
        binding.tvNext.setOnClickListener(v -> choosePermission());
        binding.layoutFile.setOnClickListener(v -> startActivityForResult(
                new Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE), PICK_FILE));
        showFiles();
        return attachToSwipeBack(binding.getRoot());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or one that returns no URI, leaves the list unchanged.
        if (requestCode == PICK_FILE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            files.add(data.getData());
            showFiles();
        }
    }

    private void showFiles() {
        ArrayList<FilesItem> items = new ArrayList<>();
        for (Uri uri : files) {
            // Each pick becomes a FilesItem with id 0 and the URI string as publicUrl, so the
            // pager adapter used for posts can show it. targets holds one empty list under key 0.
            items.add(new FilesItem(0, uri.toString(), mimeType(uri)));
        }
        HashMap<Integer, ArrayList<Target<Drawable>>> targets = new HashMap<>();
        targets.put(0, new ArrayList<>());
        binding.viewpager.setAdapter(new FileViewPagerAdapter(_mActivity, items, targets, 0));
        // The pager is rebuilt on every pick and hidden while nothing is attached.
        binding.viewpager.setVisibility(files.isEmpty() ? View.GONE : View.VISIBLE);
        binding.tvFile.setText(getString(R.string.message_post_files, files.size()));
    }

    private String mimeType(Uri uri) {
        // The resolver's type is tried first, then the URI's extension. If both fail, the generic
        // binary type is used, so the result is never null.
        String type = _mActivity.getContentResolver().getType(uri);
        if (type == null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()));
        }
        return type != null ? type : "application/octet-stream";
    }

    private void choosePermission() {
        if (binding.edSubject.getText().toString().trim().isEmpty()) {
            T.showShort(_mActivity, getString(R.string.message_post_no_subject));
        } else if (groups == null) {
            T.showShort(_mActivity, getString(R.string.Message_data_loading_error));
        } else {
            new AlertDialog.Builder(_mActivity)
                    .setTitle(R.string.message_permission_title)
                    .setItems(R.array.message_post_permissions, (dialog, which) -> {
                        // Item 0 posts publicly with empty group and people ids; items 1 and 2
                        // open the chooser.
                        if (which == 0) {
                            post(true, "", "");
                        } else if (which == 1) {
                            startForResult(PostArticleSelectContentFragment.newInstance(GROUPS, groups), GROUPS);
                        } else {
                            startForResult(PostArticleSelectContentFragment.newInstance(PEOPLE, people), PEOPLE);
                        }
                    })
                    .show();
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        if (resultCode == Activity.RESULT_OK) {
            // Stored back, so a second visit to the chooser starts from the last choice. The post
            // then carries only this kind of id, with the other left empty.
            ArrayList<Permission> chosen = data.getParcelableArrayList("DATA");
            if (requestCode == GROUPS) {
                groups = chosen;
                post(false, Permission.selectedIds(chosen), "");
            } else {
                people = chosen;
                post(false, "", Permission.selectedIds(chosen));
            }
        }
    }

    private void post(boolean isPublic, String groupIds, String peopleIds) {
        if (!StaticMethodPack.isNetworkConnecting(_mActivity)) {
            T.showShort(_mActivity, getText(R.string.Message_please_connect_to_internet));
            return;
        }
        JSONArray attached = new JSONArray();
        try {
            for (Uri uri : files) {
                // Each file is read whole into memory and Base64-encoded, so the form is about a
                // third larger than the files.
                try (InputStream in = _mActivity.getContentResolver().openInputStream(uri)) {
                    attached.put(new JSONObject().put("name", uri.getLastPathSegment()).put("mime_type", mimeType(uri))
                            .put("data", Base64.encodeToString(IOUtils.toByteArray(in), Base64.NO_WRAP)));
                }
            }
        } catch (Exception e) {
            T.showShort(_mActivity, getString(R.string.message_not_done));
            return;
        }
        posting = new MessageCall(true, "message/post", json -> {
            if (json == null) {
                T.showShort(_mActivity, getString(R.string.message_not_done));
                return;
            }
            // The empty result only triggers HomeFragment's listener, which reloads the listing.
            getParentFragmentManager().setFragmentResult(HomeFragment.CHANGED, new Bundle());
            _mActivity.onBackPressed();
        }, "subject", binding.edSubject.getText().toString().trim(), "body", binding.edMessage.getText().toString(),
                "public", "" + isPublic, "groups", groupIds, "people", peopleIds, "files", attached.toString());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both calls are cancelled so that a late answer does not touch this fragment. posting
        // stays null until a post has been tried.
        createParser.cancle();
        if (posting != null) {
            posting.cancle();
        }
    }
}

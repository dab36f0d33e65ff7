/*
 * Binds feed rows that carry file attachments: author, time, subject, a colored status button, a
 * collapsible body, a comment count and a ViewPager of file pages. Tapping a file page goes to
 * OnOpenFile, which looks up a downloaded copy in the local file table and opens the file in a
 * gallery preview, a PDF activity, an external viewer or an in-app web view. The status button
 * opens a popup menu whose actions lead to status, permission or delete dialogs. A successful
 * delete removes the row from the shared adapter, and a successful status change reloads the
 * listing and restyles the button. The drawableTargets map is shared with the page adapters and
 * keyed by row position.
 */
package com.sollerio.gtmccloud.widget.message.BaseRecyclerviewAdapterHelper;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.sollerio.gtmccloud.Database.DBManager;
import com.sollerio.gtmccloud.Database.Table_Message_FileDao;
import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.archive.module.OfficeMIME;
import com.sollerio.gtmccloud.message.MessageServiceActivity;
import com.sollerio.gtmccloud.message.MessageTools;
import com.sollerio.gtmccloud.message.adapter.FileViewPagerAdapter;
import com.sollerio.gtmccloud.message.adapter.HomeAdapter;
import com.sollerio.gtmccloud.message.api.Bean.GetListing.DataItem;
import com.sollerio.gtmccloud.message.api.Bean.GetListing.FilesItem;
import com.sollerio.gtmccloud.message.database.Table_Message_File;
import com.sollerio.gtmccloud.message.module.PromptDialog.PromptButton;
import com.sollerio.gtmccloud.message.module.PromptDialog.PromptDialog;
import com.sollerio.gtmccloud.message.ui.dialog.ChangeStatusDialogFragment;
import com.sollerio.gtmccloud.message.ui.dialog.DeleteDialogFragment;
import com.sollerio.gtmccloud.message.ui.fragment.CommentArticleFragment;
import com.sollerio.gtmccloud.message.ui.fragment.HomeFragment;
import com.sollerio.gtmccloud.message.ui.fragment_dialog.ChangePermissionDialogFragment;
import com.sollerio.gtmccloud.message.ui.fragment_dialog.CommentArticleDialogFragment;
import com.sollerio.gtmccloud.message.ui.popView.MorePopupView;
import com.sollerio.gtmccloud.message.ui.popView.StatusPopupView;
import com.sollerio.gtmccloud.message.ui.view.StateButton;
import com.sollerio.gtmccloud.widget.ActivityTag;
import com.sollerio.gtmccloud.widget.StaticMethodPack;
import com.sollerio.gtmccloud.widget.T;
import com.sollerio.gtmccloud.widget.message.EllipsizeTextView;
import com.sollerio.gtmccloud.widget.preview_picture.Module.previewlibrary.GPreviewBuilder;
import com.sollerio.gtmccloud.widget.preview_picture.bean.UserViewInfo;
import com.sollerio.gtmccloud.widget.view_tool.Ruler;
import com.sollerio.gtmccloud.widget.view_tool.UtilTool;
import com.orhanobut.hawk.Hawk;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.xujiaji.happybubble.Auto;
import com.xujiaji.happybubble.BubbleDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Provider for one row type of a multi-type adapter. The fragment, layout manager, adapter and
 * target map all come from the constructor and are used to reach the activity, find laid-out rows
 * and remove rows.
 */
public class MessageMainFileItemProvider extends BaseItemProvider<DataItem, BaseViewHolder> {

    private HomeFragment homeFragment;
    private LinearLayoutManager layoutManager;
    private HomeAdapter homeAdapter;
    /**
     * Row position mapped to the Glide targets list for that row's file pages. Each bind with
     * files puts a new empty list under the position and passes the map to the page adapter.
     */
    HashMap<Integer, ArrayList<Target<Drawable>>> drawableTargets;

    public MessageMainFileItemProvider(HomeFragment homeFragment,LinearLayoutManager layoutManager,HomeAdapter homeAdapter,
                                       HashMap<Integer, ArrayList<Target<Drawable>>> drawableTargets){
        this.homeFragment=homeFragment;
        this.layoutManager=layoutManager;
        this.homeAdapter=homeAdapter;
        this.drawableTargets=drawableTargets;
    }

    @Override
    public int viewType() {
        // The adapter uses this number to route rows to this provider, so it must not clash with
        // the type of any other provider.
        return 200;
    }

    @Override
    public int layout() {
        return R.layout.item_message_file;
    }


    /**
     * Owner and staff menus differ only in the flag passed on: true makes showMorePopup remove the
     * permission entry, and false removes the email entry.
     */
    private   void showOwnerMenu(StateButton button, DataItem item, int position, BaseViewHolder helper, int statusId, View view)
    { showMorePopup(button, item.getId(),position,true,helper.itemView,statusId);}

    private  void showStaffMenu(StateButton button, DataItem item, int position, BaseViewHolder helper, int statusId, View view)
    {  showMorePopup(button, item.getId(),position,false,helper.itemView,statusId);}

    /**
     * Each tap raises the line limit by ten, so 3 lines become 13 and then 23. Nothing here lowers
     * it again, except the reset to 3 on the next bind.
     */
    private static void expandText(EllipsizeTextView tv, View v) {
        int maxLine = tv.getMaxLines();
        tv.setMaxLines(maxLine + 10);
    }

    /**
     * Reassigned on every bind, so it refers only to the pager of the most recently bound row.
     */
    private ViewPager viewPager;
    @Override
    public void convert(BaseViewHolder helper, DataItem item, int position) {
        try {
            // A message with no author shows an empty name.
            helper.setText(R.id.tv_name, item.getAuthor() != null ? item.getAuthor().getName() : "");
            helper.setText(R.id.tv_time, MessageTools.formatDate(homeFragment.getActivity(), item.getCreatedAt()));
            helper.setText(R.id.tv_title, item.getSubject());
            ImageView avatar = helper.itemView.findViewById(R.id.avatar);
            if (item.getAuthor() != null && item.getAuthor().getAvatar() != null) {
                Glide.with(mContext.getApplicationContext()).load(item.getAuthor().getAvatar().getPublicUrl())
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(avatar);
            } else {
                // Clearing cancels any pending avatar load on this recycled view, so an earlier
                // row's image cannot arrive after the placeholder is set.
                Glide.with(mContext.getApplicationContext()).clear(avatar);
                avatar.setImageResource(R.drawable.message_avatar);
            }
            StateButton stateButton = helper.itemView.findViewById(R.id.state);
            int[] stateColor = homeFragment.getActivity().getResources().getIntArray(R.array.status_colors);
            int[] stateColorPress = homeFragment.getActivity().getResources().getIntArray(R.array.status_colors_press);
            String[] states = homeFragment.getActivity().getResources().getStringArray(R.array.message_status);
            // statusId is 1-based and indexes three parallel resource arrays at statusId - 1, so
            // status 2 takes element 1 of each. It must lie between 1 and the array length.
            final int statusId = item.getStatusId();
            stateButton.setNormalStrokeWidth(4);
            stateButton.setNormalStrokeColor(stateColor[statusId - 1]);
            stateButton.setTextColor(stateColor[statusId - 1]);
            stateButton.setNormalBackgroundColor(Color.WHITE);
            stateButton.setPressedBackgroundColor(stateColorPress[statusId - 1]);
            stateButton.setText(states[statusId - 1]);
            // For the two role strings checked here, only the message's own author gets a menu.
            // The stored userid is compared with the item's userId as a string. Other users with
            // those roles get no menu, and every other role gets the staff menu.
            if (Hawk.get("role", "").equals("\u8077\u54e1") ||
                    Hawk.get("role", "").equals("\u4e00\u822c\u6703\u54e1")) {
                if (Hawk.get("userid", "").equals("" + item.getUserId())) {
                    stateButton.setOnClickListener(v -> showOwnerMenu(stateButton, item, position, helper, statusId, v));
                } else {
                    // Clearing the listener is needed because a recycled view may still carry the
                    // listener of an earlier row.
                    stateButton.setOnClickListener(null);
                }
            } else {
                stateButton.setOnClickListener(v -> showStaffMenu(stateButton, item, position, helper, statusId, v));
            }

            EllipsizeTextView tv = helper.itemView.findViewById(R.id.tv_content);

            // The "read more" label is tinted gray over its whole length and used as the ellipsis
            // suffix of the body text.
            String buttonText = homeFragment.getString(R.string.message_read_more);
            SpannableString spanStr = new SpannableString(buttonText);
            spanStr.setSpan(new ForegroundColorSpan(Color.GRAY),
                    0,
                    spanStr.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setEllipsizeText(spanStr, 1);
            // Resetting to three lines on each bind makes a recycled row that had been expanded
            // start collapsed again.
            tv.setMaxLines(3);
            tv.setTextColor(0xff484848);
            if (item.getMessage() != null && item.getMessage().getBody() != null)
                tv.setText(item.getMessage().getBody());
            tv.setOnClickListener(v -> {
                expandText(tv, v);
            });

            TextView write = helper.itemView.findViewById(R.id.tv_write);
            // One is subtracted from messagesCount before display, so a count of 5 shows "4".
            write.setText((item.getMessagesCount() - 1) + " " + homeFragment.getString(R.string.message_comment_));

            viewPager = helper.itemView.findViewById(R.id.view_pager);
            viewPager.setOffscreenPageLimit(1);
            // On tablets the height comes from the shorter screen side, less a tenth on each side,
            // scaled by 9/14. For a 1200 px side: gap 120, width 960, height 960*9/14 = 617 with
            // integer division.
            if (StaticMethodPack.isPad(homeFragment.getActivity())) {
                DisplayMetrics dm = new DisplayMetrics();
                homeFragment.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                int coordinateSize_width = Math.min(dm.widthPixels,dm.heightPixels);
                float scaleNumber_width = 10;
                int coordinateSize_gap_width = coordinateSize_width / (int) scaleNumber_width;
                int coordinateSize_result_width = coordinateSize_width - (coordinateSize_gap_width * 2);
                LinearLayout.LayoutParams para2 = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        coordinateSize_result_width * 9 / 14);
                viewPager.setLayoutParams(para2);
            }else {
                Ruler ruler = new Ruler(homeFragment.getActivity());
                // Phones use the Ruler width for 96.0 with the same 9/14 ratio.
                LinearLayout.LayoutParams para2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ruler.getW(96.0) * 9 / 14);
                viewPager.setLayoutParams(para2);
            }
            viewPager.setOffscreenPageLimit(1);


            if (item.getMessage() != null) {
                if (item.getMessage().getFiles() != null && item.getMessage().getFiles().size() > 0) {

                    List<FilesItem> files = item.getMessage().getFiles();
                    // Replaces any earlier list under this position, so targets from a previous
                    // bind of the same position are no longer reachable through the map.
                    drawableTargets.put(position, new ArrayList<Target<Drawable>>());
                    // 设置适配器

                    FileViewPagerAdapter adapter = new FileViewPagerAdapter(homeFragment.getActivity(),
                            item.getMessage().getFiles(),drawableTargets,position);
                    viewPager.setAdapter(adapter);
                    // the row position is passed on, not the page position
                    adapter.setOpenListener((filePosition, file) -> {
                        // The whole file list goes along with the tapped file so that images can
                        // be shown as one swipeable gallery.
                        OnOpenFile(position, file,files);
                    });
                }
            }

            View layout_write = helper.itemView.findViewById(R.id.layout_write);
            layout_write.setOnClickListener(v -> {
                // The comment area opens the comment thread for this message's id.
                openComment(item, v);
            });
        } catch (Exception e) {
        }
    }




    /**
     * Chooses how to open a tapped file by MIME type, in this order: images, then PDFs, then any
     * file with a local download record, then an online viewer for everything else. Images are
     * checked first whether or not they were downloaded.
     */
    public void OnOpenFile(int position_parent, FilesItem item,List<FilesItem> files) {
        DBManager messageDb = DBManager.getInstance(mContext.getApplicationContext());
        // Looks for at most one local download record of the tapped file. The image branch later
        // reuses this variable, but the other branches see only this result.
        List<Table_Message_File> message_files = messageDb.getMessageFileDao().queryBuilder().limit(1).where(Table_Message_FileDao.Properties.FileId.eq(item.getId())).list();

        if (item.getMimeType().contains("image")) {
            ArrayList<UserViewInfo> viewInfoList = new ArrayList<>();
            ArrayList<Integer> fileArray = new ArrayList<>();
            ArrayList<String> UrlArray = new ArrayList<>();
            int index = 0;
            // Builds the gallery in file order. Each file uses its local path if downloaded and
            // its public URL otherwise. The id and URL arrays stay index-aligned with
            // viewInfoList.
            for (int i = 0; i < files.size(); i++) {
                message_files = messageDb.getMessageFileDao().queryBuilder().limit(1).where(Table_Message_FileDao.Properties.FileId.eq(files.get(i).getId())).list();
                if (message_files.size() > 0) {
                    viewInfoList.add(buildViewInfo(files.get(i), position_parent,message_files.get(0).getPath()));
                } else {
                    viewInfoList.add(buildViewInfo(files.get(i), position_parent,files.get(i).getPublicUrl()));
                }
                fileArray.add(files.get(i).getId());
                UrlArray.add(files.get(i).getPublicUrl());
                // The start index is found by URL and stays 0 if nothing matches. Tapping the
                // third of four files gives index 2; if two files share a URL, the later one wins.
                if (item.getPublicUrl().equals(files.get(i).getPublicUrl())) {
                    index = i;
                }

            }
            // Message mode passes the id and URL arrays to the preview. Each preview entry gets
            // the same pager bounds from buildViewInfo.
            GPreviewBuilder.from(homeFragment.getActivity())
                    .setData(viewInfoList)
                    .setCurrentIndex(index)
                    .setMessageMode(true)
                    .setFileIdArray(fileArray)
                    .setUrlArray(UrlArray)
                    .setSingleFling(true)
                    .setDrag(false)
                    .setType(GPreviewBuilder.IndicatorType.Number)
                    .start();
        } else if (item.getMimeType().contains("pdf")) {
            Intent intent = new Intent();
            // A downloaded PDF opens from its local path with isDownload true. Otherwise the
            // public URL is passed as the path with type "url".
            if (message_files.size() > 0) {
                intent.putExtra("pdfpath", message_files.get(0).getPath());
                intent.putExtra("type", "path");
                intent.putExtra("isDownload", true);
            } else {
                intent.putExtra("type", "url");
                intent.putExtra("pdfpath", item.getPublicUrl());
                intent.putExtra("isDownload", false);
            }
            intent.putExtra("isMessageMode", true);
            // The public URL and file id are sent in every case, so the PDF screen can share or
            // download even when it shows a local copy.
            intent.putExtra("url", item.getPublicUrl());
            intent.putExtra("isShare", true);
            intent.putExtra("isDescription", 0);
            intent.putExtra("download_file_id", item.getId());
            try {
                // The activity class is resolved by name at run time. If it is not found, the
                // trace is printed and nothing opens.
                intent.setClass(homeFragment.getActivity(), Class.forName(ActivityTag.PdfActivityName));
                homeFragment.getActivity().startActivity(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } else if (message_files.size() > 0) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            File file1 = new File(message_files.get(0).getPath());
            Log.e("file1_length", "" + file1.length());
            Uri path_file = null;

            String path = message_files.get(0).getPath();
            // FileProvider needs a provider declared with the package name as its authority, and a
            // configured path covering the file. Otherwise getUriForFile throws.
            path_file = FileProvider.getUriForFile(mContext.getApplicationContext(), mContext.getPackageName(), file1);
            String mime = null;
            if (path.contains(".")) {
                OfficeMIME mIME = new OfficeMIME();
                // The extension is the text after the last dot: "report.docx" gives "docx", which
                // OfficeMIME maps to a MIME type.
                mime = mIME.getMIME(path.substring(path.lastIndexOf(".") + 1, path.length()));
            }
            if (mime != null && !mime.equals("")) {
                try {
                    Log.e("mine", "" + mime);
                    Log.e("path", "" + path_file.toString());
                    intent.setDataAndType(path_file, mime);
                    // The read grant lets the receiving app open the content URI, which it cannot
                    // read through the raw file path.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    // If no app can view the file and the device is online, the same intent is
                    // made explicit and retargeted to the in-app web activity with an online
                    // viewer URL. When offline, only a toast is shown.
                    if (StaticMethodPack.isNetworkConnecting(mContext)) {
                        if (e.toString().contains("No Activity found to handle Intent")) {
                            intent.putExtra("url", "http://docs.google.com/gview?embedded=true&url=" + item.getPublicUrl());
                            try {
                                intent.setClass(mContext, Class.forName(ActivityTag.WebActivityName));
                                mContext.startActivity(intent);
                            } catch (ClassNotFoundException ex) {
                                ex.printStackTrace();
                            }
                        }
                    } else {
                        Toast.makeText(mContext.getApplicationContext(), R.string.Message_please_connect_to_internet, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } else {
            // Creates the message_download folder under the app's files directory when it is
            // missing. mkdir creates only this last level.
            String path = homeFragment.getActivity().getFilesDir() + "/message_download/";
            File file_path = new File(path);
            if (!file_path.isDirectory())
                file_path.mkdir();


            // Files that are not downloaded and are neither images nor PDFs are wrapped in an
            // online document viewer URL. The extras mark file mode and carry the id and MIME type
            // for a later download.
            String uri = "https://docs.google.com/gview?embedded=true&url=" + item.getPublicUrl();
            Intent intent = new Intent();
            intent.putExtra("title", "");
            intent.putExtra("isShare", true);
            intent.putExtra("isFileMode", true);
            intent.putExtra("isMessage", true);
            intent.putExtra("download_file_id", item.getId());
            intent.putExtra("url", uri);
            intent.putExtra("type", "doc");
            intent.putExtra("mine", item.getMimeType());
            try {
                intent.setClass(homeFragment.getActivity(), Class.forName(ActivityTag.WebActivityName));
                homeFragment.getActivity().startActivity(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }


    private void openComment(DataItem item, View v) {
        // Stops any playing feed video before the comment screen covers the list.
        GSYVideoManager.releaseAllVideos();
        // Tablets show comments as a dialog tagged "dialog", replacing an existing one and adding
        // to the back stack. Phones push a full comment fragment through the home fragment.
        if (StaticMethodPack.isPad(mContext)) {
            FragmentTransaction ft = homeFragment.getActivity().getSupportFragmentManager().beginTransaction();
            Fragment prev = homeFragment.getActivity().getSupportFragmentManager().findFragmentByTag("dialog");
            if (prev != null) {
                ft.remove(prev);
            }
            ft.addToBackStack(null);

            CommentArticleDialogFragment commentArticleDialogFragment = new CommentArticleDialogFragment(item.getId());
            commentArticleDialogFragment.show(ft, "dialog");
        } else {
            homeFragment.start(CommentArticleFragment.newInstance(item.getId()));
        }
    }


    /**
     * Returns the on-screen rectangle of the row's pager, shifted up by 52 dp through UtilTool, as
     * the preview's thumbnail bounds. All files of one row get the same rectangle because they
     * share one pager. The row at position must currently be laid out.
     */
    private UserViewInfo buildViewInfo(FilesItem filesItem, int position,String path) {

        View v = layoutManager.findViewByPosition(position);

        Rect bounds = new Rect();
        ViewPager thumbView = v.findViewById(R.id.view_pager);
        thumbView.getGlobalVisibleRect(bounds);
        bounds.offset(0, -UtilTool.dp2px(homeFragment.getActivity(), 52.0F));
        return new UserViewInfo(bounds
                , path, "", true, false, "");
    }

    /**
     * Handler for the cancel button that does nothing.
     */
    private static void onPromptCancel(PromptButton button) {

    }

    /**
     * Menu actions are coded 0 for status, 1 for permission and 3 for delete; any other code only
     * dismisses. Every action first checks the network and returns without dismissing when
     * offline.
     */
    private void showMorePopup(StateButton stateButton, int itemID, int position, boolean message_edit_permission, View clickedView, int statusId) {
        MorePopupView morePopupView = new MorePopupView(homeFragment.getActivity()).setPosition(BubbleDialog.Position.BOTTOM).setClickedView(stateButton);
        morePopupView.setClickListener(action -> {

            if (!StaticMethodPack.isNetworkConnecting(mContext)) {
                T.showShort(mContext.getApplicationContext(), mContext.getText(R.string.Message_please_connect_to_internet));
                return;
            }

            if (action == 0) {
                showStatusPopup(stateButton, itemID, position, message_edit_permission, clickedView, statusId);
                morePopupView.dismiss();
            } else if (action == 1) {
                FragmentTransaction ft = homeFragment.getActivity().getSupportFragmentManager().beginTransaction();
                // An existing "more_dialog" is removed in the same transaction before the
                // permission dialog is shown under that tag.
                Fragment prev = homeFragment.getActivity().getSupportFragmentManager().findFragmentByTag("more_dialog");
                if (prev != null) {
                    ft.remove(prev);
                }
                ChangePermissionDialogFragment changePermissionDialogFragment = new ChangePermissionDialogFragment(itemID);
                changePermissionDialogFragment.setCancelable(true);
                changePermissionDialogFragment.show(ft, "more_dialog");

            } else if (action == 3) {//Delete

                PromptButton button_delete = new PromptButton(mContext.getResources().getString(R.string.message_delete), button -> showDeleteDialog(itemID, position, button));
                PromptDialog mdDialog=null;
                    // The prompt dialog is built on the context cast to MessageServiceActivity, so
                    // this provider must be used inside that activity.
                    mdDialog = new PromptDialog((MessageServiceActivity) mContext);

                mdDialog.getDefaultBuilder().touchAble(true).round(3.0F).loadingDuration(2000L);
                button_delete.setTextColor(Color.parseColor("#CA202F"));
                button_delete.setFocusBacColor(Color.parseColor("#E5E5E5"));
                button_delete.setDelyClick(true);//允许延时点击

                mdDialog.showWarnAlert(mContext.getResources().getString(R.string.message_sure_delete),
                        new PromptButton(mContext.getResources().getString(R.string.message_cancel), button -> onPromptCancel(button)),
                        button_delete);
            }
            // Runs after every handled action, so action 0 dismisses the popup twice.
            morePopupView.dismiss();

        });
        // The permission flag decides which of the two menu entries is removed before showing.
        if (message_edit_permission) {
            morePopupView.removeEditPermissiomView();
        } else {
            morePopupView.removeEmailView();
        }
        // The bubble may flip above or below the button to fit the screen.
        morePopupView.autoPosition(Auto.UP_AND_DOWN);
        morePopupView.calBar(true);
        morePopupView.setThroughEvent(false, true);
        morePopupView.show();

    }

    /**
     * Shows a delete request dialog for the message id. On success the row is removed only while
     * the fragment is still attached to an activity, and failure does nothing here.
     */
    private void showDeleteDialog(int itemID, int position, PromptButton button) {

        FragmentTransaction ft = homeFragment.getActivity().getSupportFragmentManager().beginTransaction();
        Fragment prev = homeFragment.getActivity().getSupportFragmentManager().findFragmentByTag("progress_dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        DeleteDialogFragment deleteDialogFragment = new DeleteDialogFragment(itemID, new DeleteDialogFragment.RequestCallBack() {
            @Override
            public void success() {

                if (homeFragment!=null) {
                    if (homeFragment.getActivity()!=null) {
                        // The row is removed at the position captured when the menu was built.
                        homeAdapter.remove(position);
                    }
                }
            }

            @Override
            public void fail() {

            }

        });
        deleteDialogFragment.show(ft, "delete_dialog");
    }


    /**
     * Opens a status picker marked with the current status. A pick calls showChangeStatusDialog
     * with the picker's index.
     */
    private void showStatusPopup(StateButton stateButton, int itemID, int position, boolean message_edit_permission, View clickedView, int statusId) {
        StatusPopupView statusPopupView = new StatusPopupView(homeFragment.getActivity()).setPosition(BubbleDialog.Position.BOTTOM).setClickedView(stateButton);
        statusPopupView.setState(statusId);
        statusPopupView.setClickListener(newStatusId -> showChangeStatusDialog(itemID, statusPopupView, clickedView, newStatusId));
        statusPopupView.autoPosition(Auto.UP_AND_DOWN);
        statusPopupView.calBar(true);
        statusPopupView.setThroughEvent(false, true);
        statusPopupView.show();
    }

    /**
     * The picker's index is 0-based, and one is added before sending, so picking index 2 requests
     * status 3. On success the popup closes, the listing reloads and the button inside clickedView
     * is restyled from the same arrays that convert uses.
     */
    private void showChangeStatusDialog(int itemID, StatusPopupView statusPopupView, View clickedView, int newStatusId) {

        if (!StaticMethodPack.isNetworkConnecting(mContext)) {
            T.showShort(mContext.getApplicationContext(), mContext.getText(R.string.Message_please_connect_to_internet));
            return;
        }
        FragmentTransaction ft = homeFragment.getActivity().getSupportFragmentManager().beginTransaction();
        Fragment prev = homeFragment.getActivity().getSupportFragmentManager().findFragmentByTag("progress_dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        // newStatusId + 1 is used both in the request and in restyling the button, so both stay on
        // the same 1-based scale.
        ChangeStatusDialogFragment changeStatusDialogFragment = new ChangeStatusDialogFragment(itemID, newStatusId + 1, new ChangeStatusDialogFragment.RequestCallBack() {
            @Override
            public void success() {

                if (homeFragment!=null) {
                    if (homeFragment.getActivity()!=null) {
                        statusPopupView.dismiss();
                        homeFragment.runListingAPI();
                        if (clickedView != null) {
                            StateButton stateButton = clickedView.findViewById(R.id.state);
                            int[] stateColor = homeFragment.getActivity().getResources().getIntArray(R.array.status_colors);
                            int[] stateColorPress = homeFragment.getActivity().getResources().getIntArray(R.array.status_colors_press);
                            String[] states = homeFragment.getActivity().getResources().getStringArray(R.array.message_status);
                            int statusId = newStatusId + 1;
                            stateButton.setNormalStrokeWidth(4);
                            stateButton.setNormalStrokeColor(stateColor[statusId - 1]);
                            stateButton.setTextColor(stateColor[statusId - 1]);
                            stateButton.setNormalBackgroundColor(Color.WHITE);
                            stateButton.setPressedBackgroundColor(stateColorPress[statusId - 1]);
                            stateButton.setText(states[statusId - 1]);
                        }
                    }
                }
            }

            @Override
            public void fail() {

            }

        });
        // Shows the status change dialog under the "status_dialog" tag.
        changeStatusDialogFragment.show(ft, "status_dialog");
    }

    /**
     * Taps on the row itself are left to the child views' listeners.
     */
    @Override
    public void onClick(BaseViewHolder helper, DataItem item, int position) {
    }

    @Override
    public boolean onLongClick(BaseViewHolder helper, DataItem item, int position) {
        // Returning true consumes the long press.
        return true;
    }
}

/*
 * Binds one text message post into a recycled list row and handles the actions that row offers.
 * convert fills in the author name, avatar, time, subject, a status button and a collapsible body.
 * It also sets click listeners that depend on the role and user id read from Hawk. Tapping the
 * status button opens a bubble menu whose choices lead to a status picker, a permission dialog or
 * a delete confirmation, each shown as a dialog fragment through the host fragment's activity. A
 * successful status change repaints the button and reloads the listing, and a successful delete
 * removes the row from the shared adapter.
 */
package com.sollerio.gtmccloud.widget.message.BaseRecyclerviewAdapterHelper;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.message.MessageServiceActivity;
import com.sollerio.gtmccloud.message.MessageTools;
import com.sollerio.gtmccloud.message.adapter.HomeAdapter;
import com.sollerio.gtmccloud.message.api.Bean.GetListing.DataItem;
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
import com.sollerio.gtmccloud.widget.StaticMethodPack;
import com.sollerio.gtmccloud.widget.T;
import com.sollerio.gtmccloud.widget.message.EllipsizeTextView;
import com.orhanobut.hawk.Hawk;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.xujiaji.happybubble.Auto;
import com.xujiaji.happybubble.BubbleDialog;

public class MessageMainTextItemProvider extends BaseItemProvider<DataItem, BaseViewHolder> {
    /**
     * Shared list adapter; the delete callback removes rows from it by their bound position.
     */
    private HomeAdapter adapter;
    /**
     * Host fragment that supplies the activity, resources, strings, fragment manager, navigation
     * and listing reload used by every action here.
     */
    HomeFragment homeFragment;

    /**
     * Both references are kept for the provider's lifetime and are used later from click listeners
     * and dialog callbacks.
     */
    public MessageMainTextItemProvider(HomeFragment homeFragment, HomeAdapter adapter) {
        this.homeFragment = homeFragment;
        this.adapter = adapter;
    }

    @Override
    public int layout() {
        // Row layout whose view ids (tv_name, state, tv_content, layout_write and others) are
        // looked up in convert and changeChangeStatus callbacks.
        return R.layout.item_message_text;
    }

    @Override
    public void convert(BaseViewHolder holder, @Nullable DataItem dataItem, int position) {
        /*
        根据你对 item 数据的处理，来决定哪些 view 你要处理，哪些 view 不处理。
        需要注意的是，数据少的话，条目显示不够，会有 holder 被连续调用的情况，这时你要处理全所有数据状态，保证 重用 时各种状态正确
         */
        String body = "";
        // Each display value starts empty so a missing field shows blank text instead of the
        // previous item's value in a reused row.
        String userName = "";
        String headImageUrl = "";
        String time = "";
        String subject = "";
        // The name and avatar read from the item only when it has an author. Without one, the name
        // is set to an empty string.
        if (dataItem.getAuthor() != null) {
            userName = dataItem.getAuthor().getName();
            headImageUrl = dataItem.getAuthor().getAvatar() != null ? dataItem.getAuthor().getAvatar().getPublicUrl() : "";
        }
        subject = dataItem.getSubject();
        // The date is formatted with the host activity as context, so binding assumes the fragment
        // is still attached.
        time = MessageTools.formatDate(homeFragment.getActivity(),dataItem.getCreatedAt());
        // The body falls back to an empty string when either the message or its body is null.
        body = dataItem.getMessage() != null && dataItem.getMessage().getBody() != null?dataItem.getMessage().getBody():"";
        holder.setText(R.id.tv_name,userName);
        holder.setText(R.id.tv_time,time);
        holder.setText(R.id.tv_title,subject);
        ImageView avatar = holder.itemView.findViewById(R.id.avatar);
        // Loading and clearing both go through the application context so a request is not tied to
        // a single screen's lifecycle.
        if (dataItem.getAuthor() != null && dataItem.getAuthor().getAvatar() != null) {
            Glide.with(mContext.getApplicationContext())
                    .load(headImageUrl)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(avatar);
        } else {
            // Clearing any pending Glide request first stops an earlier load for a recycled row
            // from landing on this avatar after the placeholder is set.
            Glide.with(mContext.getApplicationContext()).clear(avatar);
            avatar.setImageResource(R.drawable.message_avatar);
        }


        StateButton stateButton = holder.itemView.findViewById(R.id.state);
        // The three resource arrays are indexed in parallel by status, so they must have matching
        // order and length.
        int[] statusColors = homeFragment.getActivity().getResources().getIntArray(R.array.status_colors);
        int[] stateColorPress = homeFragment.getActivity().getResources().getIntArray(R.array.status_colors_press);
        String[] stateStrings = homeFragment.getActivity().getResources().getStringArray(R.array.message_status);

        // Status ids are one-based: status 1 reads index 0 of each array, so the id must lie
        // between 1 and the array length.
        int state = dataItem.getStatusId();

        stateButton.setNormalStrokeWidth(4);
        stateButton.setNormalStrokeColor(statusColors[state - 1]);
        stateButton.setTextColor(statusColors[state - 1]);
        stateButton.setNormalBackgroundColor(Color.WHITE);
        stateButton.setPressedBackgroundColor(stateColorPress[state - 1]);
        stateButton.setText(stateStrings[state - 1]);
        // Users in either listed role get the owner menu only on their own posts; every other role
        // always gets the guest menu.
        if (Hawk.get("role").equals("職員") || Hawk.get("role").equals("一般會員")) {
            Object userid = Hawk.get("userid");
            // The stored user id is compared as a string, so a numeric id of 42 matches a stored
            // value of "42".
            if(userid.equals(""+dataItem.getUserId())){
                //更改狀態
                stateButton.setOnClickListener(v -> showOwnerMorePopup(stateButton, dataItem, position, holder, state, v));
            }else{
                // Clearing the listener matters because rows are reused and may still hold a
                // listener set for another post.
                stateButton.setOnClickListener(null);
                 //只能看權限
            }
        }else{
            stateButton.setOnClickListener(v -> showGuestMorePopup(stateButton, dataItem, position, holder, state, v));
        }

        SpannableString readMore = new SpannableString(homeFragment.getString(R.string.message_read_more));
        // Colours the whole read-more marker grey, from index 0 to its full length.
        readMore.setSpan(new ForegroundColorSpan(Color.GRAY), 0, readMore.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((EllipsizeTextView) holder.itemView.findViewById(R.id.tv_content)).setEllipsizeText(readMore,1);
        ((EllipsizeTextView) holder.itemView.findViewById(R.id.tv_content)).setMaxLines(3);
        ((EllipsizeTextView) holder.itemView.findViewById(R.id.tv_content)).setTextColor(0xff484848);
        // Collapsed bodies start at three lines; the listener grows them on each tap.
        try {
            ((EllipsizeTextView) holder.itemView.findViewById(R.id.tv_content)).setText(body);
            ((EllipsizeTextView) holder.itemView.findViewById(R.id.tv_content)).setOnClickListener(v -> {
                expandText(holder.itemView.findViewById(R.id.tv_content), v);});

            ((TextView) holder.itemView.findViewById(R.id.tv_write)).setText((dataItem.getMessagesCount() - 1) + " " + homeFragment.getString(R.string.message_comment_));
            // Each bind creates a fresh listener capturing this item, replacing the one left from
            // any earlier item in the row.
            holder.itemView.findViewById(R.id.layout_write).setOnClickListener(this.openComments(dataItem));
        }catch (Exception ex){

        }
    }

    /**
     * Raises the limit by ten per tap with no upper bound, so a body goes from 3 to 13 to 23
     * lines.
     */
    private static void expandText(EllipsizeTextView body, View v){
        body.setMaxLines(body.getMaxLines() + 10);//每次点击多显示十行
    }

    /**
     * Opens a status picker anchored below the status button, preselected with the current state;
     * position and isOwner are passed along but not used here.
     */
    private void showStatusPopup(StateButton view, int selectedId ,int position, boolean isOwner, View holderView, int state){
        StatusPopupView statusPopup = new StatusPopupView(homeFragment.getActivity())
                .setPosition(BubbleDialog.Position.BOTTOM)
                .setClickedView(view);
        statusPopup.setState(state);
        statusPopup.setClickListener(clickedState -> {
            // The picked index goes to changeStatus along with the popup so it can be dismissed
            // once the change succeeds.
            changeStatus(selectedId,statusPopup,holderView,clickedState);
        });
        statusPopup.autoPosition(Auto.UP_AND_DOWN);
        statusPopup.calBar(true);
        statusPopup.setThroughEvent(false,true);
        statusPopup.show();
    }
    /**
     * Menu choices by index: 0 opens the status picker, 1 opens the permission dialog, 2 does
     * nothing, 3 asks to confirm deletion.
     */
    private void showMorePopup(StateButton view, int selectedId,int position,boolean isOwner, View holderView, int state) {
        MorePopupView morePopup = new MorePopupView(homeFragment.getActivity())
                .setPosition(BubbleDialog.Position.BOTTOM)
                .setClickedView(view);
        morePopup.setClickListener(clickedPosition -> {
            // With no network a toast is shown and the menu stays open, because the return skips
            // the dismiss at the end.
            if(!StaticMethodPack.isNetworkConnecting(mContext)) {
                T.showShort(mContext.getApplicationContext(),mContext.getText(R.string.Message_please_connect_to_internet));
                return;
            }

            if(clickedPosition == 0){
                showStatusPopup(view,selectedId,position,isOwner,holderView,state);
                morePopup.dismiss();
            }
            else if (clickedPosition == 1){
                FragmentTransaction ft = this.homeFragment.getActivity().getSupportFragmentManager().beginTransaction();
                // An earlier fragment with the same tag is removed in the same transaction so only
                // one permission dialog is shown.
                Fragment prev = this.homeFragment.getActivity().getSupportFragmentManager().findFragmentByTag("more_dialog");
                if (prev != null) {
                    ft.remove(prev);
                }
                DialogFragment newFragment = new ChangePermissionDialogFragment(selectedId);
                newFragment.setCancelable(true);
                newFragment.show(ft, "more_dialog");
            } else if (clickedPosition == 2){
            } else if (clickedPosition == 3){
                PromptButton cancel = new PromptButton(mContext.getResources().getString(R.string.message_cancel),
                        MessageMainTextItemProvider::onPromptCancel);
                PromptButton sure = new PromptButton(mContext.getResources().getString(R.string.message_delete), button -> {
                    confirmDelete(selectedId, position, button);
                });
                // The prompt dialog needs the context to be a MessageServiceActivity; the cast
                // fails on any other activity.
                PromptDialog warnDialog = new PromptDialog((MessageServiceActivity) mContext);
                warnDialog.getDefaultBuilder()
                        .touchAble(true)
                        .round(3)
                        .loadingDuration(2000);
                sure.setTextColor(Color.parseColor("#CA202F"));
                sure.setFocusBacColor(Color.parseColor("#E5E5E5"));
                // Only the delete button gets the highlight colours and the delayed click; the
                // cancel button runs an empty handler.
                sure.setDelyClick(true);

                warnDialog.showWarnAlert(mContext.getResources().getString(R.string.message_sure_delete), cancel, sure);
            }
            // Reached for every handled index, so the menu closes after any choice.
            morePopup.dismiss();
        });
        // Owners lose the edit-permission entry and guests lose the email entry, so each sees a
        // different set of choices.
        if(isOwner){
            morePopup.removeEditPermissiomView();
        }else{
            morePopup.removeEmailView();
        }

        morePopup.autoPosition(Auto.UP_AND_DOWN);
        morePopup.calBar(true);
        morePopup.setThroughEvent(false,true);
        morePopup.show();
    }

    /**
     * Cancel needs no action beyond the dialog closing itself.
     */
    private static void onPromptCancel(PromptButton button) {

    }

    /**
     * Shows a delete dialog fragment for the item id; the row is removed only after its request
     * reports success.
     */
    private void confirmDelete(int selectedId, int position, PromptButton btn) {
        FragmentTransaction ft = this.homeFragment.getActivity().getSupportFragmentManager().beginTransaction();
        Fragment prev = this.homeFragment.getActivity().getSupportFragmentManager().findFragmentByTag("progress_dialog");
        if (prev != null) {
            ft.remove(prev);
        }

        DeleteDialogFragment newFragment = new DeleteDialogFragment(selectedId,new DeleteDialogFragment.RequestCallBack(){

            @Override
            public void success() {

                // The row is removed only while the fragment is still attached to an activity.
                if (homeFragment != null && homeFragment.getActivity() != null) {
                    // Removes by the position captured at bind time, so it assumes the list has
                    // not shifted since the menu was opened.
                    adapter.remove(position);
                }
            }

            @Override
            public void fail() {

            }
        });
        newFragment.show(ft, "delete_dialog");
    }
    /**
     * Converts the picker's zero-based index into a one-based status id before sending it, so a
     * pick of 0 sends status 1.
     */
    private void changeStatus(int id , StatusPopupView statusPopup, View holderView, int clickedState){

        if(!StaticMethodPack.isNetworkConnecting(mContext)) {
            T.showShort(mContext.getApplicationContext(),mContext.getText(R.string.Message_please_connect_to_internet));
            return;
        }

        FragmentTransaction ft = this.homeFragment.getActivity().getSupportFragmentManager().beginTransaction();
        Fragment prev = this.homeFragment.getActivity().getSupportFragmentManager().findFragmentByTag("progress_dialog");
        if (prev != null) {
            ft.remove(prev);
        }

        // On failure nothing changes; the status picker stays open and the button keeps its old
        // look.
        ChangeStatusDialogFragment newFragment = new ChangeStatusDialogFragment(id,clickedState + 1,new ChangeStatusDialogFragment.RequestCallBack(){
            @Override
            public void success() {

                if (homeFragment != null && homeFragment.getActivity() != null) {
                    statusPopup.dismiss();
                    // Reloading the listing refreshes the data, and the button below is repainted
                    // at once so the row shows the new status before the reload finishes.
                    homeFragment.runListingAPI();

                    // holderView is the row captured when the menu opened; it may be showing a
                    // different item if the row was reused meanwhile.
                    if(holderView != null){
                        StateButton stateButton = holderView.findViewById(R.id.state);
                        int[] statusColors = homeFragment.getActivity().getResources().getIntArray(R.array.status_colors);
                        int[] stateColorPress = homeFragment.getActivity().getResources().getIntArray(R.array.status_colors_press);
                        String[] stateStrings = homeFragment.getActivity().getResources().getStringArray(R.array.message_status);

                        // Turns the zero-based pick back into the one-based status id, so the
                        // array lookups match the ones in convert.
                        int state = clickedState + 1;

                        stateButton.setNormalStrokeWidth(4);
                        stateButton.setNormalStrokeColor(statusColors[state - 1]);
                        stateButton.setTextColor(statusColors[state - 1]);
                        stateButton.setNormalBackgroundColor(Color.WHITE);
                        stateButton.setPressedBackgroundColor(stateColorPress[state - 1]);
                        stateButton.setText(stateStrings[state - 1]);
                    }

                }
            }

            @Override
            public void fail() {

            }
        });
        newFragment.show(ft, "status_dialog");
    }

    /**
     * Guest and owner entry points differ only in the isOwner flag passed on; the clicked view is
     * not used.
     */
    private void showGuestMorePopup(StateButton holderStateButton, DataItem dataItem, int position, BaseViewHolder holder, int state, View v) {
        showMorePopup(holderStateButton, dataItem.getId(), position, false, holder.itemView,state);
    }

    private void showOwnerMorePopup(StateButton holderStateButton, DataItem dataItem, int position, BaseViewHolder holder , int state, View v) {
        showMorePopup(holderStateButton, dataItem.getId(), position, true, holder.itemView, state);
    }

    /**
     * Builds the listener for the comment area, capturing the item so its id is read when tapped.
     */
    private View.OnClickListener openComments(DataItem dataItem) {
        return v -> {
            // Stops every playing video before moving to the comments.
            GSYVideoManager.releaseAllVideos();
            // On a tablet the comments open as a dialog added to the back stack; on other devices
            // they open as a full fragment.
            if(StaticMethodPack.isPad(mContext)){
                FragmentTransaction ft = this.homeFragment.getActivity().getSupportFragmentManager().beginTransaction();
                Fragment prev = this.homeFragment.getActivity().getSupportFragmentManager().findFragmentByTag("dialog");
                if (prev != null) {
                    ft.remove(prev);
                }
                ft.addToBackStack(null);
                CommentArticleDialogFragment newFragment = new CommentArticleDialogFragment(dataItem.getId());
                newFragment.show(ft, "dialog");
            }else {
                this.homeFragment.start(CommentArticleFragment.newInstance(dataItem.getId()));
            }
        };
    }

    @Override
    public boolean onLongClick(BaseViewHolder baseViewHolder, DataItem data, int i) {
        // Returning true consumes the long press so nothing else reacts to it.
        return true;
    }

    @Override
    public int viewType() {
        // The adapter pairs items of view type 100 with this provider, so this value must be
        // unique among its providers.
        return 100;
    }
}

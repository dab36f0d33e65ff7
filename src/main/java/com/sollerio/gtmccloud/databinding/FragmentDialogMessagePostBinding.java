/*
 * Holds typed references to every view of the post-writing form: the author's avatar and name, the
 * subject and message inputs, an attached-file row, back and next buttons, a pager and the layouts
 * and scroll view around them. A subclass supplies all twenty views once through the protected
 * constructor, and since the fields are final, code that drives the form reads them directly
 * without calling findViewById.
 */
package com.sollerio.gtmccloud.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.sollerio.gtmccloud.message.ui.view.StateButton;

/**
 * Binding for fragment_dialog_message_post: the views of the form that writes a new post.
 */
public abstract class FragmentDialogMessagePostBinding extends ViewDataBinding {
    @NonNull
    public final ImageView avatar;

    @NonNull
    public final RelativeLayout avatarLayout;

    @NonNull
    public final EditText edMessage;

    @NonNull
    public final EditText edSubject;

    @NonNull
    public final AppCompatImageView icFile;

    @NonNull
    public final RelativeLayout layoutFile;

    @NonNull
    public final View line;

    @NonNull
    public final RelativeLayout lyMain;

    @NonNull
    public final RelativeLayout mainLayout;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final RelativeLayout topLayout;

    /**
     * A StateButton from the board's own view package, not a plain TextView, even though the name
     * starts with tv.
     */
    @NonNull
    public final StateButton tvBack;

    @NonNull
    public final AppCompatTextView tvFile;

    @NonNull
    public final TextView tvMessage;

    @NonNull
    public final TextView tvName;

    /**
     * Also a StateButton, like tvBack, so both buttons share that view's behaviour.
     */
    @NonNull
    public final StateButton tvNext;

    @NonNull
    public final TextView tvSpacing;

    @NonNull
    public final TextView tvSubject;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final ViewPager viewpager;

    /**
     * Parameters of the same type sit next to each other (edMessage and edSubject, several
     * RelativeLayouts, several TextViews), so a caller that swaps two of them still compiles but
     * wires the wrong view into a field.
     */
    protected FragmentDialogMessagePostBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView avatar
        , RelativeLayout avatarLayout
        , EditText edMessage
        , EditText edSubject
        , AppCompatImageView icFile
        , RelativeLayout layoutFile
        , View line
        , RelativeLayout lyMain
        , RelativeLayout mainLayout
        , ScrollView scrollView
        , RelativeLayout topLayout
        , StateButton tvBack
        , AppCompatTextView tvFile
        , TextView tvMessage
        , TextView tvName
        , StateButton tvNext
        , TextView tvSpacing
        , TextView tvSubject
        , TextView tvTime
        , ViewPager viewpager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.avatarLayout = avatarLayout;
        this.edMessage = edMessage;
        this.edSubject = edSubject;
        this.icFile = icFile;
        this.layoutFile = layoutFile;
        this.line = line;
        this.lyMain = lyMain;
        this.mainLayout = mainLayout;
        this.scrollView = scrollView;
        this.topLayout = topLayout;
        this.tvBack = tvBack;
        this.tvFile = tvFile;
        this.tvMessage = tvMessage;
        this.tvName = tvName;
        this.tvNext = tvNext;
        this.tvSpacing = tvSpacing;
        this.tvSubject = tvSubject;
        this.tvTime = tvTime;
        this.viewpager = viewpager;
    }
}

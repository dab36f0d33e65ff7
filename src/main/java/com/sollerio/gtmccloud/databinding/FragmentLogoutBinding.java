/*
 * Holds typed references to the logout dialog's views: a close icon, a title, three item texts, a
 * confirm text, a divider and two container layouts, set once by a subclass through the protected
 * constructor.
 */
package com.sollerio.gtmccloud.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for fragment_logout: the logout dialog's views.
 */
public abstract class FragmentLogoutBinding extends ViewDataBinding {
    @NonNull
    public final ImageView LoginClose;
    @NonNull
    public final TextView LoginTitle;
    /**
     * Each of the three items is its own field; there is no list of them to loop over.
     */
    @NonNull
    public final TextView LogoutItem1;
    @NonNull
    public final TextView LogoutItem2;
    @NonNull
    public final TextView LogoutItem3;
    @NonNull
    public final TextView LogoutOk;
    @NonNull
    public final View loginLine1;
    @NonNull
    public final RelativeLayout loginLinear;
    @NonNull
    public final RelativeLayout loginMainLayout;

    /**
     * Six of the nine parameters are TextViews in a row, so their order must match the field order
     * exactly; a swap compiles and shows text in the wrong place.
     */
    protected FragmentLogoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView LoginClose
        , TextView LoginTitle
        , TextView LogoutItem1
        , TextView LogoutItem2
        , TextView LogoutItem3
        , TextView LogoutOk
        , View loginLine1
        , RelativeLayout loginLinear
        , RelativeLayout loginMainLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.LoginClose = LoginClose;
        this.LoginTitle = LoginTitle;
        this.LogoutItem1 = LogoutItem1;
        this.LogoutItem2 = LogoutItem2;
        this.LogoutItem3 = LogoutItem3;
        this.LogoutOk = LogoutOk;
        this.loginLine1 = loginLine1;
        this.loginLinear = loginLinear;
        this.loginMainLayout = loginMainLayout;
    }
}

/*
 * Holds typed references to the login dialog's views: account and password inputs, the confirm,
 * register, policy and close controls, a title, a divider and two container layouts. A subclass
 * passes them once through the protected constructor and the final fields keep them.
 */
package com.sollerio.gtmccloud.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for fragment_login: the login dialog's views.
 */
public abstract class FragmentLoginBinding extends ViewDataBinding {
    @NonNull
    public final EditText LoginAccount;
    @NonNull
    public final ImageView LoginClose;
    @NonNull
    public final TextView LoginOk;
    @NonNull
    public final EditText LoginPassword;
    @NonNull
    public final TextView LoginPrivatePolicy;
    @NonNull
    public final TextView LoginRegister;
    @NonNull
    public final TextView LoginTitle;
    @NonNull
    public final View loginLine1;
    @NonNull
    public final RelativeLayout loginLinear;
    @NonNull
    public final RelativeLayout loginMainLayout;

    /**
     * Several parameters share a type (five TextViews, two EditTexts, two RelativeLayouts), so
     * passing two of them in swapped order compiles but puts, for example, the password input into
     * LoginAccount.
     */
    protected FragmentLoginBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EditText LoginAccount
        , ImageView LoginClose
        , TextView LoginOk
        , EditText LoginPassword
        , TextView LoginPrivatePolicy
        , TextView LoginRegister
        , TextView LoginTitle
        , View loginLine1
        , RelativeLayout loginLinear
        , RelativeLayout loginMainLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.LoginAccount = LoginAccount;
        this.LoginClose = LoginClose;
        this.LoginOk = LoginOk;
        this.LoginPassword = LoginPassword;
        this.LoginPrivatePolicy = LoginPrivatePolicy;
        this.LoginRegister = LoginRegister;
        this.LoginTitle = LoginTitle;
        this.loginLine1 = loginLine1;
        this.loginLinear = loginLinear;
        this.loginMainLayout = loginMainLayout;
    }
}

/*
 * Shows a blurred logout confirmation dialog with three lines of text above an OK button, plus a
 * close button. The texts come from the constructor, are saved and restored across re-creation,
 * and are applied when onCreateView builds the layout in code. OK tells the sent listener and
 * dismisses; close tells the cancel listener and dismisses. Both listeners are optional.
 */
package com.sollerio.gtmccloud.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.databinding.FragmentLogoutBinding;
import com.sollerio.gtmccloud.widget.blur.etsyblur.BlurConfig;
import com.sollerio.gtmccloud.widget.blur.etsyblur.BlurDialogFragment;
import com.sollerio.gtmccloud.widget.blur.etsyblur.SmartAsyncPolicyHolder;
import com.sollerio.gtmccloud.widget.view_tool.UtilTool;

@SuppressLint("ValidFragment")
public class LogoutPage extends BlurDialogFragment {
    /**
     * Null until onCreateView runs; the text setters below depend on it.
     */
    FragmentLogoutBinding binding;
    private String logoutItem1Text;
    private String logoutItem2Text;
    private String logoutItem3Text;
    public interface OnLogoutSentListener{
        void OnLogoutSent();
    }

    public interface  OnLogoutCancelListener{
        void OnLogoutCancel();
    }

    /**
     * Neither listener is saved with the state, so a re-created dialog has none until they are set
     * again.
     */
    private OnLogoutSentListener sentListener;
    OnLogoutCancelListener cancelListener;

    private View.OnClickListener okClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            View view = getView();
            assert view != null;

            // With no listener set, OK only dismisses.
            if(sentListener !=null)
            {
                sentListener.OnLogoutSent();
            }

            dismiss();
        }
    };


    /**
     * The system re-creates a shown dialog through this constructor; onCreate restores its texts.
     */
    public LogoutPage()
    {
    }

    /**
     * Texts are stored here, kept in the saved state, and applied in onCreateView.
     * setCancelable(true) allows back press or an outside tap to close the dialog.
     */
    public LogoutPage(String text1,String text2,String text3)
    {
        // Back press or an outside tap closes the dialog without going through dismissOnClick, so
        // cancelListener is not told.
        setCancelable(true);
        logoutItem1Text = text1;
        logoutItem2Text = text2;
        logoutItem3Text = text3;

    }


    @NonNull
    @Override
    protected BlurConfig blurConfig() {
        // Uses the same overlay, radius and async policy as the login dialog.
        return new BlurConfig.Builder()
                .overlayColor(Color.argb(10,255,255,255))
                .asyncPolicy(SmartAsyncPolicyHolder.INSTANCE.smartAsyncPolicy())
                .debug(true)
                .radius(5)
                .build();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restored values overwrite the constructor's. After the no-argument constructor with
            // no saved state, they stay null and the items show empty.
            logoutItem1Text = savedInstanceState.getString("logoutItem1Text");
            logoutItem2Text = savedInstanceState.getString("logoutItem2Text");
            logoutItem3Text = savedInstanceState.getString("logoutItem3Text");
        }
        // Removes the title bar; it must be set in onCreate, before the dialog is created.
        setStyle(STYLE_NO_TITLE, 0);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater,R.layout.fragment_logout,container,false);

        // A transparent window lets the blurred screen show around the form.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // An empty listener makes the form clickable, so taps on it are consumed there instead of
        // reaching views behind it.
        binding.loginLinear.setOnClickListener(view->{

        });

        binding.LoginTitle.setTextSize(36);

        // Views are stacked with RelativeLayout.BELOW in the order title, divider, item 1, item 2,
        // item 3, OK, each centred horizontally. The divider is 220 by 1 and the rest are 200
        // wide.
        RelativeLayout.LayoutParams line1Params = new RelativeLayout.LayoutParams(UtilTool.getDP(getContext(),220),UtilTool.getDP(getContext(),1));
        line1Params.addRule(RelativeLayout.BELOW,binding.LoginTitle.getId());
        line1Params.setMargins(0,UtilTool.getDP(getContext(),15),0,0);
        line1Params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        binding.loginLine1.setLayoutParams(line1Params);

        RelativeLayout.LayoutParams item1Params = new RelativeLayout.LayoutParams(UtilTool.getDP(getContext(),200), RelativeLayout.LayoutParams.WRAP_CONTENT);
        item1Params.addRule(RelativeLayout.BELOW,binding.loginLine1.getId());
        item1Params.setMargins(0,UtilTool.getDP(getContext(),15),0,UtilTool.getDP(getContext(),5));
        item1Params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        binding.LogoutItem1.setLayoutParams(item1Params);
        binding.LogoutItem1.setText(logoutItem1Text);

        RelativeLayout.LayoutParams item2Params = new RelativeLayout.LayoutParams(UtilTool.getDP(getContext(),200), RelativeLayout.LayoutParams.WRAP_CONTENT);
        item2Params.setMargins(0,UtilTool.getDP(getContext(),8),0,UtilTool.getDP(getContext(),5));
        item2Params.addRule(RelativeLayout.BELOW,binding.LogoutItem1.getId());
        item2Params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        binding.LogoutItem2.setLayoutParams(item2Params);
        binding.LogoutItem2.setText(logoutItem2Text);

        RelativeLayout.LayoutParams item3Params = new RelativeLayout.LayoutParams(UtilTool.getDP(getContext(),200), RelativeLayout.LayoutParams.WRAP_CONTENT);
        item3Params.setMargins(0,UtilTool.getDP(getContext(),8),0,UtilTool.getDP(getContext(),5));
        item3Params.addRule(RelativeLayout.BELOW,binding.LogoutItem2.getId());
        item3Params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        binding.LogoutItem3.setLayoutParams(item3Params);
        binding.LogoutItem3.setText(logoutItem3Text);

        RelativeLayout.LayoutParams loginOkParams = new RelativeLayout.LayoutParams(UtilTool.getDP(getContext(),200), RelativeLayout.LayoutParams.WRAP_CONTENT);
        loginOkParams.topMargin = (UtilTool.getDP(getContext(),8));
        loginOkParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        loginOkParams.addRule(RelativeLayout.BELOW,binding.LogoutItem3.getId());
        binding.LogoutOk.setLayoutParams(loginOkParams);
        binding.LogoutOk.setTextColor(Color.WHITE);

        // The close button reports the cancel to its listener and dismisses.
        binding.LoginClose.setOnClickListener(this::dismissOnClick);


        return binding.getRoot();


    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys match the ones read back in onCreate.
        outState.putString("logoutItem1Text", logoutItem1Text);
        outState.putString("logoutItem2Text", logoutItem2Text);
        outState.putString("logoutItem3Text", logoutItem3Text);
    }

    /**
     * Runs only for the close button.
     */
    private void dismissOnClick(View view){
        if (cancelListener != null) {
            cancelListener.OnLogoutCancel();
        }
        dismiss();
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Logout_ok is the view that binding exposes as LogoutOk. The OK handler is attached here
        // because okClickListener reads getView, which is set by now.
        view.findViewById(R.id.Logout_ok).setOnClickListener(okClickListener);
    }

    /**
     * These setters change only the shown text, not the saved fields, so a re-created dialog goes
     * back to the constructor texts. Each must be called after onCreateView, while binding is set.
     */
    public void setLogoutItem1Text(String text1){
        binding.LogoutItem1.setText(text1);
    }
    public void setLogoutItem2Text(String text){
        binding.LogoutItem2.setText(text);
    }
    public void setLogoutItem3Text(String text){
        binding.LogoutItem3.setText(text);
    }

    public void setOnLogoutCancelListener(OnLogoutCancelListener listener)
    {
        this.cancelListener = listener;
    }

    public void setOnLogoutSentListener(OnLogoutSentListener listener)
    {
        this.sentListener = listener;
    }
}

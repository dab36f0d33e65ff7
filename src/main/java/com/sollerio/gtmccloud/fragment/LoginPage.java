/*
 * Shows the login form as a blurred dialog and lays out its views in code over a transparent
 * window. Tap handlers are wired in two places. onCreateView sets the close, register and privacy
 * policy handlers. onViewCreated sets the login button, whose handler reads both fields and passes
 * them to the sent listener. Register builds a URL from GtmcApplication.baseurl and the current
 * language, then opens a registration page: a dialog on tablets or a web activity on phones.
 */
package com.sollerio.gtmccloud.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.sollerio.gtmccloud.GtmcApplication;
import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.activity.PrivatePolicyActivity;
import com.sollerio.gtmccloud.databinding.FragmentLoginBinding;
import com.sollerio.gtmccloud.widget.ActivityTag;
import com.sollerio.gtmccloud.widget.StaticMethodPack;
import com.sollerio.gtmccloud.widget.blur.etsyblur.BlurConfig;
import com.sollerio.gtmccloud.widget.blur.etsyblur.BlurDialogFragment;
import com.sollerio.gtmccloud.widget.blur.etsyblur.SmartAsyncPolicyHolder;
import com.sollerio.gtmccloud.widget.view_tool.UtilTool;

/**
 * Blurred login dialog. It reports the typed account and password through OnLoginSentListener,
 * then dismisses. Constructor values are held in fields and in the saved state, so a dialog that
 * the system re-creates keeps them.
 */
@SuppressLint("ValidFragment")
public class LoginPage extends BlurDialogFragment{
    /**
     * Assigned in onCreateView; the views are configured through it there.
     */
    FragmentLoginBinding binding;
    /**
     * Prefills the account and password fields in onCreateView; hideCloseButton stays false, so
     * the close button shows.
     */
    public LoginPage(String account,String password,String language)
    {
        this.account = account;
        this.password = password;
        this.language = language;

    }
    /**
     * The system re-creates a shown dialog through this constructor; onCreate restores its values.
     */
    public LoginPage()
    {
    }

    /**
     * Defaults apply only where a constructor leaves a field unset; the fields hold the values
     * passed in, not what the user types.
     */
    private String account = "";
    private String password = "";
    private String language = "";

    /**
     * Read once in onCreateView; set only by the two-argument constructor or by restored state.
     */
    boolean hideCloseButton = false;

    public interface OnLoginSentListener{
        void OnLoginSent(String account,String password);
    }

    public interface  OnLoginCancelListener{
        void OnLoginCancel();
    }

    /**
     * Both listeners are optional: a null one is skipped and the dialog still dismisses. They are
     * not saved, so a re-created dialog has none until they are set again.
     */
    private OnLoginSentListener loginSentListener;
    private OnLoginCancelListener loginCancelListener;

    private View.OnClickListener registerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            String[] baseurls = GtmcApplication.baseurl.split("/");
            String baseurl =  baseurls[0]+"//"+baseurls[2]+"/"+baseurls[4]+"/";
            // On a tablet the registration page opens and this dialog closes; on a phone a web
            // activity opens and this dialog stays.
            if(StaticMethodPack.isPad(getActivity())){
                registerPage = new RegisterPage(getActivity(),baseurl+language+"/register",language);
                registerPage.Show();
                dismiss();
            }else {
                // On phones "jp" is swapped for "en" before the URL is built. The field itself
                // changes, so later clicks and the saved state keep "en".
                if (language.equals("jp")){
                    language = "en";
                }
                Intent intent = new Intent();
                try {
                    // The web activity is looked up by the class name in ActivityTag; if the
                    // lookup fails, the stack trace is printed and nothing opens.
                    intent.setClass(getActivity(), Class.forName(ActivityTag.WebActivityName));
                    intent.putExtra("url", baseurl+language+"/register");
                    intent.putExtra("type", "register");
                    getActivity().startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    RegisterPage registerPage;

    private View.OnClickListener loginClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // getView is non-null while the button is shown, because this listener is attached
            // only in onViewCreated.
            View view = getView();
            assert view != null;
            EditText accountEditText = view.findViewById(R.id.Login_Account);
            EditText passwordEditText = view.findViewById(R.id.Login_Password);

            if(loginSentListener!=null)
            {
                // The text goes out as typed, with no trimming or checks; an empty field gives "".
                loginSentListener.OnLoginSent(accountEditText.getText().toString(),passwordEditText.getText().toString());
            }

            dismiss();
        }
    };

    private View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v)
        {
            if(loginCancelListener!=null)
            {
                loginCancelListener.OnLoginCancel();
            }

            dismiss();
            setFullScreen();
        }
    };

    private void openPrivatePolicy(View view){
        Intent intent = new Intent(getActivity(), PrivatePolicyActivity.class);
        startActivity(intent);
    }

    private View.OnClickListener privatePolicyClickListener = this::openPrivatePolicy;



    @SuppressLint("ValidFragment")
    public LoginPage(boolean hideCloseButton,String language)
    {
        this.hideCloseButton = hideCloseButton;
        this.language = language;

    }

    @SuppressLint("ValidFragment")
    public LoginPage(String language)
    {
        this.language = language;
    }


    @NonNull
    @Override
    protected BlurConfig blurConfig() {
        // A nearly transparent white overlay (alpha 10 of 255) sits over a radius-5 blur, and the
        // async policy comes from a shared holder.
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
        // Restores the values written by onSaveInstanceState, which replace whatever the
        // constructors set.
        if (savedInstanceState != null) {
            account = savedInstanceState.getString("account");
            password = savedInstanceState.getString("password");
            language = savedInstanceState.getString("language");
            hideCloseButton = savedInstanceState.getBoolean("hideCloseButton");
        }
        // Removes the dialog's title bar; it must be set in onCreate, before the dialog and its
        // window are created.
        setStyle(STYLE_NO_TITLE, 0);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater,R.layout.fragment_login,container,false);

        setFullScreen();

        // A transparent window background lets the blurred screen show around the form.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // An empty listener makes the form area clickable, so taps on it are consumed there
        // instead of reaching views behind it.
        binding.loginLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // 36 is in sp, the unit that setTextSize(float) uses.
        binding.LoginTitle.setTextSize(36);

        // The views are stacked with RelativeLayout.BELOW rules in the order title, divider,
        // account, password, login, register, each centred horizontally. The divider is 220 by 1
        // and the rest are 200 wide.
        RelativeLayout.LayoutParams line1Params = new RelativeLayout.LayoutParams(UtilTool.getDP(getContext(),220),UtilTool.getDP(getContext(),1));
        line1Params.addRule(RelativeLayout.BELOW,binding.LoginTitle.getId());
        line1Params.setMargins(0,UtilTool.getDP(getContext(),15),0,0);
        line1Params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        binding.loginLine1.setLayoutParams(line1Params);

        RelativeLayout.LayoutParams accountParams = new RelativeLayout.LayoutParams(UtilTool.getDP(getContext(),200), RelativeLayout.LayoutParams.WRAP_CONTENT);
        accountParams.addRule(RelativeLayout.BELOW,binding.loginLine1.getId());
        accountParams.setMargins(0,UtilTool.getDP(getContext(),15),0,UtilTool.getDP(getContext(),5));
        accountParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        binding.LoginAccount.setLayoutParams(accountParams);
        binding.LoginAccount.setText(account);

        RelativeLayout.LayoutParams passwordParams = new RelativeLayout.LayoutParams(UtilTool.getDP(getContext(),200), RelativeLayout.LayoutParams.WRAP_CONTENT);
        passwordParams.setMargins(0,UtilTool.getDP(getContext(),8),0,UtilTool.getDP(getContext(),5));
        passwordParams.addRule(RelativeLayout.BELOW,binding.LoginAccount.getId());
        passwordParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        binding.LoginPassword.setLayoutParams(passwordParams);
        binding.LoginPassword.setText(password);

        RelativeLayout.LayoutParams loginOkParams = new RelativeLayout.LayoutParams(UtilTool.getDP(getContext(),200), RelativeLayout.LayoutParams.WRAP_CONTENT);
        loginOkParams.topMargin = (UtilTool.getDP(getContext(),8));
        loginOkParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        loginOkParams.addRule(RelativeLayout.BELOW,binding.LoginPassword.getId());
        binding.LoginOk.setLayoutParams(loginOkParams);
        binding.LoginOk.setTextColor(Color.WHITE);

        RelativeLayout.LayoutParams registerOkParams = new RelativeLayout.LayoutParams(UtilTool.getDP(getContext(),200), RelativeLayout.LayoutParams.WRAP_CONTENT);
        registerOkParams.topMargin = (UtilTool.getDP(getContext(),8));
        registerOkParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        registerOkParams.addRule(RelativeLayout.BELOW,binding.LoginOk.getId());
        binding.LoginRegister.setLayoutParams(registerOkParams);
        binding.LoginRegister.setTextColor(Color.WHITE);

        binding.LoginClose.setOnClickListener(cancelClickListener);
        // INVISIBLE keeps the button's space in the layout, unlike GONE.
        if(hideCloseButton)
        {
            binding.LoginClose.setVisibility(View.INVISIBLE);
        }

        binding.LoginRegister.setOnClickListener(registerClickListener);

        binding.LoginPrivatePolicy.setOnClickListener(privatePolicyClickListener);
        // The text is read from the freshly inflated layout, so each view creation wraps it in
        // "<<" and ">>" exactly once.
        binding.LoginPrivatePolicy.setText("<<" + binding.LoginPrivatePolicy.getText().toString() + ">>");
        // The link is hidden when either ActivityTag.company or ActivityTag.appname is empty.
        if(ActivityTag.company.equals("") || ActivityTag.appname.equals("")){
            binding.LoginPrivatePolicy.setVisibility(View.GONE);
        }
        return binding.getRoot();


    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys match the ones read back in onCreate.
        outState.putString("account", account);
        outState.putString("password", password);
        outState.putString("language", language);
        outState.putBoolean("hideCloseButton", hideCloseButton);
    }

    public void setFullScreen() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        setFullScreen();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Login_ok is the button that binding exposes as LoginOk. Its handler is attached here
        // after the view exists, while the other handlers are set in onCreateView.
        view.findViewById(R.id.Login_ok).setOnClickListener(loginClickListener);
    }

    public void setOnLoginCancelListener(OnLoginCancelListener listener)
    {
        this.loginCancelListener = listener;
    }

    public void setOnLoginSentListener(OnLoginSentListener listener)
    {
        this.loginSentListener = listener;
    }
}

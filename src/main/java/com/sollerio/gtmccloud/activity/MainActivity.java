package com.sollerio.gtmccloud.activity;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.orhanobut.hawk.Hawk;
import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.databinding.ActivityMainBinding;

/**
 * The main screen, reached from the start screen.
 */
public class MainActivity extends BaseActivity {

    public static boolean isAlive = false;
    ActivityMainBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isAlive = true;
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
    }

    @Override
    protected void onResume() {
        // A force update brings the user here; the flag is cleared so the resume checks run once.
        Hawk.put("home_force", false);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        isAlive = false;
        super.onDestroy();
    }
}

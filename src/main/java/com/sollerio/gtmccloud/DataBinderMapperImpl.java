package com.sollerio.gtmccloud;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sollerio.gtmccloud.databinding.ActivityMainBindingImpl;
import com.sollerio.gtmccloud.databinding.ActivityWelcomeBindingImpl;
import com.sollerio.gtmccloud.databinding.FragmentDialogMessagePostBindingImpl;
import com.sollerio.gtmccloud.databinding.FragmentLoginBindingImpl;
import com.sollerio.gtmccloud.databinding.FragmentLogoutBindingImpl;
import com.sollerio.gtmccloud.databinding.ProgressbarHorizontalBindingImpl;

import java.util.Collections;
import java.util.List;

/**
 * What the data binding compiler would generate: maps each binding layout to its Impl. A layout's
 * root carries the tag "layout/<name>_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    private interface Factory {
        ViewDataBinding create(DataBindingComponent component, View view);
    }

    private static final Object[][] LAYOUTS = {
            {R.layout.activity_main, "activity_main", (Factory) ActivityMainBindingImpl::new},
            {R.layout.activity_welcome, "activity_welcome", (Factory) ActivityWelcomeBindingImpl::new},
            {R.layout.fragment_dialog_message_post, "fragment_dialog_message_post", (Factory) FragmentDialogMessagePostBindingImpl::new},
            {R.layout.fragment_login, "fragment_login", (Factory) FragmentLoginBindingImpl::new},
            {R.layout.fragment_logout, "fragment_logout", (Factory) FragmentLogoutBindingImpl::new},
            {R.layout.progressbar_horizontal, "progressbar_horizontal", (Factory) ProgressbarHorizontalBindingImpl::new},
    };

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        for (Object[] layout : LAYOUTS) {
            if ((int) layout[0] == layoutId) {
                if (!("layout/" + layout[1] + "_0").equals(view.getTag())) {
                    throw new IllegalArgumentException("The tag for " + layout[1] + " is invalid. Received: " + view.getTag());
                }
                return ((Factory) layout[2]).create(component, view);
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        for (Object[] layout : LAYOUTS) {
            if (("layout/" + layout[1] + "_0").equals(tag)) {
                return (int) layout[0];
            }
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return localId == BR._all ? "_all" : null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}

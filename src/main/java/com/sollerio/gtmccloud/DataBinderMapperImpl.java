/*
 * Turns an inflated layout root into its binding object. getDataBinder scans LAYOUTS for rows with
 * the requested layout id, then picks the row whose derived tag equals the root view's tag and
 * calls that row's constructor reference. The tag comes from the row's name through tag(), and
 * getLayoutId walks the same table the other way, from tag to id. Two rows share
 * R.layout.activity_catalog_reader, so for that layout the view's tag, not the id, chooses between
 * the plain and the layout-v21 binding.
 */
package com.sollerio.gtmccloud;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sollerio.gtmccloud.databinding.ActivityArchiveBindingImpl;
import com.sollerio.gtmccloud.databinding.ActivityCatalogReaderBindingImpl;
import com.sollerio.gtmccloud.databinding.ActivityCatalogReaderBindingV21Impl;
import com.sollerio.gtmccloud.databinding.ActivityMainBindingImpl;
import com.sollerio.gtmccloud.databinding.ActivityNewsBindingImpl;
import com.sollerio.gtmccloud.databinding.ActivityNewsContentBindingImpl;
import com.sollerio.gtmccloud.databinding.ActivityPdfBindingImpl;
import com.sollerio.gtmccloud.databinding.ActivityPlayBindingImpl;
import com.sollerio.gtmccloud.databinding.ActivityWelcomeBindingImpl;
import com.sollerio.gtmccloud.databinding.FragmentAgentwebBindingImpl;
import com.sollerio.gtmccloud.databinding.FragmentCatalogListviwBindingImpl;
import com.sollerio.gtmccloud.databinding.FragmentCatalogRecycleviewBindingImpl;
import com.sollerio.gtmccloud.databinding.FragmentDialogMessagePostBindingImpl;
import com.sollerio.gtmccloud.databinding.FragmentLoginBindingImpl;
import com.sollerio.gtmccloud.databinding.FragmentLogoutBindingImpl;
import com.sollerio.gtmccloud.databinding.ItemArchiveContentListBindingImpl;
import com.sollerio.gtmccloud.databinding.ProgressbarHorizontalBindingImpl;

import java.util.Collections;
import java.util.List;

/**
 * What the data binding compiler would generate: maps each binding layout to its Impl. A layout's
 * root carries the tag "layout/<name>_0" (or, for a layout-v21 variant with its own Impl,
 * "layout-v21/<name>_0", written as the name "layout-v21/<name>").
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Wraps a binding constructor so each table row can build its binding from (component, root
     * view).
     */
    private interface Factory {
        ViewDataBinding create(DataBindingComponent component, View view);
    }

    /**
     * Each row is {layout resource id, name, Factory}, read back by index 0, 1 and 2 with casts.
     * Tags must stay unique across rows, since both lookups stop at the first match.
     */
    private static final Object[][] LAYOUTS = {
            {R.layout.activity_catalog_reader, "activity_catalog_reader", (Factory) ActivityCatalogReaderBindingImpl::new},
            {R.layout.activity_catalog_reader, "layout-v21/activity_catalog_reader", (Factory) ActivityCatalogReaderBindingV21Impl::new},
            {R.layout.activity_main, "activity_main", (Factory) ActivityMainBindingImpl::new},
            {R.layout.activity_news, "activity_news", (Factory) ActivityNewsBindingImpl::new},
            {R.layout.activity_news_content, "activity_news_content", (Factory) ActivityNewsContentBindingImpl::new},
            {R.layout.activity_pdf, "activity_pdf", (Factory) ActivityPdfBindingImpl::new},
            {R.layout.activity_play, "activity_play", (Factory) ActivityPlayBindingImpl::new},
            {R.layout.activity_welcome, "activity_welcome", (Factory) ActivityWelcomeBindingImpl::new},
            {R.layout.fragment_agentweb, "fragment_agentweb", (Factory) FragmentAgentwebBindingImpl::new},
            {R.layout.fragment_catalog_listviw, "fragment_catalog_listviw", (Factory) FragmentCatalogListviwBindingImpl::new},
            {R.layout.fragment_catalog_recycleview, "fragment_catalog_recycleview", (Factory) FragmentCatalogRecycleviewBindingImpl::new},
            {R.layout.fragment_dialog_message_post, "fragment_dialog_message_post", (Factory) FragmentDialogMessagePostBindingImpl::new},
            {R.layout.fragment_login, "fragment_login", (Factory) FragmentLoginBindingImpl::new},
            {R.layout.fragment_logout, "fragment_logout", (Factory) FragmentLogoutBindingImpl::new},
            {R.layout.activity_archive, "activity_archive", (Factory) ActivityArchiveBindingImpl::new},
            {R.layout.item_archive_content_list, "item_archive_content_list", (Factory) ItemArchiveContentListBindingImpl::new},
            {R.layout.progressbar_horizontal, "progressbar_horizontal", (Factory) ProgressbarHorizontalBindingImpl::new},
    };

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Records whether any row had this id, so a wrong tag can be told apart from a layout this
        // mapper does not own.
        boolean known = false;
        for (Object[] layout : LAYOUTS) {
            if ((int) layout[0] == layoutId) {
                known = true;
                // Compared with equals on the tag string, so a root with a null tag never matches.
                // E.g. id activity_catalog_reader with tag "layout-v21/activity_catalog_reader_0"
                // fails the first row and builds the V21 binding from the second.
                if (tag(layout).equals(view.getTag())) {
                    return ((Factory) layout[2]).create(component, view);
                }
            }
        }
        // The id belongs to this table but no row's tag matched the view, so the inflated layout
        // and the binding classes disagree.
        if (known) {
            throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + view.getTag());
        }
        // Null means the id is not one of these layouts, which lets the merged mapper ask its
        // other mappers.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // No layout in this table is bound from several root views, so this always returns null.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        for (Object[] layout : LAYOUTS) {
            if (tag(layout).equals(tag)) {
                return (int) layout[0];
            }
        }
        // 0 stands for an unknown tag; Android never assigns 0 as a resource id, so it can't be
        // mistaken for a real layout.
        return 0;
    }

    private static String tag(Object[] layout) {
        String name = (String) layout[1];
        // Names without a slash get the "layout/" folder prefix, and every name gets the "_0"
        // suffix. E.g. "activity_main" becomes "layout/activity_main_0", and
        // "layout-v21/activity_catalog_reader" becomes "layout-v21/activity_catalog_reader_0".
        return (name.contains("/") ? name : "layout/" + name) + "_0";
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only id 0 (_all) has a name here; any other id, including the other BR constants, yields
        // null.
        return localId == BR._all ? "_all" : null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // No other module's mapper is pulled in.
        return Collections.emptyList();
    }
}

/*
 * Binds each Permission to a row whose root is a check box, showing its name, its current choice
 * and, for groups, bold text. The choice is stored in the Permission itself, so it survives row
 * recycling and the caller can read it from the data list.
 */
package com.sollerio.gtmccloud.message.adapter;

import android.graphics.Typeface;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.message.entity.Permission;

import java.util.ArrayList;

/**
 * Groups (in bold) or people a post may be shown to, each with a check box; a tap chooses or
 * unchooses it in the list itself, then tells the listener.
 */
public class SelectPermissionAdapter extends BaseQuickAdapter<Permission, BaseViewHolder> {

    public interface OnCallBackListener {
        void onClickCallBack(BaseViewHolder holder, Permission data);
    }

    private final boolean isGroup;
    private OnCallBackListener listener;

    public SelectPermissionAdapter(ArrayList<Permission> data, boolean isGroup) {
        super(R.layout.item_message_permission, data);
        this.isGroup = isGroup;
    }

    public void setCallBackListener(OnCallBackListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, Permission item) {
        CheckBox box = (CheckBox) helper.itemView;
        box.setText(item.getName());
        box.setTypeface(null, isGroup ? Typeface.BOLD : Typeface.NORMAL);
        // The checked state comes from the item every time, since a recycled row may still show
        // the previous item's state.
        box.setChecked(item.isSelect());
        box.setOnClickListener(v -> {
            // The box has already toggled itself when the click runs, so its new state is copied
            // into the item.
            item.setSelect(box.isChecked());
            if (listener != null) {
                listener.onClickCallBack(helper, item);
            }
        });
    }
}

/*
 * Feeds a ListView with one row per permission tip, and each row pairs a permission's display name
 * with its explanation text. Rows are counted from tips and names is read at the same position, so
 * both lists must be set in matching order before the list draws.
 */
package com.lanvibex.teleprnmpter.ui.permission;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvibex.teleprnmpter.R;

import java.util.List;

public class PermissionAdapter extends BaseAdapter {

    Context context;
    List<String> tips;
    List<String> names;

    public PermissionAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Returns 0 until setTips is called, so the list stays empty instead of failing.
        return this.tips == null ? 0 : this.tips.size();
    }

    @Override
    public Object getItem(int position) {
        return tips.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // Recycled rows keep their ViewHolder in the view tag, which skips the findViewById
        // lookups.
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.adapter_permission, null);
            holder = new ViewHolder();
            holder.permissionText = view.findViewById(R.id.m_permission_tv);
            holder.tipText = view.findViewById(R.id.m_tip_tv);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // A fixed label suffix is appended to the permission name.
        holder.permissionText.setText(this.names.get(position)+"使用说明:");
        holder.tipText.setText(tips.get(position));

        return view;
    }

    public void setNames(List<String> names) {
        this.names = names;
    }

    public void setTips(List<String> tips) {
        this.tips = tips;
    }


    static class ViewHolder {
        TextView tipText;
        TextView permissionText;

        ViewHolder() {
        }
    }

}

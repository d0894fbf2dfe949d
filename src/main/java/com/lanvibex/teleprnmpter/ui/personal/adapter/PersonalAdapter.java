/*
 * Binds a list of personal-data rows, one row per entry of the infos array. Each row's title comes
 * from infos and its details from the items entry at the same position. When type is 1, rows show
 * only their titles. Otherwise tapping a row's header expands it, and at most one row is open at a
 * time. The open row's "look" link starts a screen chosen by that entry's look key. The setters do
 * not refresh the list, so callers set the data and then call notifyDataSetChanged.
 */
package com.lanvibex.teleprnmpter.ui.personal.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvibex.teleprnmpter.R;
import com.lanvibex.teleprnmpter.ui.activity.BillsActivity;
import com.lanvibex.teleprnmpter.ui.activity.MainActivity;
import com.lanvibex.teleprnmpter.ui.personal.bean.PersonalInfo;

import java.util.HashMap;
import java.util.List;

public class PersonalAdapter extends BaseAdapter {
    List<PersonalInfo> items;
    /**
     * Maps a row position to its expanded flag; a missing position counts as collapsed, and since
     * expanding clears the map first, at most one entry is ever true.
     */
    HashMap <Integer,Boolean> expandedPositions = new HashMap<Integer, Boolean>();
    /**
     * Row titles; the array length is the row count, and items must have at least this many
     * entries for any row that gets expanded.
     */
    String[] infos;
    Context context;
    /**
     * With 1 only titles are shown; any other value, including the default 0, enables expanding.
     */
    int type;

    public PersonalAdapter(Context context){
        this.context = context;
    }

    @Override
    public int getCount() {
        // Before setInfos is called the list shows no rows.
        if (infos==null){
            return 0;
        }else {
            return infos.length;
        }
    }

    @Override
    public Object getItem(int position) {
        return infos[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (view==null){
            view = LayoutInflater.from(context).inflate(R.layout.adapter_personal,null);
            viewHolder = new ViewHolder();
            viewHolder.name = view.findViewById(R.id.m_name_tv);
            viewHolder.objective = view.findViewById(R.id.m_objective_tv);
            viewHolder.scene = view.findViewById(R.id.m_scene_tv);
            viewHolder.collectNum = view.findViewById(R.id.m_collect_num_tv);
            viewHolder.look = view.findViewById(R.id.m_look_tv);
            viewHolder.lookLabel = view.findViewById(R.id.look);
            viewHolder.arrow = view.findViewById(R.id.m_arrow_iv);
            viewHolder.headerLayout = view.findViewById(R.id.m_info_ll);
            viewHolder.expandLayout = view.findViewById(R.id.layout);
            // The holder rides on the view's tag so recycled rows skip the findViewById lookups.
            view.setTag(viewHolder);
        }else {
            viewHolder= (ViewHolder) view.getTag();
        }

        viewHolder.name.setText(infos[position]);
        if (type==1){
            viewHolder.expandLayout.setVisibility(View.GONE);
        }else {
            // get returns null for positions never toggled, so the null check must come before
            // unboxing the Boolean.
            if (expandedPositions.get(position)!=null&&expandedPositions.get(position)){
                viewHolder.expandLayout.setVisibility(View.VISIBLE);
                viewHolder.arrow.setImageResource(R.mipmap.icon_arrow_down_gray);
                viewHolder.objective.setText(items.get(position).objective);
                viewHolder.scene.setText(items.get(position).scene);
                // Rows keyed "peiyin" or "consume" hide the collect count; every other key shows
                // collectNum as text.
                if (items.get(position).look.equals("peiyin")||items.get(position).look.equals("consume")){
                    viewHolder.collectNum.setVisibility(View.GONE);
                }else {
                    viewHolder.collectNum.setVisibility(View.VISIBLE);
                    viewHolder.collectNum.setText(items.get(position).collectNum);
                }
                viewHolder.lookLabel.setText(context.getString(R.string.信息内容));
                viewHolder.look.setText(context.getString(R.string.点击查看));
                // The listener is replaced on every bind, so a recycled view always acts on the
                // position it currently shows.
                viewHolder.look.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        // Only "peiyin" (MainActivity with extra index 0) and "consume"
                        // (BillsActivity) start a screen; the other keys, and any unlisted key, do
                        // nothing.
                        if (items.get(position).look.equals("userinfo_phone")){
                            // no screen is opened for login entries
                        }else if (items.get(position).look.equals("userinfo_third")){
                            // no screen is opened for login entries
                        }else if (items.get(position).look.equals("peiyin")){
                            intent.setClass(context, MainActivity.class);
                            intent.putExtra("index",0);
                            context.startActivity(intent);
                        }else if (items.get(position).look.equals("consume")){
                            intent.setClass(context, BillsActivity.class);
                            context.startActivity(intent);
                        }else if (items.get(position).look.equals("history")){
                            // no screen is opened for history entries
                        }
                    }
                });
            }else {
                viewHolder.expandLayout.setVisibility(View.GONE);
                viewHolder.arrow.setImageResource(R.mipmap.icon_arrow_right_gray);
            }

            // Example: with row 2 open, tapping row 4 clears the map and stores {4:true}, and
            // tapping row 4 again stores {4:false}. notifyDataSetChanged then rebinds the visible
            // rows so the arrows and detail areas follow the map.
            viewHolder.headerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (expandedPositions.get(position)!=null&&expandedPositions.get(position)){
                        expandedPositions.put(position,false);
                    }else {
                        expandedPositions.clear();
                        expandedPositions.put(position,true);
                    }
                    notifyDataSetChanged();
                }
            });

        }

        return view;
    }

    /**
     * None of the setters redraw; call notifyDataSetChanged after changing data.
     */
    public void setInfos(String[] infos) {
        this.infos = infos;
    }

    public void setItems(List<PersonalInfo> items) {
        this.items = items;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Caches the row's child views, found once per inflated view.
     */
    static class ViewHolder {
        TextView name,objective,scene,collectNum,look,lookLabel;
        ImageView arrow;
        LinearLayout headerLayout,expandLayout;
    }
}

/*
 * Shows a caller-owned list of picked media plus an optional trailing add cell. The add cell
 * exists only while the list holds fewer than selectMax items, and it always sits at position
 * list.size(), so getItemCount and getItemViewType depend on the same rule. Binding loads a
 * thumbnail, shows a duration for video, and wires a delete control that edits the list in place
 * and sends the matching change notifications; other taps go out through OnItemClickListener.
 */
package com.lanvibex.teleprnmpter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanvibex.teleprnmpter.R;
import com.lanvibex.teleprnmpter.databinding.GvFilterImageBinding;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DateUtils;

import java.util.ArrayList;

/**
 * 已选图片九宫格：不足 selectMax 张时末尾多一格“+”，点它 openPicture()；点图片 onItemClick，右上角删除。
 * 列表就是调用方传入的那一个，调用方可直接改 getData() 再通知刷新。
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    private static final int TYPE_ADD = 1;
    private static final int TYPE_PICTURE = 2;

    private final LayoutInflater mInflater;
    private final ArrayList<LocalMedia> list;
    /**
     * Defaults to 9; from this count on the add cell is hidden, and a list longer than the cap
     * still shows every item.
     */
    private int selectMax = 9;
    private OnItemClickListener mItemClickListener;

    public GridImageAdapter(Context context, ArrayList<LocalMedia> result) {
        mInflater = LayoutInflater.from(context);
        list = result;
    }

    public ArrayList<LocalMedia> getData() {
        return list;
    }

    public int getSelectMax() {
        return selectMax;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // Example with selectMax 9: 3 items give 4 cells with the add cell last, 9 items give 9
        // cells and no add cell, and an empty list gives only the add cell.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the index one past the last item is the add cell; while the list is full that index
        // is never requested.
        return position == list.size() ? TYPE_ADD : TYPE_PICTURE;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both view types use the same layout, and binding switches its parts on or off.
        return new ViewHolder(GvFilterImageBinding.inflate(mInflater, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GvFilterImageBinding b = holder.binding;
        if (getItemViewType(position) == TYPE_ADD) {
            b.fiv.setImageResource(R.drawable.ic_add_image);
            b.ivDel.setVisibility(View.INVISIBLE);
            holder.delWord.setVisibility(View.INVISIBLE);
            holder.addWord.setVisibility(View.VISIBLE);
            b.tvDuration.setVisibility(View.GONE);
            // With no listener set, the add cell's tap does nothing.
            holder.itemView.setOnClickListener(v -> {
                if (mItemClickListener != null) mItemClickListener.openPicture();
            });
            return;
        }
        LocalMedia media = list.get(position);
        Glide.with(holder.itemView).load(media.getAvailablePath()).centerCrop().into(b.fiv);
        boolean video = PictureMimeType.isHasVideo(media.getMimeType());
        // Hidden for images so that a recycled video cell does not keep its old time.
        b.tvDuration.setVisibility(video ? View.VISIBLE : View.GONE);
        if (video) b.tvDuration.setText(DateUtils.formatDurationTime(media.getDuration()));
        b.ivDel.setVisibility(View.VISIBLE);
        holder.delWord.setVisibility(View.VISIBLE);
        holder.addWord.setVisibility(View.GONE);
        b.ivDel.setOnClickListener(v -> {
            // The index is read at tap time, not captured at bind, because earlier removals shift
            // positions; an unbound or out-of-range index is ignored.
            int index = holder.getAbsoluteAdapterPosition();
            if (index == RecyclerView.NO_POSITION || index >= list.size()) return;
            // Measured before removing, because a list that was full had no add cell.
            boolean wasFull = list.size() == selectMax;
            list.remove(index);
            notifyItemRemoved(index);
            // 删除前已满时没有“+”格，删除后它重新出现
            if (wasFull) notifyItemInserted(list.size());
            // Rebinds every cell from the removed index to the end; example with 9 of 9 and index
            // 2: remove at 2, insert the add cell at 8, then rebind cells 2 to 8.
            notifyItemRangeChanged(index, getItemCount() - index);
        });
        holder.itemView.setOnClickListener(v -> {
            if (mItemClickListener != null) {
                // The position is read at tap time and can be RecyclerView.NO_POSITION while the
                // cell is being removed.
                mItemClickListener.onItemClick(v, holder.getAbsoluteAdapterPosition());
            }
        });
    }

    /**
     * onItemClick receives a picture cell's view and position, and openPicture is called only from
     * the add cell.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int position);

        void openPicture();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final GvFilterImageBinding binding;
        // The words beside the delete icon and on the "+" cell; the binding has no fields for them.
        final View delWord, addWord;

        ViewHolder(GvFilterImageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            delWord = itemView.findViewById(R.id.tv_del_word);
            addWord = itemView.findViewById(R.id.tv_add_word);
        }
    }
}

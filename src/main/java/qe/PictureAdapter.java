/*
 * Binds a list of PictureItems to square grid cells, adding a trailing "+" cell when isLocal is
 * set. Cells hold an ImageView and a badge, or for "+" just a label; the view type picks which one
 * onCreateViewHolder builds, and onBindViewHolder skips the "+" cell. Clicks go to three
 * listeners: the add and select ones given at construction, and an optional item click listener
 * set later.
 */
package qe;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import zb.LocalMedia;

/**
 * Grid of square picture cells, each with a badge that shows the picture's selection number. The
 * local grid ends with an extra "+" cell that opens the picker.
 */
public class PictureAdapter extends RecyclerView.Adapter<PictureAdapter.Holder> {

    /** Called when the "+" cell is clicked. */
    public interface OnAddListener {
        void onAddClicked();
    }

    /** Called when a picture's badge is clicked. */
    public interface OnItemSelectListener {
        void onItemSelected(PictureItem item);
    }

    /** Called when a picture itself is clicked. */
    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    private final Context context;
    /**
     * When true, getItemCount adds one for the "+" cell.
     */
    private final boolean isLocal;
    private final OnAddListener addListener;
    private final OnItemSelectListener selectListener;
    private OnItemClickListener itemClickListener;
    /**
     * Held by reference after setData, so later changes to the caller's list show here once the
     * adapter is notified.
     */
    private List<PictureItem> items = new ArrayList<>();

    public PictureAdapter(Context context, boolean isLocal, OnAddListener addListener,
                          OnItemSelectListener selectListener) {
        this.context = context;
        this.isLocal = isLocal;
        this.addListener = addListener;
        this.selectListener = selectListener;
    }

    public void setData(List<PictureItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Returns a new ArrayList with the pictures, without the "+" cell.
     */
    public List<LocalMedia> getData() {
        return new ArrayList<>(items);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size() + (isLocal ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the last picture are the "+" cell: with 3 pictures in a local grid the
        // count is 4 and position 3 has type 1.
        return position < items.size() ? 0 : 1;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Measured with the width for both sides, so every cell is square.
        FrameLayout cell = new FrameLayout(context) {
            @Override
            protected void onMeasure(int widthSpec, int heightSpec) {
                super.onMeasure(widthSpec, widthSpec);
            }
        };
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        if (viewType == 1) {
            TextView add = new TextView(context);
            add.setText("+");
            add.setTextSize(32);
            add.setGravity(Gravity.CENTER);
            add.setBackgroundColor(0xFFEEEEEE);
            cell.addView(add, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            cell.setOnClickListener(v -> addListener.onAddClicked());
            return new Holder(cell, null, null);
        }
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView badge = new TextView(context);
        badge.setGravity(Gravity.CENTER);
        badge.setTextColor(0xFFFFFFFF);
        // 24 dp, cut down to a whole pixel: at density 1.33 it is 31, as the cast drops the
        // fraction.
        int size = (int) (24 * context.getResources().getDisplayMetrics().density);
        cell.addView(badge, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
        return new Holder(cell, image, badge);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The "+" cell has no image and needs no binding.
        if (holder.image == null) {
            return;
        }
        PictureItem item = items.get(position);
        ImageEngines.glide().loadImage(context, item.getPath(), holder.image);
        // Unselected pictures show an empty badge on a translucent background; selected ones show
        // their number on an opaque one.
        holder.badge.setText(item.isSelected() ? String.valueOf(item.getSelectionIndex()) : "");
        holder.badge.setBackgroundColor(item.isSelected() ? 0xFFFF5722 : 0x66000000);
        // The item is fixed at bind time, so a rebind is needed for the badge to follow a changed
        // list.
        holder.badge.setOnClickListener(v -> selectListener.onItemSelected(item));
        holder.image.setOnClickListener(v -> {
            // Checked at click time, so the listener can be set after cells are bound.
            if (itemClickListener != null) {
                // The position is read at click time and can be RecyclerView.NO_POSITION while a
                // change is pending layout.
                itemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    /** A cell; image and badge are null for the "+" cell. */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView badge;

        Holder(View itemView, ImageView image, TextView badge) {
            super(itemView);
            this.image = image;
            this.badge = badge;
        }
    }
}

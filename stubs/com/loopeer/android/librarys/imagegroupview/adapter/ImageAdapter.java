// Stand-in for the maker's library com.loopeer imagegroupview: the album grid, a camera cell first and then the images, picked ones marked.
package com.loopeer.android.librarys.imagegroupview.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopeer.android.librarys.imagegroupview.R;
import com.loopeer.android.librarys.imagegroupview.model.Image;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends RecyclerViewAdapter<Image> {

    public interface OnImageClickListener {

        /** 1 when the image was added to the pick, 2 when removed, 0 when nothing changed. */
        int onImageSelected(Image image, int position);

        void onCameraSelected();
    }

    private static final int TYPE_CAMERA = 0;
    private static final int TYPE_IMAGE = 1;

    private final OnImageClickListener listener;
    private final List<Image> selected = new ArrayList<>();

    public ImageAdapter(Context context, OnImageClickListener listener) {
        super(context);
        this.listener = listener;
    }

    public void setSelectedImages(List<Image> images) {
        selected.clear();
        if (images != null) selected.addAll(images);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return getItems().size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_CAMERA : TYPE_IMAGE;
    }

    @Override
    public RecyclerView.ViewHolder createView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : ViewGroup.LayoutParams.WRAP_CONTENT;
        FrameLayout cell = new FrameLayout(getContext());
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        if (viewType == TYPE_CAMERA) {
            TextView camera = new TextView(getContext());
            camera.setGravity(Gravity.CENTER);
            camera.setText("拍照");
            camera.setTextColor(Color.WHITE);
            camera.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.image_group_theme_primary));
            cell.addView(camera, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setBackgroundColor(Color.LTGRAY);
            cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return new RecyclerView.ViewHolder(cell) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            holder.itemView.setOnClickListener(v -> {
                if (listener != null) listener.onCameraSelected();
            });
            return;
        }
        bindView(getItem(position - 1), position, holder);
    }

    @Override
    public void bindView(final Image image, final int position, RecyclerView.ViewHolder holder) {
        ImageView view = (ImageView) ((FrameLayout) holder.itemView).getChildAt(0);
        view.setImageBitmap(decode(image.url));
        boolean picked = selected.contains(image);
        ((FrameLayout) holder.itemView).setForeground(picked ? ContextCompat.getDrawable(getContext(), R.drawable.image_group_selected) : null);
        holder.itemView.setOnClickListener(v -> {
            if (listener == null) return;
            int result = listener.onImageSelected(image, position);
            if (result == 1) selected.add(image);
            else if (result == 2) selected.remove(image);
            if (result != 0) notifyItemChanged(position);
        });
    }

    private static Bitmap decode(String path) {
        if (path == null) return null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / sample > 256 || options.outHeight / sample > 256) sample *= 2;
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}

/*
 * Keeps a list of picked images (type 1) and videos (type 2) for upload, with an add row for any
 * other type. A tap on a type-0 row hands null to the registered consumer so the host can open a
 * picker. pushItem inserts new media before a trailing add row, enforcing at most 3 images and 1
 * video, and removes the add row once both limits are reached. Deleting an item removes its cached
 * file and appends a new item as the add row again when the list ends in media. Changes are made
 * to the list object the adapter holds, so getData and the caller's reference see them.
 */
package com.dralatro.readboyenglishlisteningandspeaking.userlogin.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.adapter.BaseBindingAdapter;
import com.dralatro.general.adapter.BindingViewHolder;
import com.dralatro.general.utils.DensityUtil;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.ItemMediaAddBinding;
import com.dralatro.readboyenglishlisteningandspeaking.userlogin.bean.MediaUploadItem;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public class MediaUploadAdapter extends BaseBindingAdapter {

    /**
     * pushItem checks these limits against getImageCount and getVideoCount, and reaching both
     * makes it remove the add row.
     */
    public static final int IMAGE_MAX = 3;
    public static final int VIDEO_MAX = 1;

    private Context context;
    private List<MediaUploadItem> data;

    private final String TAG= MediaUploadAdapter.class.getName();

    public MediaUploadAdapter(Context context, List<MediaUploadItem> data) {
        this.context = context;
        this.data = data;
    }

    @NonNull
    @Override
    public BindingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_media_add, parent, false);
        return new BindingViewHolder(ItemMediaAddBinding.bind(contentView));
    }

    @Override
    public void onBindViewHolder(@NonNull BindingViewHolder holder, int position) {
        ItemMediaAddBinding viewBinding = (ItemMediaAddBinding) holder.binding;

        MediaUploadItem dataItem = data.get(position);
        viewBinding.getRoot().setTag(position);
        // type: 1 图片, 2 视频, 其他为添加项
        if (dataItem.type == 1) {
            viewBinding.videoArea.setVisibility(View.GONE);
            viewBinding.imgArea.setVisibility(View.VISIBLE);
            viewBinding.imgAdd.setVisibility(View.GONE);
            viewBinding.btnDelete.setVisibility(View.VISIBLE);
            // Clearing the video here, and the image in the video branch, keeps a recycled row
            // from showing what an earlier item bound into it.
            viewBinding.videoContainer.setVideoURI(null);

            Glide.with(context)
                    .load(dataItem.uri)
                    .override(DensityUtil.dpToPx(113), DensityUtil.dpToPx(113))
                    .transform(
                            new MultiTransformation<>(
                                    new CenterCrop(),
                                    new RoundedCorners(DensityUtil.dpToPx(13))
                            )
                    )
                    .into(viewBinding.imgContainer);
        } else if (dataItem.type == 2) {
            viewBinding.videoArea.setVisibility(View.VISIBLE);
            viewBinding.imgArea.setVisibility(View.GONE);
            viewBinding.btnDelete.setVisibility(View.VISIBLE);
            viewBinding.imgContainer.setImageBitmap(null);

            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(DensityUtil.dpToPx(13));
            viewBinding.videoContainer.setBackground(drawable);

            viewBinding.videoContainer.setVideoURI(dataItem.uri);
            viewBinding.videoContainer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    mp.pause();
                    mp.seekTo(0);
                }
            });
        } else {
            viewBinding.videoArea.setVisibility(View.GONE);
            viewBinding.imgArea.setVisibility(View.VISIBLE);
            viewBinding.imgAdd.setVisibility(View.VISIBLE);
            viewBinding.btnDelete.setVisibility(View.GONE);
            viewBinding.imgArea.setBackgroundResource(R.mipmap.dashed);
            viewBinding.imgContainer.setImageBitmap(null);
            viewBinding.videoContainer.setVideoURI(null);
        }
        viewBinding.getRoot().setOnClickListener(v -> {
            if (BaseApplication.getInstance().isFastClick(TAG)) {
                return;
            }
            // Only a type-0 row reacts to a tap; media rows react only through their delete
            // button.
            if (dataItem.type == 0 && onRequestMediaPick != null) {
                onRequestMediaPick.accept(null);
            }
        });
        viewBinding.btnDelete.setOnClickListener(v -> {
            if (BaseApplication.getInstance().isFastClick(TAG)) {
                return;
            }
            // Any cached copy on disk is deleted together with the item.
            if (TextUtil.isNotEmpty(dataItem.cache)) {
                File imageFile = new File(dataItem.cache);
                try {
                    imageFile.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // List.remove(Object) drops the first element equal to this item.
            data.remove(dataItem);

            // Media as the last row means there is no trailing add row, so a new item is appended
            // to serve as one. Example: [img, img, video, img] after deleting the video becomes
            // [img, img, img] and then [img, img, img, add].
            if (data.get(getItemCount() - 1).type == 1 ||
                    data.get(getItemCount() - 1).type == 2) {
                data.add(new MediaUploadItem());
            }
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * 获取当前选择的图片数量
     * @return 数量
     */
    public int getImageCount() {
        int count = 0;
        if (getItemCount() > 0) {
            for (MediaUploadItem item : data) {
                if (item.type == 1) {
                    count++;
                }
            }
        }

        return count;
    }

    /**
     * 获取当前选择的视频数量
     * @return 数量
     */
    public int getVideoCount() {
        int count = 0;
        if (getItemCount() > 0) {
            for (MediaUploadItem item : data) {
                if (item.type == 2) {
                    count++;
                }
            }
        }

        return count;
    }

    /**
     * 返回数据
     */
    public List<MediaUploadItem> getData() {
        // The live list is returned, so callers that change it must refresh the adapter
        // themselves.
        return data;
    }

    /**
     * 设置数据并刷新
     */
    public void setData(List<MediaUploadItem> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * An item already in the list returns false with no toast; an item over its type's limit
     * returns false with a toast. Example: [img, img, video, add] plus an image gives [img, img,
     * video, img, add]; with 1 video and 3 images both limits are met, so the add row is removed,
     * leaving [img, img, video, img].
     */
    public boolean pushItem(MediaUploadItem item) {
        if (containItem(item)) {
            return false;
        }

        if (item.type == 1 && getImageCount() >= IMAGE_MAX) {
            ToastUtil.showShortTip(String.format("最多选择%d张图片", IMAGE_MAX));
            return false;
        }
        if (item.type == 2 && getVideoCount() >= VIDEO_MAX) {
            ToastUtil.showShortTip(String.format("最多选择%d个视频", VIDEO_MAX));
            return false;
        }

        // With a trailing type-0 row the item goes just before it; otherwise it is appended.
        if (getItemCount() > 0 && data.get(getItemCount() - 1).type == 0) {
            data.add(getItemCount() - 1, item);
        } else {
            data.add(item);
        }

        if (getVideoCount() >= VIDEO_MAX && getImageCount() >= IMAGE_MAX) {
            removeAddItem();
        }

        notifyDataSetChanged();
        return true;
    }

    /**
     * Membership is decided by MediaUploadItem.equals through List.contains.
     */
    public boolean containItem(MediaUploadItem item) {
        if (getItemCount() > 0) {
            return data.contains(item);
        } else {
            return false;
        }
    }

    /**
     * Every type-0 entry is removed, but only when at least one image is in the list; with no
     * images the list is left unchanged.
     */
    public void removeAddItem() {
        if (getImageCount() > 0) {
            Iterator<MediaUploadItem> it = data.iterator();

            while (it.hasNext()) {
                MediaUploadItem current = it.next();
                if (current.type == 0) {
                    it.remove();
                }
            }
        }
    }

    /**
     * Called with null from a tap on a type-0 row; with no consumer set the tap does nothing.
     */
    private Consumer onRequestMediaPick;

    public void setOnRequestMediaPickListener(Consumer consumer) {
        onRequestMediaPick = consumer;
    }

}

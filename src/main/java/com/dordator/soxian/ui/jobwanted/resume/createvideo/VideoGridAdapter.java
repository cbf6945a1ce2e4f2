/*
 * GridView adapter over the video-resume list owned by VideoResumeListAct. Each video cell shows a
 * name, a cover image and a failed-upload tip. Clicks are handed back to the activity: re-upload,
 * the action sheet and recording, or playback in IjkplayerAct. The adapter keeps the activity's
 * list by reference, so after changing that list the activity has to call notifyDataSetChanged for
 * the cell count and contents to update.
 */
package com.dordator.soxian.ui.jobwanted.resume.createvideo;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dordator.soxian.R;
import com.dordator.soxian.common.model.job.VideoResumeModel;
import com.dordator.soxian.common.utils.StringUtils;
import com.dordator.soxian.ui.videoplay.IjkplayerAct;

import java.io.File;
import java.util.List;

/**
 * 视频简历格子：点击播放（上传失败的点击重新上传），"⋯"打开修改名称/删除菜单；
 * 自己的列表不满3个时最后一格为"录制视频"。招聘端查看（fromRm=Y）只读。
 */
public class VideoGridAdapter extends BaseAdapter {
    private VideoResumeListAct act;
    private List<VideoResumeModel> list;
    private boolean readOnly;

    public VideoGridAdapter(VideoResumeListAct act, List<VideoResumeModel> list) {
        this.act = act;
        this.list = list;
        // The mode is read once, at construction. Changing the extra afterwards has no effect.
        this.readOnly = "Y".equals(act.getIntent().getStringExtra("fromRm"));
    }

    @Override
    public int getCount() {
        // Example: editable with 2 videos gives 3 cells, the last being the add cell. Editable
        // with 3 gives 3 cells and no add cell. Read-only with 1 gives 1 cell.
        return !readOnly && list.size() < 3 ? list.size() + 1 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // The trailing add cell has no model, so it maps to null.
        return position < list.size() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view may have been either kind of cell, so both branches below set the
        // visibility of every child explicitly.
        if (convertView == null) {
            convertView = LayoutInflater.from(act).inflate(R.layout.layout_video_grid_item, parent, false);
            holder = new ViewHolder();
            holder.iv_pic = convertView.findViewById(R.id.iv_pic);
            holder.tv_desc = convertView.findViewById(R.id.tv_desc);
            holder.tv_tip = convertView.findViewById(R.id.tv_tip);
            holder.tv_more = convertView.findViewById(R.id.tv_more);
            holder.tv_add = convertView.findViewById(R.id.tv_add);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 最后一格：录制新视频
        if (position >= list.size()) {
            holder.tv_add.setVisibility(View.VISIBLE);
            holder.iv_pic.setVisibility(View.GONE);
            holder.tv_desc.setVisibility(View.GONE);
            holder.tv_tip.setVisibility(View.GONE);
            holder.tv_more.setVisibility(View.GONE);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    act.enterVideo();
                }
            });
            // The early return leaves this cell without a tv_more listener; tv_more is hidden here
            // anyway.
            return convertView;
        }
        final VideoResumeModel model = list.get(position);
        holder.tv_add.setVisibility(View.GONE);
        holder.iv_pic.setVisibility(View.VISIBLE);
        holder.tv_desc.setVisibility(View.VISIBLE);
        // A null or empty name falls back to the default label.
        holder.tv_desc.setText(model.getVideo_name() != null && model.getVideo_name().length() > 0 ? model.getVideo_name() : "视频简历");
        // errorId不为空：本地保存的上传失败记录，图片是本地文件
        final boolean failed = model.getErrorId() != null;
        holder.tv_tip.setVisibility(failed ? View.VISIBLE : View.GONE);
        // Failed entries keep a local file path in image_url. Other entries hold a server path,
        // which getPicUrl turns into a loadable URL.
        if (model.getImage_url() != null) {
            if (failed) {
                Glide.with(act).load(new File(model.getImage_url())).into(holder.iv_pic);
            } else {
                Glide.with(act).load(StringUtils.getPicUrl(act, model.getImage_url())).into(holder.iv_pic);
            }
        } else {
            // With no cover path, the cell shows the play icon as a placeholder.
            holder.iv_pic.setImageResource(R.mipmap.icon_resume_play);
        }
        holder.tv_more.setVisibility(readOnly ? View.GONE : View.VISIBLE);
        // position is captured for this bind; the listener is replaced each time the view is
        // reused.
        holder.tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                act.showActionSheetView(position);
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In read-only mode a failed entry does nothing when tapped and never plays. A
                // normal entry without a video URL also does nothing.
                if (failed) {
                    if (!readOnly) {
                        act.reUploadVideo(model.getErrorId());
                    }
                } else if (model.getVedio_url() != null) {
                    Intent intent = new Intent(act, IjkplayerAct.class);
                    // The video path goes through the same URL helper as the cover images before
                    // it is handed to the player as "url".
                    intent.putExtra("url", StringUtils.getPicUrl(act, model.getVedio_url()));
                    act.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    /**
     * The holder is stored in the cell's tag, so findViewById runs only once per inflated cell.
     */
    static class ViewHolder {
        ImageView iv_pic;
        TextView tv_desc;
        TextView tv_tip;
        TextView tv_more;
        TextView tv_add;
    }
}

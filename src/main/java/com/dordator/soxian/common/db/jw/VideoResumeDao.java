/*
 * Stores VideoResumeModel records keyed by the errorId column. save replaces any row with the same
 * errorId, get looks one up by errorId, and deleteWithErrorId removes by it. delete instead
 * matches the resume_videoid column. Exceptions are logged, and the read methods return null on
 * failure.
 */
package com.dordator.soxian.common.db.jw;

import android.util.Log;

import com.dordator.soxian.common.model.job.VideoResumeModel;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;

public class VideoResumeDao {


    public static void save(DbManager db, VideoResumeModel config) {
        try {
            // Deleting rows with a matching errorId before the save keeps at most one row per
            // errorId.
            db.delete(VideoResumeModel.class, WhereBuilder.b("errorId", "=", config.getErrorId()));
            db.save(config);
        } catch (Exception e) {
            Log.e("DATA", "VideoResumeDao=>" + e.getMessage(), e);
        }
    }

    public static List<VideoResumeModel> getList(DbManager db) {
        try {
            return db.findAll(VideoResumeModel.class);
        } catch (Exception e) {
            Log.e("DATA", "VideoResumeDao=>" + e.getMessage(), e);
            return null;
        }
    }

    /**
     * The argument is compared with the errorId column, not a video id column. The method returns
     * null if nothing matches or the query throws.
     */
    public static VideoResumeModel get(DbManager db, String resumeVideoId) {
        VideoResumeModel config = null;
        try {
            config = db.selector(VideoResumeModel.class)
                    .where(WhereBuilder.b("errorId", "=", resumeVideoId))
                    .findFirst();
        } catch (Exception e) {
            Log.e("DATA", "VideoResumeDao=>" + e.getMessage(), e);
        }
        return config;
    }

    public static void delete(DbManager db, String videoId) {
        try {
            // Matches resume_videoid rather than errorId, so it removes a different set of rows
            // than deleteWithErrorId.
            db.delete(VideoResumeModel.class, WhereBuilder.b("resume_videoid", "=", videoId));
        } catch (Exception e) {
            Log.e("DATA", "VideoResumeDao=>" + e.getMessage(), e);
        }
    }

    public static void deleteWithErrorId(DbManager db, String error_id) {
        try {
            db.delete(VideoResumeModel.class, WhereBuilder.b("errorId", "=", error_id));
        } catch (Exception e) {
            Log.e("DATA", "VideoResumeDao=>" + e.getMessage(), e);
        }
    }

}

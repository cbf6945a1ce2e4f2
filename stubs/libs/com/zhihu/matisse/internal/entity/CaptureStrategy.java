// Stand-in for Matisse's com.zhihu.matisse.internal.entity.CaptureStrategy: where a photo taken
// from the picker goes (public or private storage, FileProvider authority, sub-directory).
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {
    public final boolean isPublic;
    public final String authority;
    public final String directory;

    public CaptureStrategy(boolean isPublic, String authority, String directory) {
        this.isPublic = isPublic;
        this.authority = authority;
        this.directory = directory;
    }
}

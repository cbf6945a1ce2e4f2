/*
 * Only the factory for the last tab's fragment is overridden; everything else comes from
 * MainHrActivity.
 */
package com.dordator.soxian.ui;

import androidx.fragment.app.Fragment;

import com.dordator.soxian.ui.recruitment.me.MeInterviewFmt;

/**
 * 面试官主页：与MainHrActivity相同的4个Tab（首页、面试、职位、我的），"我的"为MeInterviewFmt。
 */
public class MainInterViewActivity extends MainHrActivity {
    @Override
    protected Fragment newMeFmt() {
        return new MeInterviewFmt();
    }
}

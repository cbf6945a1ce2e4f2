package com.dordator.soxian.ui.recruitment.reusme;

import com.dordator.soxian.ui.recruitment.home.HomeFmt;

/**
 * 简历Fmt：与招聘首页相同（候选人列表、职位筛选、匹配度Tab），代码与布局都用HomeFmt的
 */
public class ResumeFmt extends HomeFmt {
}

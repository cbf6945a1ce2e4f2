package com.dordator.soxian.common.model.company;

import java.io.Serializable;

/**
 * One company home-page picture in CompanyInfoModel.imgList; imgId is what delCompHomePic takes.
 */
@SuppressWarnings("serial")
public class CompanyImgsModel implements Serializable {
    private String imgId;
    private String imgUrl;

    public String getImgId() {
        return imgId;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}

/*
 * Company profile whose text fields, including counts, flags and status, are all kept as Strings,
 * with images held as a list of CompanyImgsModel. It appears as an element of CompanyInfoResp's
 * contents list. It can also be parsed on its own through fromJson, which uses the shared DataGson
 * instance. It extends EntityData and also holds a separate EntityData in result. No field is
 * initialized, so every value is null until set or parsed.
 */
package com.dordator.soxian.common.model.company;

import com.dordator.soxian.common.model.EntityData;
import com.dordator.soxian.net.DataGson;

import java.util.List;

public class CompanyInfoModel extends EntityData {

    private String comp_userid;
    private String comp_status;
    private EntityData result;
    private String companyLogo;
    private String companyName;
    private String companyType;
    private String companyAddr;
    private String companyInfo;
    private String companyUrl;//企业网址
    /**
     * A String, so a worker count has to be parsed before any arithmetic is done on it.
     */
    private String workerNum;

    private String license_url;//企业营业执照链接地址
    /**
     * Independent of license_url. Setting one leaves the other unchanged, and no code here derives
     * one from the other.
     */
    private String license;

    /**
     * A String rather than a boolean, and this class does not interpret its value.
     */
    private String is_vip;

    /**
     * Stays null, not an empty list, until setImgList or parsing fills it, so iterating it needs a
     * null check.
     */
    private List<CompanyImgsModel> imgList;

    public String getComp_status() {
        return comp_status;
    }

    public void setComp_status(String comp_status) {
        this.comp_status = comp_status;
    }

    public String getComp_userid() {
        return comp_userid;
    }

    public void setComp_userid(String comp_userid) {
        this.comp_userid = comp_userid;
    }

    public String getCompanyLogo() {
        return companyLogo;
    }

    public void setCompanyLogo(String companyLogo) {
        this.companyLogo = companyLogo;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyType() {
        return companyType;
    }

    public void setCompanyType(String companyType) {
        this.companyType = companyType;
    }

    public String getCompanyAddr() {
        return companyAddr;
    }

    public void setCompanyAddr(String companyAddr) {
        this.companyAddr = companyAddr;
    }

    public String getCompanyInfo() {
        return companyInfo;
    }

    public void setCompanyInfo(String companyInfo) {
        this.companyInfo = companyInfo;
    }

    public String getCompanyUrl() {
        return companyUrl;
    }

    public void setCompanyUrl(String companyUrl) {
        this.companyUrl = companyUrl;
    }

    public String getWorkerNum() {
        return workerNum;
    }

    public void setWorkerNum(String workerNum) {
        this.workerNum = workerNum;
    }

    public List<CompanyImgsModel> getImgList() {
        return imgList;
    }

    public void setImgList(List<CompanyImgsModel> imgList) {
        this.imgList = imgList;
    }

    public String getLicense_url() {
        return license_url;
    }

    public void setLicense_url(String license_url) {
        this.license_url = license_url;
    }

    public EntityData getResult() {
        return result;
    }

    public void setResult(EntityData result) {
        this.result = result;
    }

    /**
     * Parses one company object directly, not the wrapper that CompanyInfoResp reads with its list
     * of these models.
     */
    public static CompanyInfoModel fromJson(String json) {
        return DataGson.getInstance().fromJson(json, CompanyInfoModel.class);
    }

    public String getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        this.license = license;
    }

}

/*
 * Carries the login payload and is also an xUtils entity saved in the LoginResponse table, so one
 * object serves both JSON parsing through DataGson and local storage. Every field but companyList
 * is mapped to a column. Accessors read and write fields directly, with no checks or conversion,
 * so callers see exactly what the server or database supplied.
 */
package com.dordator.soxian.common.model.login;

import com.dordator.soxian.common.model.EntityData;
import com.dordator.soxian.common.model.company.CompanyModel;
import com.dordator.soxian.net.DataGson;

import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@SuppressWarnings({"AlibabaUndefineMagicConstant", "JavaDoc"})
@Table(name = "LoginResponse")
public class LoginModel extends EntityData{
    @Column(name = "channelId")
    private String channelId;

    @Column(name = "userId")
    private String userId;

    @Column(name = "personer_id")
    private String personer_id;

    @Column(name = "userType")
    private String userType;

    @Column(name = "interviewUserId")
    private String interviewUserId;

    @Column(name = "not_distrub")
    private String not_distrub;

    // Both times are held as text; comparing effective_time with expire_time needs parsing first,
    // since nothing here converts them.
    @Column(name = "effective_time")
    private String effective_time;

    @Column(name = "expire_time")
    private String expire_time;

    @Column(name = "phone")
    private String phone;

    // is_vip is text, as its callers compare it with "1". The int flag below reads 0 when never
    // set, which cannot be told apart from an explicit 0 sent by the server.
    @Column(name = "is_vip")
    private String is_vip;

    // These four values are int columns, unlike the String fields around them, and their setters
    // accept any int with no range check.
    @Column(name = "isCompleteOfweb")
    private int isCompleteOfweb;

    @Column(name = "isCompleteOfPersonalInfo")
    private int isCompleteOfPersonalInfo;

    @Column(name = "hasReume")
    private int hasReume;

    @Column(name = "firstLogin")
    private int firstLogin;

    // Both password fields are String columns whose setters store the value exactly as passed.
    @Column(name = "easemobPassword")
    private String easemobPassword;

    @Column(name = "password")
    private String password;

    // Has no @Column, so xUtils does not save it with the row; an entity read back from
    // LoginResponse has this list null until setCompanyList is called.
    private List<CompanyModel> companyList;

    public int getFirstLogin() {
        return firstLogin;
    }

    public void setFirstLogin(int firstLogin) {
        this.firstLogin = firstLogin;
    }

    public int getHasReume() {
        return hasReume;
    }

    public void setHasReume(int hasReume) {
        this.hasReume = hasReume;
    }

    public int getIsCompleteOfweb() {
        return isCompleteOfweb;
    }

    public void setIsCompleteOfweb(int isCompleteOfweb) {
        this.isCompleteOfweb = isCompleteOfweb;
    }

    public int getIsCompleteOfPersonalInfo() {
        return isCompleteOfPersonalInfo;
    }

    public void setIsCompleteOfPersonalInfo(int isCompleteOfPersonalInfo) {
        this.isCompleteOfPersonalInfo = isCompleteOfPersonalInfo;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPersoner_id() {
        return personer_id;
    }

    public void setPersoner_id(String personer_id) {
        this.personer_id = personer_id;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getInterviewUserId() {
        return interviewUserId;
    }

    public void setInterviewUserId(String interviewUserId) {
        this.interviewUserId = interviewUserId;
    }

    public String getNot_distrub() {
        return not_distrub;
    }

    public void setNot_distrub(String not_distrub) {
        this.not_distrub = not_distrub;
    }

    public String getEffective_time() {
        return effective_time;
    }

    public void setEffective_time(String effective_time) {
        this.effective_time = effective_time;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEasemobPassword() {
        return easemobPassword;
    }

    public void setEasemobPassword(String easemobPassword) {
        this.easemobPassword = easemobPassword;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    // Returns the stored reference itself, so changes made to the list through it show in this
    // model.
    public List<CompanyModel> getCompanyList() {
        return companyList;
    }

    public void setCompanyList(List<CompanyModel> companyList) {
        this.companyList = companyList;
    }

    // Expects JSON whose top-level keys are this model's own fields, not the wrapping response
    // that LoginResp.fromJson parses; the parsed object is returned without checks.
    public static LoginModel fromJson(String jsonStr)
    {
        LoginModel rsp = DataGson.getInstance().fromJson(jsonStr, LoginModel.class);
        return rsp;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}

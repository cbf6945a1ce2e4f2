package com.dordator.soxian.common.model;

import org.xutils.db.annotation.Column;

import java.io.Serializable;

/**
 * Base of every model and response: the server's result fields (code, message, token). The xUtils
 * tables that extend it (AppConfigModel, PrivacyPModel, LoginModel) take their id column from here,
 * since xUtils also reads the @Column fields of superclasses.
 */
@SuppressWarnings("serial")
public class EntityData implements Serializable {

    @Column(name = "id", isId = true, autoGen = true)
    private int id;

    private String code;
    private String message;
    private String token;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}

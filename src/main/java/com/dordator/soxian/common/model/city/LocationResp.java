/*
 * fromJson parses a JSON string through the shared DataGson instance into two LocationModel lists,
 * citys and hot. This type neither extends EntityData nor has a result field. Neither list has an
 * initializer, so each is null until set or parsed.
 */
package com.dordator.soxian.common.model.city;

import com.dordator.soxian.net.DataGson;

import java.util.List;

public class LocationResp {
    private List<LocationModel> citys;
    private List<LocationModel> hot;

    public List<LocationModel> getCitys() {
        return citys;
    }

    public void setCitys(List<LocationModel> citys) {
        this.citys = citys;
    }

    public List<LocationModel> getHot() {
        return hot;
    }

    public void setHot(List<LocationModel> hot) {
        this.hot = hot;
    }

    public static LocationResp fromJson(String json) {
        return DataGson.getInstance().fromJson(json, LocationResp.class);
    }
}

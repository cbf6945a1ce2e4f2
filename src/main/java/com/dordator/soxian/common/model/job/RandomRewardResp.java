/*
 * Response wrapper pairing a RandomRewardModel in contents with a nested EntityData in result, on
 * top of the EntityData it extends.
 */
package com.dordator.soxian.common.model.job;

import com.dordator.soxian.common.model.EntityData;
import com.dordator.soxian.net.DataGson;

public class RandomRewardResp extends EntityData {
    private RandomRewardModel contents;
    private EntityData result;

    public RandomRewardModel getContents() {
        return contents;
    }

    public void setContents(RandomRewardModel contents) {
        this.contents = contents;
    }

    public EntityData getResult() {
        return result;
    }

    public void setResult(EntityData result) {
        this.result = result;
    }

    /**
     * Parses JSON text into this type through the shared DataGson instance.
     */
    public static RandomRewardResp fromJson(String json) {
        return DataGson.getInstance().fromJson(json, RandomRewardResp.class);
    }
}

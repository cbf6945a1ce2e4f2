/*
 * Wraps a ResumeContentsModel as contents together with a result, and is built in one step from
 * response JSON by fromJson through the shared DataGson instance.
 */
package com.dordator.soxian.common.model.resume;

import com.dordator.soxian.common.model.EntityData;
import com.dordator.soxian.net.DataGson;

public class ResumeResp extends EntityData{
    private ResumeContentsModel contents;
    /**
     * Separate from the inherited EntityData state; the two are distinct objects and setting one
     * leaves the other unchanged.
     */
    private EntityData result;

    public ResumeContentsModel getContents() {
        return contents;
    }

    public void setContents(ResumeContentsModel contents) {
        this.contents = contents;
    }

    public EntityData getResult() {
        return result;
    }

    public void setResult(EntityData result) {
        this.result = result;
    }

    public static ResumeResp fromJson(String jsonStr)
    {
        ResumeResp rsp = DataGson.getInstance().fromJson(jsonStr, ResumeResp.class);
        return rsp;
    }
}

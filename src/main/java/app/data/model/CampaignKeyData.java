/*
 * One campaign entry within AppData's campaignKeyList, mapped by Gson under its annotated keys.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
public class CampaignKeyData {

    @SerializedName("campaignKey")
    public String campaignKey;

    @SerializedName("pushMsgType")
    public String pushMsgType;

    /**
     * Held as a String, so the count is written as a JSON string, not a number.
     */
    @SerializedName("pushMsgCnt")
    public String pushMsgCnt;

    public CampaignKeyData(String campaignKey, String pushMsgType, String pushMsgCnt) {
        this.campaignKey = campaignKey;
        this.pushMsgType = pushMsgType;
        this.pushMsgCnt = pushMsgCnt;
    }
}

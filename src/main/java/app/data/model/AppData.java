/*
 * Carries app, device, location and screen details as public fields whose JSON keys are fixed by
 * SerializedName, so Gson output keeps those keys even if a field is renamed. Lombok generates
 * equals, hashCode and toString over every field, and the one constructor sets them all.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
public class AppData {

    @SerializedName("packageName")
    public String packageName;

    @SerializedName("agreedType")
    public String agreedType;

    @SerializedName("token")
    public String token;

    @SerializedName("adid")
    public String adid;

    @SerializedName("appName")
    public String appName;

    @SerializedName("appVersion")
    public String appVersion;

    @SerializedName("firmwareName")
    public String firmwareName;

    @SerializedName("deviceOS")
    public String deviceOS;

    @SerializedName("screenAct")
    public String screenAct;

    @SerializedName("screenData")
    public String screenData;

    @SerializedName("screenName")
    public String screenName;

    /**
     * As a primitive int, deviceSDK reads 0 when absent from parsed JSON, while the boxed fields
     * stay null.
     */
    @SerializedName("deviceSDK")
    public int deviceSDK;

    /**
     * A boxed Boolean allows true, false, or null when unset.
     */
    @SerializedName("agreedAP")
    public Boolean agreedAP;

    @SerializedName("agreedAA")
    public Boolean agreedAA;

    @SerializedName("agreedAN")
    public Boolean agreedAN;

    @SerializedName("pushOpened")
    public Boolean pushOpened;

    @SerializedName("terMinated")
    public Boolean terMinated;

    @SerializedName("latitude")
    public Double latitude;

    @SerializedName("longitude")
    public Double longitude;

    /**
     * Stored by reference as passed; equality compares elements through CampaignKeyData's
     * generated equals.
     */
    @SerializedName("campaignKeyList")
    public List<CampaignKeyData> campaignKeyList;

    /**
     * Object elements are written by their runtime type; when Gson reads them back they become its
     * default maps, lists, strings, Doubles or Booleans.
     */
    @SerializedName("touchInfo")
    public List<Object> touchInfo;

    /**
     * All arguments are assigned by position, and many neighbours share a type, so swapped
     * arguments still compile.
     */
    public AppData(String packageName, String agreedType, String token, String adid, String appName, String appVersion, String firmwareName, String deviceOS, String screenAct, String screenData, String screenName, int deviceSDK, Boolean agreedAP, Boolean agreedAA, Boolean agreedAN, Boolean pushOpened, Boolean terMinated, Double latitude, Double longitude, List<CampaignKeyData> campaignKeyList, List<Object> touchInfo) {
        this.packageName = packageName;
        this.agreedType = agreedType;
        this.token = token;
        this.adid = adid;
        this.appName = appName;
        this.appVersion = appVersion;
        this.firmwareName = firmwareName;
        this.deviceOS = deviceOS;
        this.screenAct = screenAct;
        this.screenData = screenData;
        this.screenName = screenName;
        this.deviceSDK = deviceSDK;
        this.agreedAP = agreedAP;
        this.agreedAA = agreedAA;
        this.agreedAN = agreedAN;
        this.pushOpened = pushOpened;
        this.terMinated = terMinated;
        this.latitude = latitude;
        this.longitude = longitude;
        this.campaignKeyList = campaignKeyList;
        this.touchInfo = touchInfo;
    }
}

/*
 * Carries the fields of one request as a plain Gson-serializable object: service and device
 * identifiers, user and member IDs, an action code, optional search keyword and order number,
 * nested app, member and category objects, a goods list and a free-form custom map. The
 * constructor sets all fields positionally, and every field stays public and mutable afterwards.
 * equals, hashCode and toString all walk the same fourteen fields in declaration order, comparing
 * them by value with null treated as a distinct value, so instances can serve as map keys or be
 * compared in tests as long as they are not modified while stored.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

import io.zalvitra.message.models.Goods;

import java.util.List;
import java.util.Map;

public class RequestParams {
    /**
     * Each SerializedName matches its Java field name, so the JSON key is fixed by the annotation
     * and a field can be renamed without changing the wire format.
     */
    @SerializedName("serviceKey")
    public String serviceKey;          // 서비스 키

    @SerializedName("deviceType")
    public String deviceType;          // 디바이스 유형 코드

    @SerializedName("deviceCd")
    public String deviceCd;            // 디바이스 코드

    @SerializedName("cookieId")
    public String cookieId;            // 쿠키 ID

    @SerializedName("userId")
    public String userId;              // 사용자 ID

    @SerializedName("actionCd")
    public String actionCd;            // 호출 액션 코드

    @SerializedName("memberId")
    public String memberId;            // 회원 ID

    @SerializedName("searchKwd")
    public String searchKwd;           // 검색키워드

    @SerializedName("orderNo")
    public String orderNo;             // 주문번호

    @SerializedName("appData")
    public AppData appData;            // APP 정보 Object

    @SerializedName("memberData")
    public MemberData memberData;      // 회원 정보 Object

    @SerializedName("goods")
    public List<Goods> goods;          // 상품 정보 List<Goods>

    @SerializedName("category")
    public Category category;          // 카테고리 Object

    /**
     * Gson serializes these values by their runtime types, so any object put here must be
     * something Gson can turn into JSON.
     */
    @SerializedName("customData")
    public Map<String, Object> customData; // 추가 커스텀 Data Map


    /**
     * Nine of the parameters are Strings in a fixed order, so swapping two of them still compiles;
     * callers must follow the declaration order exactly. References are stored as given, so the
     * caller's list and map stay shared with this object.
     */
    public RequestParams(String serviceKey, String deviceType, String deviceCd, String cookieId, String userId, String actionCd, String memberId, String searchKwd, String orderNo, AppData appData, MemberData memberData, List<Goods> goods, Category category, Map<String, Object> customData) {
        this.serviceKey = serviceKey;
        this.deviceType = deviceType;
        this.deviceCd = deviceCd;
        this.cookieId = cookieId;
        this.userId = userId;
        this.actionCd = actionCd;
        this.memberId = memberId;
        this.searchKwd = searchKwd;
        this.orderNo = orderNo;
        this.appData = appData;
        this.memberData = memberData;
        this.goods = goods;
        this.category = category;
        this.customData = customData;
    }

    /**
     * Two instances are equal only when all fourteen fields match, using each field's own equals
     * for nested objects; the instanceof check lets a subclass instance compare equal to a base
     * instance with the same fields.
     */
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof RequestParams)) return false;
        final RequestParams other = (RequestParams) o;
        final Object this$service = this.serviceKey;
        final Object other$service = other.serviceKey;
        // Null-safe comparison: two nulls match, a null against a non-null does not, otherwise
        // String.equals decides; every field below repeats this pattern.
        if (this$service == null ? other$service != null : !this$service.equals(other$service))
            return false;
        final Object this$deviceType = this.deviceType;
        final Object other$deviceType = other.deviceType;
        if (this$deviceType == null ? other$deviceType != null : !this$deviceType.equals(other$deviceType))
            return false;
        final Object this$deviceCd = this.deviceCd;
        final Object other$deviceCd = other.deviceCd;
        if (this$deviceCd == null ? other$deviceCd != null : !this$deviceCd.equals(other$deviceCd))
            return false;
        final Object this$cookieId = this.cookieId;
        final Object other$cookieId = other.cookieId;
        if (this$cookieId == null ? other$cookieId != null : !this$cookieId.equals(other$cookieId))
            return false;
        final Object this$userId = this.userId;
        final Object other$userId = other.userId;
        if (this$userId == null ? other$userId != null : !this$userId.equals(other$userId))
            return false;
        final Object this$actionCd = this.actionCd;
        final Object other$actionCd = other.actionCd;
        if (this$actionCd == null ? other$actionCd != null : !this$actionCd.equals(other$actionCd))
            return false;
        final Object this$memberId = this.memberId;
        final Object other$memberId = other.memberId;
        if (this$memberId == null ? other$memberId != null : !this$memberId.equals(other$memberId))
            return false;
        final Object this$searchKwd = this.searchKwd;
        final Object other$searchKwd = other.searchKwd;
        if (this$searchKwd == null ? other$searchKwd != null : !this$searchKwd.equals(other$searchKwd))
            return false;
        final Object this$orderNo = this.orderNo;
        final Object other$orderNo = other.orderNo;
        if (this$orderNo == null ? other$orderNo != null : !this$orderNo.equals(other$orderNo))
            return false;
        final Object this$appData = this.appData;
        final Object other$appData = other.appData;
        if (this$appData == null ? other$appData != null : !this$appData.equals(other$appData))
            return false;
        final Object this$memberData = this.memberData;
        final Object other$memberData = other.memberData;
        if (this$memberData == null ? other$memberData != null : !this$memberData.equals(other$memberData))
            return false;
        final Object this$goods = this.goods;
        final Object other$goods = other.goods;
        // List equality is order-sensitive, so the same goods in a different order make two
        // requests unequal.
        if (this$goods == null ? other$goods != null : !this$goods.equals(other$goods)) return false;
        final Object this$category = this.category;
        final Object other$category = other.category;
        if (this$category == null ? other$category != null : !this$category.equals(other$category))
            return false;
        final Object this$customData = this.customData;
        final Object other$customData = other.customData;
        // Map equality ignores insertion order, so custom data with the same entries matches
        // regardless of how it was filled.
        if (this$customData == null ? other$customData != null : !this$customData.equals(other$customData))
            return false;
        return true;
    }

    /**
     * Folds every field into the result by multiplying by 59 and adding the field's hash, or 43
     * for null, matching the fields equals compares so equal instances hash alike. Example with
     * serviceKey and deviceType both null: 1*59+43 = 102, then 102*59+43 = 6061; int overflow over
     * many fields simply wraps.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $service = this.serviceKey;
        result = result * PRIME + ($service == null ? 43 : $service.hashCode());
        final Object $deviceType = this.deviceType;
        result = result * PRIME + ($deviceType == null ? 43 : $deviceType.hashCode());
        final Object $deviceCd = this.deviceCd;
        result = result * PRIME + ($deviceCd == null ? 43 : $deviceCd.hashCode());
        final Object $cookieId = this.cookieId;
        result = result * PRIME + ($cookieId == null ? 43 : $cookieId.hashCode());
        final Object $userId = this.userId;
        result = result * PRIME + ($userId == null ? 43 : $userId.hashCode());
        final Object $actionCd = this.actionCd;
        result = result * PRIME + ($actionCd == null ? 43 : $actionCd.hashCode());
        final Object $memberId = this.memberId;
        result = result * PRIME + ($memberId == null ? 43 : $memberId.hashCode());
        final Object $searchKwd = this.searchKwd;
        result = result * PRIME + ($searchKwd == null ? 43 : $searchKwd.hashCode());
        final Object $orderNo = this.orderNo;
        result = result * PRIME + ($orderNo == null ? 43 : $orderNo.hashCode());
        final Object $appData = this.appData;
        result = result * PRIME + ($appData == null ? 43 : $appData.hashCode());
        final Object $memberData = this.memberData;
        result = result * PRIME + ($memberData == null ? 43 : $memberData.hashCode());
        final Object $goods = this.goods;
        result = result * PRIME + ($goods == null ? 43 : $goods.hashCode());
        final Object $category = this.category;
        result = result * PRIME + ($category == null ? 43 : $category.hashCode());
        final Object $customData = this.customData;
        result = result * PRIME + ($customData == null ? 43 : $customData.hashCode());
        return result;
    }

    /**
     * Nested objects, the goods list and the custom map print through their own toString, so their
     * output format depends on those types.
     */
    public String toString() {
        return "RequestParams(serviceKey=" + this.serviceKey + ", deviceType=" + this.deviceType + ", deviceCd=" + this.deviceCd + ", cookieId=" + this.cookieId + ", userId=" + this.userId + ", actionCd=" + this.actionCd + ", memberId=" + this.memberId + ", searchKwd=" + this.searchKwd + ", orderNo=" + this.orderNo + ", appData=" + this.appData + ", memberData=" + this.memberData + ", goods=" + this.goods + ", category=" + this.category + ", customData=" + this.customData + ")";
    }
}

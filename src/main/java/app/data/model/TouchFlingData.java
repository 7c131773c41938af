/*
 * Holds one named event with its registration time as a string, serialized by Gson under eventName
 * and regDtm, and compared by value on both fields.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

public class TouchFlingData {
    @SerializedName("eventName")
    public String eventName;

    @SerializedName("regDtm")
    public String regDtm;

    public TouchFlingData(String eventName, String regDtm) {
        this.eventName = eventName;
        this.regDtm = regDtm;
    }

    /**
     * Equal only when both eventName and regDtm match, with two nulls counted as a match for a
     * field.
     */
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof TouchFlingData)) return false;
        final TouchFlingData other = (TouchFlingData) o;
        final Object this$eventName = this.eventName;
        final Object other$eventName = other.eventName;
        if (this$eventName == null ? other$eventName != null : !this$eventName.equals(other$eventName)) return false;
        final Object this$regDtm = this.regDtm;
        final Object other$regDtm = other.regDtm;
        if (this$regDtm == null ? other$regDtm != null : !this$regDtm.equals(other$regDtm)) return false;
        return true;
    }

    /**
     * Example with both fields null: 1*59+43 = 102, then 102*59+43 = 6061.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $eventName = this.eventName;
        result = result * PRIME + ($eventName == null ? 43 : $eventName.hashCode());
        final Object $regDtm = this.regDtm;
        result = result * PRIME + ($regDtm == null ? 43 : $regDtm.hashCode());
        return result;
    }

    public String toString() {
        return "TouchFlingData(eventName=" + this.eventName + ", regDtm=" + this.regDtm + ")";
    }
}

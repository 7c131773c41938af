/*
 * Pairs a code with a name for Gson under the keys cateCd and cateNm; the Lombok-generated
 * equality compares both fields.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
public class Category {

    @SerializedName("cateCd")
    public String cateCd;

    @SerializedName("cateNm")
    public String cateNm;

    public Category(String cateCd, String cateNm) {
        this.cateCd = cateCd;
        this.cateNm = cateNm;
    }
}

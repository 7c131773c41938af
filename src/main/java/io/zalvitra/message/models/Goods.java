/*
 * Product record with code, name and image. Gson maps it to the JSON keys goodsCd, goodsNm and
 * goodsImg, and Lombok generates equals, hashCode and toString over the three fields.
 */
package io.zalvitra.message.models;

import com.google.gson.annotations.SerializedName;

import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
public class Goods {

    @SerializedName("goodsCd")
    public String goodsCd;

    @SerializedName("goodsNm")
    public String goodsNm;

    @SerializedName("goodsImg")
    public String goodsImg;

    public Goods(String goodsCd, String goodsNm, String goodsImg) {
        this.goodsCd = goodsCd;
        this.goodsNm = goodsNm;
        this.goodsImg = goodsImg;
    }

    public String getGoodsCd() {
        return goodsCd;
    }

    public String getGoodsNm() {
        return goodsNm;
    }

    public String getGoodsImg() {
        return goodsImg;
    }
}

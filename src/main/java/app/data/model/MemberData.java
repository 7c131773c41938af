/*
 * Describes one member for Gson under fixed JSON keys; Lombok generates value equality and
 * toString over all four fields.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
public class MemberData {

    @SerializedName("id")
    public String id;

    @SerializedName("grade")
    public String grade;

    @SerializedName("gender")
    public String gender;

    /**
     * As a primitive int, age reads 0 when absent.
     */
    @SerializedName("age")
    public int age;

    public MemberData(String id, String grade, String gender, int age) {
        this.id = id;
        this.grade = grade;
        this.gender = gender;
        this.age = age;
    }
}

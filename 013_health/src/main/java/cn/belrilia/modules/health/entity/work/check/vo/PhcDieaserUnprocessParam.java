/*
 * Extends the unprocessed-finding record with gender, age, harm years, organization and a staff
 * count, which starts at zero.
 */
package cn.belrilia.modules.health.entity.work.check.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class PhcDieaserUnprocessParam extends PhcDieaserUnprocessInfo implements Serializable {
    Byte gender;
    Integer age;
    String harmYear;
    String thirdOrg;
    Integer staffCount = 0;
}

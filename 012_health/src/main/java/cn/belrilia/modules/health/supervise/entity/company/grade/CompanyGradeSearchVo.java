/*
 * Lombok bean that carries company grade search filters and derives a cache key from area, grade
 * and govern only. The cid, gradeAreaId, areaLevel and filterClose fields never affect that key.
 */
package cn.belrilia.modules.health.supervise.entity.company.grade;

import java.io.Serializable;

import lombok.Data;

@Data
public class CompanyGradeSearchVo implements Serializable {
    private Long cid;
    private Long areaId;
    private Long gradeAreaId;
    private Byte areaLevel;
    private Byte grade;
    private Byte govern;
    private Boolean filterClose;

    // 由地区、等级、管控状态拼成的缓存键，空值记为 "0"
    public String getObjectKey() {
        String gradeStr = "0";
        if (grade != null) {
            gradeStr = ("" + grade);
        }

        String governStr = "0";
        if (govern != null) {
            governStr = ("" + govern);
        }

        String areaIdStr = "0";
        if (areaId != null) {
            areaIdStr = ("" + areaId);
        }
        // Parts are joined with no separator, for example areaId 12, grade 3 and govern null give
        // "1230", and all null gives "000".
        return areaIdStr + gradeStr + governStr;
    }
}

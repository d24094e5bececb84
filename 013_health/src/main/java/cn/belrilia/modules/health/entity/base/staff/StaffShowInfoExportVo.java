/*
 * A flat export row that shares many field names with StaffShowInfo. Date fields such as workTime
 * and joinTime are carried here as preformatted ...Str strings, and realName and idCardNo have no
 * @EncryptField. No serialVersionUID is declared, so adding a field changes the one Java derives.
 */
package cn.belrilia.modules.health.entity.base.staff;

import java.io.Serializable;

import lombok.Data;

@Data
public class StaffShowInfoExportVo implements Serializable {
    private String otherCompany;
    private String outsourceName;
    private String workNo;
    private String realName;
    private String orgName;
    private String workName;
    private Long deptId;
    private String educationName;
    private Byte gender;
    private String mobile;
    private String idCardNo;
    private Byte workStatus;
    private String currentWorkLeaveTimeStr;
    private String hobby;
    private String currentWorkBeginTimeStr;
    private String firstBeginTimeStr;
    private String jobTitle;
    private String nativePlace;
    private String nation;
    private String marriage;
    private String major;
    private String workTimeStr;
    private String joinTimeStr;
    private Boolean isRadiation;
    private String radiationYearStr;
    private String radiationTypeName;
    private String specialoperationsName;
    private String specialWorkName;
}

/*
 * Carries a staff member's display data in one flat object that is not mapped to a table. It
 * covers identity and contact, education and job, current and first work times, radiation and
 * special-work names, archive filing, and three-year windows of check and training times. realName
 * and idCardNo are marked for the framework's ACCURATE encryption handling.
 */
package cn.belrilia.modules.health.entity.base.staff;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class StaffShowInfo implements Serializable {
    /**
     * isUnEmployee is a Boolean wrapper, so Lombok names its getter getIsUnEmployee.
     */
    private Boolean isUnEmployee;
    private String orgName;
    private String archivesFinished;
    /**
     * The check and training times are Strings, not Dates. Each prefix has three windows: this
     * year, the past one year and the past two years. This class parses none of them.
     */
    private String gqCheckTimeInThisYear;
    private String gqCheckTimeInPastOneYear;
    private String gqCheckTimeInPastTwoYear;
    private String zgCheckTimeInThisYear;
    private String zgCheckTimeInPastOneYear;
    private String zgCheckTimeInPastTwoYear;
    private String lgCheckTimeInThisYear;
    private String lgCheckTimeInPastOneYear;
    private String lgCheckTimeInPastTwoYear;
    private String gqStaffTrainThisYear;
    private String gqStaffTrainPastOneYear;
    private String gqStaffTrainPastTwoYear;
    private String gzStaffTrainThisYear;
    private String gzStaffTrainPastOneYear;
    private String gzStaffTrainPastTwoYear;
    private Long contractInformId;
    private Date earliestCheckTime;
    private Byte workStatus;
    private String radiationTypeName;
    private Date currentWorkBeginTime;
    private Date currentWorkLeaveTime;
    private Long id;
    private Long cid;
    private Long workRoleId;
    private Byte outsource;
    private Long orgId;
    private String education;
    private String otherCompany;
    private String workNo;
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String realName;
    private String jobName;
    private Byte gender;
    private String phoneNo;
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String idCardNo;
    private String habitSmoke;
    private Date firstBeginTime;
    private String jobTitle;
    private String nativePlace;
    private String nation;
    private String marriage;
    private String major;
    private Date workTime;
    private Date joinTime;
    private Boolean isRadiation;
    private Byte workProperty;
    private String outsourceName;
    private String workName;
    private String educationName;
    /**
     * radiationYear is a Date here, while StaffShowInfoExportVo carries it as the String
     * radiationYearStr.
     */
    private Date radiationYear;
    private String specialoperationsName;
    private String specialWorkName;
    private String fileNo;
    private Date filingTime;
    private String filesStorageLocation;
    private Date latestCheckDate;

    private static final long serialVersionUID = 1L;
}

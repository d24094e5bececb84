/*
 * Carries filter values for searching contacted staff: area and level, a search key in plain and
 * encrypted form, gender, exam result, harm and industry id lists, company, staff id, two date
 * ranges, grouping and supervision status.
 */
package cn.belrilia.modules.health.supervise.vo.staff;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * 接触员工搜索参数Vo
 */
@Data
public class ThirdStaffSearchVo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String areaId;
    private Byte areaLevel;
    private String searchKey;
    /**
     * Marked for the encryption framework with the ACCURATE processing type, kept apart from the
     * plain searchKey.
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String searchKeyEncrypt;
    private Byte gender;
    private Byte physicalResult;
    /**
     * Lists and wrapper fields start null, so an unset filter reads as null, not empty or false.
     */
    private List<Long> harmIds;
    private List<Long> occHarmIds;
    private List<Long> industryCategory;
    private Long staffId;
    private Boolean isDiseasesPatient;
    private Integer abnormal;
    private Long cid;
    private Date beginTime;
    private Date endTime;
    private Date reportBeginTime;
    private Date reportEndTime;
    private Boolean groupByUser;
    private Byte ownLevel;

    private Integer superviseStatus;

    private String superviseStatuses;
}

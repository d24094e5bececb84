/*
 * Carries one staff record's ids, name, identity number, role flags and on-post dates as a
 * serializable Lombok @Data bean, with three needImprove flags named after the three dates
 * beginTime, FirstBeginTime and leaveTime.
 */
package cn.belrilia.modules.health.entity.base.staff.vo;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class ImproveStaffModel implements Serializable {

    /**
     * Of the fields in this class, only realName and idCard are marked with EncryptField, both
     * with the ACCURATE type; the ids, flags and dates are not.
     */
    private Long staffId;
    private Long swrId;
    private Long cid;
    /**
     * 姓名
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String realName;

    /**
     * 身份证号码
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String idCard;

    /**
     * 是否特殊人员
     */
    private Boolean sbw;

    /**
     * 是否重点职工
     */
    private Boolean wr;

    /**
     * 特殊人员id
     */
    private Long staffWorkRoleId;

    /**
     * 特殊人员角色
     */
    private Long workRoleId;

    /**
     * 在岗时间
     */
    private Date beginTime;

    /**
     * 第一次入厂时间
     */
    private Date FirstBeginTime;

    /**
     * 离岗时间
     */
    private Date leaveTime;

    private Date updateDate;

    private String creditCode;

    /**
     * These flags are Boolean wrappers, so each may be null as well as true or false; Lombok still
     * names the capitalised field's accessors getFirstBeginTime and setFirstBeginTime.
     */
    private Boolean needImproveBeginTime;
    private Boolean needImproveFirstBeginTime;
    private Boolean needImproveLeaveTime;

}

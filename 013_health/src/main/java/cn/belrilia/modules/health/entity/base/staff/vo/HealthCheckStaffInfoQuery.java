/*
 * Holds the filters for a staff lookup for health checks. It can filter by staff ids, keyword,
 * gender, departments, job, extra posts, a last-checkup window, check items and a working-years
 * range, and it can list ids that must be included. The keyword is carried both as entered and in
 * a field marked for the framework's encryption.
 */
package cn.belrilia.modules.health.entity.base.staff.vo;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * Lombok generates the accessors; no field is checked here, so any filter may be left null.
 */
@Data
public class HealthCheckStaffInfoQuery implements Serializable {

    /**
     * Fixed serialization version; changing it breaks reading instances serialized under the old
     * value.
     */
    private static final long serialVersionUID = 1L;

    private Long cid;
    /**
     * 员工id
     */
    private List<Long> staffIds;
    /**
     * 搜索关键字
     */
    private String searchKey;
    /**
     * 加密后的搜索关键字
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String searchKeyEncrypt;
    /**
     * 性别
     */
    private Byte gender;
    /**
     * 部门id
     */
    private List<Long> orgIds;
    /**
     * 工种id
     */
    private Long workId;
    /**
     * 兼岗岗位id
     */
    private List<Long> pluralityIds;
    /**
     * 需包含的员工id
     */
    private List<Long> includeStaffIds;
    /**
     * 上次体检时间（开）
     */
    private Date lastCheckBeginTime;
    /**
     * 上次体检时间（结）
     */
    private Date lastCheckEndTime;
    /**
     * 必检项
     */
    private String must;
    /**
     * 选检项
     */
    private String choose;
    /**
     * 工龄范围
     */
    private String workTimeRange;
    /**
     * 工龄范围（开）
     */
    private Date workTimeBegin;
    /**
     * 工龄范围（结）
     */
    private Date workTimeEnd;
}

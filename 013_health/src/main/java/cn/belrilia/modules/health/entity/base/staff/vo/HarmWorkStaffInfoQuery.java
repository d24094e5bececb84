/*
 * Holds the filter parameters for querying occupational-disease staff records. Lombok @Data
 * generates accessors for every field. The constructor seeds the status and work-property lists
 * with 1, while every other filter starts null or empty.
 */
package cn.belrilia.modules.health.entity.base.staff.vo;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * 职业病健康员工信息查询 VO
 */
@Data
public class HarmWorkStaffInfoQuery implements Serializable {

    /**
     * Fixed serialization id; changing it makes previously serialized instances fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 公司id
     */
    private Long cid;

    private List<Long> staffIds;

    /**
     * 搜索关键字
     */
    private String searchKey;

    /**
     * 加密字段
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String searchKeyEncrypt;

    /**
     * 性别
     */
    private Byte gender;

    /**
     * 部门ids
     */
    private List<Long> orgIds;

    /**
     * 岗位id
     */
    private Long workId;

    /**
     * 复数岗位
     */
    private List<Long> pluralityIds;

    /**
     * 包含员工筛选查询
     */
    private List<Long> includeStaffIds;

    /**
     * 上次体检时间：开始
     */
    private Date lastCheckBeginTime;

    /**
     * 上次体检时间：结束
     */
    private Date lastCheckEndTime;

    /**
     * 应检岗位
     */
    private String must;

    /**
     * 已检岗位
     */
    private String choose;

    /**
     * 岗位接害工种时间范围
     */
    private String workTimeRange;
    /**
     * Kept separately from the string range above; nothing in this class converts one into the
     * other.
     */
    private Date workTimeBegin;
    private Date workTimeEnd;


    List<Long> workIds;

    /**
     * 职业病员工状态 默认 1
     */
    private List<Integer> swrStatus = new ArrayList<>(4);

    /**
     * Starts empty; unlike the two neighbouring lists, the constructor adds no default to it.
     */
    private List<Integer> swrHasNullStatuList = new ArrayList<>(4);

    /**
     * 岗位类型 默认 1
     */
    private List<Integer> workPropertyList = new ArrayList<>(4);

    /**
     * Seeds both defaults with 1. A setter call replaces the list and drops that 1. Adding through
     * the getter keeps it, so adding 2 yields [1, 2].
     */
    public HarmWorkStaffInfoQuery(){
        this.swrStatus.add(Integer.valueOf(1));
        this.workPropertyList.add(Integer.valueOf(1));
    }

}

/*
 * Carries the home page query filters as one serializable object. Lombok's @Data generates the
 * getters, setters, equals, hashCode and toString. @Accessors(chain = true) makes each setter
 * return this, so calls can be chained. isSearchOldTable starts as false, and every other field
 * starts as null until set.
 */
package cn.belrilia.modules.health.vo.work;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 首页查询vo
 */
@Data
@Accessors(chain = true)
public class HomeIndexSearchVo implements Serializable {
    /**
     * The ID is pinned so that serialized instances stay readable after compatible class edits.
     * Changing it makes earlier serialized forms fail to deserialize.
     */
    private static final long serialVersionUID = 7915701586569689176L;
    /**
     * cidid
     */
    private Long cid;
    /**
     * 设备id
     */
    private Long deviceId;
    /**
     * 当前区域id
     */
    private Long areaId;
    /**
     * 当前查询层级
     */
    private Byte areaLevel;
    /**
     * 当前区域名称
     */
    private String areaName;
    /**
     * 企业所属区域id
     */
    private Long orgAreaId;
    /**
     * 企业所属层级
     */
    private Byte orgAreaLevel;
    /**
     * 是否是当前区域企业
     */
    private Boolean isCurrent;
    /**
     * 注册类型
     */
    private Integer belongType;
    /**
     * 页面查询类型
     */
    private Integer type;
    /**
     * 当前区域名称, 辖区告知使用
     */
    private String areaNameReport;
    /**
     * 查询条件区域id
     */
    private Long chooseAreaId;
    /**
     * 是否查询登记源老表
     */
    private Boolean isSearchOldTable = false;
    /**
     * 登记离退休人员
     */
    private String pickupCount3;
    /**
     * 是否重点企业, 以中心为主
     */
    private Integer isFcImportanceCompany;
    /**
     * 是否返回企业登记信息
     */
    private String isDeclare;
    /**
     * 查询层级
     */
    private Byte searchLevel;
}

/*
 * Carries the filter values for a company search as a serializable Lombok bean, so getters,
 * setters, equals, hashCode and toString are generated and it holds no logic. Several filters come
 * in both single and list form, such as industryCategory and industryCategoryList, and
 * registerType and registerTypeList. Area filters pair an ID with a level, and outAreaId,
 * outAreaLevel and searchAll together describe an area to exclude. searchAll starts as false;
 * every other field starts null until set.
 */
package cn.belrilia.modules.datacentre.model.companyoutpack;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * @Description 外地企业参数实体类
 */
@Data
public class CompanyOutpackSearchModel implements Serializable {
    /**
     * 公司名称
     */
    private String companyName;
    /**
     * 统一信用代码
     */
    private String unifiedSocialCC;
    /**
     * 区域
     */
    private Long areaId;
    /**
     * 行业类型
     */
    private Long industryCategory;
    /**
     * 注册类型ID列表
     */
    private List<Long> registerTypeList;
    /**
     * 行业类型ID列表
     */
    private List<Long> industryCategoryList;
    /**
     * 注册类型ID
     */
    private Long registerType;
    /**
     * 区域级别
     */
    private Byte areaLevel;
    /**
     * 业务状态
     */
    private Byte businessState;

    /********************************************************************************************************/
    //以下的3个参数是用来搜索此区域外的(包括下级区域)
    /**
     * 要排除的区域
     */
    private Long outAreaId;
    /**
     * 要排除的区域级别
     */
    private Byte outAreaLevel;
    /**
     * 是否搜索下级区域
     */
    private Boolean searchAll = false;
    /********************************************************************************************************/

    /**
     * 是否测试数据 true false
     */
    private Boolean isTest;

    /**
     * 关键字：包含企业名称、企业代码
     */
    private String keyword;
    /**
     * 企业id集合：前端传来的用逗号隔开的企业id
     */
    private String includeCds;
    /**
     * Kept separate from includeCds, its comma-separated string form; nothing in this class
     * converts one into the other, so each must be set on its own.
     */
    private List<Long> includeCidList;
    /**
     * 恢复时间下限
     */
    private Date gtRecoverTime;
    /**
     * 跟areaId搭配使用,onlyThisLevel=true,就是需要按照areaId搜索出来的该级数据
     * onlyThisLevel=false,如果areaId所在的区域级别!=min区域级别则应该按照该级数据级联查询
     */
    private Boolean onlyThisLevel;

    /**
     * 企业归属
     */
    private Integer belongType;

    /**
     * 创建企业开始时间
     */
    private Date beginTime;
    /**
     * 创建企业结束时间
     */
    private Date endTime;


    /**
     * 是否重点单位（0：否 1：是）
     */
    private Integer isFcImportanceCompany;

    /**
     * 企业数据异常情况
     */
    private Integer abnormalDataSituation;

    /**
     * 放射性状态
     */
    private Integer radioactivityState;
}

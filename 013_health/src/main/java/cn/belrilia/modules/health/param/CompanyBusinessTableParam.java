/*
 * Holds the criteria for a paged company table query: page size and number, area and level, scope
 * flags, a keyword, radioactivity filters, scale, system deployment and a date range. The class
 * has only fields, and Lombok generates its accessors.
 */
package cn.belrilia.modules.health.param;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class CompanyBusinessTableParam implements Serializable {

    /**
     * 显示行数
     */
    private Integer rows;

    /**
     * 当前页码
     */
    private Integer page;

    /**
     * 区域id
     */
    private Long areaId;

    /**
     * 级别
     */
    private Byte level;

    /**
     * 是否市级部门
     */
    private Boolean isCity = false;

    /**
     * 是否区县级部门
     */
    private Boolean isCounty = false;

    /**
     * 查询规则
     */
    private String sort;

    /**
     * 单位隶属类型
     */
    private Integer belongType;

    /**
     * 关键词(企业名称)
     */
    private String keyWord;

    /**
     * 企业是否存在放射类
     */
    private Boolean isExistRadioactivity = false;

    /**
     * 放射使用类别
     */
    private Integer companyRadioactivityType;

    /**
     * 单位是否是本级
     */
    private Boolean isCurrent;

    /**
     * 只显示本级的数据
     */
    private Boolean onlyThisLevel;

    /**
     * 是否只显示放射类相关单位
     */
    private Boolean onlyShowFcCompany = false;

    /**
     * 是否是最顶结点数据
     */
    private Boolean isHeader = false;

    /**
     * 是否是市级部门的街道数据
     */
    private Boolean isCityLevelStreet = false;

    /**
     * 查询县级市 区县 街道 辖区内的数据
     */
    private Boolean isAllCityLevel = false;

    /**
     * 是否是创建完成的单位
     */
    private Boolean isFinished = true;

    /**
     * 是否使用当前查询的区域作为区域条件
     */
    private Boolean isAreaSearch = false;

    /**
     * 是否是试点项目
     */
    private Boolean isPilotProject = false;

    /**
     * 规模多个，,隔开
     */
    private String scales;

    /**
     * 企业规模 包含多个
     */
    private List<Integer> scaleList;

    /**
     * 数字化系统部署
     */
    private Byte systemDeploymentSource;

    /**
     * 开始时间
     */
    private Date startDate;

    /**
     * 结束时间
     */
    private Date endDate;
}

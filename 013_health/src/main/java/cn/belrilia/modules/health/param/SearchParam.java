package cn.belrilia.modules.health.param;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * @description: 表格搜索类
 */
@Data
@Accessors(chain = true)
public class SearchParam implements Serializable {

    /**
     * limit
     */
    private Integer limit;
    /**
     * rows
     */
    private Integer rows;
    /**
     * 当前页码
     */
    private Integer page = 1;
    /**
     * 关键字
     */
    private String keywords;
    /**
     * 是否完成
     */
    private Boolean finish;
    /**
     * 关闭
     */
    private Boolean closed;
    /**
     * 地区
     */
    private Long areaId;
    /**
     * 地区名称
     */
    private String areaName;
    /**
     * 层级
     */
    private Byte level;
    /**
     * 单位层级
     */
    private Byte companyLevel;
    /**
     * 当前级别
     */
    private Boolean isCurrent;
    /**
     * 仅此级别
     */
    private Boolean onlyThisLevel;

    /**
     * 主体id
     */
    private Long cid;

    /**
     * 状态
     */
    private Byte status;

    /**
     * 类型
     */
    private Byte type;

    /**
     * 状态标识
     */
    private List<Byte> statusList;

    /**
     * 统一社会信用码
     */
    private String unifiedSocialCc;

    /**
     * 是否存在放射
     */
    private Boolean isExistRadioactivity = false;

    /**
     * 是否包含已暂停业务
     */
    private Boolean containPausedBusiness = false;

    /**
     * 是否抽查选取过，默认false//不动
     */
    private Boolean pickupCount = false;

    /**
     * 抽查年份,如2019
     */
    private String pickupCount3;

    /**
     * 完成状态:1-已完成，0-未完成，2-全部
     */
    private Integer completedStatus;

    /**
     * 数据来源
     */
    private Byte generationSource;

    /**
     * 从属类型， 0-直接从属，1-带从属
     */
    private Integer belongType;

    /**
     * 上级地区id
     */
    private Long areaParentId;

    private Long provinceId;

    /**
     * 接触放射源年份 -- 保留 ？？
     */
    private Integer year;

    /**
     * 单位性质 10-其他、20-新建。30-改建、40-扩改建 50-核与辐射事故-工业 60-核与辐射事故-医疗、70-核与辐射事故-其他、80-新建（仅包含许可证）90-改建（仅包含许可证）100-扩改建（只包含许可证）110-注销
     */
    private Byte companyType;

    /**
     * 是否包含11-其他
     */
    private Boolean containCompanyType;

    /**
     * 是否包含重点关注企业-核与辐射事故变更（其他）
     */
    private Boolean containVictimLess3Company = false;

    /**
     * 是否包含已关闭的单位
     * 0 不包含
     * 1 包含
     * 2 只包含待上报（一般属于隐藏单位）
     */
    private Byte containCloseCompany;

    /**
     * true 有市级从属关系的
     */
    private Boolean isCity = false;

    /**
     * true 有县代从属关系的
     */
    private Boolean isCounty = false;

    /**
     * true 只返回有自己辖区关系的
     */
    private Boolean filterNoDataArea = false;

    /**
     * 数据来源：1:MHealth; 2:综合执法系统
     */
    private Byte dataSource;

    /**
     * 筛选排序字段
     */
    private String sort;

    /**
     * 申报数据筛选（项目代码是否为空）
     * 保留字段
     */
    private String projectCode;

    /**
     * 拉取无项目代码的数据
     * true 无项目代码
     * false 有项目代码
     */
    private Boolean noCode = false;

    /**
     * 导入批次号
     */
    private String importBatchNo;
    /**
     * 锁状态
     */
    private Byte businessState;

    /**
     * 锁状态标识
     */
    private List<Byte> businessStateList;

    /**
     * 出入库类型
     */
    private List<Byte> StorageList;

    /**
     * 是否在追查台账：
     *          1--在追查台账中的企业  在为1
     *          2--非追查台账内的重点关注企业  不需要为2
     *          空--不筛选此条件
     */
    private Integer isFcyth;
    /**
     * 是否为重点关注企业:
     *          1-是重点关注企业，需要在is_trace=2里面查找，同时is_fcyth=2
     *          2-排除第1点，在is_trace=2里面查找，同时is_fcyth取3-其他
     *          空-不筛选此条件
     */
    private Integer isFcImportanceCompany;

    /**
     * 上报类型：1-日常上报(默认)，3-变更上报，2-总待上报
     */
    private Integer confirmType = 1;

    /**
     * 是否匹配主体
     */
    private Boolean isMatchCompany;

    /**
     * 按照时间范围查询，开始时间
     */
    private String beginTime;

    /**
     * 按照时间范围查询，结束时间
     */
    private String endTime;

    /**
     * 按照时间范围查询，开始时间
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date beginDate;

    /**
     * 按照时间范围查询，结束时间
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date endDate;

    /**
     * 系统部署来源:0-省，1-市（抚州-临川区），2-市（句容）
     */
    private Byte systemDeploymentSource;

    /**
     * 首次进来默认显示重点关注企业
     */
    private Boolean isGuideNewCompany = false;

    /**
     * 是否已经分类,空则全部，0否1是
     */
    private String isClassified;

    /**
     * 拉取重点关注企业数据
     */
    private Boolean onlyShowFcCompany = false;

    /**
     * 申报状态
     */
    private String isDeclare;

    /**
     * 地区级别 1省 2市 3县
     */
    private Byte areaLevel;

    /**
     * 入库申报年份
     */
    private String enterDecYear;

    /**
     * 1-核医学；2放射诊疗非核医学；3锥束CT及口腔CT设备医疗；4放射治疗；5手术中使用移动式C形臂、多功能T形臂；6其他；7医疗以外领域
     */
    private Integer companyRadioactivityType;

    /**
     * 是否导入的健康评价试点单位数据
     */
    private Boolean isPilotProject = false;
    /**
     * 放射源的权重  多选
     * 【分类 2：占比热度图，占比列表（需导出）】
     */
    private String scales;
    /**
     * 放射源的权重  多选 解析
     */
    private List<Integer> scaleList;

    /**
     * 获取分页参数，页码
     *
     * @return
     */
    public int getPageNum() {
        // Unboxed to int, so a page explicitly set to null throws NullPointerException; it is 1
        // only when no value was assigned.
        return page;
    }

    /**
     * 获取分页大小
     *
     * @return
     */
    public int getPageSize() {
        // Limit takes precedence over rows: with limit=20 and rows=50 the page size is 20. Both
        // checks guard against null before unboxing.
        if (null != limit) {
            return limit;
        }
        // Rows is read only when limit is null, so callers may send either name.
        if (null != rows) {
            return rows;
        }
        // Default of 10 when neither limit nor rows is given. Zero or negative values in limit or
        // rows are returned unchanged, since nothing here checks the range.
        return 10;
    }
}

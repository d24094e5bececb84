/*
 * A serializable search-parameter bean: callers fill in the filters they need, and these objects
 * are presumably handed on to query code. Lombok generates the accessors and a no-argument
 * constructor. Most Boolean flags start as false, while the other fields stay null until set. Two
 * hand-written getters turn the nullable paging fields into a usable page number and page size, so
 * callers need not check for null themselves.
 */
package cn.belrilia.modules.health.entity.work.reform.param;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

/**
 * Lombok's chain mode makes each generated setter return this, so filters can be built in one
 * expression, e.g. new RiskResolveResSearch().setPage(2).setLimit(20). The generated getPage,
 * getLimit and getRows still return the raw nullable values, and the derived getPageNum and
 * getPageSize below sit beside them.
 */
@Data
@NoArgsConstructor
@Accessors(chain = true)
public class RiskResolveResSearch implements Serializable {

    /**
     * 每页显示多少条
     */
    private Integer limit;
    /**
     * 每页显示多少条
     */
    private Integer rows;
    /**
     * 当前是第几页
     */
    private Integer page;
    /**
     * 区分部署的系统
     */
    private Byte systemDeploymentSource;
    /**
     * 是否当前
     */
    private Boolean isCurrent;
    /**
     * 检索类型
     */
    private Integer searchType;
    /**
     * 隐患id
     */
    private Long riskId;
    /**
     * 区域id
     */
    private Long areaId;
    /**
     * 地域层级
     */
    private Byte areaLevel;
    /**
     * 企业层级
     */
    private Integer companyLevel;
    /**
     * 预警状态
     */
    private Byte warningStatus;

    /**
     * 整改状态
     */
    private Byte reformStatus;
    /**
     * 隐患源
     */
    private Byte riskType;
    /**
     * 隐患源字符串
     */
    private String riskTypeStr;
    /**
     * 隐患源字符串列表
     */
    private List<Integer> riskTypeStrList;
    /**
     * 隐患子类型
     */
    private Byte riskChildType;
    /**
     * 隐患子类型字符串
     */
    private String riskChildTypeStr;
    /**
     * 隐患子类型字符串列表
     */
    private List<Integer> riskChildTypeStrList;
    /**
     * 整改来源
     */
    private Byte reformSource;
    /**
     * 是否用于县镇级首页
     */
    private Boolean isForXzxgHome=false;

    private String keyWord;

    /*
     * 是否挑选项目筛选数量
     * */
    private Boolean pickupCount=false;
    /*
    * 挑选展示项目类型
    * */
    private String pickupCount3;
    /*
     * 是否存在放射性
     * */
    private Boolean isExistRadioactivity=false;

    /*
    * 是否包含暂停营业的企业
    * */
    private Boolean containPausedBusiness=false;

    /*
    * 是否查看已推送到中心的隐患
    * */
    private Boolean isShowPushedRiskCenter=false;

    /*
     * 分组名称
     * */
    private String groupName;
    /*
     * 查询名称
     * */
    private String queryName;

    /**
     * 排序方式
     */
     private Integer envSortBy;
    /**
     * 是否为市级检索
     */
    private Boolean isCity=false;

    /**
     * 是否为区县级检索
     */
    private Boolean isCounty=false;

    /**
     * 是否按照行政区分组统计
     */
    private Boolean isRegionRiskStatistics;

    /**
     * 是否按照时间段检索
     */
    private Boolean enableRiskDateFilter;

    /**
     * 开始日期
     */
    private Date startDate;

    /**
     * 结束日期
     */
    private Date endDate;

    /**
     * 区域id列表
     */
    private List<Long> regionIdList;

    /**
     * 推单时间
     */
    private String pushDate;

    private Long cid;

    /**
     * 是否无需推送
     */
    private Boolean isNoPushRequired=false;

    /**
     * 年份
     */
    private Integer year;

    /**
     * 是否分类
     */
    private String isClassified;

    /**
     * 是否重点企业
     */
    private Integer isFcImportanceCompany;

    /**
     * 检索等级
     */
    private Byte searchLevel;

    /**
     * 企业放射性类型
     */
    private Integer companyRadioactivityType;

    /**
     * 是否只检索本级
     */
    private Boolean onlyThisLevel;

    private Boolean isHeader=false;

    /**
     * 是否市级街道
     */
    private Boolean isCityLevelStreet=false;

    /**
     * 是否全部市级
     */
    private Boolean isAllCityLevel=false;

    /**
     * 是否根据地区检索
     */
    private Boolean isAreaSearch=false;

    /**
     * 是否试点项目
     */
    private Boolean isPilotProject=false;

    /**
     * 企业规模
     */
    private String scales;

    /**
     * 企业规模集合
     */
    private List<Integer> scaleList;

    /**
     * 获取查询的分页页码
     */
    public int getPageNum() {
        // When page was never set, the first page is used.
        if (page == null) {
            return 1;
        }
        // Any value that was set, including zero or a negative number, is returned unchanged,
        // because no range check is applied here.
        return this.page;
    }

    /**
     * 获取每页条数，优先 limit，其次 rows，默认 10
     */
    public int getPageSize() {
        // limit takes priority over rows, so with limit=20 and rows=50 the page size is 20.
        if (limit != null) {
            return this.limit;
        }
        // rows is only consulted when limit is null, so limit=null with rows=50 gives 50.
        if (rows != null) {
            return this.rows;
        }
        // When neither size field is set, the fallback is 10, so a freshly constructed object
        // pages as page 1 with 10 rows.
        return 10;
    }
}

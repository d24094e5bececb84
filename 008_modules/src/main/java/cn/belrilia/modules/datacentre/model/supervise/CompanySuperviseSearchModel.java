package cn.belrilia.modules.datacentre.model.supervise;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.List;
import java.util.Set;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 监管企业检索DOT
 * 
 * 对查询参数的封装
 */
@Setter
@Getter
@ToString
@EqualsAndHashCode
public class CompanySuperviseSearchModel implements Serializable {
    /**
     * Fixed so that serialized instances stay readable after fields are added or removed. Changing
     * it makes previously serialized forms fail to deserialize.
     */
    private static final long serialVersionUID = 2729640088947616126L;
    /**
     * 监管分类：1--普查、重点、规范化 2--御博 3--送法进企业  org.M封装
     */
    private Integer inspectionClassification;
    /**
     * 系统部署来源:0--第一次建立企业为单位部署 1--第二次建立企业为单位部署（自动抓取传数据过来） org.M封装
     */
    private Byte systemDeploymentSource;

    /**
     * 创建模式 1：员工作; -1：全部 org.M封装
     */
    private Integer dataSource;

    /**
     *  1--线上企业 0--线下企业;-1--全部 org.M封装
     */
    private Integer virtuallyDataSource;

    /**
     * 所属企业 org.M封装
     */
    private Long outpackCid;

    /**
     * ID
     */
    private Long id;
    /**
     * 名称
     */
    private String name;
    /**
     * 企业名称（加密精确检索）
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String nameEncrypt;
    /**
     * 登记注册类型 1--企业 6--事业单位 7--社会团体 8--非企业单位 10--医院 -1--全部
     */
    private Integer companyType;
    /**
     * 是否是试用企业
     */
    private Boolean isTest;
    /**
     * 选中企业列表 1:本市企业 2:外市企业 0:全部
     */
    private Integer isWhichCompany;
    /**
     * 企业属性:1--混合企业 2--危险化学品企业 3--非煤矿山企业 4--工贸行业企业 5--本市执法机构会办单位 0--全部
     */
    private Integer belongType;
    /**
     * 仅检索本级
     */
    private Boolean onlyThisLevel;
    /**
     * 曾用名
     */
    private String oldName;
    /**
     * 准确名称
     */
    private String exactName;
    /**
     * 统一信用编码
     */
    private String nameCode;
    /**
     * 无统一社会信用代码
     */
    private Boolean noUnitCode;
    private String platformName;
    /**
     * 行政区划
     */
    private Long areaId;
    /**
     * 行政区划(查询没有行政级别)
     */
    private Long gradeAreaId;
    /**
     * 注册地所在行政区划的级别
     */
    private Byte areaLevel;
    /**
     * 是否排除本市排名检索
     */
    private Boolean excludeGrade = false;
    /**
     * 注册地所在行政区划补充信息
     */
    private Long areaCasc;
    /**
     * 企业评级(-1--全部,0--未评级,1--五星替代评级,2--企业评级)
     */
    private Byte grade;
    /**
     * 行业类别
     */
    private Long industryCategory;
    /**
     * 行业类别集合 多选
     */
    private List<Long> industryCategoryList;
    /**
     * 行业类别代码(可能是以industry为前缀的某个字段,例如:industry2)
     */
    private String industryCategoryCode;
    private String industrySearch;
    /**
     * 统一社会信用代码
     */
    private String unifiedSocialCc;
    /**
     * 企业规模
     */
    private Long scale;
    /**
     * 企业规模 多选
     */
    private List<Long> scaleList;
    /**
     * 职业危害风险分类
     */
    private Long occupationalRiskClassify;
    /**
     * 经营状况
     */
    private Byte businessState;
    private Date businessUpdateTime;
    /**
     * 登记类型
     */
    private Long registerType;
    /**
     * 登记类型 多选
     */
    private List<Long> registerTypeList;
    /**
     * 获奖政策
     */
    private Boolean isBest;
    /**
     * 是否申报：1:是 0否 空为不检查
     */
    private String isDeclare;
    private Boolean isReport;
    /**
     * 是否为新经济头部工商业户：1--是 2--否
     */
    private Integer isFcImportanceCompany;
    /**
     * 企业CID集合
     */
    private List<Long> includeCds;

    /**
     * jurisdictionCids标签
     */
    private List<Long> jurisdictionCids;
    /**
     * 企业安全自评等级 0--一级:绿色评级 1--二级：蓝色评级 2--三级：黄色评级 3--四级:橙色评级 4--五级：红色评级 5--无自评
     * 全部：-1
     */
    private Integer selfJudgeLevel;
    /**
     * 安全自评开始时间
     */
    private Date evaluateStartTime;
    /**
     * 安全自评截至时间
     */
    private Date evaluateEndTime;

    /**
     * 评级来源 1:召平台 2:任务平台
     */
    private String gradeSource;
    /**
     * This is a primitive, so it is false unless set, and Lombok names its getter
     * isCollectUnExecute.
     */
    private boolean collectUnExecute;
    /**
     * 是否是遗留数据
     */
    private Boolean isChangxx = false;
    /**
     * 忽略的cid集合
     */
    private List<Long> ignoreCds;
    /**
     * 所属行政区划分等级
     */
    private Byte orgAreaLevel;
    /**
     * 所属行政区划ID
     */
    private Long orgAreaId;

    /**
     * 企业数据类别:0--高风险的; 1--金属非金属; 2--控底; 3--云南非高危 -1--全部
     */
    private Byte dataCategory;
    /**
     * 企业数据类别
     */
    private List<Byte> dataCategoryList;
    /**
     * 排序方式:0--未完成时间降序；1--未完成时间升序
     */
    private String orderby;

    /**
     * 报道月份
     */
    private Integer month;
    /**
     * 开始时间
     */
    private Date beginTime;
    /**
     * 截止时间
     */
    private Date endTime;
    /**
     * 1：所有跟踪天数 2：实时跟踪 3：超过10天未跟踪检索
     */
    private Byte searchType;
    /**
     * 仅检索本级
     */
    private Boolean isOwnLevel = false;

    /**
     * 职业危害因素名称集
     */
    private String decTypeName;

    /**
     * 职业危害企业重点关注行业类别(判断大/小类)
     */
    private String harmIds;

    /**
     * 职业危害企业重点关注行业类别
     */
    private String industrs;

    /**
     * 结果集cids集合 用于前端分墙
     */
    private String checkCids;
    /**
     * 组织机构作用区域内企业
     */
    private List<Long> selfJudgeLevelInCids;

    /**
     * 登记注册信息删除字段
     */
    private Boolean superviseIsDel;

    /**
     * 登记注册信息隐藏字段
     */
    private Boolean superviseIsHide;
    /**
     * 大于回收时间
     */
    private Date gtRecoverTime;
    /**
     * 删除e采归集数据
     */
    private Boolean isValid;

    /**
     * 组织机构作用区域外企业
     */
    private List<Long> selfJudgeLevelNotInCids;
    /**
     * 获取所有企业时，是否仅获取基础监管企业(危化品、金非金、控底、烟花企业)
     */
    private boolean calcNormalBusiness;
    /**
     * 可选择的所有省级的区划id集合
     */
    private Set<Long> canChoseProvAreaIdSet;
    /**
     * 可选择的所有市级的区划id集合
     */
    private Set<Long> canChoseCityAreaIdSet;
    /**
     * 可选择的所有区级的区划id集合
     */
    private Set<Long> canChoseAreaAreaIdSet;
    /**
     * 可选择的所有街道级的区划id集合
     */
    private Set<Long> canChoseStreAreaIdSet;

    /**
     * 企业注册状态:0-待注册  1-注册中  99-注册成功
     * 默认不传或null则只搜索已注册企业
     *  -1:全部
     */
    private Integer accountState;

    /**
     * 结果集需要排除的cid集合
     */
    private List<Long> checkCidList;
    /**
     * 治理状态
     */
    private Boolean isGovernance;
    /**
     * 公示暴露危害等级：0-无危害，1-轻微，2-中度，3-高度,-1.全部
     */
    private Integer exposureRiskLevel;

    /**
     * 是否选择了公示企业信息的内容
     */
    private Boolean chooseCompanyInfo;

    /**
     * 是否存在危害因素
     */
    private Long hasHazardFactors;

    /**
     * 职业病类别
     */
    private String types;

    private List<String> typeList;

    /**
     * 是否只查询本企业危害因素
     */
    private Boolean onlyCurrent = false;


    /**
     * 检查结果
     */
    private String factorResult;

    /**
     * 重要危害因素类别
     */
    private String importantTypes;

    private List<String> importantTypeList;
    /**
     * 非重要危害因素类别
     */
    private Integer unImportantTypes;

    /**
     * 经济类型
     */
    private String jhrs;

    /**
     * 企业规模
     */
    private String staffCount;

    /**
     * 监管单位类型
     */
    private Long supervisionUnit;
    /**
     * 是否包含高风险
     */
    private Boolean containCategory;
    /**
     * 是否包含低于三级的检查结果
     */
    private Boolean containLess3Result;
    /**
     * 是否为监管对象
     */
    private Boolean isSuperviseObj;
    /**
     * 成立日期
     */
    private Integer companyCreateDate;
    /**
     * 职业病危害因素检测：0 合格；1 不合格
     */
    private Integer phcCheckResult;
    /**
     * 关键性危害因素：0 是；1 否
     */
    private Integer keyFactor;
    /**
     * 三次采样日期
     */
    private String pickupCount3;
    /**
     * 建设日期开始时间
     */
    private Date companyCreateDateStart;
    /**
     * 建设日期结束时间
     */
    private Date companyCreateDateEnd;

    /**
     * 公示本市属未建档企业
     */
    private Boolean showOuterCompany;

    /**
     * 创建人id
     */
    private Long createBy;
    /** 是否存在放射性状态:  0-存在 1-不存在*/
    private Integer isExistRadioactivity;
    /** 放射性总量实现进度:用于前端检索从包含0到不包含0 0-1之间 */
    private Integer radioactivityState;
    @Deprecated
    private String gradeTableName = "company_grade_v3";
    /** 是否超委托区域: -1-全部 1-是 0-否 */
    private Integer supState;
    /** 是否有对应监管单位: -1-全部  1-是  0-否 */
    private Integer lawState;

    /**是否检索有对应街道(0-不需要 1-需要)*/
    private Integer areaIsStreet;

    /** 风险类别取值可能为:
     *  粉尘(0, "粉尘"),
     *  毒物(1, "毒物"),
     *  噪声、振动和噪比(2, "噪声、振动和噪比"),
     *  高温(3, "高温"),
     *  辐射(4, "辐射");
     */
    private String riskType;

    /** 完成公示 */
    private String Completed;

    /** 是否检索有风险企业 */
    private Boolean showRisk = false;

    /** 企业职业病高风险企业(空为非高风险 1高风险) */
    private String pickUpSource;
    /**
     * 职业病异常数据报告情况
     */
    private Integer abnormalDataSituation;
    /**
     * 职业病异常数据报告情况
     */
    private List<Integer> abnormalDataSituationList;
    /**
     * 防护设施投入大,风险存量大(多选)
     * 1 废水处理设施投入大
     * 2  废气处理设施投入大
     * 3  固废处置设施投入大
     * 4  安全生产投入大
     * 5  风险隐患存量大
     * 6 其他
     */
    private List<Integer> enterDecReason;

    /**
     * 申报年份（多选）
     */
    private String enterDecYear;

    /**
     * 此处为控底模板中的年份
     * 上年度控底
     * 本年度控底
     * 其他年份主要是给环保项目用的
     */
    private String enterDecTime;
    /**
     * 申报信息是否录入 true 空为不检查
     */
    private Boolean hasDeclaraImport;
    /**
     * 备注 1
     */
    private String remark1;
    /**
     * 备注2
     */
    private String remark2;
    /**
     * 备注3
     */
    private String remark3;
    /**
     * 备注4
     */
    private String remark4;
    /**
     * 备注5
     */
    private String remark5;
    /**
     * 备注6
     */
    private String remark6;

    /**
     * 备注7
     */
    private String remark7;
    /**
     * 备注8
     */
    private String remark8;
    /**
     * 备注9
     */
    private String remark9;
    /**
     * 备注10
     */
    private String remark10;
    /**
     * 备注1-10与列数据列名
     */
    private String remarkColumns;


    /**
     * 未完成任务数
     */
    private Integer noCompletedNum;

    /**
     * 安全运行情况
     */
    private String companyJcJkInfo;

    /**
     * 批次号-反馈数据年份
     */
    private String importBatchNo;
    /**
     * 批次号-反馈数据月份
     */
    private String importBatchNoMonth;

    /**
     *数据合规情况
     */
    private List<Byte> complianceStatus;

    /**
     * 数据异议处理情况
     */
    private List<Byte> dissentingState;

    /**
     * 是否有申报数据
     */
    private Integer hasDeclareData;

    /**
     * 搜索的类型0-1级 1-2级  2-3级 3-全部
     */
    private Byte searchLevel;
    /**
     *  反馈新增企业动态情况
     */
    private Integer finishedNewCompanyGuide;

    /**
     *  2025年数据核实情况
     */
    private Integer verify2025;

    /**
     * 变更类型 1：摘牌 2：停产 3：无房屋
     */
    private String changeType;

    /**
     * 变更结果 1：合理 2：不合理
     */
    private Integer changeResult;

    /**
     * 名称或别名模糊查询
     */
    private String keyWords;

    /**
     * 接触职业病危害因素是否患有疾病 0 是 1 否
     */
    private Integer existDisease;

    /**
     *  是否导出 0不导出     1导出
     */
    private Integer isExport;

    /**
     * startCid和endCid判断企业范围
     */
    private Long startCid;
    /**
     * startCid和endCid判断企业范围
     */
    private Long endCid;

    /**
     * 是否为疑似去产能企业
     */
    private Boolean isYcPro;

    /**
     * 监管信息来源
     * NEW_COMPANY:新单位   check:首页巡检   qty:取缔关闭
     * supervise:职业病 task:任务引擎   supplement:用于补充管控
     * worklog:工作日志
     */
    private String creditSuperviseSource;

    /**
     * 企业疑似职业病高风险类型 -1：全部 2：高风险 3：疑似风险 4：紧急24h 5：紧急3d 6：无
     */
    private Integer occupationalDisease;

    /**
     *  通知书回执短信发送情况  0：未发送  1：已发送
     */
    private Integer smsSendNumInfo;

    /**
     * Null or empty input is ignored and the previous value is kept, so the stored list is either
     * null or non-empty and this setter can never clear it. Lombok does not generate its own
     * setter for this field because this one exists.
     */
    public void setIgnoreCds(List<Long> ignoreCds) {
        if (ignoreCds != null && !ignoreCds.isEmpty()) {
            this.ignoreCds = ignoreCds;
        }
    }

    /**
     * Same rule as setIgnoreCds: null or an empty list leaves the current value untouched.
     */
    public void setIncludeCds(List<Long> includeCds) {
        if (includeCds != null && !includeCds.isEmpty()) {
            this.includeCds = includeCds;
        }
    }

    /**
     * Accepts any object and reads its area through reflection, so no concrete org type is needed
     * here. A null org, a missing getSysArea, getLevel or getId, a null result, or a result of
     * another type each leave orgAreaLevel and orgAreaId unchanged.
     */
    public void setOrg(Object org) {
        if (org != null) {
            try {
                Method getSysAreaMtd = getMethod(org, "getSysArea");
                if (getSysAreaMtd != null) {
                    // getDeclaredMethod also returns non-public methods. Invoking one of those
                    // without setAccessible throws IllegalAccessException, which is caught below
                    // like the other reflection failures.
                    Object obj = getSysAreaMtd.invoke(org);
                    if (obj != null) {
                        // 设置orgAreaLevel
                        Method areaLevel = getMethod(obj, "getLevel");
                        if (areaLevel != null) {
                            Object object = areaLevel.invoke(obj);
                            // Only a Byte is accepted, so a level returned as Integer or Short is
                            // skipped without notice. A primitive byte return value is boxed by
                            // invoke and passes. The instanceof test already rejects null.
                            if (object != null && object instanceof Byte) {
                                setOrgAreaLevel((Byte) object);
                            }
                        }
                        // 设置orgAreaId
                        Method areaId = getMethod(obj, "getId");
                        // orgAreaLevel has already been set at this point, so an exception from
                        // getId leaves the level updated and the id unchanged.
                        if (areaId != null) {
                            Object object = areaId.invoke(obj);
                            // Only a Long id is taken. An Integer id is ignored.
                            if (object != null && object instanceof Long) {
                                setOrgAreaId((Long) object);
                            }
                        }
                    }
                }
            } catch (SecurityException e) {
                // Each failure is printed and swallowed, so the caller gets no exception and
                // cannot tell whether the org fields were filled.
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 反射获取方法，沿父类逐级查找
     *
     * @param entity 目标对象
     * @param methodStr 无参方法名
     * @return 找到的方法，未找到返回null
     */
    private Method getMethod(Object entity, String methodStr) {
        // Looks only for a no-argument method declared on the object's class or one of its
        // superclasses, stopping before Object. Methods declared only on Object or as interface
        // defaults are never found. The most specific class wins, and null is returned when
        // nothing matches.
        Method method = null;
        Class<?> clazz = entity.getClass();
        while (clazz != Object.class) {
            try {
                method = clazz.getDeclaredMethod(methodStr);
                break;
            } catch (Exception e) {
                // NoSuchMethodException, or any other lookup failure, moves the search one level
                // up. Walking a class's superclass chain always ends at Object, so the loop
                // terminates.
                clazz = clazz.getSuperclass();
            }
        }
        return method;
    }
}

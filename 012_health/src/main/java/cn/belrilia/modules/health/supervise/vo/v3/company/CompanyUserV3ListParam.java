package cn.belrilia.modules.health.supervise.vo.v3.company;

import cn.belrilia.common.framework.jqgrid.JqGridParam;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * 用人单位管理 - 列表参数实体
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Accessors(chain = true)
public class CompanyUserV3ListParam extends JqGridParam {

    /** 系统部署来源 1：全国版，2：省版 */
    private Byte systemDeploymentSource;

    /** 虚拟数据来源 1：以前 2： 目前 3 之后 */
    private Integer virtuallyDataSource;

    /** 是否线仅显示服务商确认用的测试账号 */
    private Boolean isOnlineSpecialTestUser;

    /** 用户所属地区的 用户area在查询里会判断区域类型是否为县级, 如果不是县级的需要找对应的父级县级区域 */
    private Long userAreaId;

    /** 用户所属地区等级 1 -> 地市级 2 -> 县级 */
    private Byte userAreaLevel;

    /** 输入查询地区 查询时用于权限不足时起效 */
    private Long searchAreaId;

    /** 查询地区等级 1 -> 地市级 2 -> 县级 原因同上的 userArea */
    private Byte searchAreaLevel;

    /** 功能点权限限制Id */
    private Long oid;

    /** 用人单位状态 0：待审核 1：正常 2：撤销 3：变更 4：注销 5：异地转入 6：异地转出 7：跨地市 8：延期(暂未开始) 9：驳回 */
    private Byte accountStatus;

    /** 是否测试单位 0:否 1:是 */
    private Boolean isTest;

    /** 是否在督导隐藏单位 true:隐藏 */
    private Boolean superviseIsHide;

    /** 单位类型 */
    private Integer companyType;

    /** 经济状态 1：国有 2：集体所有制 3：混合经济 4：其它 */
    private Byte businessState;

    /** 是否申报用人单位 0：否，1：是 */
    private Byte isReport;

    /** 是否存在放射项目 1 是 0 不是 */
    private Byte isExistRadioactivity;

    /** 是否二级医疗机构 1 是 2 不是 */
    private Byte isBest;

    /** 是否重点前服务商 */
    private Boolean isNowUser;

    /** 是否前服务商重点关注单位 */
    private Integer isFcImportanceCompany;

    /**
     * 收案原因
     * @Desc 1.解绑后服务商待确定这些已签订协议的单位是否为承接
     * 2.跨地市异地转入单位争议，地市按查询界面的筛选条件手动新增，原因标记为跨地市异地转入争议。增加记录时要写入收案日期、新收案备注、现服务商名称、异地服务商名称（跨地市转入的异地转入地区）
     * 3.移交省筛选冲突单位存档，如果是，需要放进收案中，原因改为省级服务商异议。备注写各方异议依据
     * 4.有合同未注销有新提票单位要加入收案，收案原因：隐瞒单位派遣挂靠。备注写现服务商 / 跨地市
     * 5.與省级确定暂不纳入统计
     * 5.省級單位鎖定
     * 0全部 1删除未拆分 2跨地市异地转入争议  3隐瞒单位派遣挂靠 4省级服务商异议  5省级确定暂不纳入统计  6其他原因   7   现服务商争议  8一户多单位(企业拆分)
     */
    private Integer storageReason;

    /**
     * @Description 进入申报原因 1:入库 2:技改 3:复测
     */
    private List<Integer> enterDecReason;

    /**
     * @Description 进入申报日期年份 yyyy */
    private String enterDecYear;

    /** 是否导入用人单位申报 */
    private Boolean hasDeclaraImport;

    /** 0或则null 本单位 1.加入关联企业 2.加入用人单位申报收案 */
    private Integer belongType;

    /** 是否只查询本地市 */
    private Boolean onlyThisLevel;

    /** 是否缺档(用人单位锁定) */
    private Boolean lackStorageFiles;

    /** 能否解绑,只有权限为省级有(1能，0否) */
    private Byte canUnBind;

    /** 是否收案(这个集合条件是针对收案原因的) */
    private Boolean companyCase;

    /** 是否从药成单位 **/
    private Boolean isYcPro;
}

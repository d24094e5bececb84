/*
 * Carries one row of a company-user query list, joining company profile, contact, binding,
 * account, archiving and grading data in one serializable object. Lombok generates private fields,
 * getters and setters, and the setters return this so they can be chained. The hand-written
 * getters for the enum-backed name fields replace the generated ones. Each call derives the label
 * from its code field through an enum lookup, so those labels follow the current code value rather
 * than anything stored in the name field.
 */
package cn.belrilia.modules.health.supervise.vo.v3.company;

import cn.belrilia.common.util.Convert;
import cn.belrilia.modules.datacentre.enums.CompanyBelongTypeEnum;
import cn.belrilia.modules.datacentre.enums.CompanyBusinessState;
import cn.belrilia.modules.datacentre.enums.CompanyDataSourceEnum;
import cn.belrilia.modules.datacentre.enums.CompanyDataSourceVirtuallyEnum;
import cn.belrilia.modules.datacentre.enums.CompanyIsDecCurrentYearEnum;
import cn.belrilia.modules.datacentre.enums.CompanyIsDecEnum;
import cn.belrilia.modules.datacentre.enums.CompanyIsReportEnum;
import cn.belrilia.modules.datacentre.enums.CompanyIsSuperviseEnum;
import cn.belrilia.modules.datacentre.enums.CompanySizeEnum;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.AccessLevel;
import lombok.Data;
import lombok.experimental.Accessors;
import lombok.experimental.FieldDefaults;

/**
 * <p>企业用户查询列表VO类</p>
 *
 */
@Data
@FieldDefaults(level = AccessLevel.PRIVATE)
@Accessors(chain = true)
public class CompanyUserV3ListNoDVo implements Serializable {

    private Boolean isAllowedUpdate; //是否允许修改标识

    private Long id;
    private String name;
    private String unifiedSocialCc; //统一社会信用代码
    private Boolean isTest; //是否测试企业
    private Long provinceId; //省级行政区域ID
    private Long cityId; //地市级行政区域ID
    private Long districtId; //区县级行政区域ID
    private Long streetId; //街道乡镇级行政区域ID
    private Long detailAreaId; //详细地址经由区域id
    private String detailAreaName; //详细地址经由区域名称
    private String workAddress; //经营地址
    private Boolean isDec; //是否已申报（企业）
    /**
     * This value can be set through the generated setter, but getIsDecName never reads it and
     * returns a label computed from isDec instead. The same holds for isDecCurrentYearName,
     * isReportName, isSuperviseName, scaleName, dataSourceName, virtuallyDataSourceName,
     * belongTypeName and businessStateName.
     */
    private String isDecName; //是否申报（企业）名称
    private Boolean isDecCurrentYear; //是否本年申报
    private String isDecCurrentYearName; //是否本年申报名称
    private Boolean isReport; //是否上报安监（企业）
    private String isReportName; //是否上报安监（企业）名称
    private Boolean isSupervise; //是否系统内联（企业）
    private String isSuperviseName; //是否系统内联（企业）名称
    private String registerAddress; //注册地址
    private String scale; //企业规模
    private String scaleName; // 企业规模名称
    private Long registerType; //经济类型
    /**
     * Unlike the enum-backed names, this name has only the generated getter, so it returns exactly
     * what was set.
     */
    private String registerTypeName; //经济类型
    private Long industryCategory; //所属行业分类
    private String industryCategoryCode; //行业分类编码
    private String industryCategoryName; //行业分类名称
    private String legalName;// 法定代表人
    private String legalTel;// 法定代表人电话
    private String mainLeaderName; // 企业主要负责人
    private String mainLeaderTel; // 企业主要负责人电话
    private String occManagerName; // 职业健康管理人员
    private String occManagerTel; // 职业健康管理人员电话
    private Long bindId;// 绑定主账号ID(绑定账号授权标识)
    private String bindName;// 绑定主账号姓名(绑定账号授权标识)
    private String bindTel; //绑定账号手机号码(绑定账号授权标识)
    private Byte systemSource; // 企业资料创建系统来源
    private Long supervisionUnit; //所属监管单位（用于辖区角色细分，级别）
    private String supervisionUnitName; //所属监管单位名称
    private Integer dataSource; //企业数据来源
    private String dataSourceName; //企业数据来源名称
    private Integer virtuallyDataSource; //虚拟企业数据来源
    private String virtuallyDataSourceName; //虚拟企业数据来源名称
    private String dataSourceId; //来源企业唯一id
    private Byte isExistRadioactivity; //是否存在放射性污染
    private Boolean isBest; //是否是援助指导员帮扶企业（智行职业健康保障系统的易改企业）
    private Integer belongType;//企业用户类型，0：普通企业、1：商会、协会
    private String belongTypeName; //企业用户类型名称
    private Byte businessState; //企业使用状态
    private String businessStateName; //企业使用状态中文描述
    private Byte irsBusinessState; //企业使用状态
    private Boolean superviseIsHide; // 系统内联 是否支持强制隐藏  1 支持强制隐藏
    private Long userId;//  用户 用户表ID
    private String username; // 用户名称 用户表表username
    private Boolean isForbidden; // 是否禁用账号
    private Date  forbiddenUpdateTime; // 账号禁用时间
    private Date lastLoginTime;  // 最后一次登录时间
    private Byte newType; // 本次数据，是否有特殊的屏蔽 false
    private Integer isFcyth; // 是否监管转换用户
    private Integer isRegulationVisible; //是否监管端可见A类或者B类 , 0是c类,1是A类&B类
    private String storageFiles; //归档管理
    private List<SysFileModel> storageFileList;
    private Integer storageReason; //归档原因
    private String storageReasonName; //归档原因
    private Date storageDate; //归档时间
    /**
     * Starts as false instead of null, so an object whose archive flag is never set reports as not
     * archived.
     */
    private Boolean isStorageFiles = false; //是否归档
    private Date createDate;//创建时间
    private Long onlineTrainUserId; //在线培训机构ID
    private Integer number;//档次
    private Boolean isUpload;//是否上传
    private Integer grade; // 档次
    private Integer gradeSource;  // 0 自动档次, 1 人为设定
    private Date gradeCreateDate; // 人为设定时间, 档次的创建时间 (人为 优先级 高于 自动, 存在数据覆盖情况, 比如 人为定级为 A档）
    private Integer newCompanyDatasource; // A/B类登入/登出信息
    private Boolean isAbleChange; // 是否可切换A/B类
    private Integer closeSource; // 停业来源


    /**
     * 是否已申报 企业填充名称
     * @return
     */
    public String getIsDecName(){
        // Recomputed on every call from the Boolean isDec; what a null flag maps to is decided
        // inside CompanyIsDecEnum.
        return CompanyIsDecEnum.getName(isDec);
    }

    /**
     * 是否本年已申报 企业填充名称
     * @return
     */
    public String getIsDecCurrentYearName(){
        return CompanyIsDecCurrentYearEnum.getName(isDecCurrentYear);
    }

    /**
     * 是否上报安监(excel导出) 名称
     * @return
     */
    public String getIsReportName(){
        return CompanyIsReportEnum.getNameByValue(isReport);
    }

    /**
     * 是否系统内联 名称
     * @return
     */
    public String getIsSuperviseName(){
        return CompanyIsSuperviseEnum.getName(isSupervise);
    }

    /**
     * 规模名称
     * @return
     */
    public String getScaleName(){
        // Holds scale parsed from its text form; it is assigned only when parsing succeeds.
        Integer scaleTemp;
        try {
           // scale is stored as text, and parseInt throws for null, empty or non-numeric input
           // such as "abc" or " 2". All of these fall through to the Undivided label, while "2" is
           // passed to the enum lookup as the number 2.
           scaleTemp = Integer.parseInt(scale);
        }catch (Exception e){
            // Any exception from parsing is caught here, so a bad scale never escapes as an error
            // from the getter.
            return CompanySizeEnum.Undivided.getName();
        }
        return CompanySizeEnum.getName(scaleTemp);
    }

    /**
     * 企业数据来源名称
     * @return
     */
    public String getDataSourceName(){
        // Recomputed from dataSource on each call, separately from virtuallyDataSource, which has
        // its own enum below.
        return CompanyDataSourceEnum.getName(dataSource);
    }

    /**
     * 虚拟企业数据来源名称
     * @return
     */
    public String getVirtuallyDataSourceName(){
        return CompanyDataSourceVirtuallyEnum.getName(virtuallyDataSource);
    }

    /**
     * 企业用户类型名称
     * @return
     */
    public String getBelongTypeName () {
        // Uses getNameByValue, as getIsReportName does, rather than getName like most of the other
        // lookups.
        return CompanyBelongTypeEnum.getNameByValue(belongType);
    }



    /**
     * 企业业务状态名称
     * @return
     */
    public String getBusinessStateName(){
        // businessState is a Byte and is converted with Convert.toInt before the lookup. How a
        // null state converts is decided by Convert, and irsBusinessState is not consulted here.
        return CompanyBusinessState.getName(Convert.toInt(businessState));
    }
}

/*
 * Carries one employer row for a company list as a serializable data holder, with Lombok
 * generating accessors and chainable setters for every field that has no hand-written getter.
 * Several status and category fields come as pairs of a raw code and a display name. For the
 * paired names written out below, the getter computes the name from the code through the matching
 * enum on each call, so a serializer reading getters always sees labels that match the codes.
 * Personal names, phone numbers and the account username carry the framework's encryption
 * annotation, and the names and phones also carry its desensitization annotation.
 */
package cn.belrilia.modules.health.supervise.vo.v3.company;

import cn.belrilia.common.util.Convert;
import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;
import cn.belrilia.framework.sensitive.annotation.Desensitization;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;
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

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 用人单位信息表 vo
 *
 */
@Data
@Accessors(chain = true)
public class CompanyUserV3ListVo implements Serializable {

    /**
     * 企业列表 是否允许编辑第一期规则
     */
    private Boolean isAllowedUpdate;

    /**
     * 用人单位ID
     */
    private Long id;
    /**
     * 单位名称
     */
    private String name;
    /**
     * 社会信用代码
     */
    private String unifiedSocialCc;
    /**
     * 是否测试企业
     */
    private Boolean isTest;
    /**
     * 工作地所在省ID
     */
    private Long provinceId;
    /**
     * 工作地所在市ID
     */
    private Long cityId;
    /**
     * 工作地所在区ID
     */
    private Long districtId;
    /**
     * 工作地所在街道ID
     */
    private Long streetId;
    /**
     * 工作地所在社区ID
     */
    private Long detailAreaId;
    /**
     * 工作地所在地区
     */
    private String detailAreaName;
    /**
     * 工作地所在地区详细地址
     */
    private String workAddress;
    /**
     * 是否申报
     */
    private Boolean isDec;

    /**
     * 是否申报
     */
    private String isDecName;

    /**
     * 是否申报（当前年份）
     */
    private Boolean isDecCurrentYear;

    /**
     * 是否申报（当前年份）
     */
    private String isDecCurrentYearName;

    /**
     * 是否报告
     */
    private Boolean isReport;

    /**
     * 是否报告
     */
    private String isReportName;

    /**
     * 是否监管
     */
    private Boolean isSupervise;

    /**
     * 是否监管
     */
    private String isSuperviseName;

    /**
     * 注册地址
     */
    private String registerAddress;
    /**
     * 规模
     */
    private String scale;

    /**
     * 规模(名称)
     */
    private String scaleName;
    /**
     * 登记注册类型
     */
    private Long registerType;

    /**
     * 登记注册类型(名称)
     */
    private String registerTypeName;
    /**
     * 行业类别
     */
    private Long industryCategory;

    /**
     * 行业类别 编码
     */
    private String industryCategoryCode;
    /**
     * 行业类别名字
     */
    private String industryCategoryName;


    /**
     * 法定代表人
     */
    @Desensitization(type = DesensitizationType.NAME)
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String legalName;


    /**
     * 法定代表人 联系电话
     */
    @Desensitization(type = DesensitizationType.MOBILE_PHONE)
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String legalTel;

    /**
     * 主要负责人名字
     */
    @Desensitization(type = DesensitizationType.NAME)
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String mainLeaderName;

    /**
     * 主要负责人 联系电话
     */
    @Desensitization(type = DesensitizationType.MOBILE_PHONE)
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String mainLeaderTel;


    /**
     * 职业卫生管理员姓名
     */
    @Desensitization(type = DesensitizationType.NAME)
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String occManagerName;

    /**
     * 职业卫生管理员 联系电话
     */
    @Desensitization(type = DesensitizationType.MOBILE_PHONE)
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String occManagerTel;

    /**
     * 绑定登记帐号id
     */
    private Long bindId;

    /**
     * 绑定人姓名
     */
    @Desensitization(type = DesensitizationType.NAME)
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String bindName;

    /**
     * 绑定人 电话
     */
    @Desensitization(type = DesensitizationType.MOBILE_PHONE)
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String bindTel;


    /**
     * 账号开通系统来源 ,0 app 1 pc 2 iphone
     */
    private Byte systemSource;


    /**
     * 监管单位
     */
    private Long supervisionUnit;
    /**
     * 监管单位 名字
     */
    private String supervisionUnitName;


    /**
     * 数据来源 0:省内，1：国家，2：其他
     */
    private Integer dataSource;

    /**
     * 数据来源 0:省内，1：国家，2：其他 名字
     */
    private String dataSourceName;

    /**
     * 数据来源 0:自建，1：排列组合，2：表格导入 3：系统开户
     */
    private Integer virtuallyDataSource;

    /**
     * 数据来源 0:自建，1：排列组合，2：表格导入 3：系统开户
     */
    private String virtuallyDataSourceName;

    /**
     * 行政执法新建企业不上报 使用
     */
    private String dataSourceId;

    /**
     * 用人单位是否存在放射源 1 存在 0不存在
     */
    private Byte isExistRadioactivity;

    /**
     * 全省标杆企业
     */
    private Boolean isBest;


    /**
     * 所属分类
     * 1-民营企业，2-乡村企业，3-街道企业，4-社区企业，5-机关事业单位
     */
    private Integer belongType;

    /**
     * 所属分类 名字
     */
    private String belongTypeName;

    /**
     * 用人单位国家风险预警平台的营业状态 1 存续7 在营 10.迁入 10 停业 11 清算 13.省内迁出。8 吊销 9.注销 ...（这里只是一些例子）
     */
    private Byte businessState;

    /**
     * 用人单位国家风险预警平台的营业状态名字
     */
    private String businessStateName;


    /**
     * 经济状态 国家风险预警
     */
    private Byte irsBusinessState;


    /**
     * 用人单位监管是否不可见
     */
    private Boolean superviseIsHide;



    /**
     * 人员表所有人账号信息
     */
    private Long userId;


    /**
     * 用人单位账号 同 历史版本 社会信用代码
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String username;


    /**
     * 是否禁用 0启用 1禁用
     */
    private Boolean isForbidden;

    /**
     * 禁用更新时间
     */
    private Date forbiddenUpdateTime;

    /**
     * 最后登录时间
     */
    private Date lastLoginTime;


    /**
     * 企业 类型
     */
    private Byte newType;

    /**
     * 是否方产用人单位一户一档 系统 替杭州市用人单位业务象限 代替Excel手动操作显示到严重程度 1 --省一户一档 0---市一户一档
     */
    private Integer isFcyth;


    /**
     * 企业列表 是否 允许 在 监管端 可见 0--隐藏 1--新企业标志
     */
    private Integer isRegulationVisible;


    /**
     * 存档 文件
     */
    private String storageFiles;

    /**
     * 存档 文件列表
     */
    private List<SysFileModel> storageFileList;

    /**
     * 存档 原因
     */
    private Integer storageReason;

    /**
     * 存档 原因
     */
    private String storageReasonName;


    /**
     * 存档 日期
     */
    private Date storageDate;

    /**
     * 是否上传 存档
     */
    private Boolean isStorageFiles = false;

    /**
     * 开户时间 创建时间
     */
    private Date createDate;

    /**
     * 在线培训 人员id
     */
    private Long onlineTrainUserId;

    /**
     * 培训时长（毫秒）
     */
    private Integer number;

    /**
     * 是不是今年新上报
     */
    private Boolean isUpload;

    /**
     * 企业等级 0 无级别 表示没分类 1一级,2二级
     */
    private Integer grade;

    /**
     * 来源 0 没分类，1 手动 2 GZ
     */
    private Integer gradeSource;

    /**
     * 企业等级修改时间
     */
    private Date gradeCreateDate;

    /**
     * 企业新增数据来源 1 表示 当前用户开户并且备案
     */
    private Integer newCompanyDatasource;

    /**
     * 是否可以更改企业分类
     */
    private Boolean isAbleChange;

    /**
     * 是否能解绑 1可以 解绑  非1 不能解绑
     * 注： 企业分类没设置可以解绑，设置了 不可以解绑
     */
    private Byte canUnBind;

    /**
     * 是否案点(1-案点, 0-不是案点)
     */
    private Byte companyCase;

    /**
     * 关闭来源
     */
    private Integer closeSource;


    /**
     * Because this getter is written by hand, Lombok does not generate one for isDecName. The
     * value comes from isDec through CompanyIsDecEnum each time, so anything stored with
     * setIsDecName is not what this returns. The other name getters below follow the same pattern.
     */
    public String getIsDecName() {
        // Passes the Boolean isDec straight to the enum lookup, so the label follows whatever
        // isDec holds when the getter is called.
        return CompanyIsDecEnum.getName(this.isDec);
    }

    /**
     * Derives the current-year declaration label from isDecCurrentYear, not from the stored
     * isDecCurrentYearName field.
     */
    public String getIsDecCurrentYearName() {
        return CompanyIsDecCurrentYearEnum.getName(this.isDecCurrentYear);
    }

    /**
     * CompanyIsReportEnum is looked up through getNameByValue rather than getName, unlike the
     * declaration and supervision lookups.
     */
    public String getIsReportName() {
        return CompanyIsReportEnum.getNameByValue(this.isReport);
    }

    /**
     * Derives the supervision label from isSupervise, so setting isSupervise changes what this
     * getter returns.
     */
    public String getIsSuperviseName() {
        return CompanyIsSuperviseEnum.getName(this.isSupervise);
    }
    /**
     * Scale is held as a String, but CompanySizeEnum is keyed by Integer, so the text is parsed
     * first. Any value that does not parse falls back to the Undivided label instead of
     * propagating an exception.
     */
    public String getScaleName() {
        Integer scaleTemp ;
        try {
            // Integer.parseInt accepts only a plain signed decimal. "2" becomes 2, while null, an
            // empty string, " 2" with a space, or "2.0" throw NumberFormatException and reach the
            // catch.
            scaleTemp = Integer.parseInt(this.scale);
        }catch (Exception e){
            // Catching Exception covers the NumberFormatException from parseInt, including a null
            // scale. Each unparsable case returns the same Undivided label, so callers cannot tell
            // them apart.
            return CompanySizeEnum.Undivided.getName();
        }

        // Reached only after a successful parse. The parsed number, such as 2 from "2", is the key
        // given to CompanySizeEnum.getName.
        return CompanySizeEnum.getName(scaleTemp);
    }
    public String getDataSourceName() {
        // The Integer dataSource code is mapped to its label on every call, so the label follows
        // whatever dataSource holds at that time.
        return CompanyDataSourceEnum.getName(this.dataSource);
    }
    public String getVirtuallyDataSourceName() {
        // Derives the label from virtuallyDataSource through CompanyDataSourceVirtuallyEnum, the
        // enum for the second data-source coding kept in that field.
        return CompanyDataSourceVirtuallyEnum.getName(this.virtuallyDataSource);
    }
    public String getBelongTypeName() {
        // Like the report lookup, belongType is resolved with getNameByValue on
        // CompanyBelongTypeEnum.
        return CompanyBelongTypeEnum.getNameByValue(this.belongType);
    }
    public String getBusinessStateName() {
        // businessState is stored as a Byte while the enum lookup takes an int, so Convert.toInt
        // converts it first. A stored byte 9, for example, is looked up as 9.
        return CompanyBusinessState.getName(Convert.toInt(this.businessState));
    }
}

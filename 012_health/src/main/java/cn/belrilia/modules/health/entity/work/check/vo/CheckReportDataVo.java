/*
 * Holds one uploaded check report and can be serialized as a whole: project details, the employer
 * and the examination organisation, the report files, and a list of per-person check data rows.
 * Most fields carry the runtime-retained CustomizeValid or CustomizeFormatterValid annotations.
 * These declare whether a value is required and which sibling property a second check depends on.
 * For example, projNo adds a second message tied to isSameProjNo being false. The Boolean flags
 * isSameProjNo, isExitClientCode and isExitCheckOrg have no annotations of their own and are only
 * referenced by name from other fields' annotations.
 */
package cn.belrilia.modules.health.entity.work.check.vo;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * Lombok generates the getters, setters, equals, hashCode and toString here. The premiseProperty
 * values name fields of this class as plain strings, so renaming a field such as clientType or cid
 * means updating those strings too, because the compiler will not catch the mismatch.
 */
@Data
public class CheckReportDataVo  implements Serializable {

    /*************************************【项目信息】**********************************************/

    // 项目名称
    @CustomizeValid(simple = true)
    private String projName;

    // 项目编号
    @CustomizeValid(mustBegin = true, simple = false, premiseProperty = "isSameProjNo", premisePropertyVal = "false", premisePropertyType = Boolean.class,
            errMsg = {"为必填", "同一编号的项目不能重复上报"})
    private String projNo;

    // 是否存在相同编号的项目
    private Boolean isSameProjNo;

    /*************************************【项目信息：第三方数据】**********************************************/

    // 用人单位 统一信用代码
    @CustomizeValid(mustBegin = true, simple = false, premiseProperty = "isExitClientCode", premisePropertyVal = "true", premisePropertyType = Boolean.class,
            errMsg = {"为必填", "单位统一信用代码与单位类型不一致"})
    @CustomizeFormatterValid(regexExp = "^(\\d|\\D){18}$", errMsg = "单位统一信用代码不是18位", premiseProperty = "cid")
    private String clientCode;

    // 企业id
    private Long cid;

    // 受检人员所在医院
    private Long hospital;

    // 用人单位 名称
    private String companyName;

    // 第三方机构 名称
    private String thirdOrgName;

    // 统一信用代码是否存在
    private Boolean isExitClientCode;

    // 单位类型
    @CustomizeValid(mustBegin = true, simple = true)
    private Long clientType;

    // 单位详细地址
    @CustomizeValid(simple = false, premiseProperty = "clientType", premisePropertyVal = "1", premisePropertyType = Long.class, errMsg = {"为必填", "该企业不属于用人单位"}, needSecondMsg = false)
    private String companyAddress;

    // 单位地址
    @CustomizeValid(simple = false, premiseProperty = "clientType", premisePropertyVal = "1", premisePropertyType = Long.class, errMsg = {"为必填", "该企业不属于用人单位"}, needSecondMsg = false)
    private String companyAreaNames;

    // 单位地址 区域id
    private Long companyAreaId;

    // 体检类型
    @CustomizeValid(simple = true)
    private Byte checkType;

    // 是否复检/复查
    @CustomizeValid(simple = true)
    private Boolean isRecheck;

    // 联系人
    private String contactor;
    // 联系电话
    private String contactorTel;

    // 体检开始日期
    @CustomizeValid(simple = true)
    private Date checkBeginTime;

    // 体检结束日期
    @CustomizeValid(simple = true)
    private Date checkEndTime;

    // 体检机构
    @CustomizeValid(mustBegin = true, simple = false, premiseProperty = "isExitCheckOrg", premisePropertyVal = "true", premisePropertyType = Boolean.class,
            errMsg = {"为必填", "体检机构不存在"})
    private String checkOrgName;

    // 是否存在相关体检机构
    private Boolean isExitCheckOrg;

    // 体检机构地址
    @CustomizeValid(simple = true)
    private String checkAddress;

    // 需检测人数
    @CustomizeValid(simple = true)
    private Integer needChecks;

    // 检测项目
    @CustomizeValid(simple = true)
    private String checkProjects;

    // 体检报告（电子）
    @CustomizeValid(simple = true)
    private List<CheckReportFileVo> checkReportFiles;
    /**
     * No validation annotation sits on this String, so unlike checkReportFiles above it is not
     * declared required.
     */
    private String checkReportFileIds;

    // 其他体检报告（电子），多个
    private List<CheckReportFileVo> otherFiles;
    /**
     * Neither otherFiles nor this String carries an annotation, so the extra report files are
     * optional as far as the annotations declare.
     */
    private String otherFileIds;

    /*************************************【体检数据】**********************************************/

    @CustomizeValid(simple = true)
    private List<CheckReportCheckDataVo> checkDatas;

}

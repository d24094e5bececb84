/*
 * A serializable view object for one company change or business-stop clue, carrying company
 * identity, area moves, stop type and source, reason, attached files, duplicate companies and
 * contact details. Lombok supplies the accessors, and two hand-written getters turn stored codes
 * into display text. When written to Excel, only the unit name and credit code become columns.
 */
package cn.belrilia.modules.health.companyChange.v3.model.vo;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;
import cn.belrilia.framework.sensitive.annotation.Desensitization;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;
import cn.belrilia.modules.datacentre.enums.StopDataSourceEnums;
import cn.belrilia.modules.datacentre.enums.StopTypeForReasonEnums;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.List;

import lombok.Data;

@Data
@ExcelIgnoreUnannotated
public class CompanyChangeIndexClueVo implements Serializable {
    private Integer label;

    /**
     * 是否允许修改状态
     **/
    private Boolean isAllowedUpdate;


    private Long id;

    private Long cid;

    /**
     * The index values fix the column order: name in column 0, credit code in column 1.
     */
    @ExcelProperty(value = "单位名称", index = 0)
    private String name;

    @ExcelProperty(value = "统一信用代码",  index = 1)
    private String unifiedSocialCc;

    private Byte businessState;

    private Byte irsBusinessState;

    private Integer stopType;

    private Long beforeAreaId;

    private String beforeAreaName;

    private Long stopAreaId;

    private String stopAreaName;

    private Integer stopDataSource;

    /**
     * 由 stopDataSource 推导，见 getter
     */
    private String stopDataSourceStr;

    private Long createBy;

    private LocalDateTime createDate;

    private String typesOfChangeSituationsStr;

    /**
     * 单位停业原因类型
     */
    private Integer reasonType;

    /**
     * 由 reasonType 推导，见 getter
     */
    private String reason;

    /**
     * 文件ID
     */
    private String fileIds;

    /**
     * 文件列表
     */
    private List<SysFileModel> files;


    /**
     * 当前重复的cid
     */
    private String repeatCid;

    /**
     * 当前重复的单位列表
     */
    private List<CompanySuperviseModel> repeatCompanyList;

    private Integer status;

    private LocalDateTime confirmTime;

    /**
     * The annotations mark both contact fields for name-style or phone-style masking and for
     * encryption, which framework handlers carry out.
     */
    @Desensitization(type = DesensitizationType.NAME)
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String contactName;

    @Desensitization(type = DesensitizationType.MOBILE_PHONE)
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String contactTel;

    /**
     * Lombok does not generate a getter that is already written, so this one replaces it and a
     * value set through the setter is never returned.
     */
    public String getStopDataSourceStr() {
        return StopDataSourceEnums.getNameByCode(this.stopDataSource);
    }

    /**
     * The text is looked up from reasonType on each call, so it changes as soon as reasonType
     * does.
     */
    public String getReason() {
        return StopTypeForReasonEnums.getName(this.reasonType);
    }

}

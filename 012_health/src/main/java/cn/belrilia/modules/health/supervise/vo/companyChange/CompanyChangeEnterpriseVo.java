/*
 * Serializable Lombok bean holding one enterprise's change-request data: its identity and business
 * status, stop details with the areas it belonged to when stopped, a selection flag, and attached
 * files as both an id string and file models. The hand-written getReason replaces the Lombok
 * getter, so a value stored with setReason is never read back.
 */
package cn.belrilia.modules.health.supervise.vo.companyChange;

import cn.belrilia.modules.datacentre.enums.StopTypeForReasonEnums;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * @className CompanyChangeEnterpriseVo
 */
@Data
@NoArgsConstructor
public class CompanyChangeEnterpriseVo implements Serializable {

    /**
     * Fixed explicitly so serialized instances keep a stable id regardless of class shape.
     */
    private static final long serialVersionUID = -7108056500930640761L;
    /**  修改监督辖区 、调整所属辖区、停产场所所属辖区 标签 */
    private Integer label;
    /**
     * 是否允许发起申请，系统页面展示：已停产企业不予修正
     * {"1":"允许修正","0":"已停产企业不予修正"}
     */
    private Boolean isAllowedUpdate;
    /** 企业id */
    private Long cid;
    /** 企业名称 */
    private String companyName;
    /** 统一社会信用代码 */
    private String unifiedSocialCc;

    /** 企业经营状态 */
    private Integer businessStatus;

    /** 停产类型， */
    private Integer stopType;

    /** 被停产时所属辖区id */
    private Long beforeAreaId;

    /** 被停产时所属辖区名称 */
    private String beforeAreaName;

    /** 被停产时所属的 被监督的区/县 id */
    private Long stopAreaId;

    /** 停产辖区名称 */
    private String stopAreaName;

    /** 停产数据来源 1导入 2手动录入 */
    private Integer stopDataSource;

    /**  修正日期 */
    private Date createDate;

    /** 是否选择 */
    private  Boolean isChoose;

    /** 停产原因类型  */
    private Integer reasonType;

    /** 停产原因 */
    private  String reason;

    /** 文件集合 */
    private String fileIds;

    /** 文件集合 */
    private List<SysFileModel> files;

    /** 停产原因始终由原因类型推导 */
    public String getReason(){
        // The result depends only on reasonType, so callers change the reason by setting
        // reasonType, and the Lombok-generated equals, hashCode and toString also read it through
        // this getter.
        return StopTypeForReasonEnums.getName(this.reasonType);
    }



}

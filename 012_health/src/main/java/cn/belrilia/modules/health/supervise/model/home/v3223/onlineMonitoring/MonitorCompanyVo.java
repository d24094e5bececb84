/*
 * Carries one monitored company's data for the online monitoring home view: identity and address,
 * a contact name and mobile number marked for masking by the desensitization annotations, hazard
 * and dust readings, the QR code image, industry category, risk, reform and warning status,
 * disease counts, and nested monitor data and device bindings. Lombok's @Data generates the
 * accessors, equality and toString, while industryCategory and both disease counts start at zero
 * rather than null.
 */
package cn.belrilia.modules.health.supervise.model.home.v3223.onlineMonitoring;

import cn.belrilia.framework.sensitive.annotation.Desensitization;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;
import cn.belrilia.modules.health.enums.reform.ReformResolveStatusEnum;
import cn.belrilia.modules.health.supervise.vo.onlineMonitoring.device.OnlineDeviceBindVo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 企业监测实体
 */
@Data
public class MonitorCompanyVo implements Serializable {


    /**
     * 序列号
     */
    private static final long serialVersionUID = -1199614142416309971L;

    /**
     * 监测企业ID
     */
    private Long id;

    /**
     * 分类ID
     */
    private Long cid;

    /**
     * 企业名称
     */
    private String cname;

    /**
     * 企业地址
     */
    private String cAddress;

    /**
     * 企业联系人
     */
    @Desensitization(type = DesensitizationType.NAME)
    private String contact;

    /**
     * 联系人手机号
     */
    @Desensitization(type = DesensitizationType.MOBILE_PHONE)
    private String contactPhone;

    /**
     * 危害名称
     */
    private String dangerName;

    /**
     * 处置类型
     */
    private String warnType;

    /**
     * 处置类型名称
     */
    private String warnTypeName;

    /**
     * 二维码id
     */
    private Long imgId;


    /**
     * 二维码名称
     */
    private String imgName;

    /**
     * 二维码路径
     */
    private String imgOssUrl;

    /**
     * 矿尘
     */
    private String totalDust;

    /**
     * 粉尘
     */
    private String breathDust;

    /**
     * 行业分类
     */
    private Long industryCategory = 0L;

    /**
     * 行业分类名称
     */
    private String industryCategoryName;

    /**
     * 关键因素落实情况
     */
    private String  keyFactorStatus;


    /**
     * 风险解决状态
     */
    private String riskResolutionStatus;

    /**
     * 剩余风险
     */
    private String residualRiskNum;

    /**
     * 整改id
     */
    private Long reformId;


    /**
     * 预警状态
     */
    private Byte warningStatus;

    /**
     * 预警名称
     */
    private String warningStatusName;


    /**
     * 职业病数量
     */
    private Integer zybNum = 0;

    /**
     * 疑似职业病数量
     */
    private Integer yszybNum = 0;

    /**
     * 监测数据
     */
    private List<MonitorDataVo> monitorDataVoList;

    /**
     * 设备信息
     */
    private List<OnlineDeviceBindVo> deviceBindVoList;

    /**
     * Overloads the Lombok-generated no-argument getter for warnTypeName, turning the status
     * passed in, not any field of this object, into a display name.
     */
    public String getWarnTypeName(Byte warningStatus) {
        // A null status yields an empty string, so callers get text and the enum lookup never
        // receives null.
        if (warningStatus == null) {
            return "";
        } else {
            // Resolving the name is left to ReformResolveStatusEnum, keyed by the byte value.
            return ReformResolveStatusEnum.getNameByValue(warningStatus);
        }
    }

}

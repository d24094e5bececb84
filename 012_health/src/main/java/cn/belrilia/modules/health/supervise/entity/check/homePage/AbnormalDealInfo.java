/*
 * Serializable data holder describing how one check result was handled: its deal type, its
 * descriptions, the issuing organization, the replacement report ids, the handling time and any
 * attached files.
 */
package cn.belrilia.modules.health.supervise.entity.check.homePage;

import cn.belrilia.modules.health.enums.check.DealTypeEnum;
import cn.belrilia.modules.health.supervise.entity.check.project.CheckFileInfo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class AbnormalDealInfo implements Serializable {

    /**
     * 结果id
     */
    private Long resultId;

    /**
     * 处理类型(10：告警信息 11:异常数据 12：基线复核 13:疑似数据处理)
     */
    private String dealType;

    private String dealTypeName;

    /**
     * 检查结果 (1:正常；2：警告；3:异或；4：疑似；5：日常巡检；8：未检查；9:基线复核)
     */
    private Byte examResult;

    /**
     * 告警析知
     */
    private String infoDesc;

    /**
     * 处理描述
     */
    private String dealDesc;

    /**
     * 报告出具机构id
     */
    private Long thirdOrgId;

    private String thirdOrgName;

    /**
     * 更改报告id
     */
    private String exchangeReportIds;

    /**
     * 处理时间
     */
    private String dealTime;

    /**
     *相关文件
     */
    private List<CheckFileInfo> files;


    /**
     * Replaces the Lombok getter: each read looks the name up from dealType through DealTypeEnum
     * and stores it in the field, so anything set through the setter is overwritten on the next
     * read.
     */
    public String getDealTypeName() {
        this.dealTypeName = DealTypeEnum.getName(this.dealType);
        return dealTypeName;
    }
}

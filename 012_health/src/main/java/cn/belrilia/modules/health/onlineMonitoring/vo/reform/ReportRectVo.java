/*
 * Serializable view object that joins a rectification record (who carried it out, partner, time,
 * deadline, plan and three ReformFile lists) with its verification (verifier, partner, time,
 * result, files and description); reportId is a String here, unlike the Long in ReformDeviceVo.
 */
package cn.belrilia.modules.health.onlineMonitoring.vo.reform;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
public class ReportRectVo implements Serializable {

    /**
     * 整改信息id
     */
    private String reportId;
    /**
     * 整改落实人
     */
    private String recPerson;
    /**
     * 合作人
     */
    private String recCooperationPerson;
    /**
     * 落实时间
     */
    private Date recTime;
    /**
     * 整改期限
     */
    private Date recperiod;
    /**
     * 整改方案
     */
    private String recProgramme;
    /**
     * 整改结果文件
     */
    private List<ReformFile> recResultFile;

    /**
     * 整改相关情况材料
     */
    private List<ReformFile> recInfoFile;
    /**
     * 整改方案文件
     */
    private List<ReformFile> recProgrammeFile;

    // ----------- 整改验证

    /**
     * 整改验证人
     */
    private String acceptPerson;
    /**
     * 合作人
     */
    private String acceptCooperationPerson;
    /**
     * 验证时间
     */
    private Date acceptTime;
    /**
     * 验证结果
     */
    private Byte result;
    /**
     * 验证附件
     */
    private List<ReformFile> acceptFile;
    /**
     * 描述
     */
    private String acceptDesc;

}

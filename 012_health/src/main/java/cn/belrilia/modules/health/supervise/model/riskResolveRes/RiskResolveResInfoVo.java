/*
 * Bundles one company's identity and contact fields with one hazard record's details and its
 * acceptance records into a single serializable view object. Lombok's @Data generates the
 * accessors, equals, hashCode and toString.
 */
package cn.belrilia.modules.health.supervise.model.riskResolveRes;

import cn.belrilia.modules.health.entity.work.reform.ReformItemAcceptanceRecord;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 *的反馈结果信息
 *
 */

@Data
public class RiskResolveResInfoVo implements Serializable {

    /**
     * 公司信息
     */
    private String companyName;
    private String  unifiedSocialCc;
    private String registerAddress;
    private String mainLeaderName;
    private String mainLeaderTel;
    private String occManagerName;
    private String occManagerTel;

    /**
     * 隐患信息
     */
    private Long id;
    private String name;
    private Byte reformItemSource;
    private Byte generationSource;
    private String finderName;
    private  Date findTime;
    private  Byte status;
    private Date acceptanceDirectorDate;
    private Byte autoGeneration;
    private String description;
    private Byte showInReform;
    private String riskCheckWork; //风险点语句
    private Byte warningStatus;//隐患状态
    private Date reformfinshTime;
    private Date acceptanceDate;

    /**
     * Acceptance records for this hazard. The Lombok setter stores the given list reference as is,
     * and the field stays null until set.
     */
    private List<ReformItemAcceptanceRecord> reformItemAcceptanceRecordList;
}

package cn.belrilia.modules.health.entity.work.reform;

import jakarta.persistence.Id;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class RiskResolutionAccept implements Serializable {

    //主键id
    @Id
    private Long id;
    //重大风险基本表id
    private Long riskBasicId;
    //企业id
    private Long cid;

    // 整改信息

    //整改责任人id
    private Long reformDirector;
    //整改责任人
    private String reformDirectorName;
    //整改参与人id
    private String reformCollaborator;
    //整改参与人
    private String reformCollaboratorName;
    //要求完成时间
    private Date requireFinishTime;
    //实际完成时间
    private Date actualFinishTime;
    //整改结果
    private String reformSolution;
    //整改通知单
    private String reformNotification;
    //整改完成材料
    private String reformFinishedFiles;
    //整改方案
    private String reformProgrammeFiles;

    // 验收信息

    //验收责任人id
    private Long acceptanceDirector;
    //验收责任人
    private String acceptanceDirectorName;
    //验收参加人id
    private String acceptanceCollaborator;
    //验收参加人
    private String acceptanceCollaboratorName;
    //验收时间
    private Date acceptanceDate;
    //验收结果
    private Integer acceptanceResult;
    //验收结果说明
    private String acceptanceResultExplain;
    //验收文件
    private String acceptanceFiles;
    //状态
    private Byte status;
    //整改措施
    private String reformMeasure;
    //是否委托管理
    private Boolean isInduction;
    //处置方式
    private Integer dealMeasure;
    //处置方式名称
    private String dealMeasureName;
    //处理情况说明
    private String situationDescription;
    //第三方id
    private Long thirdOrgId;
    //第三方名称
    private String thirdOrgName;
    //处理时效 开始
    private Date dealTimeBegin;
    //处理时效 结束
    private Date dealTimeEnd;
    //创建时间
    private Date createDate;
    //创建人id
    private Long createBy;
    //修改时间
    private Date updateDate;
    //修改人id
    private Long updateBy;
    //是否有效
    private Boolean isValid;


}

package cn.belrilia.modules.health.entity.work.harmfactor.Vo;

import java.io.Serializable;

import lombok.Data;

/**
 * <p>Description: 有害因素所属岗位所属建议检测组合vo</p>
 */
@Data
public class HarmfactorWorkRecommendGroupVo implements Serializable {

    // 序列化
    private static final long serialVersionUID = -2697959673612001280L;

    // 岗位编号
    private Long workId;
    // 有害因素
    private String harmNames;
    // 建议必选类型
    private String recommedMustCheckTypeNames;
    // 建议可选类型
    private String recommedChooseCheckTypeNames;
}

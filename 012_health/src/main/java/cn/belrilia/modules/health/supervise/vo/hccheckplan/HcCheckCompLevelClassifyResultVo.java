/*
 * Holds enterprise IDs split into two lists by whether an enterprise's actual harm level reaches
 * the average level set by the inspection scheme.
 */
package cn.belrilia.modules.health.supervise.vo.hccheckplan;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 计划企业按实际危害等级归档结果
 */
@Data
public class HcCheckCompLevelClassifyResultVo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 实际危害等级>=查检方案设定等级平均值 的企业ID集合
     */
    private List<Long> cidsGtOrEq;

    /**
     * 实际危害等级<查检方案设定等级平均值 的企业ID集合
     */
    private List<Long> cidsLt;

}

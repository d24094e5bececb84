/*
 * Holds per-city and per-area integer counts for four disease categories, repeated across groups
 * A, B and C. Lombok's @Data generates the accessors, equals, hashCode and toString.
 */
package cn.belrilia.modules.health.supervise.vo.workPerfor;

import jakarta.persistence.Id;

import java.io.Serializable;

import lombok.Data;

@Data
public class DiseaseComVo implements Serializable {
    /**
     * Marks id as the persistence identifier field.
     */
    @Id
    private Long id;

    private String cityName;

    /**
     * Counts are boxed Integer, so a missing count stays null rather than zero.
     */
    private String areaName;

    // 尘肺
    private Integer chengfeiA;

    // 中毒
    private Integer zhongduA;

    // 噪声聋
    private Integer zaoshenglongA;

    // 其他
    private Integer qitaA;

    // 尘肺
    private Integer chengfeiB;

    // 中毒
    private Integer zhongduB;

    // 噪声聋
    private Integer zaoshenglongB;

    // 其他
    private Integer qitaB;

    // 尘肺
    private Integer chengfeiC;

    // 中毒
    private Integer zhongduC;

    // 噪声聋
    private Integer zaoshenglongC;

    // 其他
    private Integer qitaC;
}

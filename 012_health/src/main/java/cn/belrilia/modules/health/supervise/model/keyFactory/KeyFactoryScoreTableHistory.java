/*
 * Serializable record of one year's rectification results, keeping rates and the close date as
 * strings.
 */
package cn.belrilia.modules.health.supervise.model.keyFactory;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The all-args constructor takes year, closeFinishRate, closeSelfRate, closeDate and urlType in
 * that order.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class KeyFactoryScoreTableHistory implements Serializable {
    private Integer year;

    // 整改完成率
    private String closeFinishRate;

    // 自查整改率
    private String closeSelfRate;

    // 销号日期
    private String closeDate;

    // 地址类型
    private String urlType;
}

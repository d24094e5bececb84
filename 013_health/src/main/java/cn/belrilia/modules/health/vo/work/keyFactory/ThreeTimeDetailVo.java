/*
 * Three project counts (in progress, completed, missing items) as Integers that stay null until
 * set, since Lombok gives only a no-arg constructor and setters.
 */
package cn.belrilia.modules.health.vo.work.keyFactory;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 三重一大
 **/
@Data
@NoArgsConstructor
public class ThreeTimeDetailVo implements Serializable {
    private static final long serialVersionUID = 6730401110566812372L;


    /**
     * 正在进行项目数量
     */
    private Integer inProgressProj;

    /**
     * 已完成项目数量
     */
    private Integer completedProj;

    /**
     * 缺项项目数量
     */
    private Integer missingItemProj;


}

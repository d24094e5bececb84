package cn.belrilia.modules.health.pojo.self;

import java.io.Serializable;

import lombok.Data;

/**
 * {
 *     "finishNum": 1, //已完成项目数
 *     "totalNum": 1, //全部项目数
 *     "hasReform": true //是否有整改
 * }
 */
@Data
public class TsProjectInfo implements Serializable {
    /**
     * 已完成项目数
     */
    private Integer finishNum;
    /**
     *全部项目数
     */
    private Integer totalNum;
    /**
     * 是否有整改
     */
    private Boolean hasReform;
}

package cn.belrilia.modules.datacentre.model;

import java.io.Serializable;

import lombok.Data;

/**
 * No serialVersionUID is declared, so Java derives the serialization id from the class structure,
 * and adding or removing fields changes it.
 */
@Data
public class CompanyProposedChangeVo implements Serializable {

    private Long id;

    /**
     * 提出方状态 1 提出停工 2 停止停工
     */
    private Integer stopDataSource;

    /**
     * 提出/停止方来源ID
     */
    private Long sourceId;

    /**
     * 公司ID
     */
    private Long cid;

    /**
     * 停工类型状态 1 全公司复产 2 全公司停工 3部分停工或地域（复产不涉及地域）
     */
    private Integer stopType;

    /**
     * 原地域
     */
    private Long beforeAreaId;

    /**
     * 停工地域
     */
    private Long stopAreaId;

    /**
     * 停工前业务状态
     */
    private Integer beforeBusinessState;

    /**
     * 停工后业务状态
     */
    private Integer stopBusinessState;

    /**
     * 是否停止停工 0 未停工，1 已停工
     */
    private Integer status;

    /**
     * 是否历史数据 0 不是 1 是
     */
    private Boolean historicalData;
}

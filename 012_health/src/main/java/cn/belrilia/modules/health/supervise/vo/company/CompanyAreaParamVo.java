/*
 * Serializable query parameters giving an area level, a parent area id and an area name; Lombok
 * generates accessors, and the fixed serialVersionUID keeps serialized forms stable.
 */
package cn.belrilia.modules.health.supervise.vo.company;

import java.io.Serializable;

import lombok.Data;

/**
 * 企业地区管辖
 */
@Data
public class CompanyAreaParamVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer areaLevel;

    private Long parentAreaId;

    private String areaName;

}

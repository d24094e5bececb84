/*
 * Pairs a TsProjectSimple with a matched flag defaulting to false; Lombok @Data generates
 * accessors, equals, hashCode and toString.
 */
package cn.belrilia.modules.health.entity.work.thirdtime.vo;

import cn.belrilia.modules.health.entity.work.thirdtime.TsProjectSimple;

import java.io.Serializable;

import lombok.Data;

/**
 * 新建公司 匹配 项目 vo
 */
@Data
public class NewCompanyMergeTsVo implements Serializable {
    private Boolean matched = false;
    private TsProjectSimple tsProjectSimple;
}

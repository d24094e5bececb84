/*
 * One result row per key industry type, with the type's display name beside its code.
 */
package cn.belrilia.modules.health.supervise.entity.company;

import java.io.Serializable;

import lombok.Data;

@Data
public class CompanyIndusInfoCount implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 重点行业类型
     */
    private Integer importantType;
    private String importantTypeName;
    /**
     * 该类型下的企业数
     */
    private Long induCount;
}

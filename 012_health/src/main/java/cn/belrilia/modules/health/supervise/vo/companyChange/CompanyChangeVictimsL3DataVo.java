/*
 * Serializable holder for two Integer counts; Lombok @Data generates accessors, equals, hashCode
 * and toString.
 */
package cn.belrilia.modules.health.supervise.vo.companyChange;

import lombok.Data;

import java.io.Serializable;

@Data
public class CompanyChangeVictimsL3DataVo implements Serializable {
    private Integer isVictimsL3Num;
    private Integer isDecNum;
}

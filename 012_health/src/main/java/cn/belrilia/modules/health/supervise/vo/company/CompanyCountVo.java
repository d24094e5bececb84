/*
 * Holds three int counters with Lombok-generated accessors; each stays zero until set.
 */
package cn.belrilia.modules.health.supervise.vo.company;

import java.io.Serializable;

import lombok.Data;

@Data
public class CompanyCountVo implements Serializable {

    /**
     * 未建档的单位
     */
    private int unexecuCount;
    /**
     * 即将到期
     */
    private int soonCount;
    /**
     * 未签约
     */
    private int neverCount;
}

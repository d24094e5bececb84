/*
 * Serializable holder for a company's victim count, combined business-registration count and last
 * statistics time, with Lombok-generated accessors, equals and hashCode.
 */
package cn.belrilia.modules.health.supervise.model.exceptionlist;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class CompanyExceptionCountModel implements Serializable {

    /**
     * 受害人统计数
     */
    private Long victimCount;

    /**
     * 工商数统计数 : 工商登记基本信息变更 + 工商登记长期变更 + 吊销注销统计
     */
    private Long businessCount;

    /**
     * 最后一次统计时间
     */
    private Date updateDate;
}

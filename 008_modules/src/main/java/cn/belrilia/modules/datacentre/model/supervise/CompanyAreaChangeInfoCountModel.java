/*
 * Serializable record of an area-change time with its from and to values; Lombok @Data generates
 * the accessors, equals, hashCode and toString.
 */
package cn.belrilia.modules.datacentre.model.supervise;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 企业行政区划变更统计Model
 *
 */

@Data
public class CompanyAreaChangeInfoCountModel implements Serializable {

    private static final long serialVersionUID = 1L;
    private Date changeTime;
    private Integer toNum;
    private String fromNum;

}

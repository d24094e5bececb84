/*
 * Serializable Lombok view bundling two String payloads, frontData and dynamicData, with a code,
 * an expiry in months and a business id.
 */
package cn.belrilia.modules.health.micro.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class MicrocomPreSmartContentVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String frontData;
    private String dynamicData;
    private String code;
    private Integer expireMonth;
    /**
     * A String here but a Long in MicrocomPreSmartDocVo.businessId, so moving a value between them
     * needs parsing or formatting.
     */
    private String bussinessId;
}

/*
 * Holds identifiers, a token, codes, area data and integer flags as a Serializable value object;
 * Lombok generates accessors, equals, hashCode and toString, and its setters return the instance
 * so they can be chained.
 */
package cn.belrilia.modules.health.supervise.entity.trainPlan;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class AsyncCompanyInfoToOnlineVo implements Serializable {

    /**
     * Fixed so stored or sent instances stay readable after compatible field changes.
     */
    private static final long serialVersionUID = 201596518944744418L;

    private Long cid;

    private Long uid;

    private String token;

    private String name;

    private String creditCode;

    private String industryCode;

    private Long areaId;

    private String areaAddress;

    private Integer belongType;

    private Integer isTest;

    private Integer businessState;

    private Integer superviseIsHide;
}

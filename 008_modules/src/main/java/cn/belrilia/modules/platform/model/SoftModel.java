/*
 * Serializable bean for one software record: id, names, logo, link, registration date and content,
 * with all accessors, equals, hashCode and toString generated by Lombok's @Data.
 */
package cn.belrilia.modules.platform.model;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 软件信息模型
 */

@Data
public class SoftModel  implements Serializable {

    /**
     * Serial version UID.
     */
    private static final long serialVersionUID = 7074007325467786292L;
    /**
     * Boxed Long, so an id that was never set reads as null, not zero.
     */
    private Long softId;
    private String softName;
    private String softNameEn;
    private String softLogo;
    private String softUrl;
    private Date softRegdate;
    private String softContent;
}

/*
 * Serializable payload whose getters, setters, equals, hashCode and toString come from Lombok
 * @Data; it holds no logic of its own.
 */
package cn.belrilia.modules.kafka.model;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 推送赠送软件到saas
 */
@Data
public class PushPresentSoftModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long adminId;

    private String softName;

    private String corpSoftLogType;

    private String corpName;

    private Date sdate;

    private Date edate;

    private Long toUserId;

    private String fullname;

    private String company;

    private String systemname;

    /**
     * One string for several admin IDs, beside the single Long adminId; its format is not checked
     * here.
     */
    private String adminIds;

    private Long messageId;
}

/*
 * Holds one collected AI warning tally: a count, a name and code, a flag and a description.
 */
package cn.belrilia.modules.health.supervise.model.onlinemonitor;

import java.io.Serializable;

import lombok.Data;

@Data
public class OnlineDeviceAiwarningCollectModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long num;
    private String name;
    private Integer code;
    private Boolean flag;
    private String desc;
}

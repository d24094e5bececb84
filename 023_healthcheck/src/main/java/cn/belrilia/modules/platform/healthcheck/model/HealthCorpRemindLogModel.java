/*
 * Declares no fields, so every instance hashes to 1 under Lombok's hashCode.
 */
package cn.belrilia.modules.platform.healthcheck.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class HealthCorpRemindLogModel implements Serializable {
    private static final long serialVersionUID = 1L;
}

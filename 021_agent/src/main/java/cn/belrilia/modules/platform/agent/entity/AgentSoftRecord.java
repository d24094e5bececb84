/*
 * Declares only serialVersionUID, so serialized instances hold no field values.
 */
package cn.belrilia.modules.platform.agent.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class AgentSoftRecord implements Serializable {
    private static final long serialVersionUID = 1L;
}

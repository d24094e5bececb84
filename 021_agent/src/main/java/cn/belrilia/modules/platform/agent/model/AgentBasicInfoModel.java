/*
 * No fields, so Lombok's equals and hashCode make all instances alike.
 */
package cn.belrilia.modules.platform.agent.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class AgentBasicInfoModel implements Serializable {
    private static final long serialVersionUID = 1L;
}

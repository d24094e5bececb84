/*
 * Empty serializable class whose stream version stays fixed at 1L.
 */
package cn.belrilia.modules.platform.agent.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class AgentBusiness implements Serializable {
    private static final long serialVersionUID = 1L;
}

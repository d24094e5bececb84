/*
 * Lombok data holder carrying cid, status and a validity flag, with no table mapping, unlike
 * HarmFactorDeclare.
 */
package cn.belrilia.modules.health.entity.work.harmFactorDeclare;

import java.io.Serializable;

import lombok.Data;

@Data
public class HarmFactorDeclareVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long cid;

    private Byte status;

    private Boolean isValid;
}

/*
 * Carries a staffId and a recordId as query parameters; it maps to no table.
 */
package cn.belrilia.modules.health.entity.work.shield.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class ShieldQueryVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long staffId;

    private Long recordId;
}

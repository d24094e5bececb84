/*
 * Flat per-company statistics row holding identity, area, business state, grade and pick-up flag,
 * stamped with the statistics time.
 */
package cn.belrilia.modules.health.supervise.entity.reform;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * Lombok generates accessors with setters returning this, plus equals, hashCode and toString.
 */
@Data
@Accessors(chain = true)
public class DyCompany implements Serializable {

    private static final long serialVersionUID = -71247668530043111L;

    private Long id;

    private Long cid;

    private String comName;

    private String unifiedSocialCc;

    private Long areaId;

    private Byte businessState;

    private Byte grade;

    private Byte isPickUp;

    private LocalDateTime statisticsTime;

}

/*
 * Serializable value object linking a harm factor and a check point to a check ID and a work ID
 * and name.
 */
package cn.belrilia.modules.health.vo.work.harmfactor;

import java.io.Serializable;

import lombok.Data;

@Data
public class WorkHarmFactorCheckPointVo implements Serializable {

    private Long harmId;

    private String harmName;

    private String checkPoint;

    private Long checkId;

    private Long workId;

    private String workName;
}

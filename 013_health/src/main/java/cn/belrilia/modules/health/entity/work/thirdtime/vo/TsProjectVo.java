/*
 * Adds a leader name and a project type name to the inherited project entity fields, with Lombok
 * @Data supplying accessors.
 */
package cn.belrilia.modules.health.entity.work.thirdtime.vo;

import cn.belrilia.modules.health.entity.work.thirdtime.TsProject;

import java.io.Serializable;

import lombok.Data;

/**
 * 项目视图类
 *
 */
@Data
public class TsProjectVo extends  TsProject  implements Serializable {
    private static final long serialVersionUID = -5679323258631067492L;

    private String leaderName;

    private String projectTypeName;

}

/*
 * Binding log view pairing the evidence id with a SysFileModel, plus the log type, username and
 * creator.
 */
package cn.belrilia.modules.health.bind.vo;

import cn.belrilia.modules.datacentre.model.system.SysFileModel;

import java.io.Serializable;

import lombok.Data;

@Data
public class SysUserBindLogVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private SysFileModel fileModel;
    private Integer type;
    private Long evidenceId;
    private String username;
    private Long createBy;
}

/*
 * View of a suspected apply: status and type codes beside their names, gender and id card, and the
 * prove file both as a raw string and as SysFileModel entries.
 */
package cn.belrilia.modules.health.fcyth.vo;

import cn.belrilia.modules.datacentre.model.system.SysFileModel;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class FcythSuspectedApplyVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String statusName;
    private Integer status;
    private String typeName;
    private Integer type;
    private List<SysFileModel> proveFileModel;
    private Integer gender;
    private String idCard;
    private String proveFile;
    private String patientGender;
}

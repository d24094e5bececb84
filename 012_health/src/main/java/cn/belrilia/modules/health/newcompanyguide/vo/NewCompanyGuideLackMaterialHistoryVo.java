package cn.belrilia.modules.health.newcompanyguide.vo;

import cn.belrilia.modules.datacentre.model.system.SysFileModel;

import java.io.Serializable;

import lombok.Data;

@Data
public class NewCompanyGuideLackMaterialHistoryVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long evidence;
    private SysFileModel evidenceFile;
}

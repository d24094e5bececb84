package cn.belrilia.modules.datacentre.model.companyBaseChangeInfo;

import java.io.Serializable;

import lombok.Data;

/**
 * 监管单位变更日志新增参数
 */
@Data
public class SysSuperviseOrgLogAddParam implements Serializable {
    private static final long serialVersionUID = 1L;
}

package cn.belrilia.modules.datacentre.model;

import java.io.Serializable;

import lombok.Data;

/**
 * 企业关联信息更新
 */
@Data
public class CompanyRefUpdateVo implements Serializable {
    private static final long serialVersionUID = 1L;
}

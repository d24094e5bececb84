package cn.belrilia.modules.health.newcompanyguide.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class NewCompanyGuideOrgShowVo implements Serializable {

    private static final long serialVersionUID = 1L;
}

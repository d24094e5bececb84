package cn.belrilia.modules.health.entity.sys.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class RoleFormVO implements Serializable {
    private Long id;
    private String rolename;
    private String description;
    private Integer dataScope;
    private String rpList;

    private static final long serialVersionUID = 1L;
}

package cn.belrilia.modules.health.supervise.entity.check.project;

import java.io.Serializable;

import lombok.Data;

@Data
public class PageCheckListParam implements Serializable {

    private static final long serialVersionUID = 1L;
}

package cn.belrilia.modules.health.pojo;

import java.io.Serializable;

import lombok.Data;

@Data
public class ReformCheckPlanVo implements Serializable {

    private static final long serialVersionUID = 1L;
}

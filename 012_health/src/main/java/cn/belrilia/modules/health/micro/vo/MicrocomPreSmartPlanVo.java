package cn.belrilia.modules.health.micro.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class MicrocomPreSmartPlanVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long cid;
}

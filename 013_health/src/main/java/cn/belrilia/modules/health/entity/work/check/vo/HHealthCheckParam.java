package cn.belrilia.modules.health.entity.work.check.vo;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class HHealthCheckParam implements Serializable {

    private static final long serialVersionUID = 1L;

    private Date beginTime;
}

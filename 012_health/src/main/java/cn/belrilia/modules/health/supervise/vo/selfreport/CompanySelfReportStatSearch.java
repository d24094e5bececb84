package cn.belrilia.modules.health.supervise.vo.selfreport;

import java.io.Serializable;

import lombok.Data;

@Data
public class CompanySelfReportStatSearch implements Serializable {

    private static final long serialVersionUID = 1L;
}

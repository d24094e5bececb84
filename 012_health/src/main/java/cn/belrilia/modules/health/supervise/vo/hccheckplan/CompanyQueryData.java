package cn.belrilia.modules.health.supervise.vo.hccheckplan;

import java.io.Serializable;

import lombok.Data;

@Data
public class CompanyQueryData implements Serializable {

    private static final long serialVersionUID = 1L;
}

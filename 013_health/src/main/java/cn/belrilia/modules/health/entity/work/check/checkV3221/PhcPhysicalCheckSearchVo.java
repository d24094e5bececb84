package cn.belrilia.modules.health.entity.work.check.checkV3221;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class PhcPhysicalCheckSearchVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<String> hazardCodeList;
}

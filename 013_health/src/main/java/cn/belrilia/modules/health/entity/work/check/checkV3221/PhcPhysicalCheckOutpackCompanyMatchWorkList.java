package cn.belrilia.modules.health.entity.work.check.checkV3221;

import java.io.Serializable;

import lombok.Data;

@Data
public class PhcPhysicalCheckOutpackCompanyMatchWorkList implements Serializable {

    private static final long serialVersionUID = 1L;
}

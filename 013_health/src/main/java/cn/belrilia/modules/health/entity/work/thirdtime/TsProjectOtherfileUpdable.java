package cn.belrilia.modules.health.entity.work.thirdtime;

import java.io.Serializable;

import lombok.Data;

@Data
public class TsProjectOtherfileUpdable extends TsProjectOtherfile implements Serializable {

    private static final long serialVersionUID = 1L;
}

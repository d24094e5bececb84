package cn.belrilia.modules.health.entity.work.check;

import java.io.Serializable;

import lombok.Data;

@Data
public class ZyjjzStatementYear implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer num;
}

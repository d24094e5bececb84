package cn.belrilia.modules.health.entity.work.train;

import java.io.Serializable;

import lombok.Data;

@Data
public class Month implements Serializable {

    private static final long serialVersionUID = 1L;
}

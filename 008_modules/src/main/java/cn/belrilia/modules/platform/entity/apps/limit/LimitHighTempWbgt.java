package cn.belrilia.modules.platform.entity.apps.limit;

import java.io.Serializable;

import lombok.Data;

@Data
public class LimitHighTempWbgt implements Serializable {
    private static final long serialVersionUID = 1L;
}

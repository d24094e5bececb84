package cn.belrilia.modules.health.vo.work.reform;

import java.io.Serializable;

import lombok.Data;

@Data
public class CidTimeVo implements Serializable {
    private Long time;
    private Long cid;

    private static final long serialVersionUID = 1L;
}

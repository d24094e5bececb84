package cn.belrilia.modules.health.entity.sys.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class SysRestVO implements Serializable {
    private Long cid; // the company a reset is for (SysResetMapper.reset); tk.mybatis needs one column
}

package cn.belrilia.modules.sys.model;

import java.io.Serializable;

import lombok.Data;

/**
 * 操作日志
 */
@Data
public class SysOperLogListVo implements Serializable {
    private static final long serialVersionUID = 1L;
}

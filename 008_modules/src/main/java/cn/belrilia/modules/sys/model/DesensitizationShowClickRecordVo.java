package cn.belrilia.modules.sys.model;

import java.io.Serializable;

import lombok.Data;

/**
 * 脱敏数据查看记录
 */
@Data
public class DesensitizationShowClickRecordVo implements Serializable {
    private static final long serialVersionUID = 1L;
}

package cn.belrilia.modules.datacentre.model;

import java.io.Serializable;

import lombok.Data;

/**
 * 体检数据匹配
 */
@Data
public class PhyDataMatchVo implements Serializable {
    private static final long serialVersionUID = 1L;
}

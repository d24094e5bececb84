/*
 * Serializable request holder with Lombok-generated accessors, carrying two lists of Long ids plus
 * a single sendId.
 */
package cn.belrilia.modules.health.vo.note;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 选择企业参数
 *
 */
@Data
public class ChooseCompanyParam implements Serializable {
    /**
     * 已经添加的企业
     */
    List<Long> cidList;

    /**
     * 企业id集合
     */
    List<Long> ids;

    private Long sendId;
}

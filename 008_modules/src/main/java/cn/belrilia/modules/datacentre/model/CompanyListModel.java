/*
 * Holds one company row for list results: ids, full and short names, credit code and
 * social-insurance account state.
 */
package cn.belrilia.modules.datacentre.model;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Builder
@Data
@AllArgsConstructor
@NoArgsConstructor
public class CompanyListModel implements Serializable {

    /**
     * Fixes the serialized form's version.
     */
    private static final long serialVersionUID = -798554499553566968L;

    private Long id;

    /**
     * 区域id
     */
    private Long areaId;

    /**
     * 企业名称
     */
    private String name;

    /**
     * 企业名称简称
     */
    private String shortName;

    /**
     * 统一社会信用代码
     */
    private String unifiedSocialCc;

    /**
     * 企业社保户状态  1 待缴费 2 正常参保  3 尚未参保 4 暂无记录
     */
    private Integer socialCcState;

}

/*
 * Serializable description of one product listed in HearingProtectionModel: its name,
 * noise-reduction value, remark and recommendation, each stored as a string.
 */
package cn.belrilia.modules.datacentre.model.apps.protective;

import java.io.Serializable;

import lombok.Data;

@Data
public class ProtectProductModel implements Serializable {
    private static final long serialVersionUID = 6935757438145023227L;

    /**
     * 产品名称
     */
    private String proName;

    /**
     * 降噪值
     */
    private String downNoiseVal;

    /**
     * 备注
     */
    private String remake;

    /**
     * 推荐产品
     */
    private String recommonedProduct;

}

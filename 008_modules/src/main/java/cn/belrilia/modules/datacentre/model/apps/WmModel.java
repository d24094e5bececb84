/*
 * Serializable pairing of a storage-location text with a list of recommend pictures; Lombok
 * generates accessors for both fields, including the package-private list.
 */
package cn.belrilia.modules.datacentre.model.apps;

import cn.belrilia.modules.datacentre.model.entity.wm.WmRecommendpic;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class WmModel implements Serializable {
    private static final long serialVersionUID = 7557629061466776886L;
    // 存储位置
    private String htMaterial;

    List<WmRecommendpic> pic;
}

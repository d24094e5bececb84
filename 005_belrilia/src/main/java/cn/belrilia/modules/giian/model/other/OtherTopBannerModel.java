/*
 * Wraps a single OtherTopBanner entity record for the home page background image so it can be
 * passed as one serializable model, with Lombok generating its accessors.
 */
package cn.belrilia.modules.giian.model.other;

import cn.belrilia.modules.giian.entity.other.OtherTopBanner;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.io.Serializable;

/**
 * 首页的背景图表
 *
 * @Description: 首页的背景图表
 */

@Data
@ToString
@EqualsAndHashCode(callSuper = false)
public class OtherTopBannerModel  implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "实体表")
    private OtherTopBanner record;
}

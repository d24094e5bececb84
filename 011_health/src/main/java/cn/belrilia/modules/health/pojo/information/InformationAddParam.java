/*
 * Bundles an Information entity with a list of keyword strings into one serializable parameter.
 */
package cn.belrilia.modules.health.pojo.information;

import cn.belrilia.modules.health.entity.information.Information;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class InformationAddParam implements Serializable {
    private Information information;
    private List<String> keywords;
}

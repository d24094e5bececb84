/*
 * Serializable Lombok view holding only a list of NewCompanyGuideLackMaterialVo, each of which
 * holds its own history list, giving three nested levels.
 */
package cn.belrilia.modules.health.newcompanyguide.vo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class NewCompanyGuideThreeWhilstInfoVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<NewCompanyGuideLackMaterialVo> lackMaterialList;
}

/*
 * Static mappers that turn either a SysParam or an Industry into the same SysParamModel shape,
 * with id, parent, code, value, level and leaf data.
 */
package cn.belrilia.modules.datacentre.util;

import cn.belrilia.modules.datacentre.entity.system.Industry;
import cn.belrilia.modules.datacentre.entity.system.SysParam;
import cn.belrilia.modules.datacentre.model.system.SysParamModel;

public class SysParamModelUtil {

    /**
     * A null param gives an empty model rather than null, and pid becomes parentId.
     */
    public static SysParamModel param2model(SysParam param) {
        SysParamModel model = new SysParamModel();
        if(param == null) {
            return model;
        }
        model.setId(param.getId());
        model.setParentId(param.getPid());
        model.setParamGroup(param.getParamGroup());
        model.setParamCode(param.getParamCode());
        model.setParamValue(param.getParamValue());
        model.setDescription(param.getDescription());
        model.setLevel(param.getLevel());
        model.setIsLeaf(param.getIsLeaf());
        return model;
    }

    /**
     * The industry's code fills paramCode and its name fills paramValue. paramGroup is left unset,
     * and a null industry also gives an empty model.
     */
    public static SysParamModel param3model(Industry industry) {
        SysParamModel model = new SysParamModel();
        if(industry == null) {
            return model;
        }
        model.setId(industry.getId());
        model.setParentId(industry.getPid());
        model.setParamCode(industry.getCode());
        model.setParamValue(industry.getName());
        model.setDescription(industry.getDescription());
        model.setLevel(industry.getLevel());
        // Converts the integer leaf flag to a boolean: 0 becomes false and any other value true,
        // so 2 gives true.
        model.setIsLeaf(industry.getIsLeaf() == 0 ? false : true);
        return model;
    }

}

package cn.belrilia.modules.datacentre.dao.apps.protective;

import cn.belrilia.modules.datacentre.entity.apps.protective.ProtectList;
import cn.belrilia.modules.datacentre.model.apps.protective.ProtectListModel;
import cn.belrilia.modules.datacentre.model.system.riskFactors.HarmInfoModel;
import cn.belrilia.modules.platform.core.framework.mybatis.ZYJMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface ProtectListMapper extends ZYJMapper<ProtectList> {

    List<ProtectListModel> selectBreathProtects(HarmInfoModel harmInfoModel);

    /**
     * The SQL binds this argument as id.
     */
    List<ProtectListModel> selectHypoxiaProtects(@Param("id") Long id);
}

/*
 * Reads protective equipment from protect_list as ProtectListModel lists: one query for
 * respiratory products, and one for hypoxia protection that takes an id.
 */
package cn.belrilia.modules.datacentre.dao.apps.protective;

import cn.belrilia.modules.datacentre.entity.apps.protective.ProtectList;
import cn.belrilia.modules.datacentre.model.apps.protective.ProtectListModel;
import cn.belrilia.modules.datacentre.model.system.riskFactors.HarmInfoModel;
import cn.belrilia.modules.platform.core.framework.mybatis.ZYJMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * Typed to the ProtectList entity through ZYJMapper, while both queries here return the
 * ProtectListModel view.
 */
public interface ProtectListMapper extends ZYJMapper<ProtectList> {

    /** The respiratory protection products (class 7, ProtectClassifyEnum.Breathe_Protect). */
    @Select("SELECT ppe_id, pro_class, pro_name, `function`, remake, other, production FROM protect_list WHERE is_valid = 1 AND class_id = 7 ORDER BY id")
    List<ProtectListModel> selectBreathProtects(HarmInfoModel harmInfoModel);

    List<ProtectListModel> selectHypoxiaProtects(@Param("id") Long id);
}

/*
 * Searches valid chemical records in chemicals_attr by an optional keyword, py initials and
 * category flag, returning ChemicalsAttrModel rows sorted by py, then id.
 */
package cn.belrilia.modules.datacentre.dao.apps.chemicalsAttr;

import cn.belrilia.modules.datacentre.entity.apps.chemicalsAttr.ChemicalsAttr;
import cn.belrilia.modules.datacentre.model.apps.ChemicalsAttrModel;
import cn.belrilia.modules.platform.core.framework.mybatis.ZYJMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

public interface ChemicalsAttrMapper extends ZYJMapper<ChemicalsAttr> {

    /**
     * Each filter is skipped when its value is null (keyword and initials also when empty), so
     * three nulls return every valid row. keyword matches anywhere in name, cas, alias or full_py;
     * initials only as a py prefix, so "b" matches py starting with b. A type outside the six
     * listed values adds no condition.
     */
    @Select("<script>SELECT * FROM chemicals_attr WHERE is_valid = 1<if test='keyword != null and keyword != \"\"'> AND (name LIKE CONCAT('%', #{keyword}, '%') OR cas LIKE CONCAT('%', #{keyword}, '%') OR alias LIKE CONCAT('%', #{keyword}, '%') OR full_py LIKE CONCAT('%', #{keyword}, '%'))</if>"
            + "<if test='initials != null and initials != \"\"'> AND py LIKE CONCAT(#{initials}, '%')</if><if test='type != null'><choose><when test=\"type == 'isHt'\"> AND is_ht = 1</when><when test=\"type == 'hazard'\"> AND hazard = 1</when>"
            + "<when test=\"type == 'toxic'\"> AND toxic = 1</when><when test=\"type == 'regulate'\"> AND regulate = 1</when><when test=\"type == 'easyPtoxic'\"> AND easy_ptoxic = 1</when><when test=\"type == 'easyPexpolde'\"> AND easy_pexpolde = 1</when></choose></if> ORDER BY py, id</script>")
    List<ChemicalsAttrModel> selectListByKeyword(@Param("keyword")String keyword,@Param("initials")String initials,@Param("type")String type);
}

/*
 * Turns jqGrid search entries into AND conditions on a tk.mybatis Example criteria, one entry at a
 * time. Each entry names a property, a value and an operator. addAndCriteriaAll passes every entry
 * of a request to addAndCriteria, while isSeniorSearch scans the same entries for a flag instead
 * of building conditions.
 */
package cn.belrilia.common.framework.utils;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.jqgrid.ParamSeachFieldVO;
import cn.belrilia.common.util.StringUtils;

import tk.mybatis.mapper.entity.Example;

public class JqgridSearchUtil {

    public static void addAndCriteria(Example.Criteria criteria, ParamSeachFieldVO vo) {
        if (vo == null || criteria == null || StringUtils.isEmpty(vo.getSearchField())) return;
        // With no text value, only a Boolean value (eq or notEq) or the value-free isNull and
        // notNull operators apply; any other operator adds nothing.
        if (StringUtils.isEmpty(vo.getSearchValue())) {
            if (vo.getSearchValueBoolean() != null) {
                if (StringUtils.isEmpty(vo.getSearchOper()) || JqGridParam.operType.eq.name().equals(vo.getSearchOper())) {
                    criteria.andEqualTo(vo.getSearchField(), vo.getSearchValueBoolean());
                } else if (JqGridParam.operType.notEq.name().equals(vo.getSearchOper())) {
                    criteria.andNotEqualTo(vo.getSearchField(), vo.getSearchValueBoolean());
                }
            } else {
                if (JqGridParam.operType.isNull.name().equals(vo.getSearchOper())) {
                    criteria.andIsNull(vo.getSearchField());
                } else if (JqGridParam.operType.notNull.name().equals(vo.getSearchOper())) {
                    criteria.andIsNotNull(vo.getSearchField());
                }
            }
            // Returning here keeps the text-value operators below from running with an empty
            // value.
            return;
        }
        // A missing operator defaults to equality. An operator other than eq, like or notEq adds
        // no condition, so the entry is silently ignored.
        if (StringUtils.isEmpty(vo.getSearchOper()) || JqGridParam.operType.eq.name().equals(vo.getSearchOper())) {
            criteria.andEqualTo(vo.getSearchField(), vo.getSearchValue());
        } else if (JqGridParam.operType.like.name().equals(vo.getSearchOper())) {
            criteria.andLike(vo.getSearchField(), StringUtils.getLikeBoth(vo.getSearchValue()));
        } else if (JqGridParam.operType.notEq.name().equals(vo.getSearchOper())) {
            criteria.andNotEqualTo(vo.getSearchField(), vo.getSearchValue());
        }
    }

    public static void addAndCriteriaAll(Example.Criteria criteria, JqGridParam param) {
        if (param == null || param.getPostDatas() == null) return;
        for (ParamSeachFieldVO vo : param.getPostDatas()) {
            addAndCriteria(criteria, vo);
        }
    }

    public static boolean isSeniorSearch(JqGridParam param) {
        for (ParamSeachFieldVO vo : param.getPostDatas()) {
            // Only the exact field name isSeniorSearch with the text value 1 counts; values such
            // as true or 01 do not.
            if ("isSeniorSearch".equals(vo.getSearchField()) && "1".equals(vo.getSearchValue())) {
                return true;
            }
        }
        return false;
    }
}

/*
 * Turns jqGrid search parameters sent from the page into AND conditions on a tk.mybatis
 * Example.Criteria. addAndCriteriaAll passes each entry of a JqGridParam's postDatas to
 * addAndCriteria. That method picks the condition from the operator name and from whether the
 * text, boolean or list value is set. Conditions build up on the caller's criteria object rather
 * than replacing it. isSeniorSearch scans the same list for a marker entry.
 */
package cn.belrilia.common.framework.utils;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.jqgrid.ParamSeachFieldVO;
import cn.belrilia.common.util.StringUtils;

import tk.mybatis.mapper.entity.Example;

public class JqgridSearchUtil {
    /**
     * 抽取为公共方法
     *
     * @param param 前台传递参数
     */
    public static void addAndCriteria(Example.Criteria criteria, ParamSeachFieldVO param) {
        // Nothing is added when param or criteria is null or the field name is empty; an operator
        // that matches no branch below also adds nothing.
        if (param!=null && criteria != null && !StringUtils.isEmpty(param.getSearchField())) {
            // With no text value the boolean is tried first, so a set boolean value hides the
            // isNull, notNull and in operators.
            if (StringUtils.isEmpty(param.getSearchValue())) {
                if (param.getSearchValueBoolean() != null) {
                    // An empty operator defaults to equality, e.g. field "enabled", boolean true,
                    // operator "" gives enabled = true.
                    if (StringUtils.isEmpty(param.getSearchOper()) || JqGridParam.operType.eq.name().equals(param.getSearchOper())) {
                        criteria.andEqualTo(param.getSearchField(), param.getSearchValueBoolean());
                    } else if (JqGridParam.operType.notEq.name().equals(param.getSearchOper())) {
                        criteria.andNotEqualTo(param.getSearchField(), param.getSearchValueBoolean());
                    }
                } else {
                    if (JqGridParam.operType.isNull.name().equals(param.getSearchOper())) {
                        criteria.andIsNull(param.getSearchField());
                    } else if (JqGridParam.operType.notNull.name().equals(param.getSearchOper())) {
                        criteria.andIsNotNull(param.getSearchField());
                    } else if (JqGridParam.operType.in.name().equals(param.getSearchOper())) {
                        criteria.andIn(param.getSearchField(), param.getSearchValueList());
                    }
                }
            } else {
                // Example: field "name", value "abc", operator "like" goes to andLike with the
                // value passed through StringUtils.getLikeBoth.
                if (StringUtils.isEmpty(param.getSearchOper()) || JqGridParam.operType.eq.name().equals(param.getSearchOper())) {
                    criteria.andEqualTo(param.getSearchField(), param.getSearchValue());
                } else if (JqGridParam.operType.like.name().equals(param.getSearchOper())) {
                    criteria.andLike(param.getSearchField(), StringUtils.getLikeBoth(param.getSearchValue()));
                } else if (JqGridParam.operType.notEq.name().equals(param.getSearchOper())) {
                    criteria.andNotEqualTo(param.getSearchField(),param.getSearchValue());
                } else if (JqGridParam.operType.in.name().equals(param.getSearchOper())) {
                    criteria.andIn(param.getSearchField(), param.getSearchValueList());
                }
            }
        }
    }

    /**
     * 处理所有的查询字段
     *
     * @param param 前台传递参数
     */
    public static void addAndCriteriaAll(Example.Criteria criteria, JqGridParam param) {
        if (param != null && param.getPostDatas() != null) {
            for (ParamSeachFieldVO paramSeachFieldVO : param.getPostDatas()) {
                addAndCriteria(criteria, paramSeachFieldVO);
            }
        }
    }

    /**
     * Returns true when any entry has field "isSeniorSearch" and text value "1"; unlike
     * addAndCriteriaAll, it expects param and its postDatas to be non-null.
     */
    public static boolean isSeniorSearch(JqGridParam param){
        for (ParamSeachFieldVO paramSeachFieldVO : param.getPostDatas()) {
            if("isSeniorSearch".equals(paramSeachFieldVO.getSearchField()) && "1".equals(paramSeachFieldVO.getSearchValue())){
                return true;
            }
        }
        return false;
    }

}
